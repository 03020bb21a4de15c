/*
 * Stands between Robolectric's BluetoothGatt shadow and the app's callback: it puts the terminal's
 * service on the shadow and installs itself as the shadow's callback, keeping the app's. Writes to
 * the write characteristic reach the terminal before the app hears of them, requested MTUs are
 * capped by the terminal, and notify reaches the app only while connected.
 */
package terminal;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import org.robolectric.shadows.ShadowBluetoothGatt;

import static org.robolectric.Shadows.shadowOf;

/**
 * One GATT connection between the app and a {@link Terminal}: it puts the terminal's service on
 * the new BluetoothGatt shadow and stands between the shadow and the app's (Nordic's) callback,
 * handing every written chunk to the terminal and granting the terminal's MTU; notifications go
 * the other way.
 */
final class GattLink extends BluetoothGattCallback {
    private final Terminal terminal;
    private final BluetoothGatt gatt;
    private final ShadowBluetoothGatt shadow;
    private final BluetoothGattCallback app;
    private final BluetoothGattCharacteristic notify;

    GattLink(Terminal terminal, BluetoothGatt gatt) {
        this.terminal = terminal;
        this.gatt = gatt;
        this.shadow = shadowOf(gatt);
        this.app = shadow.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(Terminal.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(Terminal.NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(Terminal.CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(Terminal.WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        shadow.setGattCallback(this);
    }

    void connect(String address) {
        if (!shadow.isClosed()) {
            // 23 is the Bluetooth LE default ATT MTU, in force until the app negotiates another.
            terminal.linkUp(this, 23);
            shadow.notifyConnection(address);
        }
    }

    void notify(byte[] value) {
        if (shadow.isConnected()) {
            notify.setValue(value);
            app.onCharacteristicChanged(gatt, notify, value);
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            terminal.linkDown(this);
        }
        app.onConnectionStateChange(g, status, newState);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
        if (Terminal.WRITE.equals(c.getUuid())) {
            terminal.written(c.getValue().clone());
        }
        app.onCharacteristicWrite(g, c, status);
    }

    @Override
    public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
        app.onMtuChanged(g, terminal.grant(mtu), status);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt g, int status) {
        app.onServicesDiscovered(g, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
        app.onDescriptorWrite(g, d, status);
    }

    @Override
    public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status, byte[] value) {
        app.onDescriptorRead(g, d, status, value);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
        app.onCharacteristicRead(g, c, value, status);
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
        app.onReadRemoteRssi(g, rssi, status);
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt g, int status) {
        app.onReliableWriteCompleted(g, status);
    }

    @Override
    public void onPhyUpdate(BluetoothGatt g, int txPhy, int rxPhy, int status) {
        app.onPhyUpdate(g, txPhy, rxPhy, status);
    }

    @Override
    public void onPhyRead(BluetoothGatt g, int txPhy, int rxPhy, int status) {
        app.onPhyRead(g, txPhy, rxPhy, status);
    }

    @Override
    public void onServiceChanged(BluetoothGatt g) {
        app.onServiceChanged(g);
    }
}
