/*
 * Binds a list of discovered BLE devices to rows showing name, address and signal strength. A tap
 * on a row's connect view passes that row's device to the IBleScanClick given at construction.
 */
package com.sh.satel.activity.blescan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.R;
import com.sh.satel.ble.DiscoveredBluetoothDevice;
import com.sh.satel.utils.FileLog;

import java.util.List;

public class BleDeviceAdapter extends RecyclerView.Adapter<BleDeviceAdapter.DeviceViewHolder> {


    private static final String TAG = "BleDeviceAdapter";

    /**
     * The list is held by reference as given. The owner must notify the adapter after changing it,
     * or the rows fall out of step with the data.
     */
    private List<DiscoveredBluetoothDevice> datas;
    private IBleScanClick bleScanClick;


    public BleDeviceAdapter(List<DiscoveredBluetoothDevice> datas, IBleScanClick bleScanClick) {
        this.datas = datas;
        this.bleScanClick = bleScanClick;
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_ble_device, parent, false);
        return new DeviceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        DiscoveredBluetoothDevice bluetoothDevice = datas.get(position);
        String address = bluetoothDevice.getAddress();
        String name = bluetoothDevice.getName();
        holder.tvTitle.setText(name);
        holder.tvAdress.setText(address);
        // The RSSI is appended to the localised prefix with a " dBm" suffix. For example, an RSSI
        // of -70 shows as the prefix followed by "-70 dBm".
        holder.tvSubtitle.setText(AppGlobals.getApplication().getString(R.string.ble_rssi_value) + bluetoothDevice.getRssi() + " dBm");

        // The listener is set again on every bind, so a recycled holder always reports the device
        // now shown in its row, not the one it showed before.
        holder.tvConnect.setOnClickListener((view -> {
            FileLog.e(TAG, "手动连接" + name);
            FileLog.e(TAG, "取消正在连接的");
            bleScanClick.clickDevice(bluetoothDevice);
        }));

    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list's current size, so an empty list shows no rows.
        return datas.size();
    }


    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvAdress;
        TextView tvSubtitle;
        TextView tvConnect;


        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAdress = itemView.findViewById(R.id.tv_address);
            tvSubtitle = itemView.findViewById(R.id.tv_subtitle);
            tvConnect = itemView.findViewById(R.id.tv_connect);
        }

    }


}
