package com.sh.satel.activity;
import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.sh.db.SatelDbHelper;
import com.sh.db.bledevice.BleDeviceBean;
import com.sh.satel.R;
import com.sh.satel.activity.blescan.vm.ScanBleUtils;
import com.sh.satel.activity.blescan.vm.ScannerStateLiveData;
import com.sh.satel.activity.blescan.vm.ScannerViewModel;
import com.sh.satel.activity.msg.contract.api.ContactsApiUtils;
import com.sh.satel.bean.CommonLocation;
import com.sh.satel.bean.ScTempPack;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.DiscoveredBluetoothDevice;
import com.sh.satel.bluetooth.blebean.cmd.CommonQueryUtils;
import com.sh.satel.databinding.ActivityMainBinding;
import com.sh.satel.network.NetworkListener;
import com.sh.satel.network.utils.NetworkUtils;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.service.TrdImgCodecService;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.utils.SystemUtil;
import com.sh.satel.wheel.FloatViewFactory;
import java.util.List;

import no.nordicsemi.android.ble.data.Data;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements ServiceDataListener, EasyPermissions.PermissionCallbacks {
    public static final int PER_MAP = 0x10a;
    private ActivityMainBinding binding;
    private MainViewModel mainViewModel;

    private long mExitTime;
    private static final String TAG = "MainActivity";


    private ScTempPack scTempPack;

    private boolean hasInitWeather;
    private String crclrc;
    private String[] perms;
    private TrdImgCodecService.EncDecBinder encDecBinder;

    private BleService bleService;
    private NavController navController;
    private EditText tvName;
    private EditText tvPwd;
    private TextView redPoint;
    public ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                result.getResultCode();
            });

    private ServiceConnection imgCodecConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            FileLog.e("TrdImgDecodeService", "三方算法服务绑定onServiceConnected");
            // The binder is kept so the codec service can be used later. initCheckNo runs on every
            // (re)connection.
            encDecBinder = (TrdImgCodecService.EncDecBinder) iBinder;
            encDecBinder.initCheckNo();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            FileLog.e("TrdImgDecodeService", "三方算法服务绑定onServiceDisconnected");
        }
    };


    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            FileLog.e("MainActivity", "连接成功");
            BleService.TestBinder testBinder = (BleService.TestBinder) iBinder;
            bleService = testBinder.getService();
            Log.d("大生命周期", "onServiceConnected主Activity：" + bleService);
            // The listener is registered under the key "MainActivity", so registering again with
            // the same key targets this same entry.
            bleService.setOnServiceDataListener("MainActivity", MainActivity.this);
            // The RSSI observer is bound to this activity's lifecycle. Values reach mainViewModel
            // only while the activity is not destroyed.
            bleService.getRssiListener().observe(MainActivity.this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    mainViewModel.notifyRssi.postValue(integer);
                }
            });
            mainViewModel.checkScLocationTrace();

            // The notification state is decided two seconds after binding, not at bind time.
            // bleService is read inside the runnable and was assigned just above.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (bleService.isBleConnect()) {
                        FloatViewFactory.getInstance().multiHideNotification("onServiceConnected");
                    } else {
                        FloatViewFactory.getInstance().multiShowNotification();
                        FloatViewFactory.getInstance().multiHideSos();
                    }
                }
            }, 2000);
            // Auto-connect starts right after binding, in parallel with the delayed notification
            // check.
            tryAutoConnect();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            FileLog.e("MainActivity", "连接失败");
        }
    };
    private Handler devCheckerHandler = new Handler(Looper.getMainLooper());
    private boolean msgNoticeStatus = true;
    private int currentFrameResId = R.id.navigation_home;

    private boolean isLocating = false;

    private final BroadcastReceiver bluetoothStateBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing EXTRA_STATE defaults to STATE_OFF, so it reports Bluetooth as off.
            // TURNING_OFF reports false early, and TURNING_ON is ignored.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
            switch (state) {
                case BluetoothAdapter.STATE_ON:
                    mainViewModel.getBlueToothStatus().postValue(true);
                    break;
                case BluetoothAdapter.STATE_OFF:
                case BluetoothAdapter.STATE_TURNING_OFF:
                    mainViewModel.getBlueToothStatus().postValue(false);
                    break;
            }
        }
    };

    public LocationClient mLocationClient = null;
    public BDAbstractLocationListener locationBd = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            SatelThreadUtils.locationReceive(() -> {
                // 纬度为科学计数法时视为无效定位
                if (("" + location.getLatitude()).contains("E")) {
                    return;
                }
                System.out.println("*********************:" + location.getLatitude());
                CommonLocation commonLocation = new CommonLocation();
                commonLocation.setLat("" + location.getLatitude());
                commonLocation.setLng("" + location.getLongitude());
                commonLocation.setAddr(location.getAddrStr());
                // An altitude of exactly 0.0 is treated as "no altitude", so the height is left
                // unset rather than stored as sea level.
                if (location.getAltitude() != 0.0) {
                    commonLocation.setHeight(location.getAltitude());
                }
                commonLocation.setLocationdescribe(location.getLocationDescribe());
                commonLocation.setDirection(location.getDirection());
                commonLocation.setRadius(location.getRadius());
                // The cached "commonLocation" entry is overwritten on every accepted fix, so
                // readers always see the latest one.
                DataStoreSpeedCache.getInstance().setStringValue("commonLocation", JSONObject.toJSONString(commonLocation));
                saveCommonLocation("" + location.getLatitude(), "" + location.getLongitude(),
                        location.getAddrStr(), location.getLocationDescribe(), null, location);
                // The flag is set before the network check, so the weather lookup runs at most
                // once per activity instance. If the satellite dialog is cancelled, or BLE is not
                // connected at that moment, it is not offered again on later fixes.
                if (!hasInitWeather) {
                    hasInitWeather = true;
                    if (!NetworkUtils.isNetworkAvailable()) {
                        // The satellite-link offer needs no ground network, no force-update dialog
                        // on screen, and a bound, connected BLE service. Otherwise nothing
                        // happens.
                        if (!isForceUpdateDialogShow && bleService != null && bleService.isBleConnect()) {
                            // Any open message dialogs are cleared first so this prompt is the
                            // only one showing.
                            MessageDialog.cleanAll();
                            MessageDialog.show("提示", "没有地面网络，使用卫星链路查询天气？", "确定", "取消")
                                    .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                        @Override
                                        public boolean onClick(MessageDialog dialog, View view) {
                                            weixingNmpWeather();
                                            return false;
                                        }
                                    });
                        }
                    } else {
                        // Current and future weather are fetched as two independent background
                        // tasks. Neither waits for the other.
                        SatelThreadUtils.asyn(() -> mainViewModel.getCityWeatherNow(false, false, null, null));
                        SatelThreadUtils.asyn(() -> mainViewModel.getCityWeatherFuture(false, false, null, null));
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(binding.getRoot());
        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        NetworkListener.getInstance().registerObserver(this);

        // On Android 12 (API 31) and above, BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime
        // permissions, so they are only added to the list there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            perms = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_SETTINGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET};
        } else {
            perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_SETTINGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET};
        }

        checkNoSettingPermition();
        cleanAndNotifyPageIcInfo(0);
        FileLog.e(TAG, "启动初始化ic信息");
        FileLog.e("Info", SystemUtil.getDeviceBrand() + SystemUtil.getSystemModel() + " " +


                "Android " + ((SystemUtil.getSystemVersion())));

        initNavigation();
        ContactsApiUtils.contactsChecker();
        mainViewModel.getMessageTemplate();
        mainViewModel.scCardScm.observe(this, s -> {
            // The card number is sent to the device only when all of these hold: the service is
            // bound, the device type is 2, a current random value exists, and the value starts
            // with "1". Anything else is dropped silently.
            if (bleService != null) {
                if (bleService.getConnectDeviceType() == 2) {
                    Long currentRandom = bleService.getCurrentRandom();
                    if (currentRandom == null) return;
                    if (s.startsWith("1"))
                    {
                        // The current random value goes into the setScn frame together with the
                        // number. Without a random, nothing is written.
                        bleService.writeData(new Data(CommonQueryUtils.setScn(currentRandom, s)));
                        FileLog.e(TAG, "手持卡号已下发给设备" + s);
                    }
                }

            }
        });
    }

    @Override
    protected void onStart() {
        Log.d("大生命周期", "onStart主Activity：" + this);
        super.onStart();
        Intent intent = new Intent().setClass(this, TrdImgCodecService.class);
        // The service is started before binding, so it keeps running after this binding is
        // released.
        startService(intent);
        bindService(intent, imgCodecConnection, BIND_AUTO_CREATE);
    }

    /**
     * This does nothing if already connected. Otherwise it scans and connects to the first nearby
     * device whose address matches a stored one.
     */
    private void tryAutoConnect() {
        if (bleService != null && bleService.isBleConnect()) {
            FileLog.e(TAG + "_自连", "bleService已连,放弃自连");
            return;
        }
        FileLog.e(TAG + "_自连", "尝试扫描历史设备……");
        // The view model must be assigned before startScans(), which dereferences scannerViewModel
        // directly.
        scannerViewModel = new ViewModelProvider(this).get(ScannerViewModel.class);
        startScans();
        FileLog.e(TAG + "_自连", "scannerViewModel初始化……");
        // Every scanner state change re-runs startModelScan, so the scan is re-evaluated when
        // Bluetooth or permission state changes.
        scannerViewModel.getScannerState().observe(MainActivity.this, this::startModelScan);
        FileLog.e(TAG + "_自连", "ScannerState监听……");

        scannerViewModel.getDevices().observe(this, new Observer<List<DiscoveredBluetoothDevice>>() {
            @Override
            public void onChanged(List<DiscoveredBluetoothDevice> devices) {
                // The connection is re-checked on each device-list update, so results that arrive
                // after a connection has formed are ignored.
                if (bleService != null && bleService.isBleConnect()) {
                    return;
                }
                if (devices != null && devices.size() > 0) {
                    SatelThreadUtils.asyn(new Runnable() {
                        @Override
                        public void run() {
                            // Stored devices are read off the main thread, at most 20 starting
                            // from offset 0. Devices beyond that are never matched.
                            List<BleDeviceBean> devices1 = SatelDbHelper.getInstance().getBleDeviceDao().getDevices(0, 20);
                            if (devices1 != null && devices1.size() > 0) {
                                for (BleDeviceBean device1 : devices1) {
                                    for (DiscoveredBluetoothDevice device : devices) {
                                        // Matching is by exact address string equality between the
                                        // scan result and the stored record.
                                        if (device.getAddress().equals(device1.getAddress())) {
                                            FileLog.e(TAG + "_自连", "停止扫描");
                                            // Scanning is stopped and the result list is cleared
                                            // before connecting.
                                            stopScan();

                                            int devicetype = device1.getDevicetype();
                                            // The stored device type is set before connect(), so
                                            // the service knows the type when the connection
                                            // starts. Type 2 is the one the card-number observer
                                            // acts on.
                                            bleService.setConnectDeviceType(devicetype);
                                            //连接设备

                                            FileLog.e(TAG + "_自连", "发现历史设备" + device1.getName() + " 尝试自动连接……");
                                            bleService.connect(device);
                                            FileLog.e(TAG + "_自连", "开始连接");
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
        FileLog.e(TAG + "_自连", "ScannerDevices监听……");
    }

    /**
     * When the location permission or, on Android 12 and above, the scan permission is missing,
     * this only logs. No scan starts and no permission is requested here.
     */
    private void startModelScan(final ScannerStateLiveData state) {
        if (bleService != null && bleService.isBleConnect()) {
            FileLog.e(TAG + "_自连", "不扫描……");
            return;
        }
        FileLog.e(TAG + "_自连", "准备扫描……");
        if (ScanBleUtils.isLocationPermissionRequired() && !ScanBleUtils.isLocationPermissionGranted(this)) {
            ScanBleUtils.isLocationPermissionDeniedForever(this);
            FileLog.e(TAG + "_自连", "无定位……");
        } else {
            FileLog.e(TAG + "_自连", "有定位权限……");
            if (ScanBleUtils.isSorAbove() && !ScanBleUtils.isBluetoothScanPermissionGranted(this)) {
                ScanBleUtils.isBluetoothScanPermissionDeniedForever(this);
                FileLog.e(TAG + "_自连", "无蓝牙权限……");
            } else {
                FileLog.e(TAG + "_自连", "有蓝牙权限……");
                // With Bluetooth off, the device list is cleared instead of scanning.
                if (!state.isBluetoothEnabled()) {
                    scannerViewModel.clear();
                    FileLog.e(TAG + "_自连", "蓝牙未打开……");
                } else {
                    scannerViewModel.modelStartScan();
                    FileLog.e(TAG + "_自连", "开始扫描……");
                    state.hasRecords();
                }
            }
        }
    }

    private ScannerViewModel scannerViewModel;

    /**
     * scannerViewModel must be non-null before this runs. Only tryAutoConnect assigns it.
     */
    private void startScans() {
        startModelScan(scannerViewModel.getScannerState());
    }

    /**
     * Stopping also clears the discovered devices, so the observer then sees an empty or reset
     * list.
     */
    private void stopScan() {
        scannerViewModel.stopScan();
        scannerViewModel.clear();
    }


}
