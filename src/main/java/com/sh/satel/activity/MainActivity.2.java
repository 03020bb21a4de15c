package com.sh.satel.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sh.satel.R;
import com.sh.satel.activity.msg.contract.ContactsActivity;
import com.sh.satel.ble.BleService;
import com.sh.satel.databinding.ActivityMainBinding;
import com.sh.satel.network.NetworkListener;
import com.sh.satel.network.core.NetType;
import com.sh.satel.network.core.Network;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.service.TrdImgCodecService;
import com.sh.satel.ui.device.DeviceFragment;
import com.sh.satel.ui.home.HomeFragment;
import com.sh.satel.ui.map.MapFragment;
import com.sh.satel.ui.mine.MineFragment;
import com.sh.satel.ui.msg.MsgFragment;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.utils.UpdateCheckerUtil;
import com.sh.satel.wheel.FixFragmentNavigator;
import com.sh.satel.wheel.FloatViewFactory;
import com.sh.satel.wheel.NavigationDrawable;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements ServiceDataListener, EasyPermissions.PermissionCallbacks {
    private static final String TAG;
    private ActivityMainBinding binding;

    private MainViewModel mainViewModel;
    private NavController navController;
    private String[] perms;
    private BleService bleService;
    private Handler devCheckerHandler = new Handler(Looper.getMainLooper());

    public ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    result.getResultCode();
                }
            });
    private int currentFrameResId = R.id.navigation_home;
    private TextView redPoint;

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        FileLog.e("\u6743\u9650TAG", "\u6388\u6743\u6210\u529f" + JSONObject.toJSONString(list));

        // The Bluetooth state receiver is registered here, after permissions are granted. It is
        // unregistered in onDestroy.
        registerBroadcastReceivers(this);
        Intent intent = new Intent().setClass(this, BleService.class);
        // The first grant starts and binds BleService. On Android O and above it must be started
        // as a foreground service. A later grant, with the service already bound, only retries the
        // automatic connect.
        if (bleService == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        } else {
            tryAutoConnect();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        FileLog.e("\u6743\u9650TAG", "onPermissionsDenied" + JSONObject.toJSONString(list));
        checkDeniedPermition();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FileLog.e("\u6743\u9650\u7ed3\u679cTAG", requestCode + "onRequestPermissionsResult" + JSONObject.toJSONString(permissions) + JSONObject.toJSONString(grantResults));
        // Location is started on every permission result, before EasyPermissions dispatches to
        // onPermissionsGranted or onPermissionsDenied.
        startLocate("onRequestPermissionsResult");

        //将结果转发给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void initNavigation() {
        enhanceBottomNavigation();//底部
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_msg, R.id.navigation_map, R.id.navigation_device, R.id.navigation_mine)
                .build();
        // NavHostFragment must already be in the layout. Its child fragment manager and container
        // id are handed to the custom navigator.
        Fragment navHostFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        navController = NavHostFragment.findNavController(navHostFragment);
        NavigatorProvider navigatorProvider = navController.getNavigatorProvider();
        FixFragmentNavigator fragmentNavigator =
                new FixFragmentNavigator(this, navHostFragment.getChildFragmentManager(), navHostFragment.getId());
        // FixFragmentNavigator is registered with the provider before the graph is built. The
        // destinations created from it in initNavGraph then navigate through it.
        navigatorProvider.addNavigator(fragmentNavigator);

        NavGraph navGraph = initNavGraph(navigatorProvider, fragmentNavigator);
        navController.setGraph(navGraph);
        //设置页切换
        binding.navView.setOnItemSelectedListener(item -> {
            // True only when the message tab is tapped again while already showing. A reselect
            // then keeps the existing contacts float instead of dismissing and recreating it.
            boolean isMsg = currentFrameResId == R.id.navigation_msg && item.getItemId() == R.id.navigation_msg;
            navController.navigate(item.getItemId());
            if (!isMsg)
                FloatViewFactory.getInstance().dismissContactsFloat();
            currentFrameResId = item.getItemId();
            // Every tab switch gets a chance to request the random number again if a type-2 device
            // is connected without one.
            checkScCor();//切换时候验证密匙委托
            switch (item.getItemId()) {
                case R.id.navigation_msg:
                    if (!isMsg)
                        FloatViewFactory.getInstance().makeContactsFLoat(this);
                    // Opening the message tab clears the unread badge that enhanceBottomNavigation
                    // attached to menu item 1.
                    redPoint.setVisibility(View.GONE);
                    mainViewModel.switchTab.postValue(R.id.navigation_msg);
                    break;
                case R.id.navigation_map:
                    mainViewModel.switchTab.postValue(R.id.navigation_map);
                    break;
                case R.id.navigation_device:
                    initDevQuery();
                    mainViewModel.switchTab.postValue(R.id.navigation_device);
                    break;
                case R.id.navigation_mine:
                    mainViewModel.switchTab.postValue(R.id.navigation_mine);
                    break;
                default:
                    break;
            }
            return true;
        });
    }

    /** 密匙委托 */
    private void checkScCor() {
        // All four conditions must hold: a service exists, the link is up, the device type is 2,
        // and no random number has been received yet. Otherwise nothing is sent, so repeated tab
        // switches don't flood the device with queries.
        if (bleService != null && bleService.isBleConnect() && bleService.getConnectDeviceType() == 2 && bleService.getCurrentRandom() == null) {
            initBleQuery();//去查询随机数和设置
            FileLog.e(TAG, "\u6ca1\u6709\u968f\u673a\u6570\uff0c\u5207\u6362\u7684\u65f6\u5019\u91cd\u65b0\u8bf7\u6c42");
        }
    }

    private boolean isLocating = false;
    public LocationClient mLocationClient = null;

    /** 信息列表 */
    public void startChat() {
        Intent intent = new Intent(this, ContactsActivity.class);
        intent.putExtra("data", 1);
        resultLauncher.launch(intent);
    }

    /** 切换页 */
    public void switchTab(int pos) {
        binding.navView.setSelectedItemId(pos);
    }

    public BleService getBleService() {
        return bleService;
    }

    private long mExitTime;

    @Override
    protected void onResume() {
        Log.d("\u5927\u751f\u547d\u5468\u671f", "onResume\u4e3bActivity\uff1a" + this);
        // The home tab is re-announced on each resume, but only while home is the current tab.
        // Other tabs post their own value when they are selected.
        if (currentFrameResId == R.id.navigation_home)
            mainViewModel.switchTab.postValue(R.id.navigation_home);
        super.onResume();
        initSettingData();
        // The codec binder exists only after imgCodecConnection has bound. Until then the
        // check-number initialisation is skipped.
        if (encDecBinder != null) {
            encDecBinder.initCheckNo();
            FileLog.e("\u7b2c\u4e09\u65b9\u7b97\u6cd5\u521d\u59cb\u5316", "onResume\u521d\u59cb\u5316\u5f00\u59cb");
        }
        //延迟两秒后按连接状态显示或隐藏悬浮提示
        if (bleService != null) {
            // The 2000 ms delay lets the Bluetooth link settle before the float is chosen:
            // notification with SOS hidden when disconnected, notification hidden when connected.
            // The check runs only when the service was already bound at resume time.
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
        // Location is restarted only if a client exists and it is not already running, so resuming
        // twice does not start it twice.
        if (mLocationClient != null && !mLocationClient.isStarted()) {
            mLocationClient.start();
            isLocating = true;
            FileLog.e(TAG, "onResume\uff0c\u5f00\u59cb\u5b9a\u4f4d");
        }
    }

    private void checkNoSettingPermition() {
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            FileLog.e("\u6743\u9650TAG", "hasPermissions" + JSONObject.toJSONString(perms));
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "\u6709\u4ee5\u4e0b\u6743\u9650\u624d\u80fd\u6b63\u5e38\u4f7f\u7528",
                    266, perms);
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
        context.registerReceiver(this.bluetoothStateBroadcastReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /** 解注册蓝牙广播 */
    private void unregisterBroadcastReceivers(Context context) {
        context.unregisterReceiver(this.bluetoothStateBroadcastReceiver);
    }


    /**
     * The graph is built in code with five fragment destinations. Each id must match a bottom menu
     * item id, because item selection navigates by that id. Home is the start destination.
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

    private void enhanceBottomNavigation() {
        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setBackground(new NavigationDrawable(navView));
        //拿到底部导航菜单的容器
        BottomNavigationMenuView menuView =
                (BottomNavigationMenuView) navView.getChildAt(0);
        // Child index 1 of the menu view is the message item, which receives the badge. Index 2 is
        // the device item, which is lifted 83 px and given a 140 px icon. Reordering the menu
        // moves both effects.
        BottomNavigationItemView itemView =
                (BottomNavigationItemView) menuView.getChildAt(1);
        //添加角标
        View notification =
                LayoutInflater.from(this).inflate(R.layout.nav_menu_badge, menuView, false);
        redPoint = notification.findViewById(R.id.notificationsBadge);
        // 获取要插入菜单的合适位置
        itemView.addView(notification);
        BottomNavigationItemView dev =
                (BottomNavigationItemView) menuView.getChildAt(2);
        dev.setY(-83);
        dev.setIconSize(140);
        List<Integer> ints = new ArrayList<Integer>();
        ints.add(R.id.navigation_home);
        ints.add(R.id.navigation_msg);
        ints.add(R.id.navigation_map);
        ints.add(R.id.navigation_device);
        ints.add(R.id.navigation_mine);
        // Long-press handlers are installed so a long press is consumed and shows no tooltip
        // toast.
        clearToast(navView, ints);//解决长按toast问题
    }

    public static void clearToast(BottomNavigationView navigation, List<Integer> ints) {
        ViewGroup view = (ViewGroup) navigation.getChildAt(0);
        // The item at position i is matched with ints.get(i), so the list must follow menu order.
        // Each item has its own try block, so a missing view skips only that item.
        for (int i = 0; i < ints.size(); ++i) {
            try {
                View itemView = view.getChildAt(i);
                itemView.findViewById(ints.get(i)).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void setAndroidNativeLightStatusBar(Activity mActivity, boolean dark) {
        View decor = mActivity.getWindow().getDecorView();
        // With dark true only the layout-stable flag is set, which clears the light status bar
        // flag and leaves light icons. With dark false dark icons are requested.
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While clickStatus is 0 the back key is consumed and does nothing.
            if (UpdateCheckerUtil.clickStatus == 0) {
                return true;
            }
            // A first back press shows the exit toast and records the time. A second press within
            // 2000 ms tears everything down and ends the process.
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

    public void closeConnect() {
        if (bleService != null) {
            bleService.disconnect();
        }
    }

    //网络监听
    @Network(netType = NetType.AUTO)
    public void onNetChanged(NetType type) {
        Log.d(TAG, "onNetChanged: \u7f51\u7edc\u53d1\u751f\u6539\u53d8" + type.name());
    }


    @Override
    protected void onDestroy() {
        ActivityCollector.removeActivity(this);
        onExit();
        unregisterBroadcastReceivers(MainActivity.this);
        NetworkListener.getInstance().unRegisterObserver(this);
        FileLog.e("\u4e3b\u751f\u5468\u671f", "onDestroy\u4e3bActivity\uff1a" + this);
        super.onDestroy();
    }

    private void onExit() {
        // Nulling the handler after clearing it keeps a second onExit call from touching it again.
        // onExit runs both on double-back exit and in onDestroy.
        if (devCheckerHandler != null) {
            devCheckerHandler.removeCallbacksAndMessages(null);
            devCheckerHandler = null;
        }
        stopLocation();
        stopScan();
        // Both services are unbound and stopped, and the data listener registered under the
        // "MainActivity" key is removed before the link is closed.
        unbindService(serviceConnection);
        unbindService(imgCodecConnection);
        stopService(new Intent().setClass(this, BleService.class));
        stopService(new Intent().setClass(this, TrdImgCodecService.class));
        if (bleService != null) {
            bleService.unRegistDataListener("MainActivity");
        }
        closeConnect();
        FloatViewFactory.destory();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private TrdImgCodecService.EncDecBinder encDecBinder;


    @Override
    public void onConnectFailed(int i) {
        SatelThreadUtils.ui(() -> {
            FloatViewFactory.getInstance().multiShowNotification();
            FloatViewFactory.getInstance().multiHideSos();
        });
        // Any connect failure both shows the disconnected float and resets the page IC info with
        // the failure code.
        cleanAndNotifyPageIcInfo(i);
    }

    /** 通知错误码并清空ic信息 */
    private void cleanAndNotifyPageIcInfo(int i) {
        SatelThreadUtils.ui(() -> {
            // The error code is posted first, and the cached "icInfo" string is then set to empty.
            // All of this runs on the UI thread.
            mainViewModel.errorCode.postValue(i);
            FileLog.e(TAG, "\u8fde\u63a5\u5931\u8d25\u521d\u59cb\u5316ic\u4fe1\u606f");
            DataStoreSpeedCache.getInstance().setStringValue("icInfo", "");
        });
    }

    @Override
    public void onBluetoothStatusChanged(boolean b) {
        // The adapter on/off state is posted as is. The IC info is reset with code 0 on every
        // change, whether Bluetooth was turned on or off.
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

    @Override
    public void onMtuChanged(int i) {
        mainViewModel.mtu.postValue(i);
    }

    @Override
    public void onConnectStatus(int i) {
        // Status 2 is the connected state. Any other value resets IC info and shows the
        // notification with SOS hidden.
        if (i != 2) {//非已连接状态，清空信息并显示提示
            cleanAndNotifyPageIcInfo(0);
            FloatViewFactory.getInstance().multiShowNotification();
            FloatViewFactory.getInstance().multiHideSos();
        } else {
            initBleQuery();//去查询随机数和设置
            FloatViewFactory.getInstance().multiHideNotification("onConnectStatus");
        }
        // The device type is cached only on a connected status, and only while the service is
        // bound.
        if (i == 2 && bleService != null)
            DataStoreSpeedCache.getInstance().setIntValue("deviceType", bleService.getConnectDeviceType());
        mainViewModel.connectStatus.postValue(i);
    }

    @Override
    public void onNotifyStatus(int i) {
        mainViewModel.notifyStatus.postValue(i);
        // Notify status 1 hides the notification and queries the device again. Other values are
        // only posted to the view model.
        if (i == 1) {
            FloatViewFactory.getInstance().multiHideNotification("onNotifyStatus");
            initBleQuery();//去查询随机数和设置
        }
    }
}
