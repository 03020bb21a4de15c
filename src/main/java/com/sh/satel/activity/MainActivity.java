/*
 * Hosts the five bottom-tab pages and receives everything the paired satellite device sends over
 * Bluetooth LE. Once permissions are granted it starts and binds BleService, registers as its data
 * listener and reconnects a saved device found by scanning. onNotifyMsg decodes each frame,
 * answers where the device expects a reply, and updates MainViewModel LiveData, the
 * DataStoreSpeedCache cache and the database. Chat frames go on to taklTool or scTalkTool, which
 * store talk rows, update the conversation and call showRedPoint. For device type 2 most writes
 * need the random from a COR reply, so the COR exchange started by initBleQuery comes first.
 */
package com.sh.satel.activity;
import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnBackPressedListener;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.sh.db.SatelDbHelper;
import com.sh.db.bledevice.BleDeviceBean;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.db.contract.ContactBean;
import com.sh.db.message.MessageItemBean;
import com.sh.db.syssetting.SysSettingBean;
import com.sh.db.talkbean.TalkBean;
import com.sh.satel.R;
import com.sh.satel.activity.blescan.vm.ScanBleUtils;
import com.sh.satel.activity.blescan.vm.ScannerStateLiveData;
import com.sh.satel.activity.blescan.vm.ScannerViewModel;
import com.sh.satel.activity.device.sos.SosRecordBean;
import com.sh.satel.activity.msg.contract.ContactsActivity;
import com.sh.satel.activity.msg.contract.api.ContactsApiUtils;
import com.sh.satel.activity.msg.contract.vo.ContactSelectBean;
import com.sh.satel.activity.msg.talk.TalkActivity;
import com.sh.satel.activity.msg.talk.msgquick.MsgQuickDataStore;
import com.sh.satel.activity.msg.talk.msgquick.MsgQuickItemBean;
import com.sh.satel.bean.CommonLocation;
import com.sh.satel.bean.ScTempPack;
import com.sh.satel.bean.StatusBean;
import com.sh.satel.bean.Weather24;
import com.sh.satel.bean.setting.TrueOrFalseSetting;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.DiscoveredBluetoothDevice;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.MqttUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.MqttAckDecodeBean;
import com.sh.satel.bluetooth.blebean.MqttLongFrameBean;
import com.sh.satel.bluetooth.blebean.MqttPhoneMsgFrameBean;
import com.sh.satel.bluetooth.blebean.MqttShortFrameBean;
import com.sh.satel.bluetooth.blebean.cmd.CommonQueryUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.WeatherNmpPayload;
import com.sh.satel.bluetooth.blebean.cmd.bd.Icr2IcpCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.cnx.CnsCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.cnx.CnxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.ei.EixCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.rmo.GgaCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.sox.SotCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.sox.SoxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.tci.TciBeanCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.tpx.TpxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CllCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CorCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CsqCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CssCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CthCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.MsgCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.ResvMsgCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.ResvSscCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.SciCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.ScmCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.SsaCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.SscCmdImpl;
import com.sh.satel.databinding.ActivityMainBinding;
import com.sh.satel.network.NetworkListener;
import com.sh.satel.network.core.NetType;
import com.sh.satel.network.core.Network;
import com.sh.satel.network.utils.NetworkUtils;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.service.TrdImgCodecService;
import com.sh.satel.ui.device.DeviceFragment;
import com.sh.satel.ui.home.HomeFragment;
import com.sh.satel.ui.map.MapFragment;
import com.sh.satel.ui.mine.MineFragment;
import com.sh.satel.ui.msg.MsgFragment;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.FileUtils;
import com.sh.satel.utils.GPSUtil;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.utils.SelfAlgorithmUtils;
import com.sh.satel.utils.SystemUtil;
import com.sh.satel.utils.UpdateCheckerUtil;
import com.sh.satel.wheel.FixFragmentNavigator;
import com.sh.satel.wheel.FloatViewFactory;
import com.sh.satel.wheel.NavigationDrawable;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import no.nordicsemi.android.ble.data.Data;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements ServiceDataListener so BleService can report connection, MTU, notify and data events
 * here, and EasyPermissions.PermissionCallbacks so the request made in onCreate reports back.
 * LiveData updates use postValue, which may be called from any thread, and UI work started from
 * these callbacks is wrapped in SatelThreadUtils.ui.
 */
public class MainActivity extends BaseActivity implements ServiceDataListener, EasyPermissions.PermissionCallbacks {
    /**
     * Request code handed to EasyPermissions.requestPermissions in checkNoSettingPermition; the
     * same code comes back through onRequestPermissionsResult and the granted and denied
     * callbacks.
     */
    public static final int PER_MAP = 0x10a;
    private ActivityMainBinding binding;
    private MainViewModel mainViewModel;

    /**
     * Time of the last back press that showed the exit toast; a second press less than 2000 ms
     * later exits the process in onKeyDown.
     */
    private long mExitTime;
    private static final String TAG = "MainActivity";


    /**
     * Reassembly buffer for RESV MSG packets in scTalkTool, keyed by unsigned packet number; it is
     * dropped once a message is complete or replaced when older than 50 seconds.
     */
    private ScTempPack scTempPack;

    /**
     * Set on the first location fix, from either the Baidu listener or a GGA frame, so the weather
     * lookup runs at most once per activity instance.
     */
    private boolean hasInitWeather;
    /**
     * Last value taken from an EIX frame in onNotifyMsg.
     */
    private String crclrc;
    /**
     * Permissions checked at start; filled in onCreate, with the Bluetooth scan and connect
     * permissions added from Android 12 upward.
     */
    private String[] perms;
    /**
     * Set when TrdImgCodecService binds; onResume repeats initCheckNo on it, and taklTool hands it
     * image packs whose code type is 1.
     */
    private TrdImgCodecService.EncDecBinder encDecBinder;

    /**
     * Null until serviceConnection receives the binder; handlers that test it for null treat its
     * absence as having no device.
     */
    private BleService bleService;
    private NavController navController;
    /**
     * Name and password fields of the COR credential dialog, assigned in the dialog's onBind and
     * read by its OK button.
     */
    private EditText tvName;
    private EditText tvPwd;
    /**
     * Badge view inflated into the message tab in enhanceBottomNavigation; showRedPoint makes it
     * visible and selecting the message tab hides it.
     */
    private TextView redPoint;
    /**
     * Opens ContactsActivity from startChat; the result callback reads the result code and does
     * nothing further with it.
     */
    public ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                result.getResultCode();
            });

    /**
     * Connection to the third-party image codec service: the binder is cast to EncDecBinder and
     * initCheckNo runs at once; onResume runs it again on later resumes.
     */
    private ServiceConnection imgCodecConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            FileLog.e("TrdImgDecodeService", "三方算法服务绑定onServiceConnected");
            // The cast expects TrdImgCodecService to return its EncDecBinder from onBind; any
            // other binder type would throw ClassCastException here.
            encDecBinder = (TrdImgCodecService.EncDecBinder) iBinder;
            encDecBinder.initCheckNo();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            FileLog.e("TrdImgDecodeService", "三方算法服务绑定onServiceDisconnected");
        }
    };


    /**
     * Connection to BleService, bound from onPermissionsGranted. On connect it stores the service,
     * registers this activity as its data listener, relays RSSI, starts the location-trace check,
     * schedules the float update and tries to reconnect a saved device.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            FileLog.e("MainActivity", "连接成功");
            BleService.BleBinder binder = (BleService.BleBinder) iBinder;
            bleService = binder.getService();
            Log.d("大生命周期", "onServiceConnected主Activity：" + bleService);
            // The key "MainActivity" is the one onExit passes to unRegistDataListener, so both
            // must stay the same.
            bleService.setOnServiceDataListener("MainActivity", MainActivity.this);
            // RSSI updates are relayed into mainViewModel.notifyRssi, with the observer tied to
            // this activity's lifecycle so it stops when the activity is destroyed.
            bleService.getRssiListener().observe(MainActivity.this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    mainViewModel.notifyRssi.postValue(integer);
                }
            });
            mainViewModel.checkScLocationTrace();

            // Two seconds later, with no device connected, shows the disconnected notification
            // float and hides the SOS float; with a device connected only the notification float
            // is hidden. onResume schedules the same check.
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
            // Runs after the listener is registered, so connection events caused by an automatic
            // reconnect reach this activity.
            tryAutoConnect();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only logs; bleService keeps its last value.
            FileLog.e("MainActivity", "连接失败");
        }
    };
    /**
     * Main-thread handler used for the delayed exit after the COR dialog is abandoned; onExit
     * removes its pending callbacks and sets it to null.
     */
    private Handler devCheckerHandler = new Handler(Looper.getMainLooper());
    /**
     * Whether chat notifications are shown; initSettingData sets it from the setting with type 5
     * and openNotification returns at once when it is false.
     */
    private boolean msgNoticeStatus = true;
    /**
     * Menu id of the tab last selected; used to tell whether the message tab is already showing,
     * which decides on the badge, notifications and the contacts float.
     */
    private int currentFrameResId = R.id.navigation_home;

    //百度地图
    private boolean isLocating = false;

    /**
     * Guards unregisterReceiver, which throws IllegalArgumentException for a receiver that is not
     * registered.
     */
    private boolean bluetoothReceiverRegistered;
    /**
     * Guards unbindService for the BLE connection, which throws when the connection is not bound.
     */
    private boolean bleServiceBound;
    /**
     * True from the moment the scan observer picks a saved device until a new scan starts, the
     * connect fails or the device reports connected. It is tested and set inside
     * synchronized(MainActivity.this) so two background scan results cannot both call connect.
     */
    private volatile boolean autoConnecting;

    /**
     * Mirrors adapter on/off into mainViewModel.getBlueToothStatus(): STATE_ON posts true,
     * STATE_OFF and STATE_TURNING_OFF post false, STATE_TURNING_ON posts nothing. A missing extra
     * defaults to STATE_OFF and so posts false.
     */
    private final BroadcastReceiver bluetoothStateBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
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

    /**
     * Created in startLocate after the permission result; null before that, which onResume and
     * stopLocation check.
     */
    public LocationClient mLocationClient = null;
    /**
     * Receives each Baidu fix (every 2000 ms with the options set in startLocate) and turns it
     * into the cached CommonLocation, an entry in the location trace and, on the first fix, a
     * weather query.
     */
    public BDAbstractLocationListener locationBd = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Handled through SatelThreadUtils.locationReceive rather than directly on the SDK
            // callback.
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
                // An altitude of exactly 0.0 leaves height unset in the new CommonLocation.
                if (location.getAltitude() != 0.0) {
                    commonLocation.setHeight(location.getAltitude());
                }
                commonLocation.setLocationdescribe(location.getLocationDescribe());
                commonLocation.setDirection(location.getDirection());
                commonLocation.setRadius(location.getRadius());
                // Written before saveCommonLocation because that method reads "commonLocation"
                // back from the cache and merges its geocoder results into it, so this fix's
                // address, direction and radius are its starting point.
                DataStoreSpeedCache.getInstance().setStringValue("commonLocation", JSONObject.toJSONString(commonLocation));
                // Passes the BDLocation so saveCommonLocation can fall back to its district, city
                // or province when the geocoder gives no usable short address.
                saveCommonLocation("" + location.getLatitude(), "" + location.getLongitude(),
                        location.getAddrStr(), location.getLocationDescribe(), null, location);
                // The same fix is also added to the view model's location trace.
                mainViewModel.recordScLocationTrace(location);
                if (!hasInitWeather) {
                    hasInitWeather = true;
                    // Without ground network the query can only go over the satellite link, so the
                    // user is asked first, and only when a device is connected and no
                    // forced-update dialog is showing.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        if (!isForceUpdateDialogShow && bleService != null && bleService.isBleConnect()) {
                            // Clears any other DialogX message dialog so only this prompt is
                            // visible.
                            MessageDialog.cleanAll();
                            MessageDialog.show("提示", "没有地面网络，使用卫星链路查询天气？", "确定", "取消")
                                    .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                        @Override
                                        public boolean onClick(MessageDialog dialog, View view) {
                                            weixingNmpWeather();
                                            // Returning false lets DialogX close the dialog; the
                                            // COR dialog below returns true to keep itself open on
                                            // bad input.
                                            return false;
                                        }
                                    });
                        }
                    } else {
                        // With network available, current and future weather are fetched on
                        // background threads with all-default arguments.
                        SatelThreadUtils.asyn(() -> mainViewModel.getCityWeatherNow(false, false, null, null));
                        SatelThreadUtils.asyn(() -> mainViewModel.getCityWeatherFuture(false, false, null, null));
                    }
                }
            });
        }
    };

    /**
     * Builds the UI and navigation and starts the permission request; BleService is started only
     * later, from onPermissionsGranted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in ActivityCollector here and removed again in onDestroy.
        ActivityCollector.addActivity(this);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        // Lays the content behind a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(binding.getRoot());
        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        // Registers with NetworkListener so the @Network-annotated onNetChanged is called;
        // onDestroy unregisters it.
        NetworkListener.getInstance().registerObserver(this);

        // From Android 12 the Bluetooth scan and connect permissions are runtime permissions, so
        // they lead the list; older versions use the same list without them.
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

        // Requests the permissions only when some are missing; the grant callback then registers
        // the Bluetooth receiver and starts BleService, and onRequestPermissionsResult starts
        // location.
        checkNoSettingPermition();
        // Clears any cached IC info and posts error code 0 so the pages start from an empty card
        // state.
        cleanAndNotifyPageIcInfo(0);
        FileLog.e(TAG, "启动初始化ic信息");
        FileLog.e("Info", SystemUtil.getDeviceBrand() + SystemUtil.getSystemModel() + " " +


                "Android " + ((SystemUtil.getSystemVersion())));

        // Sets up the bottom bar, the badge in redPoint and the tab listener, which later handlers
        // rely on.
        initNavigation();
        // Starts the contacts check and loads the message templates through the view model.
        ContactsApiUtils.contactsChecker();
        mainViewModel.getMessageTemplate();
        // Whenever a card number arrives in scCardScm, sends it to a type 2 device as SCN, but
        // only once the COR random is known and the number starts with "1"; for example "1234567"
        // is sent and "FF00" is not.
        mainViewModel.scCardScm.observe(this, s -> {
            if (bleService != null) {
                if (bleService.getConnectDeviceType() == 2) {
                    Long currentRandom = bleService.getCurrentRandom();
                    if (currentRandom == null) return;
                    if (s.startsWith("1"))
                    {
                        bleService.writeData(new Data(CommonQueryUtils.setScn(currentRandom, s)));
                        FileLog.e(TAG, "手持卡号已下发给设备" + s);
                    }
                }

            }
        });
    }

    /**
     * Starts and binds the image codec service on every start; the explicit start keeps it running
     * beyond the binding until onExit stops it.
     */
    @Override
    protected void onStart() {
        Log.d("大生命周期", "onStart主Activity：" + this);
        super.onStart();
        Intent intent = new Intent().setClass(this, TrdImgCodecService.class);
        startService(intent);
        bindService(intent, imgCodecConnection, BIND_AUTO_CREATE);
    }

    /**
     * Starts a scan for saved devices unless one is already connected. The two observers added
     * below stay attached for the activity's lifetime, so later scans feed them too.
     */
    private void tryAutoConnect() {
        if (bleService != null && bleService.isBleConnect()) {
            FileLog.e(TAG + "_自连", "bleService已连,放弃自连");
            return;
        }
        FileLog.e(TAG + "_自连", "尝试扫描历史设备……");
        // ViewModelProvider returns the same ScannerViewModel for this activity on every call.
        scannerViewModel = new ViewModelProvider(this).get(ScannerViewModel.class);
        // The first scan is started directly; the state observer added next runs startModelScan
        // again whenever the scanner state changes, for example when Bluetooth is switched on.
        startScans();
        FileLog.e(TAG + "_自连", "scannerViewModel初始化……");
        scannerViewModel.getScannerState().observe(MainActivity.this, this::startModelScan);
        FileLog.e(TAG + "_自连", "ScannerState监听……");

        // Each change to the discovered list is matched against the saved devices on a background
        // thread, and the first saved device found in range is connected.
        scannerViewModel.getDevices().observe(this, new Observer<List<DiscoveredBluetoothDevice>>() {
            @Override
            public void onChanged(List<DiscoveredBluetoothDevice> devices) {
                // Skips matching once connected, so further scan results cannot start a second
                // connection.
                if (bleService != null && bleService.isBleConnect()) {
                    return;
                }
                if (devices != null && devices.size() > 0) {
                    SatelThreadUtils.asyn(new Runnable() {
                        @Override
                        public void run() {
                            // Reads saved devices from the database with arguments 0 and 20; their
                            // order decides which device is preferred when several are in range.
                            List<BleDeviceBean> devices1 = SatelDbHelper.getInstance().getBleDeviceDao().getDevices(0, 20);
                            if (devices1 != null && devices1.size() > 0) {
                                // The label lets the inner loop leave both loops after the first
                                // match.
                                search:
                                for (BleDeviceBean device1 : devices1) {
                                    for (DiscoveredBluetoothDevice device : devices) {
                                        // Devices are matched by Bluetooth address only; the name
                                        // is used just for the log.
                                        if (device.getAddress().equals(device1.getAddress())) {
                                            // Test-and-set under the activity lock: the first
                                            // matching thread sets the flag and goes on to
                                            // connect, any later one returns.
                                            synchronized (MainActivity.this) {
                                                if (autoConnecting) {
                                                    return;
                                                }
                                                autoConnecting = true;
                                            }
                                            FileLog.e(TAG + "_自连", "停止扫描");
                                            // Scanning is stopped before the connect call.
                                            stopScan();

                                            int devicetype = device1.getDevicetype();
                                            // The saved device type is set on the service before
                                            // connecting, because onConnectStatus, initBleQuery
                                            // and the COR handling branch on it.
                                            bleService.setConnectDeviceType(devicetype);
                                            //连接设备

                                            FileLog.e(TAG + "_自连", "发现历史设备" + device1.getName() + " 尝试自动连接……");
                                            bleService.connect(device);
                                            FileLog.e(TAG + "_自连", "开始连接");
                                            break search;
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
     * Starts a scan only when no device is connected, location permission is granted where
     * required, the scan permission is granted on Android 12 and above, and Bluetooth is on; with
     * Bluetooth off the scanner's results are cleared instead.
     */
    private void startModelScan(final ScannerStateLiveData state) {
        if (bleService != null && bleService.isBleConnect()) {
            FileLog.e(TAG + "_自连", "不扫描……");
            return;
        }
        FileLog.e(TAG + "_自连", "准备扫描……");
        if (ScanBleUtils.isLocationPermissionRequired() && !ScanBleUtils.isLocationPermissionGranted(this)) {
            // Only queried here; no request is made when the permission is missing, so no scan
            // starts.
            ScanBleUtils.isLocationPermissionDeniedForever(this);
            FileLog.e(TAG + "_自连", "无定位……");
        } else {
            FileLog.e(TAG + "_自连", "有定位权限……");
            if (ScanBleUtils.isSorAbove() && !ScanBleUtils.isBluetoothScanPermissionGranted(this)) {
                ScanBleUtils.isBluetoothScanPermissionDeniedForever(this);
                FileLog.e(TAG + "_自连", "无蓝牙权限……");
            } else {
                FileLog.e(TAG + "_自连", "有蓝牙权限……");
                // With Bluetooth off the scanner results are cleared; a later state change brings
                // the observer back here.
                if (!state.isBluetoothEnabled()) {
                    scannerViewModel.clear();
                    FileLog.e(TAG + "_自连", "蓝牙未打开……");
                } else {
                    // A new scan may auto-connect once more.
                    autoConnecting = false;
                    scannerViewModel.modelStartScan();
                    FileLog.e(TAG + "_自连", "开始扫描……");
                    state.hasRecords();
                }
            }
        }
    }

    /**
     * Created on the first call to tryAutoConnect; startScans and stopScan need it set, and onExit
     * checks it for null.
     */
    private ScannerViewModel scannerViewModel;

    /**
     * Runs startModelScan with the scanner's current state.
     */
    private void startScans() {
        startModelScan(scannerViewModel.getScannerState());
    }

    /**
     * Stops scanning, then clears the scanner's collected results.
     */
    private void stopScan() {
        scannerViewModel.stopScan();
        scannerViewModel.clear();
    }

    /**
     * Called by EasyPermissions when requested permissions were granted. The first time it starts
     * BleService (as a foreground service on Android 8 and above) and binds it; once bleService
     * exists it only retries the automatic reconnect.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        FileLog.e("\u6743\u9650TAG", "\u6388\u6743\u6210\u529f" + JSONObject.toJSONString(list));

        // Registers the adapter state receiver on each call.
        registerBroadcastReceivers(this);
        Intent intent = new Intent().setClass(this, BleService.class);
        if (bleService == null) {
            // From Android 8 a background start must use startForegroundService, and the service
            // then has to call startForeground within a few seconds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
            // The explicit start keeps the service running after unbinding until onExit stops it.
            // bleServiceBound lets onExit unbind only when this bind was made.
            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
            bleServiceBound = true;
        } else {
            tryAutoConnect();
        }
    }

    /**
     * Logs the denied permissions and hands over to checkDeniedPermition.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        FileLog.e("\u6743\u9650TAG", "onPermissionsDenied" + JSONObject.toJSONString(list));
        checkDeniedPermition();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FileLog.e("\u6743\u9650\u7ed3\u679cTAG", requestCode + "onRequestPermissionsResult" + JSONObject.toJSONString(permissions) + JSONObject.toJSONString(grantResults));
        // startLocate creates a new LocationClient on each call.
        startLocate("onRequestPermissionsResult");

        //将结果转发给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Customises the bottom bar, builds the navigation graph in code with FixFragmentNavigator and
     * wires tab selection to NavController navigation and per-tab work.
     */
    private void initNavigation() {
        enhanceBottomNavigation();//底部
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_msg, R.id.navigation_map, R.id.navigation_device, R.id.navigation_mine)
                .build();
        Fragment navHostFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        navController = NavHostFragment.findNavController(navHostFragment);
        NavigatorProvider navigatorProvider = navController.getNavigatorProvider();
        // Destinations are created from this navigator, so FixFragmentNavigator decides how
        // fragment pages are swapped when switching tabs.
        FixFragmentNavigator fragmentNavigator =
                new FixFragmentNavigator(this, navHostFragment.getChildFragmentManager(), navHostFragment.getId());
        navigatorProvider.addNavigator(fragmentNavigator);

        // The graph is built in code; its destination ids must match the bottom menu item ids
        // because selection navigates by item id.
        NavGraph navGraph = initNavGraph(navigatorProvider, fragmentNavigator);
        navController.setGraph(navGraph);
        //设置页切换
        binding.navView.setOnItemSelectedListener(item -> {
            // True only when the message tab is selected again while it is already showing; then
            // the contacts float is neither dismissed nor recreated.
            boolean isMsg = currentFrameResId == R.id.navigation_msg && item.getItemId() == R.id.navigation_msg;
            // Navigates before currentFrameResId is updated, so isMsg above was computed against
            // the previous tab.
            navController.navigate(item.getItemId());
            if (!isMsg)
                FloatViewFactory.getInstance().dismissContactsFloat();
            currentFrameResId = item.getItemId();
            // Each tab switch asks a connected type 2 device for COR again when no random is known
            // yet.
            checkScCor();//切换时候验证密匙委托
            switch (item.getItemId()) {
                case R.id.navigation_msg:
                    if (!isMsg)
                        FloatViewFactory.getInstance().makeContactsFLoat(this);
                    // Opening the message tab hides the unread badge and tells the pages which tab
                    // is active.
                    redPoint.setVisibility(View.GONE);
                    mainViewModel.switchTab.postValue(R.id.navigation_msg);
                    break;
                case R.id.navigation_map:
                    mainViewModel.switchTab.postValue(R.id.navigation_map);
                    break;
                case R.id.navigation_device:
                    // The device tab refreshes device information before its page is told it is
                    // shown.
                    initDevQuery();
                    mainViewModel.switchTab.postValue(R.id.navigation_device);
                    break;
                case R.id.navigation_mine:
                    mainViewModel.switchTab.postValue(R.id.navigation_mine);
                    break;
                default:
                    break;
            }
            // Returning true marks the item as selected.
            return true;
        });
    }

    /** 密匙委托 */
    private void checkScCor() {
        // Only for a connected device of type 2 without a random; initBleQuery then sends the COR
        // request.
        if (bleService != null && bleService.isBleConnect() && bleService.getConnectDeviceType() == 2 && bleService.getCurrentRandom() == null) {
            initBleQuery();//去查询随机数和设置
            FileLog.e(TAG, "\u6ca1\u6709\u968f\u673a\u6570\uff0c\u5207\u6362\u7684\u65f6\u5019\u91cd\u65b0\u8bf7\u6c42");
        }
    }

    /** 信息列表 */
    public void startChat() {
        // Opens the contact picker with extra "data" set to 1, through resultLauncher.
        Intent intent = new Intent(this, ContactsActivity.class);
        intent.putExtra("data", 1);
        resultLauncher.launch(intent);
    }

    /** 切换页 */
    public void switchTab(int pos) {
        // setSelectedItemId fires the item-selected listener set in initNavigation, so navigation
        // and per-tab work run as if the tab were tapped.
        binding.navView.setSelectedItemId(pos);
    }

    public BleService getBleService() {
        return bleService;
    }

    /**
     * Refreshes per-resume state: a home-tab notice, the notification setting, codec
     * initialisation, the connection float after two seconds and a location restart when the
     * client exists but is stopped.
     */
    @Override
    protected void onResume() {
        Log.d("\u5927\u751f\u547d\u5468\u671f", "onResume\u4e3bActivity\uff1a" + this);
        // When home is the current tab, tells the pages that home is active again.
        if (currentFrameResId == R.id.navigation_home)
            mainViewModel.switchTab.postValue(R.id.navigation_home);
        super.onResume();
        // Reloads the message notification switch in the background, so a change to the stored
        // setting takes effect on return.
        initSettingData();
        // Repeats the codec initialisation on each resume once the service is bound.
        if (encDecBinder != null) {
            encDecBinder.initCheckNo();
            FileLog.e("\u7b2c\u4e09\u65b9\u7b97\u6cd5\u521d\u59cb\u5316", "onResume\u521d\u59cb\u5316\u5f00\u59cb");
        }
        //延迟两秒后按连接状态显示或隐藏悬浮提示
        if (bleService != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!bleService.isBleConnect()) {
                        FloatViewFactory.getInstance().multiShowNotification();
                        FloatViewFactory.getInstance().multiHideSos();
                    } else {
                        FloatViewFactory.getInstance().multiHideNotification("onResume");
                    }
                }
            }, 2000);
        }
        // A client that exists but is not running is started again; a null client means
        // startLocate has not run yet.
        if (mLocationClient != null && !mLocationClient.isStarted()) {
            mLocationClient.start();
            isLocating = true;
            FileLog.e(TAG, "onResume\uff0c\u5f00\u59cb\u5b9a\u4f4d");
        }
    }

    /**
     * Checks the whole list at once; if any permission is missing EasyPermissions asks with the
     * rationale text and PER_MAP, and the outcome arrives in onRequestPermissionsResult.
     */
    private void checkNoSettingPermition() {
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            FileLog.e("\u6743\u9650TAG", "hasPermissions" + JSONObject.toJSONString(perms));
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "\u6709\u4ee5\u4e0b\u6743\u9650\u624d\u80fd\u6b63\u5e38\u4f7f\u7528",
                    PER_MAP, perms);
            FileLog.e("\u6743\u9650TAG", "\u7533\u8bf7requestPermissions" + JSONObject.toJSONString(perms));
        }
    }

    @Override
    protected void onPause() {
        Log.d("\u5927\u751f\u547d\u5468\u671f", "onPause\u4e3bActivity\uff1a" + this);
        super.onPause();
    }

    /** 注册蓝牙广播 */
    private void registerBroadcastReceivers(Context context) {
        // Listens for ACTION_STATE_CHANGED and records the registration for
        // unregisterBroadcastReceivers.
        context.registerReceiver(this.bluetoothStateBroadcastReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        bluetoothReceiverRegistered = true;
    }

    /** 解注册蓝牙广播 */
    private void unregisterBroadcastReceivers(Context context) {
        // Unregisters only if registered, then clears the flag so a second call does nothing.
        if (bluetoothReceiverRegistered) {
            context.unregisterReceiver(this.bluetoothStateBroadcastReceiver);
            bluetoothReceiverRegistered = false;
        }
    }


    /**
     * Creates five fragment destinations, one per bottom tab, with the home page as start
     * destination. Their ids are the menu ids, so navController.navigate(item.getItemId())
     * resolves directly.
     */
    private NavGraph initNavGraph(NavigatorProvider navigatorProvider, FixFragmentNavigator fragmentNavigator) {
        NavGraph navGraph = new NavGraph(new NavGraphNavigator(navigatorProvider));
        FragmentNavigator.Destination homeNavDestination = fragmentNavigator.createDestination();
        homeNavDestination.setId(R.id.navigation_home);
        homeNavDestination.setClassName(HomeFragment.class.getCanonicalName());
        navGraph.addDestination(homeNavDestination);
        FragmentNavigator.Destination msgNavDestination = fragmentNavigator.createDestination();
        msgNavDestination.setId(R.id.navigation_msg);
        msgNavDestination.setClassName(MsgFragment.class.getCanonicalName());
        navGraph.addDestination(msgNavDestination);
        FragmentNavigator.Destination mapNavDestination = fragmentNavigator.createDestination();
        mapNavDestination.setId(R.id.navigation_map);
        mapNavDestination.setClassName(MapFragment.class.getCanonicalName());
        navGraph.addDestination(mapNavDestination);
        FragmentNavigator.Destination deviceNavDestination = fragmentNavigator.createDestination();
        deviceNavDestination.setId(R.id.navigation_device);
        deviceNavDestination.setClassName(DeviceFragment.class.getCanonicalName());
        navGraph.addDestination(deviceNavDestination);
        FragmentNavigator.Destination mineNavDestination = fragmentNavigator.createDestination();
        mineNavDestination.setId(R.id.navigation_mine);
        mineNavDestination.setClassName(MineFragment.class.getCanonicalName());
        navGraph.addDestination(mineNavDestination);
        //设置默认展示首页
        navGraph.setStartDestination(homeNavDestination.getId());
        return navGraph;
    }

    /**
     * Sets a custom background drawable, puts the unread badge on the second item, raises and
     * enlarges the third item, and turns off long-press tooltips on all items.
     */
    private void enhanceBottomNavigation() {
        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setBackground(new NavigationDrawable(navView));
        //拿到底部导航菜单的容器
        BottomNavigationMenuView menuView =
                (BottomNavigationMenuView) navView.getChildAt(0);
        // Child 0 of the BottomNavigationView is its menu view, whose children are the items in
        // menu order; index 1 is the second item, which receives the badge.
        BottomNavigationItemView itemView =
                (BottomNavigationItemView) menuView.getChildAt(1);
        //添加角标
        View notification =
                LayoutInflater.from(this).inflate(R.layout.nav_menu_badge, menuView, false);
        // Kept in redPoint so message handling can show it later.
        redPoint = notification.findViewById(R.id.notificationsBadge);
        // 获取要插入菜单的合适位置
        itemView.addView(notification);
        BottomNavigationItemView dev =
                (BottomNavigationItemView) menuView.getChildAt(2);
        // Offsets the third item 83 px upward and sets its icon size to 140 px, so it stands out
        // above the bar.
        dev.setY(-83);
        dev.setIconSize(140);
        // Item ids in menu order; clearToast pairs index i of this list with child i of the menu
        // view.
        List<Integer> ints = new ArrayList<Integer>();
        ints.add(R.id.navigation_home);
        ints.add(R.id.navigation_msg);
        ints.add(R.id.navigation_map);
        ints.add(R.id.navigation_device);
        ints.add(R.id.navigation_mine);
        clearToast(navView, ints);//解决长按toast问题
    }

    /**
     * Consumes long clicks on each bottom item so no tooltip appears. Item i is looked up as the
     * view with ints.get(i) inside child i; a missing child or id throws, which is caught per item
     * so the remaining items are still handled.
     */
    public static void clearToast(BottomNavigationView navigation, List<Integer> ints) {
        ViewGroup view = (ViewGroup) navigation.getChildAt(0);
        for (int i = 0; i < ints.size(); ++i) {
            try {
                View itemView = view.getChildAt(i);
                itemView.findViewById(ints.get(i)).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning true marks the long click as handled, so the default tooltip
                        // is not shown.
                        return true;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the decor view's system UI flags: dark true sets only LAYOUT_STABLE, which clears the
     * light-status-bar flag and gives light icons; dark false sets LIGHT_STATUS_BAR for dark
     * icons. Each call replaces all flags set earlier.
     */
    private static void setAndroidNativeLightStatusBar(Activity mActivity, boolean dark) {
        View decor = mActivity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Back is handled here. While UpdateCheckerUtil.clickStatus is 0 the key is swallowed.
     * Otherwise the first press shows a toast and records the time, and a second press within 2000
     * ms runs onExit and ends the process. For example presses at 10,000 and 11,500 ms exit, while
     * a press at 12,500 ms after one at 10,000 only shows the toast again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (UpdateCheckerUtil.clickStatus == 0) {
                return true;
            }
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, getString(R.string.toast_before_exit) + getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                onExit();
                System.exit(0);

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks the service to disconnect the device; does nothing while no service is bound.
     */
    public void closeConnect() {
        if (bleService != null) {
            bleService.disconnect();
        }
    }

    //网络监听
    @Network(netType = NetType.AUTO)
    public void onNetChanged(NetType type) {
        // Called by NetworkListener through the annotation with the new network type; it only
        // logs.
        Log.d(TAG, "onNetChanged: \u7f51\u7edc\u53d1\u751f\u6539\u53d8" + type.name());
    }


    /**
     * Removes the activity from ActivityCollector, releases services, scanning and location
     * through onExit, then unregisters the Bluetooth receiver and the network observer.
     */
    @Override
    protected void onDestroy() {
        ActivityCollector.removeActivity(this);
        onExit();
        unregisterBroadcastReceivers(MainActivity.this);
        NetworkListener.getInstance().unRegisterObserver(this);
        FileLog.e("\u4e3b\u751f\u5468\u671f", "onDestroy\u4e3bActivity\uff1a" + this);
        super.onDestroy();
    }

    /**
     * Releases what this activity holds: pending handler callbacks, location, scanning, both
     * service bindings, both services, the data listener and the device connection, then the float
     * views. It is called from onKeyDown as well as onDestroy.
     */
    private void onExit() {
        if (devCheckerHandler != null) {
            devCheckerHandler.removeCallbacksAndMessages(null);
            // Set to null so a later onExit skips this step.
            devCheckerHandler = null;
        }
        stopLocation();
        if (scannerViewModel != null) {
            stopScan();
        }
        if (bleServiceBound) {
            unbindService(serviceConnection);
            bleServiceBound = false;
        }
        unbindService(imgCodecConnection);
        // Both services were started as well as bound, so they are stopped explicitly; unbinding
        // alone would leave them running.
        stopService(new Intent().setClass(this, BleService.class));
        stopService(new Intent().setClass(this, TrdImgCodecService.class));
        if (bleService != null) {
            // Unregistered with the same key used in onServiceConnected.
            bleService.unRegistDataListener("MainActivity");
        }
        closeConnect();
        FloatViewFactory.destory();
    }

    /**
     * Finishes the activity instead of the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Clearing autoConnecting lets the next scan result try again; the floats switch to the
     * disconnected state and error code i reaches the pages.
     */
    @Override
    public void onConnectFailed(int i) {
        autoConnecting = false;
        SatelThreadUtils.ui(() -> {
            FloatViewFactory.getInstance().multiShowNotification();
            FloatViewFactory.getInstance().multiHideSos();
        });
        cleanAndNotifyPageIcInfo(i);
    }

    /** 通知错误码并清空ic信息 */
    private void cleanAndNotifyPageIcInfo(int i) {
        // Runs on the UI thread: posts error code i to the pages and empties the cached "icInfo",
        // so no earlier card is on record when the next ICP frame arrives.
        SatelThreadUtils.ui(() -> {
            mainViewModel.errorCode.postValue(i);
            FileLog.e(TAG, "\u8fde\u63a5\u5931\u8d25\u521d\u59cb\u5316ic\u4fe1\u606f");
            DataStoreSpeedCache.getInstance().setStringValue("icInfo", "");
        });
    }

    /**
     * Posts the Bluetooth on/off flag; when off, shows the disconnected float and hides SOS. In
     * both cases IC info is cleared with error code 0.
     */
    @Override
    public void onBluetoothStatusChanged(boolean b) {
        mainViewModel.isOn.postValue(b);
        SatelThreadUtils.ui(() -> {
            if (!b) {
                FloatViewFactory.getInstance().multiShowNotification();
                FloatViewFactory.getInstance().multiHideSos();
                FileLog.e(TAG, "\u84dd\u7259\u672a\u8fde\u63a5\u521d\u59cb\u5316ic\u4fe1\u606f");
            }
        });
        cleanAndNotifyPageIcInfo(0);
    }

    /**
     * Forwards the negotiated MTU to the view model.
     */
    @Override
    public void onMtuChanged(int i) {
        mainViewModel.mtu.postValue(i);
    }

    /**
     * Status 2 means connected: autoConnecting is cleared, the initial queries are sent, the
     * disconnected float is hidden and the device type is cached under "deviceType". Any other
     * status clears IC info and shows the disconnected float. The status always reaches
     * connectStatus last.
     */
    @Override
    public void onConnectStatus(int i) {
        if (i != 2) {//非已连接状态，清空信息并显示提示
            cleanAndNotifyPageIcInfo(0);
            FloatViewFactory.getInstance().multiShowNotification();
            FloatViewFactory.getInstance().multiHideSos();
        } else {
            autoConnecting = false;
            initBleQuery();//去查询随机数和设置
            FloatViewFactory.getInstance().multiHideNotification("onConnectStatus");
        }
        if (i == 2 && bleService != null)
            DataStoreSpeedCache.getInstance().setIntValue("deviceType", bleService.getConnectDeviceType());
        mainViewModel.connectStatus.postValue(i);
    }

    /**
     * Notify status 1 also hides the float and sends the initial queries, so the queries are sent
     * after both a connect and a notify-enable event.
     */
    @Override
    public void onNotifyStatus(int i) {
        mainViewModel.notifyStatus.postValue(i);
        if (i == 1) {
            FloatViewFactory.getInstance().multiHideNotification("onNotifyStatus");
            initBleQuery();//去查询随机数和设置
        }
    }

    /**
     * Entry point for every notified frame. The labelled block "handle" separates two exits: break
     * handle falls through to posting the raw bytes to mainViewModel.recive, while return skips
     * that post. Frames that fail to decode, fail the XOR check or hit an early return in a
     * handler are therefore never posted, and exceptions are logged and skip it too.
     */
    @Override
    public void onNotifyMsg(byte[] data) {
        try {
            handle:
            {
                // The ASCII form is used only for the keyword test and the log.
                String mDataStr = TextByteUtils.toAsciiString(data);
                // Any incoming data hides the disconnected notification float.
                FloatViewFactory.getInstance().multiHideNotification("onNotifyMsg");
                FileLog.e("MainActivity", "收到：" + TextByteUtils.printHexString(data) + "==ASCII=>" + mDataStr);
                //非指令
                boolean b = TextByteUtils.strContainLists(mDataStr
                        , "ICP", "TCI", "SCP", "CNX", "GGA", "COR", "MSG"
                        , "TPX", "CSS", "CSQ", "CTH", "SCI", "SCM", "CLL"
                        , "EIX", "SOX", "SSC", "SSA", "SOT");
                // Frames carrying none of these tags are not decoded here and go straight to the
                // raw-data post.
                if (!b) {
                    break handle;
                }

                // decode returns null for bytes it cannot parse; those are logged and dropped.
                SatelliteStructureData cmd = SatelliteStructureData.decode(data);
                if (cmd == null) {
                    FileLog.e(TAG + "未正常解析", TextByteUtils.printHexString(data));
                    return;
                }
                // On an XOR failure only MSG and SSA frames get a reply, a status-0 answer built
                // with the current random; any other command is dropped. Without a random no reply
                // is possible.
                if (!cmd.isXorPass()) {
                    //XOR未通过
                    FileLog.e(TAG + "校验未通过", TextByteUtils.toAsciiString(data));
                    ICmd xorCmdBody = cmd.getCmdBody();
                    if (xorCmdBody instanceof ResvMsgCmdImpl) {
                        ResvMsgCmdImpl i = (ResvMsgCmdImpl) xorCmdBody;
                        Long random = bleService.getCurrentRandom();
                        if (random == null) {
                            FileLog.e(TAG, "校验未通过且缺少随机数" + TextByteUtils.printHexString(data));
                            return;
                        }
                        // Frame id for the outgoing MsgBean comes from MqttUtils.getFrameId.
                        int randomInt = (int) MqttUtils.getFrameId();
                        //MSG XOR ，回复
                        byte[] trueData = SatelliteStructureData.encode(new ResvMsgCmdImpl(random, (byte) 0, i.getFrameId(), i.getCurrentPackNum()));
                        bleService.writeWithProcess(new MsgBean(randomInt, trueData, false));
                    } else if (xorCmdBody instanceof SsaCmdImpl) {
                        Long random = bleService.getCurrentRandom();
                        if (random == null) {
                            FileLog.e(TAG, "校验未通过且缺少随机数" + TextByteUtils.printHexString(data));
                            return;
                        }
                        FileLog.e(TAG, "SsaCmdImpl校验未通过" + TextByteUtils.printHexString(data));
                        //SSA XOR ，回复
                        byte[] trueData = SatelliteStructureData.encode(new SsaCmdImpl(random, (byte) 0));
                        // Negative SSA reply, queued with 1 as the MsgBean's first argument.
                        bleService.writeWithProcess(new MsgBean(1, trueData, false));
                    }
                    return;
                }
                ICmd cmdBody = cmd.getCmdBody();
                if (cmdBody == null) {
                    break handle;
                }
                // SOT reports an ongoing SOS: shows the SOS float, sets "showsos", and in the
                // background sets the user's "sosSaveStatus" record to status 1 with the current
                // time, or creates one with trouble 11, heat 0 and person 1 when none exists.
                if (cmdBody instanceof SotCmdImpl) {
                    SotCmdImpl i = (SotCmdImpl) cmdBody;
                    SatelThreadUtils.ui(new Runnable() {
                        @Override
                        public void run() {
                            FloatViewFactory.getInstance().multiShowSos();
                            DataStoreSpeedCache.getInstance().setBooleanValue("showsos", true);
                        }
                    });
                    SatelThreadUtils.asyn(new Runnable() {
                        @Override
                        public void run() {
                            Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                            CommomInfoBean timesaveBean = SatelDbHelper.getInstance().getCommomInfoDao().getOneByTag(userId, "sosSaveStatus");
                            if (timesaveBean != null) {
                                SosRecordBean sosRecordBean = JSONObject.parseObject(timesaveBean.getContent(), SosRecordBean.class);
                                sosRecordBean.setStatus(1);
                                sosRecordBean.setTime(System.currentTimeMillis());
                                timesaveBean.setContent(JSONObject.toJSONString(sosRecordBean));
                                SatelDbHelper.getInstance().getCommomInfoDao().updateOne(timesaveBean);
                            } else {
                                SosRecordBean sosRecordBean = new SosRecordBean();
                                sosRecordBean.setTrouble(11);
                                sosRecordBean.setHeat(0);
                                sosRecordBean.setPerson(1);
                                sosRecordBean.setStatus(1);
                                sosRecordBean.setTime(System.currentTimeMillis());
                                CommomInfoBean timesaveBean1 = new CommomInfoBean(userId, "sosSaveStatus", JSONObject.toJSONString(sosRecordBean));
                                SatelDbHelper.getInstance().getCommomInfoDao().insertOneInfo(timesaveBean1);
                            }
                        }
                    });

                    // The dialog gives the seconds until the next round from i.getInterval(); it
                    // is skipped while a forced-update dialog is up.
                    if (!isForceUpdateDialogShow) {
                        MessageDialog.cleanAll();
                        MessageDialog.show(new SimpleDateFormat("HH:mm:ss").format(new Date()) + "提示", "SOS持续发送中,下一轮SOS预计在" + (i.getInterval()) + "秒后发出！", "确定")
                                .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                    @Override
                                    public boolean onClick(MessageDialog baseDialog, View v) {
                                        return false;
                                    }
                                });
                    }
                    break handle;
                }
                // SSC needs the random to answer. Replay 1 gets a ResvSsc of 1, hides the SOS
                // float, clears "showsos" and sets the stored record to status 0; any other replay
                // gets a ResvSsc of 0 and no state change.
                if (cmdBody instanceof SscCmdImpl) {
                    Long random = bleService.getCurrentRandom();
                    if (random == null) {
                        FileLog.e(TAG, "缺少随机数" + TextByteUtils.printHexString(data));
                        return;
                    }

                    SscCmdImpl i = (SscCmdImpl) cmdBody;
                    if (i.getReplay() == 1) {
                        //回复
                        byte[] trueData = SatelliteStructureData.encode(new ResvSscCmdImpl(random, (byte) 1));
                        bleService.writeWithProcess(new MsgBean(1, trueData, false));

                        SatelThreadUtils.ui(new Runnable() {
                            @Override
                            public void run() {
                                FloatViewFactory.getInstance().multiHideSos();
                                DataStoreSpeedCache.getInstance().setBooleanValue("showsos", false);
                            }
                        });
                        SatelThreadUtils.asyn(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                                    CommomInfoBean timesaveBean = SatelDbHelper.getInstance().getCommomInfoDao().getOneByTag(userId, "sosSaveStatus");
                                    if (timesaveBean != null) {
                                        SosRecordBean sosRecordBean = JSONObject.parseObject(timesaveBean.getContent(), SosRecordBean.class);
                                        sosRecordBean.setStatus(0);
                                        timesaveBean.setContent(JSONObject.toJSONString(sosRecordBean));
                                        SatelDbHelper.getInstance().getCommomInfoDao().updateOne(timesaveBean);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else {
                        //回复
                        byte[] trueData = SatelliteStructureData.encode(new ResvSscCmdImpl(random, (byte) 0));
                        bleService.writeWithProcess(new MsgBean(1, trueData, false));
                    }
                    break handle;
                }

                // SSA starts or continues SOS: shows the float and writes the stored record. A new
                // record takes shigu, shoushang and person from the frame as trouble, heat and
                // person, with 11, 0 and 1 when a field is null.
                if (cmdBody instanceof SsaCmdImpl) {
                    SsaCmdImpl i = (SsaCmdImpl) cmdBody;
                    SatelThreadUtils.ui(new Runnable() {
                        @Override
                        public void run() {
                            FloatViewFactory.getInstance().multiShowSos();
                            DataStoreSpeedCache.getInstance().setBooleanValue("showsos", true);
                        }
                    });
                    SatelThreadUtils.asyn(new Runnable() {
                        @Override
                        public void run() {
                            Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                            CommomInfoBean timesaveBean = SatelDbHelper.getInstance().getCommomInfoDao().getOneByTag(userId, "sosSaveStatus");
                            if (timesaveBean != null) {
                                SosRecordBean sosRecordBean = JSONObject.parseObject(timesaveBean.getContent(), SosRecordBean.class);
                                sosRecordBean.setStatus(1);
                                sosRecordBean.setTime(System.currentTimeMillis());
                                timesaveBean.setContent(JSONObject.toJSONString(sosRecordBean));
                                SatelDbHelper.getInstance().getCommomInfoDao().updateOne(timesaveBean);
                            } else {
                                SosRecordBean sosRecordBean = new SosRecordBean();
                                Byte shigu = i.getShigu();
                                Byte shoushang = i.getShoushang();
                                Byte person = i.getPerson();
                                sosRecordBean.setTrouble(shigu == null ? 11 : shigu);
                                sosRecordBean.setHeat(shoushang == null ? 0 : shoushang);
                                sosRecordBean.setPerson(person == null ? 1 : person);
                                sosRecordBean.setStatus(1);
                                sosRecordBean.setTime(System.currentTimeMillis());
                                CommomInfoBean timesaveBean1 = new CommomInfoBean(userId, "sosSaveStatus", JSONObject.toJSONString(sosRecordBean));
                                SatelDbHelper.getInstance().getCommomInfoDao().insertOneInfo(timesaveBean1);
                            }
                        }
                    });

                    // The dialog appears only for state 0x01 and when no forced-update dialog is
                    // up.
                    if (i.getState() == 0x01 && !isForceUpdateDialogShow) {
                        MessageDialog.cleanAll();
                        MessageDialog.show(new SimpleDateFormat("HH:mm:ss").format(new Date()) + "提示", "SOS持续发送中\n", "确定")
                                .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                    @Override
                                    public boolean onClick(MessageDialog baseDialog, View v) {
                                        return false;
                                    }
                                });
                    }

                    // The positive SSA reply is sent last and only when a random is known; the
                    // float and record above are updated either way.
                    Long random = bleService.getCurrentRandom();
                    if (random == null) {
                        FileLog.e(TAG, "缺少随机数" + TextByteUtils.printHexString(data));
                        return;
                    }
                    //回复
                    byte[] trueData = SatelliteStructureData.encode(new SsaCmdImpl(random, (byte) 1));
                    bleService.writeWithProcess(new MsgBean(1, trueData, false));
                    break handle;
                }

                // SOX with status 1 shows the SOS float and sets "showsos"; other statuses change
                // nothing.
                if (cmdBody instanceof  SoxCmdImpl){
                    SoxCmdImpl sxoCmd = (SoxCmdImpl) cmdBody;
                    if(sxoCmd.getStatus()==1){
                        SatelThreadUtils.ui(new Runnable() {
                            @Override
                            public void run() {
                                FloatViewFactory.getInstance().multiShowSos();
                                DataStoreSpeedCache.getInstance().setBooleanValue("showsos", true);
                            }
                        });
                    }
                    break handle;
                }

                if (cmdBody instanceof EixCmdImpl) {
                    //从卡刊中找到eix指令
                    EixCmdImpl i = (EixCmdImpl) cmdBody;
                    // Only stored in crclrc.
                    crclrc = i.getCrclrc();
                    break handle;
                }
                // COR reply: 1 accepts and carries the random later writes need, so it is stored
                // on the service and the full sync runs with iscor true. Replays 2 and 3 are
                // credential failures and open the credential dialog; any other value only shows a
                // failure tip.
                if (cmdBody instanceof CorCmdImpl) {
                    CorCmdImpl corCmd = (CorCmdImpl) cmdBody;
                    if (corCmd.getReplay() == 1) {
                        bleService.setCurrentRandom(corCmd.getRandom());
                        DataStoreSpeedCache.getInstance().getLongValue("userId");
                        // iscor true skips the CSQ and CBT queries; byhand false includes preset
                        // messages and contacts.
                        scInfoInit(true, false);
                    } else if (corCmd.getReplay() == 2 || corCmd.getReplay() == 3) {
                        //加COR密码校验
                        MessageDialog.cleanAll();
                        MessageDialog.show("身份认证"
                                , ((corCmd.getReplay() == 2 ? "COR用户名、密码错误" : "非管理员账号") + "请输入COR账号密码")
                                , "认证", "放弃")
                                .setCustomView(new OnBindView<MessageDialog>(R.layout.dialogx_cor_input) {
                                    @Override
                                    public void onBind(MessageDialog dialog, View v) {
                                        tvName = (EditText) v.findViewById(R.id.tv_name);
                                        tvPwd = (EditText) v.findViewById(R.id.tv_pwd);
                                        ImageView ivPasswordEye = (ImageView) v.findViewById(R.id.iv_password_eye);
                                        // The eye icon's tag records its state: "open" switches to
                                        // a hidden password, anything else, including no tag yet,
                                        // switches to visible text.
                                        ivPasswordEye.setOnClickListener(v1 -> {
                                            if ("open".equals(ivPasswordEye.getTag())) {
                                                ivPasswordEye.setTag("close");
                                                ivPasswordEye.setImageResource(R.mipmap.eye_close);
                                                tvPwd.setTransformationMethod(
                                                        PasswordTransformationMethod.getInstance());
                                            } else {
                                                ivPasswordEye.setTag("open");
                                                ivPasswordEye.setImageResource(R.mipmap.eye_open);
                                                tvPwd.setTransformationMethod(
                                                        HideReturnsTransformationMethod.getInstance());
                                            }
                                        });
                                        // The fields are prefilled with the last credentials
                                        // cached under "corname" and "corpsw".
                                        String corname = DataStoreSpeedCache.getInstance().getStringValue("corname");
                                        String corpsw = DataStoreSpeedCache.getInstance().getStringValue("corpsw");
                                        tvName.setText(corname);
                                        tvPwd.setText(corpsw);
                                    }
                                }).setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                    // Returning true keeps the dialog open for a retry; that
                                    // happens on empty input or without a cached user id. Valid
                                    // input is cached, sent as a COR request of type 0x02 with the
                                    // user id, and the dialog closes.
                                    @Override
                                    public boolean onClick(MessageDialog baseDialog, View v) {
                                        String name;
                                        String pwd;
                                        try {
                                            name = tvName.getText().toString();
                                            pwd = tvPwd.getText().toString();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            PopTip.show("请完整输入信息");
                                            return true;
                                        }
                                        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
                                            PopTip.show("请完整输入信息");
                                            return true;
                                        }
                                        // Cached before sending so the next dialog is prefilled
                                        // with what was typed.
                                        DataStoreSpeedCache.getInstance().setStringValue("corname", name);
                                        DataStoreSpeedCache.getInstance().setStringValue("corpsw", pwd);
                                        final Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                                        if (userId == null) {
                                            PopTip.show("当前登录信息有误，请重启APP后尝试");
                                            return true;
                                        }
                                        byte[] bytes = SatelliteStructureData.encode(new CorCmdImpl((byte) 0x02, userId, name, pwd));
                                        bleService.writeWithProcess(new MsgBean(-1, bytes, false));
                                        PopTip.show("认证已发出");
                                        return false;
                                    }
                                }).setCancelButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                                    // Giving up shows a warning, then after 2000 ms finishes the
                                    // activity and ends the process; the back key on the dialog
                                    // does the same.
                                    @Override
                                    public boolean onClick(MessageDialog baseDialog, View v) {
                                        TipDialog.show(MainActivity.this, "放弃认证，即将退出", WaitDialog.TYPE.WARNING);
                                        devCheckerHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                finish();
                                                System.exit(0);
                                            }
                                        }, 2000);
                                        return false;
                                    }
                                }).setOnBackPressedListener(new OnBackPressedListener() {
                                    @Override
                                    public boolean onBackPressed(BaseDialog baseDialog) {
                                        TipDialog.show(MainActivity.this, "放弃认证，即将退出", WaitDialog.TYPE.WARNING);
                                        devCheckerHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                finish();
                                                System.exit(0);
                                            }
                                        }, 2000);
                                        return false;
                                    }
                                });
                    } else {
                        PopTip.show("COR校验失败");
                        FileLog.e(TAG, "COR校验失败" + TextByteUtils.printHexString(data));
                    }
                    break handle;
                }

                // GGA carries the device's own fix: it updates the cached CommonLocation, is
                // stored as JSON under "ggalocation", and on the first fix starts the same weather
                // choice as the Baidu listener.
                if (cmdBody instanceof GgaCmdImpl) {
                    GgaCmdImpl beidouCmd = (GgaCmdImpl) cmdBody;
                    saveCommonLocation(beidouCmd.getLat(), beidouCmd.getLng(), null, null, beidouCmd, null);

                    //存最新
                    String beidou = JSONObject.toJSONString(beidouCmd);
                    FileLog.e(TAG, beidou);
                    DataStoreSpeedCache.getInstance().setStringValue("ggalocation", beidou);
                    if (!hasInitWeather) {
                        hasInitWeather = true;
                        if (!NetworkUtils.isNetworkAvailable()) {
                            //走卫星链路
                            if (!isForceUpdateDialogShow && bleService != null && bleService.isBleConnect()) {
                                MessageDialog.cleanAll();
                                MessageDialog.show("提示", "没有地面网络，使用卫星链路查询天气？", "确定", "取消")
                                        .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                            @Override
                                            public boolean onClick(MessageDialog baseDialog, View v) {
                                                weixingNmpWeather();
                                                return false;
                                            }
                                        });
                            }
                        } else {
                            SatelThreadUtils.asyn(() -> mainViewModel.getCityWeatherNow(false, false, null, null));
                            SatelThreadUtils.asyn(() -> mainViewModel.getCityWeatherFuture(false, false, null, null));
                        }
                    }
                    break handle;
                }
                // ICP carries card info. It is cached under "icInfo" every time, but card details
                // are fetched only when the user id differs from the one cached before.
                if (cmdBody instanceof Icr2IcpCmdImpl) {
                    Icr2IcpCmdImpl icpCmdImpl = (Icr2IcpCmdImpl) cmdBody;
                    Icr2IcpCmdImpl last = JSONObject.parseObject(DataStoreSpeedCache.getInstance().getStringValue("icInfo"), Icr2IcpCmdImpl.class);
                    //记录缓存
                    DataStoreSpeedCache.getInstance().setStringValue("icInfo", JSONObject.toJSONString(cmdBody));

                    if (last != null && Objects.equals(last.getUserId(), icpCmdImpl.getUserId())) {
                        break handle;
                    }
                    if (icpCmdImpl != null) {
                        // The second argument is getRdssFrameLength(1) divided by 8 with integer
                        // division, for example 628 gives 78.
                        SatelThreadUtils.asyn(() -> mainViewModel.getCardInfo(icpCmdImpl.getUserId(), icpCmdImpl.getRdssFrameLength(1) / 8, 3));
                    }
                    break handle;
                }
                // TCI is an incoming message; it is logged with sender and payload and processed
                // by taklTool.
                if (cmdBody instanceof TciBeanCmdImpl) {
                    TciBeanCmdImpl tciCmd = (TciBeanCmdImpl) cmdBody;

                    long senderId = tciCmd.getSenderId();
                    String payload = tciCmd.getPayload();
                    FileLog.e(TAG + String.format(Locale.getDefault(), "收到%d的信息\n%s", senderId, payload), JSONObject.toJSONString(tciCmd));
                    taklTool(tciCmd);
                    break handle;
                }
                // MSG reports the outcome of a sent message; replay 9 also opens a dialog. For
                // packet 0 the first status-queue entry's frame id selects the talk row: replay 1
                // sets status 11, 8 sets 18, 9 sets 19, 10 sets 20, any other value 21.
                if (cmdBody instanceof MsgCmdImpl) {
                    MsgCmdImpl msgCmd = (MsgCmdImpl) cmdBody;
                    //特殊处理9卫星链路未注册
                    if (msgCmd.getReplay() == 9) {
                        if (!isForceUpdateDialogShow) {
                            MessageDialog.cleanAll();
                            MessageDialog.show("提示", "终端未入网", "确定")
                                    .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                        @Override
                                        public boolean onClick(MessageDialog baseDialog, View v) {
                                            return false;
                                        }
                                    });
                        }

                    }
                    if (cmdBody != null) {

                        SatelThreadUtils.asyn(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (msgCmd.getPackNo() == 0) {
                                        byte replay = msgCmd.getReplay();
                                        StatusBean statusBean = bleService.getCsStatusQueueFirst();
                                        if (statusBean != null) {
                                            Integer frameid = statusBean.getFrameid();
                                            Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                                            if (userId != null) {
                                                TalkBean onByFrameId = SatelDbHelper.getInstance().getTalkDao().getOnByFrameId(frameid, userId);
                                                switch (replay) {
                                                    case 1:
                                                        //成功
                                                        onByFrameId.setStatus(11);
                                                        break;
                                                    case 8:
                                                        //超8页
                                                        onByFrameId.setStatus(18);
                                                        break;
                                                    case 9:
                                                        ///未入网
                                                        onByFrameId.setStatus(19);
                                                        break;
                                                    case 10:
                                                        ///对方未开机
                                                        onByFrameId.setStatus(20);
                                                        break;
                                                    default:
                                                        onByFrameId.setStatus(21);
                                                        break;
                                                }
                                                SatelDbHelper.getInstance().getTalkDao().updateBean(onByFrameId);
                                            } else {
                                                FileLog.e(TAG, "Queue有MsgCmdImpl对应的消息，但是没有用户ID");
                                            }
                                        } else {
                                            FileLog.e(TAG, "Queue无MsgCmdImpl对应的消息");
                                        }
                                    } else {
                                        FileLog.e(TAG, "包序号非0,不参考REPLAY");
                                    }
                                } catch (Exception e) {
                                    // A missing talk row throws inside setStatus and ends here, so
                                    // the row update is skipped.
                                    e.printStackTrace();
                                    FileLog.e(TAG, "MsgCmdImpl数据不完整");
                                }
                            }
                        });
                    } else {
                        FileLog.e(TAG, "MsgCmdImpl 是空的");
                    }
                    break handle;
                }
                // RESV MSG is one packet of a message; scTalkTool buffers, reassembles and
                // acknowledges it. Its exceptions are caught so the frame still reaches the
                // raw-data post.
                if (cmdBody instanceof ResvMsgCmdImpl) {
                    ResvMsgCmdImpl msgCmd = (ResvMsgCmdImpl) cmdBody;
                    try {
                        scTalkTool(msgCmd);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break handle;
                }
                if (cmdBody instanceof TpxCmdImpl) {
                    TpxCmdImpl tpxCmd = (TpxCmdImpl) cmdBody;
                    // TPX carries a temperature, posted to bsTpx.
                    mainViewModel.bsTpx.postValue(tpxCmd.getTemperature());
                    break handle;
                }
                if (cmdBody instanceof CssCmdImpl) {
                    CssCmdImpl cssCmd = (CssCmdImpl) cmdBody;
                    // CSS card status byte, widened to int for scCardStatus.
                    byte cardStatus = cssCmd.getCardStatus();
                    mainViewModel.scCardStatus.postValue((int) cardStatus);
                    break handle;
                }
                if (cmdBody instanceof CthCmdImpl) {
                    CthCmdImpl cthCmd = (CthCmdImpl) cmdBody;
                    // Only replay 0x01 carries readings; temperature goes to wendu and humidity to
                    // shidu as strings.
                    if (cthCmd.getReplay() == 0x01) {
                        //温度状态查询结果
                        long hum = cthCmd.getHum();
                        long tp = cthCmd.getTp();
                        mainViewModel.wendu.postValue(tp + "");
                        mainViewModel.shidu.postValue(hum + "");
                    }
                    break handle;
                }

                // SCI carries the card number and ICCID. A number that is empty, contains "FF" or
                // does not start with "1" counts as invalid; for example "FFFFFFFF" and "2345" are
                // invalid and "1234567" is valid.
                if (cmdBody instanceof SciCmdImpl) {
                    SciCmdImpl sciCmd = (SciCmdImpl) cmdBody;
                    try {
                        if (TextUtils.isEmpty(sciCmd.getCard()) || sciCmd.getCard().contains("FF") || !sciCmd.getCard().startsWith("1")) {
                            //SCI卡号获取无效，走接口
                            String iccid = sciCmd.getIccid();
                            // An invalid number is looked up under "i2c_" plus the ICCID, a
                            // mapping stored from an earlier valid SCI; if it is absent and the
                            // network is up, the number is fetched by ICCID.
                            CommomInfoBean platformCardNo = SatelDbHelper.getInstance().getCommomInfoDao().getOneByOnlyTag("i2c_" + iccid);
                            if (platformCardNo == null) {
                                if (!NetworkUtils.isNetworkAvailable()) {
                                    FileLog.e("Sci获取失败", "无网");
                                    // Returning here skips the raw-data post for this frame.
                                    return;
                                }
                                SatelThreadUtils.asyn(() -> mainViewModel.getCardByIccid(iccid, false));
                            } else {
                                String content = platformCardNo.getContent();
                                DataStoreSpeedCache.getInstance().setStringValue("scCard", content);
                                mainViewModel.scCard.postValue(content);
                                FileLog.e("Sci获取", "Sci DB获取卡号成功" + content);
                                // Card details are requested with 1000 and 2 as the last two
                                // arguments, the same as for a valid number below.
                                SatelThreadUtils.asyn(() -> mainViewModel.getCardInfo(content, 1000, 2));

                            }
                        } else {
                            FileLog.e("Sci获取", "Sci获取卡号成功" + sciCmd.getCard());
                            DataStoreSpeedCache.getInstance().setStringValue("scCard", sciCmd.getCard());
                            mainViewModel.scCard.postValue(sciCmd.getCard());

                            // A valid number is cached and posted, its details fetched, and the
                            // ICCID mapping stored once, which the invalid-number branch above
                            // reads later.
                            SatelThreadUtils.asyn(() -> {
                                String iccid = sciCmd.getIccid();
                                mainViewModel.getCardInfo(sciCmd.getCard(), 1000, 2);

                                CommomInfoBean platformCardNo = SatelDbHelper.getInstance().getCommomInfoDao().getOneByOnlyTag("i2c_" + iccid);
                                if (platformCardNo == null) {
                                    CommomInfoBean commomInfoBean = new CommomInfoBean();
                                    commomInfoBean.setContent(sciCmd.getCard());
                                    commomInfoBean.setTag("i2c_" + iccid);
                                    SatelDbHelper.getInstance().getCommomInfoDao().insertOneInfo(commomInfoBean);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break handle;
                }
                // SCM is acknowledged at once with an empty SCM, then the card number is fetched
                // by ICCID when the network is up.
                if (cmdBody instanceof ScmCmdImpl) {
                    ScmCmdImpl csqcmd = (ScmCmdImpl) cmdBody;
                    byte[] trueData = SatelliteStructureData.encode(new ScmCmdImpl());
                    bleService.writeWithProcess(new MsgBean(-1, trueData, false));

                    try {
                        String iccid = csqcmd.getIccid();
                        if (!NetworkUtils.isNetworkAvailable()) {
                            FileLog.e("Scm获取失败", "无网");
                            return;
                        }
                        SatelThreadUtils.asyn(() -> mainViewModel.getCardByIccid(iccid, true));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break handle;
                }
                // CSQ needs no handling beyond the raw-data post.
                if (cmdBody instanceof CsqCmdImpl) {
                    break handle;
                }


                // CLL carries a position in thousandths of a degree: each value is divided by
                // 1000, formatted with %f and converted from WGS-84 to BD-09, so 39500 becomes
                // "39.500000". ds[0] is stored as latitude and ds[1] as longitude.
                if (cmdBody instanceof CllCmdImpl) {
                    CllCmdImpl cllCmdImpl = (CllCmdImpl) cmdBody;
                    try {
                        //获取坐标
                        GgaCmdImpl gpsinfotmp = new GgaCmdImpl();
                        int height = cllCmdImpl.getHeight();
                        Long mlat = cllCmdImpl.getLat();
                        Long mlng = cllCmdImpl.getLng();
                        cllCmdImpl.getLatDirection();
                        cllCmdImpl.getLngDirection();
                        gpsinfotmp.setEllipsoidalHeight(height + "");
                        // The longitude text is passed first and the latitude text second.
                        double[] ds = GPSUtil.df_gps84_To_bd09(String.format("%f", mlng * 1.0f / 1000), String.format("%f", mlat * 1.0f / 1000));
                        if (ds != null && ds.length > 1) {
                            gpsinfotmp.setLat(ds[0] + "");
                            gpsinfotmp.setLng(ds[1] + "");
                            saveCommonLocation(gpsinfotmp.getLat(), gpsinfotmp.getLng(), null, null, gpsinfotmp, null);
                            //存最新
                            String beidou = JSONObject.toJSONString(gpsinfotmp);
                            FileLog.e(TAG, beidou);
                            DataStoreSpeedCache.getInstance().setStringValue("ggalocation", beidou);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break handle;
                }
                // CNX reports the device's main card. In the background the first entry of the
                // stored "platformCardNo" list is taken (comma-separated, so "123,456" gives
                // "123"), and a CNS setting that number is sent when it differs from the reported
                // one.
                if (cmdBody instanceof CnxCmdImpl) {
                    CnxCmdImpl cnxCmdImpl = (CnxCmdImpl) cmdBody;
                    SatelThreadUtils.asyn(new Runnable() {
                        @Override
                        public void run() {
                            CommomInfoBean platformCardNo = SatelDbHelper.getInstance().getCommomInfoDao().getOneByOnlyTag("platformCardNo");
                            if (platformCardNo == null) {
                                return;
                            } else {
                                String content = platformCardNo.getContent();

                                if (TextUtils.isEmpty(content)) {
                                    return;
                                } else {
                                    String[] s = content.split(",");
                                    if (s.length > 0) {
                                        String first = s[0];
                                        if (cnxCmdImpl == null || !first.equals(cnxCmdImpl.getMain())) {
                                            byte[] trueData = SatelliteStructureData.encode(new CnsCmdImpl(first));
                                            bleService.writeWithProcess(new MsgBean(-1, trueData, false));
                                        }
                                    }
                                }
                            }
                        }
                    });
                    break handle;
                }
            }

            // Reached by every break handle, including frames without a known tag, so the pages
            // see the raw bytes.
            mainViewModel.recive.postValue(data);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 通过卫星获取天气
     */
    public void weixingNmpWeather() {
        // Weather over the satellite link. Type 1 devices use the first stored platform card
        // number and query from a background thread; other types pass null. makeQuery returns 1
        // when no position is available; for other types 2 is also checked, meaning no random is
        // known.
        if (bleService != null) {
            if (bleService.getConnectDeviceType() == 1) {
                SatelThreadUtils.asyn(new Runnable() {
                    @Override
                    public void run() {
                        CommomInfoBean commomInfoBean = SatelDbHelper.getInstance().getCommomInfoDao().getOneByOnlyTag("platformCardNo");
                        if (commomInfoBean != null) {
                            String content = commomInfoBean.getContent();
                            if (!TextUtils.isEmpty(content)) {
                                String[] split = content.split(",");
                                int query = WeatherNmpPayload.makeQuery(bleService, (byte) 1, (byte) 20, split[0]);
                                if (query == 1) {
                                    PopTip.show("缺少经纬度，请稍后重试");
                                }
                            }
                        }
                    }
                });
            } else {
                int query = WeatherNmpPayload.makeQuery(bleService, (byte) 1, (byte) 20, null);
                if (query == 1) {
                    PopTip.show("缺少经纬度，请稍后重试");
                } else if (query == 2) {
                    PopTip.show("缺少随机数，请稍后重试");
                }
            }
        }
    }

    /**
     * 恢复SOS操作
     */
    private void restoreSosStatus() {
        // Shows the SOS float when the user's stored SOS record has status 1, or otherwise when
        // "showsos" is true; without a stored record nothing changes.
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                CommomInfoBean commomInfoBean = SatelDbHelper.getInstance().getCommomInfoDao().getOneByTag(userId, "sosSaveStatus");
                if (commomInfoBean != null) {
                    SosRecordBean sosRecordBean = JSONObject.parseObject(commomInfoBean.getContent(), SosRecordBean.class);
                    if (sosRecordBean.getStatus() == 1) {
                        SatelThreadUtils.ui(new Runnable() {
                            @Override
                            public void run() {
                                FloatViewFactory.getInstance().multiShowSos();
                            }
                        });
                    } else {
                        SatelThreadUtils.ui(new Runnable() {
                            @Override
                            public void run() {
                                Boolean aBoolean = DataStoreSpeedCache.getInstance().getBooleanValue("showsos");
                                if (aBoolean != null && aBoolean) {
                                    FloatViewFactory.getInstance().multiShowSos();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 手持同步：预置消息、联系人、紧急联系人及状态查询
     *
     * @param iscor 为 true 时不发送 csq 与 cbt 查询
     */
    private void scInfoInit(boolean iscor, boolean byhand) {
        // Sync for type 2 devices. Unless byhand is true it first sends preset messages, contacts
        // and emergency contacts, pausing 100 ms after each packet; then it queries CTH and CSS,
        // adds CSQ and CBT when iscor is false, and ends with SCI. Nothing is sent without a
        // random.
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                Long random = bleService.getCurrentRandom();
                if (random == null) {
                    return;
                }
                if (!byhand) {
                    // Preset messages are loaded and split into SPM packets by
                    // CommonQueryUtils.setSpm.
                    List<MsgQuickItemBean> msgQuickItemBeans = MsgQuickDataStore.apiDataToBeansAsync();
                    List<byte[]> setSpm = CommonQueryUtils.setSpm(random, msgQuickItemBeans);
                    for (byte[] data : setSpm) {
                        FileLog.e("手持同步中：预置消息", TextByteUtils.printHexString(data));
                        bleService.writeWithProcess(new MsgBean(-1, data, false));
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    //所有的联系人，分多个包发送

                    List contactInfoBeans = userId == null ? null : SatelDbHelper.getInstance().getContactDao().getContactAll(userId);
                    // Contacts are read only with a cached user id; a null or empty list skips
                    // just this part.
                    if (contactInfoBeans == null || contactInfoBeans.size() == 0) {
                        FileLog.e("手持同步：", "联系人为空，跳过同步！");
                    } else {
                        FileLog.e("手持同步", "联系人原始数据:" + JSONObject.toJSONString(contactInfoBeans));
                        List<byte[]> setScp = CommonQueryUtils.setScp(random, contactInfoBeans);
                        if (setScp.size() == 0) {
                            FileLog.e("手持同步：", "跳过同步！联系人为空");
                        } else {
                            for (byte[] cmd142 : setScp) {
                                FileLog.e("手持同步中：联系人", TextByteUtils.printHexString(cmd142));
                                bleService.writeWithProcess(new MsgBean(-1, cmd142, false));
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                    // Emergency contacts come from the JSON array stored under "sosContract" and
                    // are sent as ECP packets, with 1 as the MsgBean's first argument instead of
                    // -1.
                    CommomInfoBean commomInfoBean = SatelDbHelper.getInstance().getCommomInfoDao().getOneByTag(userId, "sosContract");
                    if (commomInfoBean != null){
                        List<ContactSelectBean> contactSelectBeans = JSONObject.parseArray(commomInfoBean.getContent(), ContactSelectBean.class);
                        if (contactSelectBeans != null && contactSelectBeans.size() > 0){
                            FileLog.e("手持同步", "紧急联系人原始数据:" + JSONObject.toJSONString(contactSelectBeans));
                            List<byte[]> setEcp154 = CommonQueryUtils.setEcp(random, contactSelectBeans);
                            for (byte[] ecp154 : setEcp154) {
                                FileLog.e("手持同步", "紧急联系人同步:" + TextByteUtils.printHexString(ecp154));
                                bleService.writeWithProcess(new MsgBean(1, ecp154, false));
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }else{
                            FileLog.e("手持同步：", "紧急联系人为空");
                        }
                    }else{
                        FileLog.e("手持同步：", "数据库无紧急联系人");
                    }



                }
                // The status queries are built up front and written back to back without pauses.
                byte[] css = CommonQueryUtils.getCss(random);
                byte[] sci = CommonQueryUtils.getSci(random);
                byte[] cth = CommonQueryUtils.getCth(random);
                List<byte[]> data = new ArrayList<>();
                data.add(cth);
                data.add(css);
                if (!iscor) {
                    byte[] cbt = CommonQueryUtils.getCbt(random);
                    data.add(CommonQueryUtils.getCsq(random.longValue()));
                    data.add(cbt);
                }
                data.add(sci);
                for (byte[] d : data) {
                    bleService.writeWithProcess(new MsgBean(-1, d, false));
                }
            }
        });
    }


    //tci
    public void scTalkTool(ResvMsgCmdImpl resvMsgCmd) {
        // Collects RESV MSG packets in scTempPack until all have arrived, joins them and handles
        // the result by its type nibble: 2 ACK, 3 short frame, 4 long frame, 6 phone SMS. Every
        // packet, complete or not, is then acknowledged to the device; that needs the current
        // random.
        Long finalUserId = DataStoreSpeedCache.getInstance().getLongValue("userId");
        byte currentPackNum = resvMsgCmd.getCurrentPackNum();
        byte totalPackNum = resvMsgCmd.getTotalPackNum();
        byte[] msgData = resvMsgCmd.getMsgData();
        byte[] frameId = resvMsgCmd.getFrameId();

        //消息体为空，直接抛弃
        if (msgData == null) {
            // A packet without data returns before the acknowledgement.
            FileLog.e(TAG, "消息体为空，报文抛弃");
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        // The age counts from the buffer's creation, not from the last packet. A buffer started at
        // 0 s takes packets until 50 s; a packet at 51 s starts a fresh buffer and the earlier
        // packets are lost.
        if (scTempPack == null || (currentTimeMillis - scTempPack.getTime()) > 50 * 1000) {
            scTempPack = new ScTempPack(currentTimeMillis);
            TreeMap<Integer, byte[]> treeMap = new TreeMap<Integer, byte[]>();
            scTempPack.setPacks(treeMap);
        }
      // Keys are unsigned so packet 0xFF sorts as 255; a repeated packet number replaces its
      // earlier data and does not raise the count.
      scTempPack.getPacks().put(Byte.toUnsignedInt(currentPackNum), msgData);
        // The TreeMap iterates in ascending key order, so data is joined in packet order. With a
        // total of 3 and arrivals 2, 1, 3 the merge runs once three keys exist and joins 1, 2, 3.
        if (scTempPack.getPacks().size() >= Byte.toUnsignedInt(totalPackNum)) {
            byte[] allMsgData = new byte[0];
            for (Map.Entry<Integer, byte[]> integerEntry : scTempPack.getPacks().entrySet()) {
                allMsgData = TextByteUtils.byteMerge(allMsgData, integerEntry.getValue());
            }
            // Reset before the payload is handled, so the next packet starts a new buffer.
            scTempPack = null;
            if (allMsgData.length == 0) {
                FileLog.e(TAG, "消息体为空，报文抛弃");
                scTempPack = null;
            }
            // The type is the high nibble of the first byte: 0x3A >> 4 is 3, a short frame. The
            // byte is signed, so a first byte of 0x80 or more gives a negative type that matches
            // no branch; an empty payload gives -1.
            int dataType = allMsgData.length > 0 ? allMsgData[0] >> 4 : -1;
            if (dataType == 0x02) {
                //sc:nmp ack
                MqttAckDecodeBean mqttAckDecodeBean = MqttUtils.decodeAck(allMsgData);
                FileLog.e(TAG, "[return]当前Tci收到为nmp ACK报文:" +
                                JSONObject.toJSONString(mqttAckDecodeBean)
                );
                int finalFrameId = mqttAckDecodeBean.getFrameId();

                // In the background, marks the sent talk row for this frame as status 13, then
                // checks stored SOS records for the same frame id.
                SatelThreadUtils.asyn(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The ack marks the sent talk row with this frame id as status 13.
                            // This happens only when a user id is cached. An SOS frame has no
                            // talk row; its ack goes on to the SOS records below.
                            if (finalUserId != null) {
                                TalkBean byFrameId = SatelDbHelper.getInstance().getTalkDao().getOnByFrameId(finalFrameId, finalUserId);
                                if (byFrameId != null) {
                                    byFrameId.setStatus(13);
                                    SatelDbHelper.getInstance().getTalkDao().updateBean(byFrameId);
                                }
                            }

                            // All "sosSaveStatus" records are scanned regardless of user.
                            // "sos_green" is set once any exists; a record from the last 24 hours
                            // (86,400,000 ms) with the acknowledged frame id gets a confirmation
                            // dialog, and the loop stops there.
                            List<CommomInfoBean> allByOnlyTag = SatelDbHelper.getInstance().getCommomInfoDao().getAllByOnlyTag("sosSaveStatus");
                            if (allByOnlyTag != null && allByOnlyTag.size() > 0) {
                                for (CommomInfoBean commomInfoBean : allByOnlyTag) {
                                    DataStoreSpeedCache.getInstance().setBooleanValue("sos_green", true);
                                    SosRecordBean sosRecordBean = JSONObject.parseObject(commomInfoBean.getContent(), SosRecordBean.class);
                                    if (System.currentTimeMillis() - sosRecordBean.getTime() < 24 * 3600 * 1000) {
                                        if (finalFrameId == sosRecordBean.getFrameId()) {
                                            if (!isForceUpdateDialogShow) {
                                                MessageDialog.cleanAll();
                                                MessageDialog.show(new SimpleDateFormat("HH:mm:ss").format(new Date()) + "提示", "SOS已成功被平台接收", "确定")
                                                        .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                                            @Override
                                                            public boolean onClick(MessageDialog baseDialog, View v) {
                                                                return false;
                                                            }
                                                        });
                                            }
                                            break;
                                        }

                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (dataType == 0x03) {
                //sc:nmp短报文
                MqttShortFrameBean mqttShortFrameBean = MqttUtils.parseShortBean(allMsgData);
                // Short frame: stored as a talk row according to its data type, then linked to a
                // conversation. SOS (0x04) and ping-an (0x0A) rows take types 7 and 8; weather (7)
                // and card-number (0x08) payloads update the view model or cache and return
                // without a row; any other type is stored as text of type 1.
                Long sourceId = mqttShortFrameBean.getSourceId();
                Byte dataType1 = mqttShortFrameBean.getDataType();
                String nmpHexString = TextByteUtils.printHexString(allMsgData);

                FileLog.e(TAG, String.format(Locale.getDefault(), "nmpHexString:%s", nmpHexString) +
                        "" + JSONObject.toJSONString(mqttShortFrameBean));

                scTempPack = null;
                SatelThreadUtils.asyn(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            TalkBean insertTalkBean = new TalkBean();
                            Double lat = mqttShortFrameBean.getLat();
                            Double lng = mqttShortFrameBean.getLng();
                            if (lat != null && lng != null) {
                                insertTalkBean.setLat(lat + "");
                                insertTalkBean.setLng(lng + "");
                            }
                            // Default summary for the conversation list; the ping-an and text
                            // branches replace it.
                            String contentStr = "[SOS]";

                            // dataType1 is a Byte compared with an int, so it is unboxed; a null
                            // data type throws and is caught below.
                            if (dataType1 == 0x04) {
                                //sos
                                JSONObject sosFrame = MqttUtils.getSOSFrame(mqttShortFrameBean.getPayload());

                                insertTalkBean.setUserid(finalUserId);
                                insertTalkBean.setType(7);
                                insertTalkBean.setTime(System.currentTimeMillis());
                                insertTalkBean.setStatus(4);
                                insertTalkBean.setBody(sosFrame.toJSONString());

                                long insertId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(insertTalkBean);
                                insertTalkBean.setId(insertId);

                            } else if (dataType1 == 0x0A) {
                                //平安消息
                                JSONObject pinganFrame = MqttUtils.getPinganFrame(mqttShortFrameBean.getPayload());
                                contentStr = "[平安消息]";

                                insertTalkBean.setUserid(finalUserId);
                                insertTalkBean.setType(8);
                                insertTalkBean.setTime(System.currentTimeMillis());
                                insertTalkBean.setStatus(4);
                                insertTalkBean.setBody(pinganFrame.toJSONString());


                                long insertId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(insertTalkBean);
                                insertTalkBean.setId(insertId);
                            } else if (dataType1 == 7) {
                                //天气广播
                                String recWeatherBroadcastPayload = WeatherNmpPayload.parse(mqttShortFrameBean.getPayload());
                                if (TextUtils.isEmpty(recWeatherBroadcastPayload)) {
                                    return;
                                }
                                // The parsed payload is "<type>@@<json>", so "Weather24@@[...]"
                                // gives type "Weather24" and its JSON; fewer than two parts ends
                                // here.
                                String[] split = recWeatherBroadcastPayload.split("@@");
                                if (split.length < 2) {
                                    return;
                                }
                                String broadType = split[0];
                                String weatherData = split[1];
                                JSONObject obj = new JSONObject();
                                obj.put("time", System.currentTimeMillis());


                                switch (broadType) {
                                    case "Weather24":
                                        obj.put("data", weatherData);
                                        // For Weather24 the full list is posted, and its first
                                        // entry is also converted into a current-weather value.
                                        mainViewModel.weather24DataSucc.postValue(obj.toJSONString());
                                        List<Weather24> array = JSONObject.parseArray(weatherData, Weather24.class);
                                        if (array != null) {
                                            obj.put("data", WeatherNmpPayload.weather24ToWeatherNow(array.get(0)));
                                            mainViewModel.weatherNowDataSucc.postValue(obj.toJSONString());
                                        }

                                        break;
                                    case "WeatherFeture":
                                        obj.put("list", weatherData);
                                        mainViewModel.weatherFutureDataSucc.postValue(obj.toJSONString());
                                        break;
                                    case "WeatherAlarm":
                                        obj.put("data", weatherData);
                                        String jsonString = JSONObject.toJSONString(weatherData);
                                        FileLog.e(TAG, "nmp原始收到WeatherAlarm——" + jsonString);
                                        // Weather alarms are only cached under "weatherAlarm"
                                        // together with the receive time.
                                        DataStoreSpeedCache.getInstance().setStringValue("weatherAlarm", obj.toJSONString());
                                        break;
                                }
                                return;
                            } else if (dataType1 == 0x08) {
                                //通信卡号查询
                                byte[] payload = mqttShortFrameBean.getPayload();
                                // The payload after its first byte holds variable-length card
                                // numbers; each decoded number is posted and cached, so the last
                                // one wins.
                                if (payload.length > 1) {
                                    List<byte[]> payloadList = MqttUtils.getBytesVariable(payload, 1, 1);
                                    for (byte[] variable : payloadList) {
                                        long cardNumber = MqttUtils.decodeVariable(variable);
                                        FileLog.e("nmp获取卡号成功", cardNumber);
                                        mainViewModel.scCard.postValue(cardNumber + "");
                                        DataStoreSpeedCache.getInstance().setStringValue("scCard", cardNumber + "");
                                    }
                                } else {
                                    FileLog.e("nmp获取卡号失败", "");
                                }
                                return;
                            } else {
                                String payloadDecode = mqttShortFrameBean.getPayloadDecode();
                                // Summaries keep the first 10 characters plus an ellipsis, so
                                // "Hello world!" becomes "Hello worl…".
                                if (payloadDecode.length() > 10) {
                                    contentStr = payloadDecode.substring(0, 10) + "…";
                                } else {
                                    contentStr = payloadDecode;
                                }
                                insertTalkBean.setUserid(finalUserId);
                                insertTalkBean.setType(1);
                                insertTalkBean.setBody(payloadDecode);
                                insertTalkBean.setTime(mqttShortFrameBean.getTime().getTime());
                                insertTalkBean.setStatus(4);
                                Integer frameId1 = mqttShortFrameBean.getFrameId();
                                // A frame without its own frame id gets a fresh one from
                                // MqttUtils, narrowed with Math.toIntExact, which throws if it
                                // does not fit in an int.
                                if (frameId1 == null) {
                                    frameId1 = Math.toIntExact(MqttUtils.getFrameId());
                                }

                                insertTalkBean.setFrameid(frameId1);
                                long insertId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(insertTalkBean);
                                insertTalkBean.setId(insertId);
                            }

                            // A known contact's conversation gets one more unread and the new
                            // summary, or is created. An unknown source uses the conversation
                            // found by getOnBySatelid, else the stranger one from
                            // getOnBySatelidStranger, else a new one named after the source id.
                            String finalContentStr = contentStr;
                            ContactBean oneContactBySatelid = SatelDbHelper.getInstance().getContactDao().getOneContactBySatelid(sourceId + "", finalUserId);
                            MessageItemBean messageItemBean = null;
                            if (oneContactBySatelid != null) {
                                messageItemBean = SatelDbHelper.getInstance().getMessageDao().getOnByCid(oneContactBySatelid.getId());
                                if (messageItemBean != null) {

                                    messageItemBean.setLatesttime(System.currentTimeMillis());
                                    messageItemBean.setNoread(messageItemBean.getNoread() + 1);
                                    messageItemBean.setLatestmessage(finalContentStr);

                                    SatelDbHelper.getInstance().getMessageDao().updateBean(messageItemBean);
                                } else {
                                    messageItemBean = new MessageItemBean();
                                    messageItemBean.setUserid(finalUserId);
                                    messageItemBean.setContactid(oneContactBySatelid.getId());
                                    messageItemBean.setLatesttime(System.currentTimeMillis());
                                    messageItemBean.setNoread(messageItemBean.getNoread() + 1);
                                    messageItemBean.setContractname(oneContactBySatelid.getName());
                                    messageItemBean.setSatelid(oneContactBySatelid.getSatelid());
                                    messageItemBean.setStranger(0);
                                    messageItemBean.setLatestmessage(finalContentStr);

                                    long insertId = SatelDbHelper.getInstance().getMessageDao().insertOneMessage(messageItemBean);
                                    messageItemBean.setId(insertId);
                                }
                                insertTalkBean.setMessageid(messageItemBean.getId());

                                SatelDbHelper.getInstance().getTalkDao().updateBean(insertTalkBean);
                            } else {
                                messageItemBean = SatelDbHelper.getInstance().getMessageDao().getOnBySatelid(sourceId, finalUserId);
                                if (messageItemBean != null) {
                                    messageItemBean.setLatesttime(System.currentTimeMillis());
                                    messageItemBean.setLatestmessage(finalContentStr);
                                    messageItemBean.setStranger(1);
                                    messageItemBean.setNoread(messageItemBean.getNoread() + 1);
                                    SatelDbHelper.getInstance().getMessageDao().updateBean(messageItemBean);
                                } else {
                                    messageItemBean = SatelDbHelper.getInstance().getMessageDao().getOnBySatelidStranger(sourceId, finalUserId);
                                    if (messageItemBean == null) {
                                        messageItemBean = new MessageItemBean();
                                        messageItemBean.setUserid(finalUserId);
                                    }

                                    messageItemBean.setLatesttime(System.currentTimeMillis());
                                    messageItemBean.setNoread(messageItemBean.getNoread() + 1);
                                    messageItemBean.setSatelid(sourceId + "");
                                    messageItemBean.setStranger(1);
                                    messageItemBean.setLatestmessage(finalContentStr);
                                    messageItemBean.setContractname(sourceId + "");
                                    messageItemBean.setStranger(1);
                                    long insertId = SatelDbHelper.getInstance().getMessageDao().insertOneMessage(messageItemBean);
                                    messageItemBean.setId(insertId);
                                }
                                insertTalkBean.setMessageid(messageItemBean.getId());
                                SatelDbHelper.getInstance().getTalkDao().updateBean(insertTalkBean);
                            }
                            // Ends with showRedPoint for the summary and the conversation row.
                            showRedPoint(finalContentStr, messageItemBean);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            } else if (dataType == 0x04) {
                //sc:nmp长报文
                byte[] finalAllMsgData = allMsgData;

                // Long frame: packets of one message share a frame id and are collected in the
                // talk row's packjson, one entry per packet. Text packets are written to files; a
                // single-packet text is decoded straight into the body.
                SatelThreadUtils.asyn(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            MqttLongFrameBean mqttLongFrameBean = MqttUtils.parseLongPack(finalAllMsgData);
                            Long sourceId = mqttLongFrameBean.getSourceId();
                            boolean firstPack = mqttLongFrameBean.isFirstPack();


                            FileLog.e(TAG, "当前MSG收到为nmp长报文:" +
                                    JSONObject.toJSONString(mqttLongFrameBean)
                            );

                            // Bit 3 of the flag byte, as returned by byteTobinArr, marks the head
                            // packet.
                            int[] intArr = TextByteUtils.byteTobinArr(mqttLongFrameBean.getFlag());
                            int isHead = intArr[3];

                            Byte dataType = mqttLongFrameBean.getDataType();
                            Integer frameId = mqttLongFrameBean.getFrameId();
                            if (frameId == null) {
                                FileLog.e(TAG, "[return]!!!!!分包需要有帧ID" +
                                        JSONObject.toJSONString(mqttLongFrameBean)
                                );
                                return;
                            }
                            TalkBean insertTalkBean = null;
                            TalkBean oldTalkBean = null;


                            // An existing row for this frame and user is reused so later packets
                            // add to it; otherwise a new row is inserted with total 0 until the
                            // head packet arrives.
                            insertTalkBean = SatelDbHelper.getInstance().getTalkDao().getOnByFrameId(frameId, finalUserId);
                            if (insertTalkBean != null) {
                                oldTalkBean = insertTalkBean;
                            }

                            if (insertTalkBean == null) {
                                insertTalkBean = new TalkBean();
                                insertTalkBean.setUserid(finalUserId);
                                insertTalkBean.setFrameid(frameId);
                                long insertId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(insertTalkBean);
                                insertTalkBean.setId(insertId);
                                insertTalkBean.setTotalpacknum(0);

                            }

                            JSONObject packsObj = null;
                            if (oldTalkBean != null && !TextUtils.isEmpty(oldTalkBean.getPackjson())) {
                                packsObj = JSONObject.parseObject(oldTalkBean.getPackjson());
                            } else {
                                packsObj = JSONObject.parseObject("{}");
                            }

                            JSONObject packInfo = new JSONObject();
                            long currentPackNum = mqttLongFrameBean.getPackSeries();
                            // The head packet carries the packet count in its series field, which
                            // becomes totalpacknum; other packets carry their own series number.
                            if (isHead == 1) {
                                //说明是头包
                                insertTalkBean.setTime(System.currentTimeMillis());
                                insertTalkBean.setTotalpacknum((int) currentPackNum);
                                packInfo.put("isHead", true);
                            } else {
                                packInfo.put("isHead", false);
                            }
                            int totalPackNum = insertTalkBean.getTotalpacknum();


                            String title = "";
                            insertTalkBean.setStatus(5);

                            packInfo.put("frameid", frameId);
                            packInfo.put("packseries", currentPackNum);
                            if (dataType == 0x00) {
                                //文本分包
                                title = "[文本分包]";
                                String chatTxtPath = FileUtils.getChatTxtPath(System.currentTimeMillis() + ".bit");
                                TextByteUtils.byteToFile(finalAllMsgData, new File(chatTxtPath));
                                packInfo.put("bitpath", chatTxtPath);
                                insertTalkBean.setType(1);

                                // Keys are "pack_head" or "pack_<series>", so a repeated packet
                                // overwrites its entry; all packets are present when the key count
                                // equals the total.
                                packsObj.put("pack_" + (packInfo.getBoolean("isHead") ? "head" : currentPackNum), packInfo);
                                if (totalPackNum > 0 && packsObj.size() == totalPackNum) {
                                    //证明收到所有了
                                    insertTalkBean.setStatus(5);
                                }

                                //把第一个包的文本提取出来
                                try {
                                    MqttLongFrameBean head = MqttUtils.parseLongPack(finalAllMsgData);
                                    // When the head packet says the message has one packet only,
                                    // its payload is decoded as GBK and appended to the body, the
                                    // row gets status 4 and the summary becomes the text.
                                    if (head.isFirstPack() && totalPackNum == 1) {
                                        String headBody = (insertTalkBean.getBody() == null ? "" : insertTalkBean.getBody()) + new String(head.getPayload(), "GBK");
                                        insertTalkBean.setBody(headBody);
                                        insertTalkBean.setStatus(4);

                                        title = headBody;
                                        if (headBody.length() > 10) {
                                            title = headBody.substring(0, 10) + "…";
                                        }


                                    }
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                insertTalkBean.setPackjson(JSONObject.toJSONString(packsObj));
                            }

                            //刷新列表
                            MessageItemBean messageItemBean = null;
                            // The contact comes from the conversation already linked to this
                            // frame's row, so later packets join the same conversation; otherwise
                            // it is looked up by source id.
                            TalkBean talkBean = SatelDbHelper.getInstance().getTalkDao().getOnByFrameId(frameId, finalUserId);
                            ContactBean oneContactBySatelid = null;
                            if (talkBean != null) {
                                long databaseappmessageid = talkBean.getMessageid();
                                MessageItemBean databaseappmessage = SatelDbHelper.getInstance().getMessageDao().getOnById((int) databaseappmessageid);
                                if (databaseappmessage != null && databaseappmessage.getContactid() != 0) {
                                    oneContactBySatelid = SatelDbHelper.getInstance().getContactDao().getOneContact(databaseappmessage.getContactid());
                                } else {
                                    oneContactBySatelid = SatelDbHelper.getInstance().getContactDao().getOneContactBySatelid(sourceId + "", finalUserId);
                                }
                            } else {
                                oneContactBySatelid = SatelDbHelper.getInstance().getContactDao().getOneContactBySatelid(sourceId + "", finalUserId);
                            }


                            if (oneContactBySatelid != null) {
                                messageItemBean = SatelDbHelper.getInstance().getMessageDao().getOnByCid(oneContactBySatelid.getId());
                                if (messageItemBean != null) {

                                    messageItemBean.setLatesttime(System.currentTimeMillis());
                                    // Only the first packet counts as a new unread message.
                                    if (firstPack) {
                                        messageItemBean.setNoread(messageItemBean.getNoread() + 1);
                                    }
                                    messageItemBean.setLatestmessage(title);

                                    SatelDbHelper.getInstance().getMessageDao().updateBean(messageItemBean);
                                } else {
                                    messageItemBean = new MessageItemBean();
                                    messageItemBean.setUserid(finalUserId);
                                    messageItemBean.setContactid(oneContactBySatelid.getId());
                                    messageItemBean.setLatesttime(System.currentTimeMillis());
                                    if (firstPack) {
                                        messageItemBean.setNoread(messageItemBean.getNoread() + 1);
                                    }
                                    messageItemBean.setContractname(oneContactBySatelid.getName());
                                    messageItemBean.setSatelid(oneContactBySatelid.getSatelid());
                                    messageItemBean.setStranger(0);
                                    messageItemBean.setLatestmessage(title);

                                    long insertId = SatelDbHelper.getInstance().getMessageDao().insertOneMessage(messageItemBean);
                                    messageItemBean.setId(insertId);
                                }
                                insertTalkBean.setMessageid(messageItemBean.getId());

                                SatelDbHelper.getInstance().getTalkDao().updateBean(insertTalkBean);
                            } else {
                                if (frameId != null) {
                                    TalkBean talkBean1 = SatelDbHelper.getInstance().getTalkDao().getOnByFrameId(frameId, finalUserId);
                                    if (talkBean1 != null) {
                                        long messageid = talkBean1.getMessageid();
                                        messageItemBean = SatelDbHelper.getInstance().getMessageDao().getOnById((int) messageid);
                                    }
                                } else {
                                    messageItemBean = SatelDbHelper.getInstance().getMessageDao().getOnBySatelid(sourceId, finalUserId);
                                }

                                if (messageItemBean != null) {
                                    messageItemBean.setLatesttime(System.currentTimeMillis());
                                    messageItemBean.setLatestmessage(title);
                                    messageItemBean.setStranger(1);
                                    if (firstPack) {
                                        messageItemBean.setNoread(messageItemBean.getNoread() + 1);
                                    }
                                    SatelDbHelper.getInstance().getMessageDao().updateBean(messageItemBean);
                                } else {
                                    messageItemBean = SatelDbHelper.getInstance().getMessageDao().getOnBySatelidStranger(sourceId, finalUserId);
                                    if (messageItemBean == null) {
                                        messageItemBean = new MessageItemBean();
                                        messageItemBean.setUserid(finalUserId);
                                    }

                                    messageItemBean.setLatesttime(System.currentTimeMillis());
                                    if (firstPack) {
                                        messageItemBean.setNoread(messageItemBean.getNoread() + 1);
                                    }

                                    messageItemBean.setSatelid(sourceId + "");
                                    messageItemBean.setStranger(1);
                                    messageItemBean.setLatestmessage(title);
                                    messageItemBean.setContractname(sourceId + "");
                                    messageItemBean.setStranger(1);
                                    long insertId = SatelDbHelper.getInstance().getMessageDao().insertOneMessage(messageItemBean);
                                    messageItemBean.setId(insertId);
                                }
                                insertTalkBean.setMessageid(messageItemBean.getId());
                                SatelDbHelper.getInstance().getTalkDao().updateBean(insertTalkBean);
                            }
                            showRedPoint(title, messageItemBean);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            } else if (dataType == 0x06) {
                //sc:nmp 手机短信报文
                FileLog.e(TAG, "[return]当前MSG收到为nmp 手机短信报文:" + allMsgData);
                // Phone SMS: each part, first or later, becomes its own text row with the sender's
                // number appended, and savePhoneMsgToDb links it to a conversation. The block
                // below then updates the conversation found by mobile number again, with a fixed
                // SMS label as latest message.
                byte[] finalAllMsgData = allMsgData;

                SatelThreadUtils.asyn(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            MqttPhoneMsgFrameBean mqttPhoneMsgFrameBean = MqttUtils.decodePhoneMsgFrame(finalAllMsgData);
                            if (mqttPhoneMsgFrameBean == null) {
                                return;
                            }

                            MessageItemBean messageItemBean = null;
                            boolean divide = mqttPhoneMsgFrameBean.isDivide();
                            String msgContent = "";
                            String phone = mqttPhoneMsgFrameBean.getPhone();
                            TalkBean insertTalkBean;
                            if (divide) {
                                if (mqttPhoneMsgFrameBean.getPackSeries() == 1) {
                                    //首包
                                    msgContent = mqttPhoneMsgFrameBean.getPayloadDecode();

                                    insertTalkBean = new TalkBean();

                                    insertTalkBean.setUserid(finalUserId);
                                    insertTalkBean.setType(1);
                                    insertTalkBean.setBody(msgContent + "\n" + "[来自" + phone + "的短信]");
                                    insertTalkBean.setTime(System.currentTimeMillis());
                                    insertTalkBean.setStatus(4);


                                    long insertId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(insertTalkBean);
                                    insertTalkBean.setId(insertId);
                                    savePhoneMsgToDb(insertTalkBean, phone);

                                } else {
                                    msgContent = mqttPhoneMsgFrameBean.getPayloadDecode();

                                    insertTalkBean = new TalkBean();

                                    insertTalkBean.setUserid(finalUserId);
                                    insertTalkBean.setType(1);
                                    insertTalkBean.setBody(msgContent + "\n" + "[来自" + phone + "的短信]");
                                    insertTalkBean.setTime(System.currentTimeMillis());
                                    insertTalkBean.setStatus(4);


                                    long insertId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(insertTalkBean);
                                    insertTalkBean.setId(insertId);
                                    savePhoneMsgToDb(insertTalkBean, phone);


                                }
                            } else {
                                msgContent = mqttPhoneMsgFrameBean.getPayloadDecode();

                                insertTalkBean = new TalkBean();

                                insertTalkBean.setUserid(finalUserId);
                                insertTalkBean.setType(1);
                                insertTalkBean.setBody(msgContent + "\n" + "[来自" + phone + "的短信]");
                                insertTalkBean.setTime(System.currentTimeMillis());
                                insertTalkBean.setStatus(4);


                                long insertId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(insertTalkBean);
                                insertTalkBean.setId(insertId);
                                savePhoneMsgToDb(insertTalkBean, phone);

                            }


                            //直接新增会话列表
                            String finalContentStr = "短信";

                            ContactBean oneContactBySatelid = SatelDbHelper.getInstance().getContactDao().getOneContactByMobile(phone, finalUserId);
                            if (oneContactBySatelid != null) {
                                messageItemBean = SatelDbHelper.getInstance().getMessageDao().getOnByCid(oneContactBySatelid.getId());
                                if (messageItemBean != null) {

                                    messageItemBean.setLatesttime(System.currentTimeMillis());
                                    messageItemBean.setLatestmessage(finalContentStr);

                                    SatelDbHelper.getInstance().getMessageDao().updateBean(messageItemBean);
                                } else {
                                    messageItemBean = new MessageItemBean();
                                    messageItemBean.setUserid(finalUserId);
                                    messageItemBean.setContactid(oneContactBySatelid.getId());
                                    messageItemBean.setLatesttime(System.currentTimeMillis());
                                    if (divide) {
                                        messageItemBean.setNoread(messageItemBean.getNoread() + 1);
                                    }
                                    messageItemBean.setContractname(oneContactBySatelid.getName());
                                    messageItemBean.setSatelid(oneContactBySatelid.getSatelid());
                                    messageItemBean.setStranger(0);
                                    messageItemBean.setLatestmessage(finalContentStr);

                                    long insertId = SatelDbHelper.getInstance().getMessageDao().insertOneMessage(messageItemBean);
                                    messageItemBean.setId(insertId);
                                }
                                insertTalkBean.setMessageid(messageItemBean.getId());
                                SatelDbHelper.getInstance().getTalkDao().updateBean(insertTalkBean);
                            } else {
                                // Without a matching contact the conversation is looked up by the
                                // phone number.
                                messageItemBean = SatelDbHelper.getInstance().getMessageDao().getOnBySatelid(phone, finalUserId);
                                if (messageItemBean != null) {
                                    messageItemBean.setLatesttime(System.currentTimeMillis());
                                    messageItemBean.setLatestmessage(finalContentStr);
                                    messageItemBean.setStranger(1);
                                    if (divide) {
                                        messageItemBean.setNoread(messageItemBean.getNoread() + 1);
                                    }
                                    SatelDbHelper.getInstance().getMessageDao().updateBean(messageItemBean);
                                }
                                insertTalkBean.setMessageid(messageItemBean.getId());
                                SatelDbHelper.getInstance().getTalkDao().updateBean(insertTalkBean);
                            }
                            showRedPoint(finalContentStr, messageItemBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });


            }
        }
        // Reached both for packets that are only buffered and for those that complete a message;
        // the acknowledgement carries status 0x01 and echoes this packet's frame id and number.
        Long currentRandom = bleService.getCurrentRandom();
        if (currentRandom == null) {
            FileLog.e(TAG, "缺少随机数" + JSONObject.toJSONString(resvMsgCmd));
            return;
        }
        int finalFrameId = (int) MqttUtils.getFrameId();
        byte[] write2Daemon = SatelliteStructureData.encode(new ResvMsgCmdImpl(currentRandom, (byte) 0x01, frameId, currentPackNum));
        bleService.writeWithProcess(new MsgBean(finalFrameId, write2Daemon, false));
    }


    /**
     * Always posts the message-tab id to switchTab. When another tab is showing it also raises a
     * system notification and shows the badge, both on the UI thread.
     */
    private void showRedPoint(String finalMsgTag, MessageItemBean finalMsgItem) {

        mainViewModel.switchTab.postValue(R.id.navigation_msg);
        if (currentFrameResId != R.id.navigation_msg) {
            SatelThreadUtils.ui(new Runnable() {
                @Override
                public void run() {
                    openNotification(finalMsgItem, finalMsgTag);
                    redPoint.setVisibility(View.VISIBLE);
                }
            });

        }

    }


    /**
     * 存储
     */
    private void saveCommonLocation(String ggalat, String ggalng, String address, String locationdescribe, GgaCmdImpl commonGgaInfo, BDLocation location) {
        // Validates a position and merges it into the cached CommonLocation, reverse-geocodes it
        // and posts and caches the result. GGA and CLL callers pass a GgaCmdImpl for height and a
        // degree-text fallback; the Baidu listener passes its BDLocation for an address fallback.
        if (TextUtils.isEmpty(ggalat) || TextUtils.isEmpty(ggalng)) {
            return;
        }


        // Only IOException from the geocoder is caught at the end; a non-numeric lat or lng throws
        // NumberFormatException to the caller.
        Geocoder geocoder = new Geocoder(this);
        try {
            double lat = Double.parseDouble(ggalat);
            double lng = Double.parseDouble(ggalng);
            // Out-of-range values are ignored, for example latitude 91 or longitude -181.
            if (lat < -90 || lat > 90 || lng < -180 || lng > 180) {
                return;
            }


            String commonLocationStr = DataStoreSpeedCache.getInstance().getStringValue("commonLocation");
            CommonLocation commonLocation;
            if (TextUtils.isEmpty(commonLocationStr)) {
                commonLocation = new CommonLocation();
            } else {
                // Starting from the cached object keeps the fields this call does not set.
                commonLocation = JSONObject.parseObject(commonLocationStr, CommonLocation.class);
            }


            if (!TextUtils.isEmpty(address)) {
                commonLocation.setAddr(address);
            }

            if (!TextUtils.isEmpty(locationdescribe)) {
                commonLocation.setLocationdescribe(locationdescribe);
            }

            if (commonGgaInfo != null) {
                String ga = commonGgaInfo.getEllipsoidalHeight();
                try {
                    double ga1 = Double.parseDouble(ga);
                    // A height that does not parse is skipped and the earlier value kept.
                    commonLocation.setHeight(ga1);
                } catch (Exception e) {
                }

            }


            // Only the first geocoder result is used.
            List<Address> list = geocoder.getFromLocation(lat, lng, 1);
            String shortAddress = "未知地区";
            if (list != null && list.size() > 0) {
                Address address2 = list.get(0);
                String subLocality = address2.getSubLocality();
                String locality = address2.getLocality();
                String featureName = address2.getFeatureName();
                String countryName = address2.getCountryName();
                String adminArea = address2.getAdminArea();
                commonLocation.setSubLocality(subLocality);
                commonLocation.setFeatureName(featureName);
                commonLocation.setCountryName(countryName);
                commonLocation.setAdminArea(adminArea);


                // String concatenation turns null parts into the text "null", so a country without
                // a locality yields a string containing "null"; such a result is rejected below
                // and the degree text from the GGA data is used instead.
                String str = countryName + adminArea + locality + subLocality;
                if (!TextUtils.isEmpty(str)) {
                    shortAddress = str;
                } else {
                    shortAddress = featureName;
                }


                String latlon = null;
                if (commonGgaInfo != null) {
                    // Direction letter plus df2df of the original value for longitude, then the
                    // same for latitude, separated by a space.
                    latlon = commonGgaInfo.getLngDirection() + GPSUtil.df2df(commonGgaInfo.getLngOri()) + " "
                            + commonGgaInfo.getLatDirection() + GPSUtil.df2df(commonGgaInfo.getLatOri());
                } else {
                    latlon = "位置未知";
                }


                commonLocation.setLat(lat + "");
                commonLocation.setLng(lng + "");
                if (!TextUtils.isEmpty(shortAddress) && !shortAddress.contains("null")) {
                    commonLocation.setShortAddress(shortAddress);
                } else {
                    commonLocation.setShortAddress(latlon);
                }

            } else {

                String latlon = null;
                if (commonGgaInfo != null) {
                    latlon = commonGgaInfo.getLngDirection() + GPSUtil.df2df(commonGgaInfo.getLngOri()) + " "
                            + commonGgaInfo.getLatDirection() + GPSUtil.df2df(commonGgaInfo.getLatOri());
                }
                commonLocation.setLat(lat + "");
                commonLocation.setLng(lng + "");
                // Without geocoder results the degree text is used when it contains no "null",
                // otherwise the unknown-area text.
                if (!TextUtils.isEmpty(latlon) && !latlon.contains("null")) {
                    commonLocation.setShortAddress(latlon);
                } else {
                    commonLocation.setShortAddress("未知地区");
                }

            }


            // Any short address still containing "未知" is replaced from the Baidu address: district
            // first, then city, then province, else "未知地区". This applies only when a location
            // argument is given.
            if (commonLocation.getShortAddress().contains("未知") && location != null) {
                com.baidu.location.Address address11 = location.getAddress();
                FileLog.e("未知地区", JSONObject.toJSONString(address11));
                if (address11 != null) {
                    String province = address11.province;
                    String city = address11.city;
                    String district = address11.district;
                    String street = address11.street;
                    String address1 = "未知地区";
                    if (!TextUtils.isEmpty(district)) {
                        address1 = district;
                    } else {
                        if (!TextUtils.isEmpty(city)) {
                            address1 = city;
                        } else {
                            if (!TextUtils.isEmpty(province)) {
                                address1 = province;
                            }
                        }
                    }

                    commonLocation.setShortAddress(address1);
                }
            }


            // Posted first, then cached under "commonLocation" for the next merge.
            mainViewModel.commonLocationMutableLiveData.postValue(commonLocation);


            String json = JSONObject.toJSONString(commonLocation);
            DataStoreSpeedCache.getInstance().setStringValue("commonLocation", json);
        } catch (IOException e) {
        }


    }


    /**
     * Processes a TCI message on a background thread. Code type 1 is plain text; code type 2 is an
     * nmp frame given as a hex string whose first digit picks the kind: 3 short, 4 long, 2 ACK, 6
     * phone SMS. The resulting talk row is linked to a contact or stranger conversation and
     * showRedPoint is called.
     */
    public void taklTool(TciBeanCmdImpl tciBeanCmd) {
        //线程池中处理数据和存储数据
        Long finalUserId = DataStoreSpeedCache.getInstance().getLongValue("userId");
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                String simpleStr = "";
                TalkBean bTemp = null;
                // Cleared for long-frame packets other than the first, so each message counts once
                // as unread.
                Boolean addToUnReadNum = true;//表示收到的消息是否需要增加未读数量
                // Source id from the nmp frame; when set, contacts and stranger conversations are
                // matched on the sender and this id together.
                Long identification = null;//手机识别标记符
                Integer frameId = null;
                if (tciBeanCmd.getCodeType() == 1) {//普通汉字帧
                    String msg = tciBeanCmd.getPayload();

                    bTemp = new TalkBean();
                    bTemp.setUserid(finalUserId);
                    bTemp.setType(1);
                    bTemp.setBody(msg);
                    bTemp.setTime(System.currentTimeMillis());
                    bTemp.setStatus(4);
                    long talkBeanId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(bTemp);
                    bTemp.setId(talkBeanId);//消息ID

                    if (msg.length() > 10) {
                        simpleStr = msg.substring(0, 10) + "…";
                    } else {
                        simpleStr = msg;
                    }
                    FileLog.e(TAG, "当前Tci收到为普通汉字报文:" + msg);
                } else if (tciBeanCmd.getCodeType() == 2) {//nmp协议
                    String data = tciBeanCmd.getPayload();//这个实际上就是byte的hexString
                    // The hex string is turned back into bytes; null ends processing.
                    byte[] dataBuffer = TextByteUtils.hexStringToBytes(data);
                    if (dataBuffer == null) {
                        FileLog.e(TAG, "data解析出错，跳过！" + JSONObject.toJSONString(tciBeanCmd));
                        return;
                    }
                    if (data.startsWith("3")) {//短包
                        MqttShortFrameBean bean = MqttUtils.parseShortBean(dataBuffer);
                        FileLog.e(TAG, "当前Tci收到为nmp短报文:" + JSONObject.toJSONString(bean));
                        identification = bean.getSourceId();//手机识别标记符
                        Byte dataType = bean.getDataType();
                        Byte codeType = bean.getCodeType();
                        // Short frame data types: 0 text, 1 voice, 2 image, 4 SOS, 0x0A ping-an, 7
                        // weather.
                        if (dataType == 0x00) {//文本
                            String msg = bean.getPayloadDecode();
                            // Code type 1 decodes as GBK, 2 as UTF-8, anything else keeps
                            // getPayloadDecode's text.
                            if (codeType == 0x01) {//GBK编码
                                try {
                                    msg = new String(bean.getPayload(), "GBK");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            } else if (codeType == 0x02) {//UTF8
                                msg = new String(bean.getPayload(), StandardCharsets.UTF_8);
                            }
                            if (msg.length() > 10) {
                                simpleStr = msg.substring(0, 10) + "…";
                            } else {
                                simpleStr = msg;
                            }

                            bTemp = new TalkBean();
                            bTemp.setCodetype((int) codeType);
                            bTemp.setUserid(finalUserId);
                            bTemp.setType(1);
                            Double lat = bean.getLat();
                            Double lng = bean.getLng();
                            if (lat != null && lng != null) {
                                bTemp.setLat(lat + "");
                                bTemp.setLng(lng + "");
                            }
                            bTemp.setBody(msg);
                            bTemp.setTime(System.currentTimeMillis());
                            bTemp.setStatus(4);
                            long talkBeanId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(bTemp);
                            bTemp.setId(talkBeanId);//消息ID
                        } else if (dataType == 0x01) {//语音
                            simpleStr = "[语音]";
                            bTemp = new TalkBean();
                            bTemp.setCodetype((int) codeType);
                            Double lat = bean.getLat();
                            Double lng = bean.getLng();
                            if (lat != null && lng != null) {
                                bTemp.setLat(lat + "");
                                bTemp.setLng(lng + "");
                            }
                            bTemp.setUserid(finalUserId);
                            bTemp.setType(6);

                            // A single voice frame is written to a file and described as one head
                            // pack with total 1 and status 5, the same shape the long-frame voice
                            // path builds.
                            String voicePath1 = FileUtils.getBaseChatVoiceTempPath() + System.currentTimeMillis() + ".bit";
                            TextByteUtils.byteToFile(dataBuffer, new File(voicePath1));
                            JSONObject body = new JSONObject();
                            JSONObject pack_1 = new JSONObject();
                            pack_1.put("packseries", 1);
                            pack_1.put("bitpath", voicePath1);
                            pack_1.put("frameid", bean.getFrameId());
                            pack_1.put("isHead", true);
                            body.put("pack_head", pack_1);
                            bTemp.setPackjson(body.toJSONString());//语音分片数据
                            bTemp.setTotalpacknum(1);
                            bTemp.setFilebiturl(voicePath1);
                            bTemp.setTime(System.currentTimeMillis());
                            bTemp.setStatus(5);
                            long talkBeanId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(bTemp);
                            bTemp.setId(talkBeanId);//消息ID
                        } else if (dataType == 0x02) {//图片
                            simpleStr = "[图像]";
                            bTemp = new TalkBean();
                            bTemp.setCodetype((int) codeType);
                            Double lat = bean.getLat();
                            Double lng = bean.getLng();
                            if (lat != null && lng != null) {
                                bTemp.setLat(lat + "");
                                bTemp.setLng(lng + "");
                            }
                            bTemp.setUserid(finalUserId);
                            String picPath1 = FileUtils.getChatPicPath(System.currentTimeMillis() + ".bit");
                            TextByteUtils.byteToFile(dataBuffer, new File(picPath1));
                            bTemp.setType(2);
                            bTemp.setFilebiturl(picPath1);//这里需要注意，因为是单包，直接存入bitpath，不进行分包存根再json组装
                            bTemp.setTime(System.currentTimeMillis());
                            bTemp.setStatus(7);
                            long talkBeanId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(bTemp);
                            bTemp.setId(talkBeanId);//消息ID
                        } else if (dataType == 0x04) {
                            //Sos，把sos从字节数组中还原出来
                            JSONObject sos = MqttUtils.getSOSFrame(bean.getPayload());
                            simpleStr = "[SOS]";

                            bTemp = new TalkBean();
                            bTemp.setCodetype((int) codeType);
                            Double lat = bean.getLat();
                            Double lng = bean.getLng();
                            if (lat != null && lng != null) {
                                bTemp.setLat(lat + "");
                                bTemp.setLng(lng + "");
                            }
                            bTemp.setUserid(finalUserId);
                            bTemp.setType(7);
                            bTemp.setTime(System.currentTimeMillis());
                            bTemp.setStatus(4);
                            bTemp.setBody(sos.toJSONString());
                            long talkBeanId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(bTemp);
                            bTemp.setId(talkBeanId);
                        } else if (dataType == 0x0A) {
                            JSONObject pingAnMsg = MqttUtils.getPinganFrame(bean.getPayload());
                            simpleStr = "[平安消息]";

                            bTemp = new TalkBean();
                            Double lat = bean.getLat();
                            Double lng = bean.getLng();
                            if (lat != null && lng != null) {
                                bTemp.setLat(lat + "");
                                bTemp.setLng(lng + "");
                            }
                            bTemp.setUserid(finalUserId);
                            bTemp.setType(8);
                            bTemp.setTime(System.currentTimeMillis());
                            bTemp.setStatus(4);
                            bTemp.setBody(pingAnMsg.toJSONString());
                            long talkBeanId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(bTemp);
                            bTemp.setId(talkBeanId);
                        } else if (dataType == 0x07) { // 天气信息
                            String strMsg = WeatherNmpPayload.parse(bean.getPayload());
                            if (TextUtils.isEmpty(strMsg)) {
                                return;
                            }
                            String[] split = strMsg.split("@@");
                            if (split.length < 2) {
                                return;
                            }
                            String type = split[0];
                            String weatherData = split[1];
                            JSONObject weatherObj = new JSONObject();
                            weatherObj.put("time", System.currentTimeMillis());
                            try {
                                switch (type) {
                                    case "Weather24":
                                        weatherObj.put("data", weatherData);
                                        mainViewModel.weather24DataSucc.postValue(weatherObj.toJSONString());
                                        List<Weather24> arr = JSONObject.parseArray(weatherData, Weather24.class);
                                        if (arr != null) {
                                            weatherObj.put("data", WeatherNmpPayload.weather24ToWeatherNow(arr.get(0)));
                                            mainViewModel.weatherNowDataSucc.postValue(weatherObj.toJSONString());
                                        }
                                        break;
                                    case "WeatherFeture":
                                        weatherObj.put("list", weatherData);
                                        mainViewModel.weatherFutureDataSucc.postValue(weatherObj.toJSONString());
                                        break;
                                    case "WeatherAlarm":
                                        weatherObj.put("data", weatherData);
                                        String alarmStr = JSONObject.toJSONString(weatherData);
                                        FileLog.e(TAG, "nmp原始收到WeatherAlarm——" + alarmStr);
                                        DataStoreSpeedCache.getInstance().setStringValue("weatherAlarm", weatherObj.toJSONString());
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            return;
                        } else {
                            FileLog.e(TAG, "没有对应的解析消息类型" + data);
                        }
                    } else if (data.startsWith("4")) {//长包
                        MqttLongFrameBean bean = MqttUtils.parseLongPack(dataBuffer);
                        Byte codeType = bean.getCodeType();
                        // Only the first packet carries the source id.
                        if (bean.isFirstPack()) {
                            identification = bean.getSourceId();//手机识别标记符
                        }
                        addToUnReadNum = bean.isFirstPack();
                        FileLog.e(TAG, "当前Tci收到为nmp长报文:" + JSONObject.toJSONString(bean));
                        int[] flags = TextByteUtils.byteTobinArr(bean.getFlag());
                        Byte dataType = bean.getDataType();
                        // Packets are grouped by frame id, so one without it cannot be stored.
                        if (bean.getFrameId() == null) {//检测frameId
                            FileLog.e(TAG, "[return]!!!!!分包需要有帧ID" + JSONObject.toJSONString(bean));
                            return;
                        }
                        frameId = bean.getFrameId();

                        //查询具有相同FrameId的记录
                        bTemp = SatelDbHelper.getInstance().getTalkDao().getOnByFrameId(bean.getFrameId(), finalUserId);
                        // Starting JSON for a new row; an existing row continues from its stored
                        // packjson.
                        String packJson = "{}";
                        if (bTemp == null) {
                            bTemp = new TalkBean();
                            bTemp.setCodetype((int) codeType);
                            bTemp.setUserid(finalUserId);
                            bTemp.setCodetype((int) codeType);
                            bTemp.setFrameid(bean.getFrameId());
                            long tb = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(bTemp);
                            bTemp.setId(tb);
                            bTemp.setTotalpacknum(0);
                        } else {
                            if (!TextUtils.isEmpty(bTemp.getPackjson())) {
                                packJson = bTemp.getPackjson();
                            }
                        }

                        JSONObject packObj = JSONObject.parseObject(packJson);
                        JSONObject pack_1 = new JSONObject();
                        long packSeries = bean.getPackSeries();
                        // Bit 3 of the flag marks the head packet, whose series value is the total
                        // packet count.
                        if (flags[3] == 1) {
                            bTemp.setTime(System.currentTimeMillis());
                            bTemp.setTotalpacknum((int) packSeries);
                            Double lat = bean.getLat();
                            Double lng = bean.getLng();
                            if (lat != null && lng != null) {
                                bTemp.setLat(lat + "");
                                bTemp.setLng(lng + "");
                            }
                            pack_1.put("isHead", true);
                        } else {
                            pack_1.put("isHead", false);
                        }
                        int totalPacksNum = bTemp.getTotalpacknum();
                        bTemp.setStatus(5);
                        pack_1.put("frameid", bean.getFrameId());
                        pack_1.put("packseries", packSeries);
                        if (dataType == 0x00) {//文本
                            simpleStr = "[文本分包]";
                            String picPath1 = FileUtils.getChatTxtPath(System.currentTimeMillis() + ".bit");
                            TextByteUtils.byteToFile(dataBuffer, new File(picPath1));
                            pack_1.put("bitpath", picPath1);
                            bTemp.setType(1);
                            // "pack_head" for the head, "pack_<series>" for the rest.
                            packObj.put("pack_" + ((pack_1.getBoolean("isHead") == false) ? packSeries : "head"), pack_1);
                            if (totalPacksNum > 0 && packObj.size() == totalPacksNum) {
                                bTemp.setStatus(5);
                            }
                            try {
                                //重新解析一次，取首包的文本内容
                                MqttLongFrameBean mqttLongFrameBean = MqttUtils.parseLongPack(dataBuffer);
                                // Single-packet text is decoded as GBK straight away.
                                if (mqttLongFrameBean.isFirstPack() && totalPacksNum == 1) {
                                    String s1 = bTemp.getBody() == null ? "" : bTemp.getBody();
                                    String s2 = new String(mqttLongFrameBean.getPayload(), "GBK");
                                    s1 = s1 + s2;
                                    bTemp.setBody(s1);
                                    bTemp.setStatus(4);
                                    if (s1.length() > 10) {
                                        simpleStr = s1.substring(0, 10) + "…";
                                    } else {
                                        simpleStr = s1;
                                    }
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            bTemp.setPackjson(JSONObject.toJSONString(packObj));//文本分片数据
                        } else if (dataType == 0x01) {//语音
                            simpleStr = "[语音分包]";
                            String voicePath1 = FileUtils.getBaseChatVoiceTempPath() + System.currentTimeMillis() + ".bit";
                            TextByteUtils.byteToFile(dataBuffer, new File(voicePath1));
                            pack_1.put("bitpath", voicePath1);

                            packObj.put("pack_" + ((pack_1.getBoolean("isHead") == false) ? packSeries : "head"), pack_1);
                            bTemp.setType(6);
                            bTemp.setCodetype((int) codeType);
                            if (totalPacksNum > 0 && packObj.size() == totalPacksNum) {
                                bTemp.setStatus(5);
                            }
                            bTemp.setPackjson(JSONObject.toJSONString(packObj));//语音分片数据
                        } else if (dataType == 0x02) {//图片
                            simpleStr = "[图像分包]";
                            String picPath1 = FileUtils.getChatPicPath(System.currentTimeMillis() + ".bit");
                            TextByteUtils.byteToFile(dataBuffer, new File(picPath1));
                            pack_1.put("bitpath", picPath1);
                            packObj.put("pack_" + ((pack_1.getBoolean("isHead") == false) ? packSeries : "head"), pack_1);
                            bTemp.setType(2);

                            if (totalPacksNum > 0 && packObj.size() == totalPacksNum) {
                                bTemp.setStatus(5);
                            }
                            long timemSeqn = System.currentTimeMillis();
                            // Code type 1 image packs go to the image codec binder on every
                            // packet; other code types are decoded by SelfAlgorithmUtils only once
                            // all packets are present. Either way the decoded picture name comes
                            // from the same timestamp with the "_decode" suffix.
                            if (codeType == 0x01) {
                                encDecBinder.checkAndUnzip(packObj, timemSeqn);
                            } else {
                                if (totalPacksNum > 0 && packObj.size() == totalPacksNum) {
                                    SelfAlgorithmUtils.decodeAvifJSON(packObj, timemSeqn);
                                }
                            }
                            String decodePicName = FileUtils.getChatPicPath(timemSeqn + "_decode");
                            bTemp.setPackjson(JSONObject.toJSONString(packObj));//图片分片数据
                            bTemp.setFiledecodeurl(decodePicName);
                        }
                    } else if (data.startsWith("2")) {//ack报文
                        // ACK: looks for a stored SOS record from the last day with the same frame
                        // id and shows the platform confirmation dialog; no talk row is changed.
                        MqttAckDecodeBean ack = MqttUtils.decodeAck(dataBuffer);
                        FileLog.e(TAG, "[return]当前Tci收到为nmp ACK报文:" + JSONObject.toJSONString(ack));
                        int ackFrameId = ack.getFrameId();
                        SatelThreadUtils.asyn(new Runnable() {
                            @Override
                            public void run() {
                                //检查是否为已保存的sos报文的ACK
                                try {
                                    List<CommomInfoBean> commomInfoBeans = SatelDbHelper.getInstance().getCommomInfoDao().getAllByOnlyTag("sosSaveStatus");
                                    if (commomInfoBeans != null && commomInfoBeans.size() > 0) {
                                        for (CommomInfoBean cmb :
                                                commomInfoBeans) {
                                            String content = cmb.getContent();
                                            SosRecordBean bean = JSONObject.parseObject(content, SosRecordBean.class);
                                            long nowTime = System.currentTimeMillis();
                                            // 1000 * 60 * 60 * 24 is 86,400,000 ms, one day, which
                                            // fits in an int.
                                            long interval = 1000 * 60 * 60 * 24;//一天为单位
                                            if (nowTime - bean.getTime() < interval) {
                                                //只检测一天内的sos报文
                                                if (ackFrameId == bean.getFrameId()) {
                                                    //显示平台已成功接收sos
                                                    if (!isForceUpdateDialogShow) {
                                                        MessageDialog.cleanAll();
                                                        SimpleDateFormat sdFormat = new SimpleDateFormat("HH:mm:ss");
                                                        Date nowdata = new Date();
                                                        String curtime = sdFormat.format(nowdata);
                                                        MessageDialog.show(curtime + "提示", "SOS已成功被平台接收", "确定")
                                                                .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                                                    @Override
                                                                    public boolean onClick(MessageDialog baseDialog, View v) {
                                                                        return false;
                                                                    }
                                                                });
                                                    }
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                        return;
                    } else if (data.startsWith("6")) {//手机短信
                        // SMS: each part becomes its own row and savePhoneMsgToDb links it; the
                        // method returns without the contact lookup below.
                        FileLog.e(TAG, "[return]当前Tci收到为nmp 手机短信报文:" + data);
                        MqttPhoneMsgFrameBean phoneMsgFrame = MqttUtils.decodePhoneMsgFrame(dataBuffer);
                        if (phoneMsgFrame != null) {
                            if (phoneMsgFrame.isDivide()) {//分短信包
                                if (phoneMsgFrame.getPackSeries() == 0x01) {//记录包头
                                    //解析并做一次入库
                                    String msg = phoneMsgFrame.getPayloadDecode();
                                    String ph = phoneMsgFrame.getPhone();

                                    bTemp = new TalkBean();
                                    bTemp.setUserid(finalUserId);
                                    bTemp.setType(1);
                                    bTemp.setBody(msg + "\n[来自" + ph + "的短信]");
                                    bTemp.setTime(System.currentTimeMillis());
                                    bTemp.setStatus(4);
                                    long talkBeanId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(bTemp);
                                    bTemp.setId(talkBeanId);//消息ID

                                    savePhoneMsgToDb(bTemp, ph);
                                } else {
                                    //解析并做一次入库
                                    String msg = phoneMsgFrame.getPayloadDecode();
                                    String ph = phoneMsgFrame.getPhone();

                                    bTemp = new TalkBean();
                                    bTemp.setUserid(finalUserId);
                                    bTemp.setType(1);
                                    bTemp.setBody(msg + "\n[来自" + ph + "的短信]");
                                    bTemp.setTime(System.currentTimeMillis());
                                    bTemp.setStatus(4);
                                    long talkBeanId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(bTemp);
                                    bTemp.setId(talkBeanId);//消息ID

                                    savePhoneMsgToDb(bTemp, ph);
                                }
                            } else {//单条短信报文
                                //解析并做一次入库
                                String msg = phoneMsgFrame.getPayloadDecode();
                                String ph = phoneMsgFrame.getPhone();

                                bTemp = new TalkBean();
                                bTemp.setUserid(finalUserId);
                                bTemp.setType(1);
                                bTemp.setBody(msg + "\n[来自" + ph + "的短信]");
                                bTemp.setTime(System.currentTimeMillis());
                                bTemp.setStatus(4);
                                long talkBeanId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(bTemp);
                                bTemp.setId(talkBeanId);//消息ID

                                savePhoneMsgToDb(bTemp, ph);
                            }
                        } else {
                            FileLog.e(TAG, "[return]当前Tci收到为nmp 手机短信报文有误:" + data);
                            return;
                        }
                        return;
                    }
                }
                // Unknown data types and other unhandled cases leave no row, so nothing further
                // happens.
                if (bTemp == null) {
                    FileLog.e(TAG, "[return]当前Tci无法形成TalkBean数据");
                    return;
                }
                long senderId = tciBeanCmd.getSenderId();
                //sos和平安消息以报文中的来源ID作为发送者
                if (identification != null && (bTemp.getType() == 8 || bTemp.getType() == 7)) {
                    // For SOS (type 7) and ping-an (type 8) the frame's source id becomes the
                    // sender, and identification is cleared so the lookup uses the single-id path.
                    senderId = identification;
                    identification = null;
                }
                ContactBean contact;
                // Contact lookup order: sender with identification; else, for a long frame, the
                // contact of the conversation already linked to this frame; else the sender's
                // satellite id.
                if (identification != null) {
                    contact = SatelDbHelper.getInstance().getContactDao()
                            .getOneContactBySatelidSatelid2("" + senderId, "" + identification, finalUserId);
                } else if (frameId != null) {
                    //分包消息沿用同一帧已有会话的联系人
                    TalkBean frameTalk = SatelDbHelper.getInstance().getTalkDao().getOnByFrameId(frameId, finalUserId);
                    if (frameTalk != null) {
                        long messageid = frameTalk.getMessageid();
                        MessageItemBean frameMessage = SatelDbHelper.getInstance().getMessageDao().getOnById((int) messageid);
                        if (frameMessage != null && frameMessage.getContactid() != 0L) {
                            contact = SatelDbHelper.getInstance().getContactDao()
                                    .getOneContact(frameMessage.getContactid());
                        } else {
                            contact = SatelDbHelper.getInstance().getContactDao()
                                    .getOneContactBySatelid("" + senderId, finalUserId);
                        }
                    } else {
                        contact = SatelDbHelper.getInstance().getContactDao()
                                .getOneContactBySatelid("" + senderId, finalUserId);
                    }
                } else {
                    contact = SatelDbHelper.getInstance().getContactDao()
                            .getOneContactBySatelid("" + senderId, finalUserId);
                }
                MessageItemBean messageItem;
                if (contact != null) {
                    messageItem = SatelDbHelper.getInstance().getMessageDao().getOnByCid(contact.getId());
                    if (messageItem != null) {
                        messageItem.setLatesttime(System.currentTimeMillis());
                        if (addToUnReadNum) {
                            messageItem.setNoread(messageItem.getNoread() + 1);
                        }
                        messageItem.setLatestmessage(simpleStr);
                        SatelDbHelper.getInstance().getMessageDao().updateBean(messageItem);
                    } else {
                        messageItem = new MessageItemBean();
                        messageItem.setUserid(finalUserId);
                        messageItem.setContactid(contact.getId());
                        messageItem.setLatesttime(System.currentTimeMillis());
                        if (addToUnReadNum) {
                            messageItem.setNoread(messageItem.getNoread() + 1);
                        }
                        messageItem.setContractname(contact.getName());
                        messageItem.setSatelid(contact.getSatelid());
                        messageItem.setStranger(0);
                        messageItem.setLatestmessage(simpleStr);
                        messageItem.setId(SatelDbHelper.getInstance().getMessageDao().insertOneMessage(messageItem));
                    }
                    bTemp.setMessageid(messageItem.getId());
                    SatelDbHelper.getInstance().getTalkDao().updateBean(bTemp);
                } else {
                    //陌生人消息
                    if (identification != null) {
                        // Stranger conversation: found by sender and identification, by the
                        // frame's existing conversation, or by sender; failing that a stranger row
                        // is reused or created, named "sender-identification" when identification
                        // is set, e.g. "401-7".
                        messageItem = SatelDbHelper.getInstance().getMessageDao()
                                .getOnBySatelidSatelid2(senderId, identification, finalUserId);
                    } else if (frameId != null) {
                        TalkBean frameTalk = SatelDbHelper.getInstance().getTalkDao().getOnByFrameId(frameId, finalUserId);
                        if (frameTalk != null) {
                            long messageid = frameTalk.getMessageid();
                            messageItem = SatelDbHelper.getInstance().getMessageDao().getOnById((int) messageid);
                        } else {
                            messageItem = null;
                        }
                    } else {
                        messageItem = SatelDbHelper.getInstance().getMessageDao().getOnBySatelid(senderId, finalUserId);
                    }
                    if (messageItem != null) {
                        messageItem.setLatesttime(System.currentTimeMillis());
                        messageItem.setLatestmessage(simpleStr);
                        messageItem.setStranger(1);
                        if (addToUnReadNum) {
                            messageItem.setNoread(messageItem.getNoread() + 1);
                        }
                        SatelDbHelper.getInstance().getMessageDao().updateBean(messageItem);
                    } else {
                        if (identification != null) {
                            messageItem = SatelDbHelper.getInstance().getMessageDao()
                                    .getOnBySatelidStrangerKefu(senderId, identification, finalUserId);
                        } else {
                            messageItem = SatelDbHelper.getInstance().getMessageDao()
                                    .getOnBySatelidStranger(senderId, finalUserId);
                        }
                        if (messageItem == null) {
                            messageItem = new MessageItemBean();
                            messageItem.setUserid(finalUserId);
                        }
                        messageItem.setLatesttime(System.currentTimeMillis());
                        if (addToUnReadNum) {
                            messageItem.setNoread(messageItem.getNoread() + 1);
                        }
                        messageItem.setSatelid("" + senderId);
                        messageItem.setStranger(1);
                        messageItem.setLatestmessage(simpleStr);
                        if (identification != null) {
                            messageItem.setContractname(senderId + "-" + identification);
                            messageItem.setSatelid2("" + identification);
                        } else {
                            messageItem.setContractname("" + senderId);
                        }
                        messageItem.setStranger(1);
                        messageItem.setId(SatelDbHelper.getInstance().getMessageDao().insertOneMessage(messageItem));
                    }
                    bTemp.setMessageid(messageItem.getId());
                    SatelDbHelper.getInstance().getTalkDao().updateBean(bTemp);
                }
                showRedPoint(simpleStr, messageItem);
            }
        });
    }

    @Override
    protected String activityName() {
        return "MainActivity";
    }

    /**
     * Links an SMS talk row to a conversation: the one of a contact whose mobile is the sender's
     * number, otherwise a stranger conversation. Each call adds one unread and sets the latest
     * message to the body's first 10 characters plus an ellipsis.
     */
    private void savePhoneMsgToDb(TalkBean bean, String satelid) {
        String summary;

        if (bean.getBody().length() > 10) {
            summary = bean.getBody().substring(0, 10) + "…";
        } else {
            summary = bean.getBody();
        }
        //判断是陌生人短信
        Long userid = bean.getUserid();
        ContactBean conBean = SatelDbHelper.getInstance().getContactDao().getOneContactByMobile(satelid, userid);
        if (conBean != null)
        {
            MessageItemBean mibean = SatelDbHelper.getInstance().getMessageDao().getOnByCid(conBean.getId());

            if (mibean != null) {
                mibean.setLatesttime(System.currentTimeMillis());
                mibean.setNoread(mibean.getNoread() + 1);
                mibean.setLatestmessage(summary);
                SatelDbHelper.getInstance().getMessageDao().updateBean(mibean);
            } else {
                MessageItemBean mib = new MessageItemBean();
                mib.setUserid(userid);
                mib.setContactid(conBean.getId());
                mib.setLatesttime(System.currentTimeMillis());
                mib.setNoread(mib.getNoread() + 1);
                mib.setContractname(conBean.getName());
                mib.setSatelid(conBean.getSatelid());
                mib.setStranger(0);
                mib.setLatestmessage(summary);
                mib.setId(SatelDbHelper.getInstance().getMessageDao().insertOneMessage(mib));
                mibean = mib;
            }
            bean.setMessageid(mibean.getId());
            SatelDbHelper.getInstance().getTalkDao().updateBean(bean);
        } else {
            TalkBean tbean = null;
            MessageItemBean mibean = null;
            int frameid = bean.getFrameid();
            // A non-zero frame id finds the conversation through the talk row with that frame;
            // zero looks it up by the phone number.
            if (frameid != 0)
            {
                tbean = SatelDbHelper.getInstance().getTalkDao().getOnByFrameId(frameid, userid);
                if (tbean != null)
                {
                    long cid = tbean.getMessageid();
                    mibean = SatelDbHelper.getInstance().getMessageDao().getOnById((int) cid);
                }
            } else {
                mibean = SatelDbHelper.getInstance().getMessageDao().getOnBySatelid(satelid, userid);
            }
            if (mibean != null) {
                mibean.setLatesttime(System.currentTimeMillis());
                mibean.setLatestmessage(summary);
                mibean.setStranger(1);
                mibean.setNoread(mibean.getNoread() + 1);
                SatelDbHelper.getInstance().getMessageDao().updateBean(mibean);
            } else {
                mibean = new MessageItemBean();
                mibean.setUserid(userid);
                mibean.setLatesttime(System.currentTimeMillis());
                mibean.setNoread(mibean.getNoread() + 1);
                mibean.setSatelid(satelid + "");
                mibean.setStranger(1);
                mibean.setLatestmessage(summary);
                mibean.setContractname(satelid + "");
                mibean.setStranger(1);
                mibean.setId(SatelDbHelper.getInstance().getMessageDao().insertOneMessage(mibean));
            }
            bean.setMessageid(mibean.getId());
            SatelDbHelper.getInstance().getTalkDao().updateBean(bean);
        }
    }

    /**
     * Required by ServiceDataListener; frequency reports are ignored.
     */
    @Override
    public void onFrequency(long frequency) {

    }

    /**
     * Retry reports from the service are ignored.
     */
    @Override
    public void retryInfo(MsgBean msgBean, int code, int cmdtype, String remark) {

    }

    /**
     * Returns true whenever userid is non-null; otherwise it reads the cached user id, runs a talk
     * lookup by frame id and returns false.
     */
    private boolean isKefuFrame(long satid, Long userid, Integer frameid) {
        if (userid != null)
        {
            return true;
        }
        userid = DataStoreSpeedCache.getInstance().getLongValue("userId");
        SatelDbHelper.getInstance().getTalkDao().getOnByFrameId(frameid, userid);
        return false;
    }

    /**
     * Reads all stored settings in the background; the row with type 5 holds the message
     * notification switch as TrueOrFalseSetting JSON.
     */
    private void initSettingData() {
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                List<SysSettingBean> all = SatelDbHelper.getInstance().getSysSettingBeanDao().getSettingAll();
                for (SysSettingBean bean : all) {
                    int type = bean.getType();
                    String json = bean.getJson();
                    TrueOrFalseSetting setting = JSONObject.parseObject(json, TrueOrFalseSetting.class);
                    // 类型 5 为消息通知开关
                    if (type == 5) {
                        msgNoticeStatus = setting.isSelect();
                    }
                }
            }
        });

    }

    /**
     * Shows a chat notification unless disabled. A message matching a preset code is replaced by
     * the preset text, and tapping opens TalkActivity with the conversation. The fixed
     * notification id 899 means each new message replaces the previous notification.
     */
    public void openNotification(MessageItemBean bean, String msg) {
        if (!msgNoticeStatus) {
            return;
        }
        String msgbody = MsgQuickDataStore.getMsgByCode(msg);
        if (msgbody != null) {
            msg = msgbody;
        }
        Intent it = new Intent(MainActivity.this, TalkActivity.class);
        it.putExtra("message", bean);
        // FLAG_IMMUTABLE is required for PendingIntents from Android 12; FLAG_CANCEL_CURRENT
        // replaces any earlier intent so the newest conversation extra is used.
        PendingIntent p = PendingIntent.getActivity(MainActivity.this, 0, it, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not reset its sound or importance, so
            // repeating this on every call leaves user changes in place.
            String reminderId = "com.sh.satel";
            NotificationChannel notificationChannel = new NotificationChannel(reminderId, "聊天提醒", NotificationManager.IMPORTANCE_HIGH);
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
            notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes);
            notificationManager.createNotificationChannel(notificationChannel);
            notification = new Notification.Builder(MainActivity.this)
                    .setChannelId(reminderId)
                    .setContentTitle(bean.getContractname())
                    .setContentIntent(p)
                    .setContentText(msg)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .build();
        } else {
            // Below Android 8 sound and vibration come from DEFAULT_ALL, with a green light
            // blinking 1000 ms on and 1000 ms off.
            notification = new NotificationCompat.Builder(MainActivity.this)
                    .setContentTitle(bean.getContractname())
                    .setContentText(msg)
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentIntent(p)
                    .setLights(Color.GREEN, 1000, 1000)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .build();
        }

        notificationManager.notify(899, notification);
    }

    /**
     * Returns the connected device's name, or the unknown-device text when there is no device or
     * its name is empty.
     */
    public String getBleName() {
        if (bleService != null && bleService.getDevice() != null) {
            if (!TextUtils.isEmpty(bleService.getDevice().getName())) {
                return bleService.getDevice().getName();
            }
        }
        return "未知设备";
    }

    /**
     * Forgets the connected device: its saved record is deleted, so automatic reconnect no longer
     * picks it, then the service disconnects. Returns false when no device is known.
     */
    public boolean bleDisconnect() {
        if (bleService != null && bleService.getDevice() != null) {
            SatelThreadUtils.asyn(new Runnable() {
                @Override
                public void run() {
                    SatelDbHelper.getInstance().getBleDeviceDao().deleteByAddress(bleService.getDevice().getAddress());
                    bleService.disconnect();
                }
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * Initial queries after connect. Type 1 devices receive ten queries in a fixed order, starting
     * with SOQ and power and ending with the GGA position and IC card queries. Other types get
     * only a COR request of type 0x01 with the user id, and the rest follows from the COR reply. A
     * null cached user id throws inside the try, so nothing is sent.
     */
    public void initBleQuery() {
        try {
            if (bleService.getConnectDeviceType() == 1) {
                byte[] queryVersion = CommonQueryUtils.queryVexSelfInfo();
                byte[] cnq = CommonQueryUtils.cnq();
                byte[] queryBleName = CommonQueryUtils.queryBleName();
                byte[] queryTemp = CommonQueryUtils.queryTemp();
                byte[] queryCard = CommonQueryUtils.queryIcSelfInfo();
                byte[] closeOtherOutputs = CommonQueryUtils.locationCloseOther();
                byte[] gga = CommonQueryUtils.location();
                byte[] setPwi = CommonQueryUtils.setPwi("2");
                byte[] queryPower = CommonQueryUtils.queryPower();
                byte[] soq = CommonQueryUtils.querySoq();
                bleService.writeWithProcess(new MsgBean(-1, soq, false));
                bleService.writeWithProcess(new MsgBean(-1, queryPower, false));
                bleService.writeWithProcess(new MsgBean(-1, closeOtherOutputs, false));
                bleService.writeWithProcess(new MsgBean(-1, cnq, false));
                bleService.writeWithProcess(new MsgBean(-1, setPwi, false));
                bleService.writeWithProcess(new MsgBean(-1, queryVersion, false));
                bleService.writeWithProcess(new MsgBean(-1, queryTemp, false));
                bleService.writeWithProcess(new MsgBean(-1, queryBleName, false));
                bleService.writeWithProcess(new MsgBean(-1, gga, false));
                bleService.writeWithProcess(new MsgBean(-1, queryCard, false));
            } else {
                Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                CorCmdImpl cor = new CorCmdImpl((byte) 0x01, userId.longValue());
                byte[] bytescor = SatelliteStructureData.encode(cor);
                bleService.writeWithProcess(new MsgBean(-1, bytescor, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refresh for the device tab: type 1 gets five status queries; other types run scInfoInit with
     * byhand true, which skips the contact sync and sends only status queries. Without a bound
     * service the call throws and is caught.
     */
    public void initDevQuery() {
        try {
            if (bleService.getConnectDeviceType() == 1) {
                byte[] queryCard = CommonQueryUtils.queryIcSelfInfo();
                byte[] queryTemp = CommonQueryUtils.queryTemp();
                byte[] queryBleName = CommonQueryUtils.queryBleName();
                byte[] queryPower = CommonQueryUtils.queryPower();
                byte[] soq = CommonQueryUtils.querySoq();
                bleService.writeWithProcess(new MsgBean(-1, soq, false));
                bleService.writeWithProcess(new MsgBean(-1, queryTemp, false));
                bleService.writeWithProcess(new MsgBean(-1, queryBleName, false));
                bleService.writeWithProcess(new MsgBean(-1, queryCard, false));
                bleService.writeWithProcess(new MsgBean(-1, queryPower, false));
            } else {
                scInfoInit(false, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 停止服务并注销监听
     */
    private void stopLocation() {
        // Stops the client if it is running and removes the listener; the client object itself is
        // kept.
        isLocating = false;
        if (null != mLocationClient) {
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
            mLocationClient.unRegisterLocationListener(locationBd);
            FileLog.e(TAG, "退出App注销定位");
        }
    }

    /**
     * Creates a fresh LocationClient, registers the listener and starts BD-09 fixes every 2000 ms
     * with addresses, descriptions and POIs, in battery-saving mode with GPS allowed and simulated
     * GPS rejected.
     */
    private void startLocate(String tag) {
        isLocating = true;
        FileLog.e(TAG, "启动App开始定位：" + tag);
        try {
            mLocationClient = new LocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mLocationClient.registerLocationListener(locationBd);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll");
        option.setScanSpan(2000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * Builds a readable description of a fix: common fields, extra GPS or network details
     * depending on the location type, an explanation for each error type, then the location
     * description and POI list.
     */
    private void printBdlocation(BDLocation bdLocation) {
        LocationClient.getBDLocationInCoorType(bdLocation, "bd09ll2gcj");
        StringBuffer sb = new StringBuffer(256);
        sb.append("time : ");
        sb.append(bdLocation.getTime());
        sb.append("\nerror code : ");
        sb.append(bdLocation.getLocType());
        sb.append("\nlatitude : ");
        sb.append(bdLocation.getLatitude());
        sb.append("\nlontitude : ");
        sb.append(bdLocation.getLongitude());
        sb.append("\nradius : ");
        sb.append(bdLocation.getRadius());
        if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {
            sb.append("\nspeed : ");
            sb.append(bdLocation.getSpeed());
            sb.append("\nsatellite : ");
            sb.append(bdLocation.getSatelliteNumber());
            sb.append("\nheight : ");
            sb.append(bdLocation.getAltitude());
            sb.append("\ndirection : ");
            sb.append(bdLocation.getDirection());
            sb.append("\naddr : ");
            sb.append(bdLocation.getAddrStr());
            sb.append("\ndescribe : ");
            sb.append("gps定位成功");

        } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
            sb.append("\naddr : ");
            sb.append(bdLocation.getAddrStr());
            //运营商信息
            sb.append("\naddress : ");
            sb.append(JSONObject.toJSONString(bdLocation.getAddress()));
            sb.append("\noperationers : ");
            sb.append(bdLocation.getOperators());
            sb.append("\ndescribe : ");
            sb.append("网络定位成功");
        } else if (bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
            sb.append("\ndescribe : ");
            sb.append("离线定位成功，离线定位结果也是有效的");
        } else if (bdLocation.getLocType() == BDLocation.TypeServerError) {
            sb.append("\ndescribe : ");
            sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
        } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkException) {
            sb.append("\ndescribe : ");
            sb.append("网络不同导致定位失败，请检查网络是否通畅");
        } else if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
            sb.append("\ndescribe : ");
            sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
        }
        sb.append("\nlocationdescribe : ");
        sb.append(bdLocation.getLocationDescribe());// 位置语义化信息
        List<Poi> list = bdLocation.getPoiList();// POI数据
        if (list != null) {
            sb.append("\npoilist size = : ");
            sb.append(list.size());
            for (Poi p : list) {
                sb.append("\npoi= : ");
                sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
            }
        }
    }

    /**
     * Ends the device session from the UI: posts status 0, clears IC info, posts error code 999,
     * returns to the home tab and disconnects.
     */
    public void shutDownBleBiz() {
        mainViewModel.connectStatus.postValue(0);
        cleanAndNotifyPageIcInfo(0);
        mainViewModel.errorCode.postValue(999);
        switchTab(R.id.navigation_home);
        if (bleService != null) {
            bleService.disconnect();
        }
    }


    /**
     * Applies a saturation colour matrix to the whole window through a hardware layer paint: 0
     * renders everything grey, 1 restores normal colours.
     */
    private void setGraySheme(int light) {
        // 创建一个画笔
        View decor = getWindow().getDecorView();
        Paint paint = new Paint();
        ColorMatrix matrix = new ColorMatrix();
        // 设置饱和度：0 最灰，1 正常
        matrix.setSaturation(light);

        ColorFilter colorFilter = new ColorMatrixColorFilter(matrix);

        // 设置画笔的颜色过滤器
        paint.setColorFilter(colorFilter);

        decor.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    private void checkDeniedPermition() {

    }

    @Override
    public void onConnectCancel(String deviceName) {

    }


}
