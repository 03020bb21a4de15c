/*
 * Receives events from the BLE link: connection state changes, RSSI readings, incoming data and
 * finished writes.
 */
package com.sh.satel.ble;

import no.nordicsemi.android.ble.data.Data;

public interface IBleDataCallback {
    void onConnectStatusChange(State state);
    void onRssiChange(int rssi);
    void onDataReceived(Data data);
    void onAfterWrite(Data data);
}
