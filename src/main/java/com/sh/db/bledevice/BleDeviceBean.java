package com.sh.db.bledevice;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room table of the Bluetooth devices connected before; MainActivity matches scan results against
 * them by address to reconnect.
 */
@Entity(tableName = "tb_ble_device")
public class BleDeviceBean {

    @PrimaryKey(autoGenerate = true)
    public long id;
    /**
     * Time of the last connection, in milliseconds.
     */
    private long lastdate;
    /**
     * 1 = connect automatically (set for every new device).
     */
    private int needauto;
    /**
     * Device type chosen when the device was added; given to BleService before connecting.
     */
    private int devicetype;
    /**
     * Bluetooth MAC address.
     */
    private String address;
    private String name;
    private String alias;

    public BleDeviceBean() {
    }

    public long getLastdate() {
        return lastdate;
    }

    public void setLastdate(long lastdate) {
        this.lastdate = lastdate;
    }

    public int getNeedauto() {
        return needauto;
    }

    public void setNeedauto(int needauto) {
        this.needauto = needauto;
    }

    public int getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(int devicetype) {
        this.devicetype = devicetype;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
