/*
 * Declares the Room data-access contract for tb_trace_line: inserts that overwrite rows on key
 * conflict, deletes and updates by entity, and lookups filtered by user id, row id, record status
 * and device.
 */
package com.sh.db.trace;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface TraceLineBeanDao {

    /**
     * With the replace strategy, an entity whose key already exists overwrites that row instead of
     * making the insert fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertTraceBean(List<TraceLineBean> entites);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long insertOne(TraceLineBean entity);

    @Delete
    public int deleteOne(TraceLineBean entity);

    @Update
    int updateBean(TraceLineBean entity);

    @Query("select * from tb_trace_line where userid=:userid")
    public List<TraceLineBean> getTraceBeanAll(Long userid);

    @Query("select * from tb_trace_line where id = :id limit 1")
    public TraceLineBean getById(int id);

    /**
     * With limit 1 and no ordering, SQL does not fix which of several matching rows comes back.
     */
    @Query("select * from tb_trace_line where userid=:userid and recordStatus = :status limit 1")
    public TraceLineBean getByStatus(int status, Long userid);

    @Query("select * from tb_trace_line where userid=:userid and recordStatus = :status  and device =:dev limit 1")
    TraceLineBean getByDevAndStatus(int status, Long userid, String dev);

    @Query("select * from tb_trace_line where userid=:userid and recordStatus = :status order by id desc")
    public List<TraceLineBean> getAllEd(int status, Long userid);

}
