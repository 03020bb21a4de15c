/*
 * Room data access for t_talknew rows, mostly filtered by userid and by the `key` column, which is
 * back-quoted because KEY is an SQL keyword. Reads, deletes and read-status resets come in three
 * scopes: key alone, key with satelid and no virtual value, and key with satelid and a given
 * virtual value.
 */
package com.sh.db.talknewbean;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface TalkNewDao {

    /**
     * REPLACE makes a bean whose id already exists overwrite that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTalk(List<TalkNewBean> msg);

    @Query("DELETE FROM t_talknew WHERE userid = :userid")
    int deleteByUserId(long userid);

    //SOS
    @Query("SELECT * FROM t_talknew WHERE `key` = :key AND userid=:userid ORDER BY time ASC")
    List<TalkNewBean> getOnByKey(long userid, String key);

    //卫星消息
    @Query("SELECT * FROM t_talknew WHERE `key` = :key AND userid=:userid AND satelid = :satelId AND virtual IS null ORDER BY time ASC")
    List<TalkNewBean> getOnByKey2(long userid, String key, String satelId);

    //暗语
    @Query("SELECT * FROM t_talknew WHERE `key` = :key AND userid=:userid AND satelid = :satelId AND virtual = :virtual ORDER BY time ASC")
    List<TalkNewBean> getOnByKey3(long userid, String key, String satelId, String virtual);

    /**
     * Returns the row id Room gets from the insert, which for a new bean is its generated id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOneTalk(TalkNewBean msg);

    @Delete
    int deleteOne(TalkNewBean msg);

    @Update
    int updateBean(TalkNewBean bean);

    @Query("SELECT * FROM t_talknew WHERE userid = :userid")
    List<TalkNewBean> getByUserId(long userid);

    @Query("SELECT * FROM t_talknew")
    List<TalkNewBean> getTalkAll();

    @Query("SELECT * FROM t_talknew t WHERE t.time = (SELECT MAX(s.time) FROM t_talknew s WHERE s.`key` = t.`key` AND s.userid=:userid) ANd t.userid=:userid")
    List<TalkNewBean> getTalkGroupNewestAll(long userid);

    /**
     * Sorting by key, then satelid, then time keeps each conversation's messages together and
     * oldest first, so the last row of each run is its newest.
     */
    @Query("SELECT * FROM t_talknew WHERE satelid IS NOT NULL AND virtual IS NULL AND userid=:userid ORDER BY `key` ASC, satelid ASC, time ASC")
    List<TalkNewBean> getTalkGroupNewestAll2(long userid);

    @Query("DELETE FROM t_talknew WHERE `key` = :key AND userid=:userid")
    void deleteByKey(long userid, String key);

    /**
     * virtual IS null is needed because virtual = :virtual never matches when the argument is
     * null, so deleteByKey3 cannot stand in for this call.
     */
    @Query("DELETE FROM t_talknew WHERE `key` = :key AND userid=:userid AND satelid = :satelId AND virtual IS null")
    void deleteByKey2(long userid, String key, String satelId);

    @Query("DELETE FROM t_talknew WHERE `key` = :key AND userid=:userid AND satelid = :satelId AND virtual = :virtual")
    void deleteByKey3(long userid, String key, String satelId, String virtual);

    @Query("UPDATE t_talknew SET readstatus =0 WHERE `key` = :key and userid=:userid")
    void cleanReadNum(long userid, String key);

    @Query("UPDATE t_talknew SET readstatus =0 WHERE `key` = :key and satelid = :satelId AND virtual IS null AND userid=:userid")
    void cleanReadNum2(long userid, String key, String satelId);

    @Query("UPDATE t_talknew SET readstatus =0 WHERE `key` = :key and satelid = :satelId AND virtual = :virtual AND userid=:userid")
    void cleanReadNum3(long userid, String key, String satelId, String virtual);

    /**
     * Room returns null when no row matches and the first row when several share the frame id.
     */
    @Query("Select * from t_talknew where userid=:userid and frameid=:frameId")
    TalkNewBean getOnByFrameId(int frameId, long userid);

    /**
     * Not limited to a userid: every row of the key with status below 5 (among the bean's
     * constants, MSG_STATUS_SEND_SUCC through MSG_STATUS_RECEIVE_SUCC) gets -1, while rows holding
     * MSG_SC_STATUS_* codes are left alone.
     */
    @Query("update t_talknew set status = -1 where status < 5 and `key`=:key")
    void updateScTalkError(String key);

    @Query("Select distinct * from t_talknew where id=:msgId")
    TalkNewBean getOnById(int msgId);

}
