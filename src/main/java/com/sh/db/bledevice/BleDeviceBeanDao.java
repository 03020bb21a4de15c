/*
 * Declares the operations on the tb_ble_device table: inserts that replace conflicting rows,
 * delete and update by entity, delete and lookup by address, a paged listing with the newest
 * lastdate first, and an unordered full listing.
 */
package com.sh.db.bledevice;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface BleDeviceBeanDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDevice(List<BleDeviceBean> entites);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOneDevice(BleDeviceBean entity);

    @Delete
    int deleteOne(BleDeviceBean entity);

    @Update
    int update(BleDeviceBean entity);

    @Query("delete from tb_ble_device where address=:address")
    int deleteByAddress(String address);

    /**
     * The offset is currentPage*pagesize, so pages count from 0; with currentPage 2 and pagesize
     * 10 the query skips 20 rows and returns rows 21 to 30.
     */
    @Query("select * from tb_ble_device  order by lastdate desc limit (:currentPage*:pagesize),:pagesize ")
    List<BleDeviceBean> getDevices(int currentPage, int pagesize);

    @Query("select * from tb_ble_device where address=:address limit 1")
    BleDeviceBean getDeviceByAddress(String address);

    @Query("select * from tb_ble_device")
    List<BleDeviceBean> getDevicesAll();
}
