/*
 * Declares Room queries and writes for ContactBean rows in tb_contact, almost all scoped by
 * userid. Lookups by mobile, satelid or fullname return one bean: Room gives the first row, or
 * null when nothing matches. Only the satelid plus satelid2 lookup fixes which row wins, the one
 * with the highest id.
 */
package com.sh.db.contract;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ContactDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertContacts(List<ContactBean> contacts);

    /**
     * With no conflict strategy, a row that breaks a unique constraint makes this insert throw
     * instead of replacing the old row, unlike insertContacts.
     */
    @Insert
    long insertOneContact(ContactBean contact);

    @Delete
    int  deleteOne(ContactBean contact);
    @Update
    int updateOne(ContactBean contact);
    @Query("select * from tb_contact where userid =:userid")
    List<ContactBean> getContactAll(long userid);
    @Query("select * from tb_contact where userid =:userid and mobile=:mobile ")
    ContactBean getOneContactByMobile(String mobile,long userid);
    @Query("select * from tb_contact where id=:id")
    ContactBean getOneContact(long id);

    @Query("delete from tb_contact where userid =:userid")
    int deleteByUserId(long userid);

    @Query("select * from tb_contact where satelid=:satelid and userid =:userid")
    ContactBean getOneContactBySatelid(String satelid,long userid);

    @Query("select * from tb_contact where fullname=:fullname and userid =:userid")
    ContactBean getOneContactByName(String fullname,long userid);

    @Query("select * from tb_contact where satelid=:satelid and satelid2 = :satelid2 and userid =:userid order by id desc limit 1")
    ContactBean getOneContactBySatelidSatelid2(String satelid,String satelid2,long userid);
}
