/*
 * Callback that BleDeviceAdapter uses to report which scanned device was tapped.
 */
package com.sh.satel.activity.blescan;

import com.sh.satel.ble.DiscoveredBluetoothDevice;

public interface IBleScanClick {
    void clickDevice(DiscoveredBluetoothDevice device);
}
