/*
 * Declares the Room data-access operations for rows of tb_trace_point. Inserts replace a row whose
 * key already exists. Deletes and updates are matched by entity. Rows can be read all at once, one
 * by id, or grouped by traceLineId.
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
public interface TracePointBeanDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTraceBean(List<TracePointBean> entites);

    /**
     * Returns the row id of the inserted or replaced row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOne(TracePointBean entity);

    @Delete
    int deleteOne(TracePointBean entity);

    @Update
    int updateBean(TracePointBean entity);

    /**
     * Removes every point that carries the given line id and returns how many rows went.
     */
    @Query("delete from tb_trace_point where traceLineId=:lineId")
    int deleteTraceBeanByLineId(Long lineId);


    @Query("select * from tb_trace_point")
    List<TracePointBean> getTraceBeanAll();


    @Query("select * from tb_trace_point where id = :id limit 1")
    TracePointBean getById(int id);

    @Query("select * from tb_trace_point where traceLineId=:lineId")
    List<TracePointBean> getTraceBeanByLineId(Long lineId);

}
