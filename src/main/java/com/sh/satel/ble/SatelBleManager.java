/*
 * Manages the BLE link to a device that exposes one service with a write characteristic and a
 * notify characteristic, built on the BleManager base class. On connect, the service check looks
 * up both characteristics. If they qualify, initialization requests a larger MTU, subscribes to
 * notifications and reads RSSI once. Connection states, RSSI readings and notifications go to the
 * IBleDataCallback given at construction, and writeData sends bytes split to the MTU, then calls
 * back when each write request finishes.
 */
package com.sh.satel.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import androidx.annotation.NonNull;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;

import java.util.UUID;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.callback.AfterCallback;
import no.nordicsemi.android.ble.callback.RssiCallback;
import no.nordicsemi.android.ble.callback.profile.ProfileDataCallback;
import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.observer.ConnectionObserver;
import no.nordicsemi.android.log.LogSession;

public class SatelBleManager extends BleManager {

    private boolean debug = true;
    private LogSession logSession;

    /**
     * The service UUID and both characteristic UUIDs must match the device; only UUID_SERVICE is
     * public.
     */
    public final static UUID UUID_SERVICE
            = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");

    private final static UUID UUID_WRITR_CHAR
            = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private final static UUID UUID_NOTIFY_CHAR
            = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

    /**
     * Set in isRequiredServiceSupported and reset to null in onServicesInvalidated, so they are
     * valid only while a connection with the service is up.
     */
    private BluetoothGattCharacteristic writeCharacteristic, notifyCharacteristic;
    /**
     * Holds the result of the last service check; it also decides whether the GATT cache is
     * cleared on disconnect.
     */
    private boolean supported;

    private IBleDataCallback callback;

    /**
     * A null callback is tolerated for connection and RSSI events, which check it first, but the
     * notification and after-write paths call it directly.
     */
    public SatelBleManager(@NonNull Context context,IBleDataCallback callback) {
        super(context);
        this.callback = callback;
        // Set here, before the first connect, so that every state of it is reported. State codes
        // passed on: 1 connecting, 3 connected, 2 ready, 4 failed, 5 disconnecting, 0
        // disconnected. The failed and disconnected states carry the reason code.
        setConnectionObserver(new ConnectionObserver() {
            @Override
            public void onDeviceConnecting(@NonNull BluetoothDevice device) {
                if(callback != null)
                {
                    callback.onConnectStatusChange(new State(1, null));
                }
            }

            @Override
            public void onDeviceConnected(@NonNull BluetoothDevice device) {
                if(callback != null)
                {
                    callback.onConnectStatusChange(new State(3, null));
                }
            }

            @Override
            public void onDeviceFailedToConnect(@NonNull BluetoothDevice device, int reason) {
                if(callback != null)
                {
                    callback.onConnectStatusChange(new State(4, reason));
                }
            }

            @Override
            public void onDeviceReady(@NonNull BluetoothDevice device) {
                if(callback != null)
                {
                    callback.onConnectStatusChange(new State(2, null));
                }
            }

            @Override
            public void onDeviceDisconnecting(@NonNull BluetoothDevice device) {
                if(callback != null)
                {
                    callback.onConnectStatusChange(new State(5, null));
                }
            }

            @Override
            public void onDeviceDisconnected(@NonNull BluetoothDevice device, int reason) {
                if(callback != null)
                {
                    callback.onConnectStatusChange(new State(0, reason));
                }
            }
        });
    }

    /**
     * Each notification is wrapped in a Runnable and handed to SatelThreadUtils.receive instead of
     * being delivered in place. Exceptions thrown by the callback inside it are caught and
     * printed, so they do not propagate out of that Runnable.
     */
    private final ProfileDataCallback notifyCallback = new ProfileDataCallback() {
        @Override
        public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data) {
            SatelThreadUtils.receive(new Runnable() {
                @Override
                public void run() {
                    try {
                        callback.onDataReceived(data);
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * When the service was not found, the cached services are cleared on disconnect, so the next
     * connection discovers them again.
     */
    @Override
    protected boolean shouldClearCacheWhenDisconnected() {
        return !supported;
    }

    @NonNull
    @Override
    protected BleManagerGattCallback getGattCallback() {
        return new SatelBleManagerGattCallback();
    }

    /**
     * BluetoothGatt callbacks for connection/disconnection, service discovery,
     * receiving indication, etc are defined here.
     */
    private class SatelBleManagerGattCallback extends BleManagerGattCallback {

        /**
         * Runs after the service check succeeds, and its requests run in queue order. The MTU
         * request goes first, so later writes can use bigger chunks if the peer grants 517. The
         * notification callback is registered before notifications are enabled, so no early packet
         * arrives unhandled.
         */
        @Override
        protected void initialize() {
            requestMtu(517).enqueue();
            setNotificationCallback(notifyCharacteristic).with(notifyCallback);
            enableNotifications(notifyCharacteristic).enqueue();
            doReadRssi();
        }

        /**
         * The device is supported only if the service exists, both characteristics exist and the
         * write characteristic has the PROPERTY_WRITE bit. For example, a write characteristic
         * that offers only write-without-response gives writeRequest false, and the device is
         * rejected.
         */
        @Override
        protected boolean isRequiredServiceSupported(@NonNull final BluetoothGatt gatt) {
            final BluetoothGattService service = gatt.getService(UUID_SERVICE);
            if (service != null) {
                writeCharacteristic = service.getCharacteristic(UUID_WRITR_CHAR);
                notifyCharacteristic = service.getCharacteristic(UUID_NOTIFY_CHAR);
            }

            boolean writeRequest = false;
            if (writeCharacteristic != null) {
                final int rxProperties = writeCharacteristic.getProperties();
                writeRequest = (rxProperties & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0;
            }

            supported = notifyCharacteristic != null && writeCharacteristic != null && writeRequest;
            return supported;
        }

        @Override
        protected void onServicesInvalidated() {
            notifyCharacteristic = null;
            writeCharacteristic = null;
        }
    }

    private final RssiCallback rssiCallback = new RssiCallback() {
        @Override
        public void onRssiRead(@NonNull BluetoothDevice device, int rssi) {
            if(callback != null)
            {
                callback.onRssiChange(rssi);
            }
        }
    };

    /**
     * Queues one RSSI read, whose result goes through rssiCallback. initialize calls it once, so
     * later readings need further calls.
     */
    public void doReadRssi()
    {
        readRssi().with(rssiCallback).enqueue();
    }

    /**
     * Both sent and received data go through parse, which reports an empty payload as invalid and
     * ignores everything else.
     */
    private final SendDataCallback writeCallback = new SendDataCallback() {
        @Override
        public void onDataSent(@NonNull BluetoothDevice device, @NonNull Data data) {
            parse(device, data);
        }

        @Override
        public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data) {
           parse(device,data);
        }

        private void parse(@NonNull BluetoothDevice device, @NonNull Data data) {
            if (data.size() == 0) {
                onInvalidDataReceived(device, data);
            }
        }
    };

    public void writeData(Data data) {
            // split() breaks the data into chunks that fit the negotiated MTU, by default MTU
            // minus 3 bytes, so with an MTU of 517 a 1000-byte payload goes out as 514 bytes and
            // then 486 bytes. The AfterCallback fires once the whole request finishes, whether or
            // not it succeeded.
            writeCharacteristic(writeCharacteristic,
            data,
            BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
            .split()
            .then(new AfterCallback() {
                @Override
                public void onRequestFinished(@NonNull BluetoothDevice device) {
                    callback.onAfterWrite(data);
                }
            })
            .with(writeCallback).enqueue();

            // Logging runs right after enqueueing, so the log records what was queued, not what
            // was delivered; the value is logged as hex and as ASCII.
            if(data != null)
            {
                byte[] value = data.getValue();
                if(value != null)
                {
                    FileLog.e("写入动作",
                            TextByteUtils.printHexString(value)
                                    +" ==ASCII=> "
                                    +TextByteUtils.toAsciiString(value));
                }else {
                    FileLog.e("写入动作","为空");
                }
            }else {
                FileLog.e("写入动作","为空2");
            }
    }
}
