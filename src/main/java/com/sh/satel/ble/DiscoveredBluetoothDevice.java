package com.sh.satel.ble;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * 扫描到的蓝牙设备。
 * One scanned device: the BluetoothDevice, the name it advertises and the RSSI of its latest scan
 * result. Two entries are equal when their addresses are, so a new result for a known device
 * updates it in place.
 */
public class DiscoveredBluetoothDevice {
    private final BluetoothDevice device;
    private String name;
    private int rssi;

    public DiscoveredBluetoothDevice(ScanResult result) {
        device = result.getDevice();
        update(result);
    }

    /**
     * Takes the RSSI of a newer result; the name only if that result carries one, since not every
     * advertising packet has the name.
     */
    public void update(ScanResult result) {
        rssi = result.getRssi();
        ScanRecord record = result.getScanRecord();
        if (record != null && record.getDeviceName() != null) {
            name = record.getDeviceName();
        }
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getAddress() {
        return device.getAddress();
    }

    public String getName() {
        return name;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DiscoveredBluetoothDevice)) {
            return false;
        }
        return getAddress().equals(((DiscoveredBluetoothDevice) o).getAddress());
    }

    @Override
    public int hashCode() {
        return getAddress().hashCode();
    }
}
