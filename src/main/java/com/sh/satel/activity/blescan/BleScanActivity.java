/*
 * Lists nearby Bluetooth LE devices found by a ScannerViewModel and connects to the one the user
 * taps, through a bound BleService. onStart binds the service and triggers a scan.
 * startScan(ScannerStateLiveData) checks permissions and Bluetooth state before asking the view
 * model to scan, and the devices LiveData refills the adapter's list. A tap stops scanning, sets
 * the connecting flag and asks the service to connect 500 ms later, while a task that runs every
 * second ends the wait on timeout. Service callbacks close the wait dialog, and status 2 saves the
 * device record on a background thread and finishes the activity.
 */
package com.sh.satel.activity.blescan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnBackPressedListener;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.sh.db.SatelDbHelper;
import com.sh.db.bledevice.BleDeviceBean;
import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.activity.blescan.vm.ScanBleUtils;
import com.sh.satel.activity.blescan.vm.ScannerStateLiveData;
import com.sh.satel.activity.blescan.vm.ScannerViewModel;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.DiscoveredBluetoothDevice;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.databinding.ActivityBleDeviceScanBinding;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.utils.ToolUtils;
import com.sh.satel.wheel.FloatViewFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Turns off lint's missing-permission check for the whole class, so Bluetooth calls here rely on
 * the runtime checks in startScan and requestBluetoothEnabled and on the EasyPermissions request
 * in initView.
 */
@SuppressLint("MissingPermission")
public class BleScanActivity extends AppCompatActivity implements ServiceDataListener, EasyPermissions.PermissionCallbacks {
    public static final String TAG = "DeviceScanActivity";
    /**
     * Request code passed to EasyPermissions in initView; the permission callbacks below do not
     * look at it.
     */
    private static final int PER_BLE = 236;
    private ActivityBleDeviceScanBinding binding;
    /**
     * Backing list shared with BleDeviceAdapter; the devices observer changes its contents in
     * place, so the adapter always holds this same list instance.
     */
    private List<DiscoveredBluetoothDevice> datas;
    private BleDeviceAdapter adapter;

    public static final int REQUEST_PERMISSION_LOCATION = 2;
    public static final int REQUEST_PERMISSION_WRITE = 3;
    public static final int REQUEST_GPS = 4;
    private ScannerViewModel scannerViewModel;
    /**
     * Set in onCreate: on Android 12 (S) and above it holds scan, connect and fine location; below
     * that, fine location only.
     */
    private String[] perms;
    /**
     * Registered as a field initializer so registration happens before the activity starts, which
     * the Activity Result API requires; the callback only reads the result code, so a new scan
     * comes from a later trigger such as onStart or the scan button.
     */
    public ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            result.getResultCode();
        }
    });
    /**
     * Null until onServiceConnected runs, so every connect path checks it first.
     */
    private BleService bleService;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Registers this activity under the key "BleScanActivity", the same key that onStop
            // unregisters.
            BleService.BleBinder binder = (BleService.BleBinder) iBinder;
            bleService = binder.getService();
            bleService.setOnServiceDataListener("BleScanActivity", BleScanActivity.this);
            FileLog.e(TAG, "绑定成功");
            // The deviceType extra defaults to 0 and is passed to the service again after a
            // successful connection.
            int type = getIntent().getIntExtra("deviceType",0);
            bleService.setConnectDeviceType(type);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            FileLog.e(TAG, "取消绑定");
        }
    };

    @Override
    public void onNotifyStatus(int status) {

    }

    @Override
    public void onNotifyMsg(byte[] msg) {

    }

    @Override
    public void onFrequency(long f) {

    }

    /**
     * Number of one-second ticks counted while connecting; resetWatting sets it back to zero.
     */
    private int wattingCount = 0;

    public synchronized void setWattingCount(int wattingCount) {
        this.wattingCount = wattingCount;
    }

    public synchronized void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    /**
     * True from a device tap until success, failure, cancel or timeout; the timer task counts only
     * while it is set.
     */
    private boolean connecting = false;

    @Override
    public void onBluetoothStatusChanged(boolean isOpen) {
    }

    /**
     * The task starts at once and repeats one second after each run for the life of the activity,
     * and it does nothing unless connecting is true.
     */
    private void initRenderTask() {
        Runnable rendertask = new Runnable() {
            @Override
            public void run() {
                synchronized (BleScanActivity.this) {
                if (!connecting) {
                    return;
                }
                // Post-increment means the value is checked before it grows: checks of 0 through
                // 20 pass, and the 22nd tick (value 21) fires, so the timeout comes about 21 to 22
                // seconds after the tap.
                if (wattingCount++ > 20) {
                    WaitDialog.dismiss();
                    PopTip.show("连接超时");
                    resetWatting();
                }
                }
            }
        };
        wattingExecutor.scheduleWithFixedDelay(rendertask, 0, 1000,
                TimeUnit.MILLISECONDS);
    }

    /**
     * Single-thread scheduler created before onCreate runs, so initRenderTask can schedule on it;
     * onDestroy shuts it down.
     */
    private ScheduledExecutorService wattingExecutor = Executors.newScheduledThreadPool(1);

    /**
     * Called on success, failure, cancel and timeout so that the next tap starts counting from
     * zero.
     */
    private synchronized void resetWatting() {
        connecting = false;
        wattingCount = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBleDeviceScanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            perms = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_FINE_LOCATION};
        } else {
            perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        }
        // If neither GPS nor network location is on, a dialog that cannot be cancelled is shown;
        // its cancel button also finishes the activity.
        if (!isOPen(this)) {
            MessageDialog.cleanAll();
            MessageDialog.show("提示", "手机定位未打开，无法正常扫描蓝牙设备，请开启手机定位功能后重新搜索！", "确定", "取消").
                    setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                        @Override
                        public boolean onClick(MessageDialog dialog, View v) {
                            return false;
                        }
                    }).setCancelButton(new OnDialogButtonClickListener<MessageDialog>() {
                        @Override
                        public boolean onClick(MessageDialog dialog, View v) {
                            finish();
                            return false;
                        }
                    }).setCancelable(false);
        }

        // Every scanner-state change runs startScan again, so when Bluetooth is turned on or
        // permission changes, the scan restarts through the same checks.
        scannerViewModel = new ViewModelProvider(this).get(ScannerViewModel.class);
        scannerViewModel.getScannerState().observe(this, this::startScan);
        scannerViewModel.getDevices().observe(this, new Observer<List<DiscoveredBluetoothDevice>>() {
            @Override
            public void onChanged(List<DiscoveredBluetoothDevice> discoveredBluetoothDevices) {
                // A null or empty list is skipped, so the screen keeps the last non-empty results
                // instead of clearing.
                if (discoveredBluetoothDevices != null && discoveredBluetoothDevices.size() > 0) {
                    datas.clear();
                    datas.addAll(discoveredBluetoothDevices);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // initView creates datas and adapter before the observers can get values, since LiveData
        // delivers only once the activity is started.
        initView();
        initRenderTask();
    }

    /**
     * Returns false only when both the GPS and network providers are off; any exception leaves the
     * default true, so scanning is not blocked.
     */
    public static boolean isOPen(final Context context) {
        boolean bReturn = true;
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (!gps && !network) {
                // 没有打开定位
                bReturn = false;
            } else {
                // 已经打开定位
                bReturn = true;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return bReturn;
    }


    private void startScan(ScannerStateLiveData scannerState) {
        FileLog.e(TAG + "_自", "198 start……");
        // Returns without scanning when location permission is required and missing;
        // onPermissionsGranted later runs these checks again.
        if (ScanBleUtils.isLocationPermissionRequired() && !ScanBleUtils.isLocationPermissionGranted(this)) {
            ScanBleUtils.isLocationPermissionDeniedForever(this);
            return;
        }

        // On S and above, a missing scan permission also stops the scan here.
        if (ScanBleUtils.isSorAbove() && !ScanBleUtils.isBluetoothScanPermissionGranted(this)) {
            ScanBleUtils.isBluetoothScanPermissionDeniedForever(this);
            return;
        }

        if (scannerState.isBluetoothEnabled()) {
            scannerViewModel.modelStartScan();
            scannerState.hasRecords();
        } else {
            // With Bluetooth off, the view model's list is cleared and the dialog can start the
            // system enable prompt through resultLauncher.
            scannerViewModel.clear();
            MessageDialog.show("提示", "检测到蓝牙未打开，是否要打开？", "打开", "取消").setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                @Override
                public boolean onClick(MessageDialog dialog, View v) {
                    Intent i = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    resultLauncher.launch(i);
                    return false;
                }
            });
        }
    }


    /**
     * Logs the trigger ("click", "onstar", "onpermission") and then runs the checks with the view
     * model's current state.
     */
    private void startScan(String fromwhere) {
        FileLog.e(TAG + "_自", "263 start from" + fromwhere);
        startScan(scannerViewModel.getScannerState());
    }

    private void stopScan() {
        scannerViewModel.stopScan();

    }

    private void initView() {
        // Asks for all the missing permissions at once; the outcome arrives in
        // onPermissionsGranted or onPermissionsDenied.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "有以下权限才能正常使用", PER_BLE, perms);
        }
        AppGlobals.setAndroidNativeLightStatusBar(this, false);
        binding.ivGoback.setOnClickListener(v -> finish());

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.rvDevice.setLayoutManager(manager);
        datas = new ArrayList<>();
        adapter = new BleDeviceAdapter(datas, new IBleScanClick() {
            @Override
            public void clickDevice(DiscoveredBluetoothDevice bleRssiDevice) {
                // Scanning stops before the connect, which is posted 500 ms later on the main
                // looper; if the service is still unbound by then, no connect is tried, but the
                // dialog and timeout still run, so the timeout clears them.
                stopScan();
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (bleService != null) {
                            FileLog.e(TAG, "准备连接");
                            bleService.connect(bleRssiDevice);
                        }
                    }
                }, 500);
                FileLog.e(TAG, "开始连接" + bleRssiDevice.getName());
                setConnecting(true);
                // Back closes only the dialog; connecting stays true, so the timeout tip can still
                // appear later.
                WaitDialog.show("连接中").setOnBackPressedListener(new OnBackPressedListener() {
                    @Override
                    public boolean onBackPressed(BaseDialog baseDialog) {
                        WaitDialog.dismiss();
                        return false;
                    }
                });
            }
        });
        binding.rvDevice.setAdapter(adapter);
        binding.btnScan.setOnClickListener(view -> startScan("click"));
    }

    @Override
    public void onConnectStatus(int status) {
        // Only status 2 is handled and is treated as connected; other values are ignored.
        if (status == 2) {
            hasConnected();
        }
    }

    @Override
    public void retryInfo(MsgBean msg, int currTime, int maxTime, String res) {

    }

    @Override
    public void onMtuChanged(int mtu) {

    }

    @Override
    public void onConnectFailed(int errType) {
        // The dismiss is posted through SatelThreadUtils.ui, and the timeout state is cleared so
        // that a late tick cannot show the timeout tip.
        SatelThreadUtils.ui(() -> {
            WaitDialog.dismiss(BleScanActivity.this);
        });
        resetWatting();
        // Codes 99 and 100 each show a tip to the user; any other code is only logged.
        if (errType == 99) {
            PopTip.show("连接失败,找不到主服务");
        } else if (errType == 100) {
            PopTip.show("连接失败,无通知服务");
        } else {
            FileLog.e(TAG, "连接失败" + errType);
        }
    }

    @Override
    public void onConnectCancel(String address) {
        // Same cleanup as a failure, with no tip shown; only the address is logged.
        SatelThreadUtils.ui(() -> {
            WaitDialog.dismiss(BleScanActivity.this);
        });
        resetWatting();
        FileLog.e(TAG, address + "连接取消");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops scheduling the timeout task, so no new ticks start after the activity is gone.
        if (wattingExecutor != null) {
            wattingExecutor.shutdown();
        }
    }

    private boolean firstIn = true;

    /**
     * Closes the dialog, clears the timeout, hides the float notifications, then looks up the
     * connected address in the database on a background thread: a new address is inserted with
     * auto-connect 1, and a known one gets its date, type and name updated and its alias cleared.
     * finish() runs at once and does not wait for the write.
     */
    private void hasConnected() {
        SatelThreadUtils.ui(() -> {
            WaitDialog.dismiss(this);
        });
        resetWatting();
        PopTip.show("连接成功");
        //关闭所有气泡
        FloatViewFactory.getInstance().multiHideNotification(TAG + "_hasConnected");
        if (bleService != null) {
            BluetoothDevice device = bleService.getDevice();
            if (device != null) {
                SatelThreadUtils.asyn(new Runnable() {
                    @Override
                    public void run() {
                        BleDeviceBean dd = SatelDbHelper.getInstance().getBleDeviceDao().getDeviceByAddress(device.getAddress());
                        // Applies the intent's device type to the service again, read on the
                        // background thread before the record is saved.
                        int type = getIntent().getIntExtra("deviceType",0);
                        bleService.setConnectDeviceType(type);
                        if (dd == null) {
                            BleDeviceBean dbean = new BleDeviceBean();
                            dbean.setDevicetype(type);
                            dbean.setLastdate(System.currentTimeMillis());
                            dbean.setName(device.getName());
                            dbean.setAlias("");
                            dbean.setAddress(device.getAddress());
                            dbean.setNeedauto(1);//默认自动连接
                            SatelDbHelper.getInstance().getBleDeviceDao().insertOneDevice(dbean);
                        } else {
                            dd.setLastdate(System.currentTimeMillis());
                            dd.setDevicetype(type);
                            dd.setName(device.getName());
                            dd.setAlias("");
                            SatelDbHelper.getInstance().getBleDeviceDao().update(dd);
                        }
                    }
                });
            }
        }
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(this, BleService.class);
        // Binding is asynchronous, so the scan below can start before bleService is set; scanning
        // goes through the view model and does not need the service.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        startScan("onstar");
    }

    /**
     * Connects at once, with no 500 ms delay and no connecting flag, so the timeout task never
     * counts for this path; nothing happens while the service is unbound.
     */
    public void connectBlutooth(DiscoveredBluetoothDevice ddd) {
        if (bleService != null) {
            bleService.connect(ddd);
            FileLog.e(TAG, "手动连接" + ddd.getName());
            WaitDialog.show("连接中").setOnBackPressedListener(new OnBackPressedListener() {
                @Override
                public boolean onBackPressed(BaseDialog baseDialog) {
                    WaitDialog.dismiss();
                    return false;
                }
            });
        }
    }

    @Override
    protected void onStop() {
        // Removes the listener first, then stops the scan, closes the dialog and unbinds, all
        // before super.onStop; onStart binds again.
        if (bleService != null) {
            bleService.unRegistDataListener("BleScanActivity");
        }
        stopScan();
        WaitDialog.dismiss();
        unbindService(serviceConnection);
        super.onStop();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        FileLog.e(TAG, "授权成功后连接……");
        // Any grant, whatever the request code or permission list, runs the scan checks again.
        startScan("onpermission");
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Shows a toast only; no scan is tried.
        ToolUtils.showToast("没有蓝牙权限");
    }


    private void openPermissionSettings() {
        // Opens this app's system details page in a new task, built from its package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }


    /**
     * Opens the system location settings in a new task.
     */
    private void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }


    private void requestBluetoothEnabled() {
        // The enable prompt starts only if connect permission passes both the ScanBleUtils check
        // and the ActivityCompat check; otherwise a tip is shown or nothing happens.
        if (ScanBleUtils.isBluetoothConnectPermissionGranted(this)) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                PopTip.show("无权限");
                return;
            }
            this.startActivity(enableBtIntent);
        }
    }
}
