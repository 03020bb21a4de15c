package com.sh.satel.activity.blescan.vm;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.ParcelUuid;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sh.satel.ble.DiscoveredBluetoothDevice;
import com.sh.satel.ble.SatelBleManager;
import com.sh.satel.utils.FileLog;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * 蓝牙扫描。
 * Scans with Nordic's scanner-compat (low latency, no report delay, so each result arrives at
 * once) and publishes the devices found so far. A device is listed when its advertisement carries
 * the terminal service 0000fff0 or a non-empty name: the scan screen shows names, and the
 * auto-connect in MainActivity matches stored addresses of devices that were listed before. A
 * receiver for BluetoothAdapter.ACTION_STATE_CHANGED keeps the scanner state up to date.
 */
public class ScannerViewModel extends AndroidViewModel {
    private static final String TAG = "ScannerViewModel";
    private static final ParcelUuid SERVICE_UUID = new ParcelUuid(SatelBleManager.UUID_SERVICE);

    private final ScannerStateLiveData scannerStateLiveData;
    private final MutableLiveData<List<DiscoveredBluetoothDevice>> devicesLiveData = new MutableLiveData<>();
    /**
     * Only touched on the main thread: the scan callbacks come through a main-looper handler.
     */
    private final List<DiscoveredBluetoothDevice> devices = new ArrayList<>();

    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
            switch (state) {
                case BluetoothAdapter.STATE_ON:
                    scannerStateLiveData.bluetoothEnabled();
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                case BluetoothAdapter.STATE_OFF:
                    // The scan ends with Bluetooth; the list is emptied so nothing stale is offered.
                    stopScan();
                    clear();
                    scannerStateLiveData.bluetoothDisabled();
                    break;
                default:
                    break;
            }
        }
    };

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, @NonNull ScanResult result) {
            if (addOrUpdate(result)) {
                publish();
            }
        }

        @Override
        public void onBatchScanResults(@NonNull List<ScanResult> results) {
            boolean changed = false;
            for (ScanResult result : results) {
                changed |= addOrUpdate(result);
            }
            if (changed) {
                publish();
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            FileLog.e(TAG, "扫描失败：" + errorCode);
            scannerStateLiveData.scanningStopped();
        }
    };

    public ScannerViewModel(@NonNull Application application) {
        super(application);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        scannerStateLiveData = new ScannerStateLiveData(adapter != null && adapter.isEnabled());
        application.registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public ScannerStateLiveData getScannerState() {
        return scannerStateLiveData;
    }

    public LiveData<List<DiscoveredBluetoothDevice>> getDevices() {
        return devicesLiveData;
    }

    /**
     * Starts a scan unless one runs already. Callers check Bluetooth and the permissions first.
     */
    public void modelStartScan() {
        if (scannerStateLiveData.isScanning()) {
            return;
        }
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(0)
                .setUseHardwareBatchingIfSupported(false)
                .build();
        BluetoothLeScannerCompat.getScanner().startScan(new ArrayList<>(), settings, scanCallback);
        scannerStateLiveData.scanningStarted();
        FileLog.e(TAG, "开始扫描");
    }

    public void stopScan() {
        if (scannerStateLiveData.isScanning()) {
            BluetoothLeScannerCompat.getScanner().stopScan(scanCallback);
            scannerStateLiveData.scanningStopped();
            FileLog.e(TAG, "停止扫描");
        }
    }

    /**
     * Forgets the devices found so far and publishes the empty list.
     */
    public void clear() {
        devices.clear();
        scannerStateLiveData.clearRecords();
        publish();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        stopScan();
        getApplication().unregisterReceiver(bluetoothStateReceiver);
    }

    /**
     * @return true when the list changed (a new device, or a known one with a new RSSI or name)
     */
    private boolean addOrUpdate(ScanResult result) {
        for (DiscoveredBluetoothDevice device : devices) {
            if (device.getAddress().equals(result.getDevice().getAddress())) {
                device.update(result);
                return true;
            }
        }
        if (!matches(result)) {
            return false;
        }
        devices.add(new DiscoveredBluetoothDevice(result));
        scannerStateLiveData.recordFound();
        return true;
    }

    private boolean matches(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        if (record == null) {
            return false;
        }
        List<ParcelUuid> uuids = record.getServiceUuids();
        return (uuids != null && uuids.contains(SERVICE_UUID)) || !TextUtils.isEmpty(record.getDeviceName());
    }

    /**
     * Publishes a copy, because observers keep or iterate the list on other threads.
     */
    private void publish() {
        devicesLiveData.postValue(new ArrayList<>(devices));
    }
}
