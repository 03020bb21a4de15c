/*
 * Shows live satellite data from GSV messages sent by the Bluetooth device, as a sky view and as a
 * list filtered to GPS or BeiDou. While started, the activity binds BleService, registers as its
 * data listener and asks the device to start GSV output. onStop sends the stop command,
 * unregisters and unbinds. onNotifyMsg decodes incoming GSV data into satleMap. A single-thread
 * scheduler calls refreshView about once a second to turn that map into counts, the sky view and
 * the list on the UI thread. The tab buttons change curentSatleType and refresh at once.
 */
package com.sh.satel.activity.device.gnss;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sh.satel.activity.BaseActivity;
import com.sh.satel.bean.SatleBean;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.CommonQueryUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.bd.gnss.GsvCmdImpl;
import com.sh.satel.databinding.ActivityGnssBinding;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GnssActivity extends BaseActivity implements ServiceDataListener {

    private static final String TAG = "GnssActivity";
    private ActivityGnssBinding binding;
    /**
     * Keyed by sender type plus GSV number, and each new message replaces the list under its key.
     * It is a concurrent map because the listener can write while the render thread iterates, and
     * neither then throws ConcurrentModificationException.
     */
    private ConcurrentHashMap<String, List<SatleBean>> satleMap = new ConcurrentHashMap<>();
    /**
     * Shared with GnssAdapter, and changed only inside the UI-thread runnable of refreshView.
     */
    private ArrayList<SatleBean> datas;
    private GnssAdapter gnssAdapter;
    /**
     * Created with the activity and scheduled in onCreate. onStart makes a new one only if onStop
     * shut this one down, so the first start does not schedule the task a second time.
     */
    private ScheduledExecutorService renderSchedule = Executors.newScheduledThreadPool(1);
    private BleService bleService;
    /**
     * Selects the satellites the list shows: 2 for the GPS tab, which is the starting tab, and 1
     * for the BeiDou tab.
     */
    private int curentSatleType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGnssBinding.inflate(getLayoutInflater());
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(binding.getRoot());
        binding.ivGoback.setOnClickListener(v -> finish());
        // binding is assigned above before scheduling, because the render task's UI step writes to
        // it.
        initRenderTask();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvSatel.setLayoutManager(linearLayoutManager);
        datas = new ArrayList<>();
        gnssAdapter = new GnssAdapter(datas, this);
        binding.rvSatel.setAdapter(gnssAdapter);
        binding.tvBd.setOnClickListener(v -> {
            curentSatleType = 1;
            binding.gpsTriangle.setVisibility(View.GONE);
            binding.bdTriangle.setVisibility(View.VISIBLE);
            // Refreshes now instead of waiting for the next scheduled run.
            refreshView();
        });

        binding.tvGps.setOnClickListener(v -> {
            curentSatleType = 2;
            binding.gpsTriangle.setVisibility(View.VISIBLE);
            binding.bdTriangle.setVisibility(View.GONE);
            refreshView();
        });
    }

    private void initRenderTask() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                FileLog.e(TAG, "你好你好");
                refreshView();
            }
        };
        // Fixed delay: each run starts 1000 ms after the previous one ends, and the first run
        // starts at once.
        renderSchedule.scheduleWithFixedDelay(runnable, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Rebuilds all view state from satleMap on each call, from the scheduler thread or from a tab
     * click. beans collects every fresh satellite for the sky view, beansList only those of
     * curentSatleType for the list, and both types are counted. A group counts as fresh while its
     * first bean's time is under 10000 ms old: a group 9,500 ms old is kept, but one 10,000 ms old
     * is skipped with all its beans. Example: fresh groups of 4 type-2 and 3 type-1 beans on the
     * GPS tab give GPS 4, 北斗 3 and four list rows.
     */
    private void refreshView() {
        List<SatleBean> beans = new ArrayList<>();
        List<SatleBean> beansList = new ArrayList<>();
        int countGps = 0;
        int countBd = 0;
        for (Map.Entry<String, List<SatleBean>> entry : satleMap.entrySet()) {
            List<SatleBean> list = entry.getValue();
            // Empty groups are skipped, since freshness is judged from the first element alone.
            if (list == null || list.size() == 0) continue;
            SatleBean bean = list.get(0);
            if (System.currentTimeMillis() - bean.getCurrentTime() < 10000) {
                beans.addAll(list);
                for (SatleBean satle : list) {
                    countBd += (satle.getType() == 1 ? 1 : 0);
                    countGps += (satle.getType() == 2 ? 1 : 0);
                    if (satle.getType() == curentSatleType) {
                        beansList.add(satle);
                    }
                }
            }
        }
        // Final copies, so the anonymous UI runnable can capture the counts.
        int finalCountGps = countGps;
        int finalCountBd = countBd;
        SatelThreadUtils.ui(new Runnable() {
            @Override
            public void run() {
                binding.tvGps.setText("GPS " + finalCountGps);
                binding.tvBd.setText("北斗 " + finalCountBd);
                binding.svSatel.setSatleBeans(beans);
                binding.svSatel.postInvalidate();

                if (datas != null) {
                    datas.clear();
                    // Sorted by SatleBean's own ordering before filling the adapter's list.
                    Collections.sort(beansList);
                    datas.addAll(beansList);
                    if (gnssAdapter != null) {
                        // The notify is queued once more on the UI thread, so it runs after this
                        // runnable has refilled datas and returned.
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                gnssAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Only onNotifyMsg reacts to the service, and the other listener callbacks are left empty.
     */
    @Override
    public void onMtuChanged(int mtu) {

    }

    @Override
    public void onConnectStatus(int connectStatus) {

    }

    @Override
    public void onNotifyStatus(int connectStatus) {

    }

    @Override
    public void onConnectFailed(int failed) {

    }

    @Override
    public void onBluetoothStatusChanged(boolean isOn) {

    }

    @Override
    public void retryInfo(MsgBean fiveMsgBean, int maxRetry, int retryTime, String tag) {

    }

    @Override
    public void onConnectCancel(String tag) {

    }

    @Override
    public void onFrequency(long frequency) {

    }

    @Override
    public void onNotifyMsg(byte[] msg) {
        // Raw bytes are read as ASCII text and must contain GSV before decoding; other messages
        // are ignored.
        if (TextByteUtils.strContainLists(TextByteUtils.toAsciiString(msg), "GSV")) {
            SatelliteStructureData gsv = SatelliteStructureData.decode(msg);
            if (gsv != null) {
                ICmd iCmd = gsv.getCmdBody();
                if (iCmd != null && iCmd instanceof GsvCmdImpl) {
                    GsvCmdImpl gsvCmd = (GsvCmdImpl) iCmd;
                    // Sender type GP marks type 2, counted as GPS. Any other sender becomes type
                    // 1, shown under the BeiDou tab.
                    int type = "GP".equals(gsvCmd.getRecvSenderType())? 2 : 1;
                    List<SatleBean> dataList = new ArrayList<>();
                    List<SatleBean> list = gsvCmd.getSatleBeans();
                    if (list != null) {
                        for (SatleBean satle : list) {
                            satle.setType(type);
                            dataList.add(satle);
                        }
                    }
                    // Sender GP with GSV number 1 gives key GP1, so the next GP1 message replaces
                    // this list instead of adding to it. A decoded message without beans stores an
                    // empty list, which refreshView skips.
                    satleMap.put(gsvCmd.getRecvSenderType() + gsvCmd.getGsvNo(), dataList);
                }

            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // After onStop has shut the scheduler down, a restart needs a new executor and a new task.
        if (renderSchedule == null || renderSchedule.isShutdown()) {
            renderSchedule = Executors.newScheduledThreadPool(1);
            initRenderTask();
        }
        // BIND_AUTO_CREATE starts the service if needed. The GSV start command is sent from
        // onServiceConnected.
        bindService(new Intent(this, BleService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        // The stop command and unregistering happen before unbinding, while the service reference
        // is still held.
        if (bleService != null) {
            byte[] open = CommonQueryUtils.openGsv(false);
            bleService.writeWithProcess(new MsgBean(-1, open, false));
            bleService.unRegistDataListener(TAG);
        }
        if (renderSchedule != null) {
            // shutdown cancels the periodic refresh, but a run already in progress can finish.
            renderSchedule.shutdown();
        }
        super.onStop();
        unbindService(serviceConnection);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            FileLog.e("MainActivity", "连接成功");
            BleService.BleBinder binder = (BleService.BleBinder) iBinder;
            bleService = binder.getService();
            // Registers under TAG, the same key onStop unregisters.
            bleService.setOnServiceDataListener(TAG, GnssActivity.this);
            // GSV output is requested only when the Bluetooth link is already up; otherwise
            // nothing is sent.
            if (bleService.isBleConnect()) {
                byte[] open = CommonQueryUtils.openGsv(true);
                bleService.writeWithProcess(new MsgBean(-1, open, false));

            }

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            FileLog.e("MainActivity", "连接失败");

        }
    };




    @Override
    protected String activityName() {
        return TAG;
    }
}
