/*
 * Declares Room access to CrashLog rows in tb_crash_log: inserts that replace conflicting rows,
 * single-row delete and update, bulk removal of rows with uploadstatus 1, and reads of all logs or
 * of one page filtered by status.
 */
package com.sh.db.log;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface CrashLogDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLog(List<CrashLog> logs);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOneLog(CrashLog logs);

    @Delete
    int  deleteOne(CrashLog logs);
    @Query("delete from tb_crash_log where uploadstatus = 1 ")
    int  deleteUploaded();

    /**
     * Rewrites the whole row matched by id, not only its status.
     */
    @Update
    int updateStatus(CrashLog logs);
    @Query("select * from tb_crash_log")
    List<CrashLog> getLogsAll();

    // currentPage is zero-based; rows skipped = currentPage * pagesize
    @Query("select * from tb_crash_log where uploadstatus = :status  order by id desc limit (:currentPage*:pagesize),:pagesize ")
    List<CrashLog> getLogs(int status, int currentPage, int pagesize);
}
