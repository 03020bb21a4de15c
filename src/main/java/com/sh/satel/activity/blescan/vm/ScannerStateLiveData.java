package com.sh.satel.activity.blescan.vm;

import androidx.lifecycle.LiveData;

/**
 * 扫描状态。
 * Holds the scanner state and emits itself as its value. It emits only when Bluetooth is switched
 * on or off (and once at creation): the screens observe it to re-run their scan checks, and they
 * start, stop and clear the scan from inside the observer, so emitting on those changes would
 * loop. Scanning and record flags are kept but read without an emission.
 */
public class ScannerStateLiveData extends LiveData<ScannerStateLiveData> {
    private boolean scanning;
    private boolean hasRecords;
    private boolean bluetoothEnabled;

    ScannerStateLiveData(boolean bluetoothEnabled) {
        this.bluetoothEnabled = bluetoothEnabled;
        postValue(this);
    }

    public boolean isScanning() {
        return scanning;
    }

    public boolean isBluetoothEnabled() {
        return bluetoothEnabled;
    }

    /**
     * @return whether the current scan has listed at least one device
     */
    public boolean hasRecords() {
        return hasRecords;
    }

    void scanningStarted() {
        scanning = true;
    }

    void scanningStopped() {
        scanning = false;
    }

    void recordFound() {
        hasRecords = true;
    }

    void clearRecords() {
        hasRecords = false;
    }

    void bluetoothEnabled() {
        if (!bluetoothEnabled) {
            bluetoothEnabled = true;
            postValue(this);
        }
    }

    void bluetoothDisabled() {
        hasRecords = false;
        if (bluetoothEnabled) {
            bluetoothEnabled = false;
            postValue(this);
        }
    }
}
