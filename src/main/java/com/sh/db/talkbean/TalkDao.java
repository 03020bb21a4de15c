/*
 * Room DAO for the talk table. It inserts messages with replace-on-conflict and reads them whole,
 * by id, by user, by messageid, or by frameid together with messageid. It also deletes single
 * rows, all of a user's rows, or all frames of one message.
 */
package com.sh.db.talkbean;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface TalkDao {


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTalk(List<TalkBean> talkBeans);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOneTalk(TalkBean talkBean);

    /**
     * Returns every user's messages, with no filter.
     */
    @Query("select * from talk ")
    List<TalkBean> getTalkAll();

    @Query("select * from talk where id=:id limit 1")
    TalkBean getOnById(int id);

    /**
     * Looks up one frame of a message; returns null if that frame has not been stored yet.
     */
    @Query("select * from talk where frameid=:frameid and messageid=:messageid limit 1")
    TalkBean getOnByFrameId(int frameid,long messageid);

    @Query("select * from talk where userid=:userid")
    List<TalkBean> getByUserId(long userid);

    @Query("select * from talk where messageid=:messageid")
    List<TalkBean> getOnByMessageId(long messageid);

    @Update
    int updateBean(TalkBean talkBean);

    @Delete
    int deleteOne(TalkBean talkBean);

    @Query("delete from talk where userid=:userId")
    int deleteByUserId(long userId);

    /**
     * Unlike deleteByUserId, this returns no count, so callers cannot tell whether any rows were
     * removed.
     */
    @Query("delete from talk where messageid=:messageid")
    void deleteByMsgId(long messageid);
}
