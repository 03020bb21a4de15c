/*
 * Room DAO for message_item. Inserts replace any row with the same primary key, and most lookups
 * are scoped by userid. Single-row lookups return null when nothing matches.
 */
package com.sh.db.message;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface MessageItemDao {


    /**
     * Returns the new row ids in the same order as the input list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertMessageItem(List<MessageItemBean> userBeans);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOneMessage(MessageItemBean userBeans);

    @Query("select * from message_item where userid=:userId")
    List<MessageItemBean> getMessageAll(Long userId);

    @Query("select * from message_item where id=:id limit 1")
    MessageItemBean getOnById(int id);


    /**
     * 陌生人没有填写卫星id，需要使用卫星id和陌生人的id一起查询
     *
     * @param satelid
     * @param isstranger
     */
    @Query("select * from message_item where contactid=:satelid and stranger=:isstranger")
    MessageItemBean getOnBySatelidStranger(long satelid, long isstranger);

    /**
     * Despite the parameter name, satelid is compared with the contactid column. Unlike the query
     * above, this one is also limited to one userid.
     */
    @Query("select * from message_item where contactid=:satelid and stranger=:isstranger and userid=:kefuId")
    MessageItemBean getOnBySatelidStrangerKefu(long satelid, Long isstranger, long kefuId);


    @Query("select * from message_item where contactid=:satelid1 and satelid2=:satelid2 and userid=:userId")
    MessageItemBean getOnBySatelidSatelid2(long satelid1, Long satelid2, long userId);

    /**
     * This long overload matches the contactid column; the String overload below matches the
     * satelid column.
     */
    @Query("select * from message_item where contactid=:satelid1 and userid=:userId")
    MessageItemBean getOnBySatelid(long satelid1, long userId);

    @Query("select * from message_item where satelid=:satelid and userid=:userId")
    MessageItemBean getOnBySatelid(String satelid, long userId);


    /**
     * Not scoped by user, so if several rows share a contactid, only one of them comes back.
     */
    @Query("select * from message_item where contactid=:contactId")
    MessageItemBean getOnByCid(long contactId);


    @Update
    int updateBean(MessageItemBean bean);

    @Delete
    int deleteOne(MessageItemBean bean);

    /**
     * Clears every conversation of one user and returns how many rows were removed.
     */
    @Query("delete from message_item where userid=:userId")
    int deleteByUserId(long userId);
}
