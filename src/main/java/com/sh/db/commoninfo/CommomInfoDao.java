/*
 * Declares Room reads and writes for CommomInfoBean rows in tb_common_info, keyed by id and
 * grouped by userid and tag. Both insert methods replace a conflicting row. The tag lookups order
 * by id descending, so the single-row variants return the newest matching row, or null when none
 * matches.
 */
package com.sh.db.commoninfo;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface CommomInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertInfos(List<CommomInfoBean> infos);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOneInfo(CommomInfoBean info);

    @Delete
    int deleteOne(CommomInfoBean info);
    @Update
    int updateOne(CommomInfoBean info);

    @Query("delete from tb_common_info where userid=:userid")
    int deleteByUserId(long userid);
    @Query("select * from tb_common_info where userid=:userid")
    List<CommomInfoBean> getInfoAll(long userid);

    /**
     * Ignores userid, so it can return another user's row.
     */
    @Query("select * from tb_common_info where tag = :tag order by id desc limit 1")
    CommomInfoBean getOneByOnlyTag(String tag);
    @Query("select * from tb_common_info where tag = :tag order by id desc ")
    List<CommomInfoBean> getAllByOnlyTag(String tag);

    @Query("select * from tb_common_info where userid=:userid and tag = :tag order by id desc limit 1")
    CommomInfoBean getOneByTag(long userid,String tag);
}
