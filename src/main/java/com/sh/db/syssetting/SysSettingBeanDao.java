/*
 * Room DAO for sys_setting rows, which are looked up by their type. Inserts replace conflicting
 * rows, and delete and update return the number of rows affected.
 */
package com.sh.db.syssetting;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface SysSettingBeanDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSysSettingBean(List<SysSettingBean> entites);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOneSysSettingBean(SysSettingBean entity);

    @Delete
    int deleteOne(SysSettingBean entity);

    @Update
    int update(SysSettingBean entity);

    /**
     * Returns null when no row has this type; without ORDER BY, which of several matches comes
     * back is not fixed.
     */
    @Query("select * from sys_setting where type=:type limit 1")
    SysSettingBean getSettingByType(int type);


    @Query("select * from sys_setting")
    List<SysSettingBean> getSettingAll();
}
