/*
 * Runs the Bluetooth LE link to a satellite messaging device as a bound Android service and paces
 * what is sent to it. Incoming notifications go through stickPackHandler, which rebuilds frames
 * that start with '$' and end with CR LF. preDecode reads ICP and FKI frames to adjust send
 * timing, then queues every frame for a single receiver thread that hands it to each registered
 * ServiceDataListener. Outgoing messages that need pacing wait in wattingList. A scheduled task,
 * run once a second, releases at most one of them per run, resends when no FKI follows a TCQ
 * write, and reports the countdown to the "TalkActivity" listener. wattingList, fkiSuccTime,
 * lastTcqSendFlag, currentFkiSenderInfo and retry are shared by the BLE callback thread and that
 * scheduler thread.
 */
package com.sh.satel.ble;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.bean.StatusBean;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.CommonQueryUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.bd.Icr2IcpCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.fki.FkiCmdImpl;
import com.sh.satel.service.DataServiceListener;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import no.nordicsemi.android.ble.ConnectRequest;
import no.nordicsemi.android.ble.data.Data;

/**
 * Clients bind to get BleBinder, call connect, then send through writeWithProcess or writeData.
 * onStartCommand moves the service to the foreground.
 */
public class BleService extends Service {
    public static final String TAG = "BleService";
    /**
     * Retry counts are checked with <=, so each frameId_packIdx key gets one resend; a second
     * failure drops the pack.
     */
    public static final int MAX_RETRY_TIME = 1;
    /**
     * Only DEVICE_TYPE_BD triggers the ten-minute power query in the scheduled task.
     */
    public static final int DEVICE_TYPE_BD = 1;
    public static final int DEVICE_TYPE_SC = 2;

    /**
     * Returns the running instance, so a client in the same process calls its methods directly.
     */
    public class BleBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    /**
     * In seconds; the watchdog compares it times 1000, so 6000 ms.
     */
    public static final int EMPTY_FKI_TIME = 6;

    /**
     * Static and unbounded; preDecode adds to it and the initMsgReceiver loop takes from it;
     * onDestroy clears it.
     */
    private static LinkedBlockingQueue<byte[]> receiveQueue = new LinkedBlockingQueue<>();
    /**
     * fkiSuccTime is the base for send pacing, waiteDellTime is the last queue release,
     * waiteBdPowerTime the last power query and retryDellTime the last watchdog resend, all epoch
     * milliseconds.
     */
    private long fkiSuccTime = 0, waiteDellTime = 0, waiteBdPowerTime = 0, retryDellTime = 0;

    /**
     * Milliseconds between sends; an ICP frame replaces it with its frequency in seconds times
     * 1000 plus 3000, so "60" gives 63000.
     */
    private int rdssFrequency = 30000;
    private FkiCmdImpl lastFkiInfo;
    /**
     * -1 means no TCQ is waiting for an FKI; onAfterWrite sets it, and an FKI or the watchdog
     * clears it.
     */
    private long lastTcqSendFlag = -1l;//发送tcq的时间，超过6秒未收到fki回复则重发

    /**
     * Drops entries whose getTime is more than 30 s old, then appends a new StatusBean for
     * frameid. Removing through the iterator is allowed on a ConcurrentLinkedQueue.
     */
    public void saveStatusQueue(Integer frameid) {
        Iterator<StatusBean> iterator = scStatusQueue.iterator();
        while (iterator.hasNext()) {
            StatusBean next = iterator.next();
            if (System.currentTimeMillis() - next.getTime() > 30 * 1000) {
                //删除状态
                FileLog.e(TAG, "删掉状态队列中的" + next.getFrameid());
                iterator.remove();
            }
        }
        FileLog.e(TAG, "加入状态队列" + frameid);
        scStatusQueue.add(new StatusBean(frameid));
    }

    /**
     * Removes and returns the oldest status. It returns null when the queue is empty, and poll
     * also returns null if another thread empties it after the size check.
     */
    public StatusBean getCsStatusQueueFirst() {
        if (scStatusQueue.size() > 0) {
            return scStatusQueue.poll();
        }
        return null;
    }

    /**
     * Resend counts keyed "frameId_packIdx", so frame 7 pack 2 is "7_2". The FKI "N" path and the
     * watchdog path share the same count.
     */
    private Map<String, Integer> retry = new HashMap<>();

    /**
     * FIFO, except that a failed pack goes back at the front. Changes are made while synchronized
     * on the list, but size() is read without the lock.
     */
    public static LinkedList<MsgBean> wattingList = new LinkedList<>();

    /**
     * The message the scheduler released last; an FKI "N" reply or the TCQ watchdog retries this
     * message.
     */
    private MsgBean currentFkiSenderInfo;

    private ExecutorService resvExecutor = Executors.newFixedThreadPool(5);
    /**
     * msgResvThread runs the receiver loop forever and waittingQueueSchedule runs waittingTask;
     * resvExecutor and msgConsumerThread are only shut down here.
     */
    private ExecutorService msgConsumerThread = Executors.newFixedThreadPool(1);
    private ExecutorService msgResvThread = Executors.newFixedThreadPool(1);
    private ScheduledExecutorService waittingQueueSchedule = Executors.newSingleThreadScheduledExecutor();

    /**
     * Holds a partial frame that starts with '$' until its CR LF arrives; only stickPackHandler,
     * which is synchronized, touches it.
     */
    private byte[] receiveTempBuffer = new byte[0];

    /**
     * volatile so the receiver loop sees the value onDestroy sets.
     */
    private volatile boolean exit = false;//退出标志


    public int getConnectDeviceType() {
        return connectDeviceType;
    }

    public void setConnectDeviceType(int connectDeviceType) {
        this.connectDeviceType = connectDeviceType;
    }

    /**
     * 0 until a caller sets DEVICE_TYPE_BD or DEVICE_TYPE_SC.
     */
    private int connectDeviceType = 0;

    public Long getCurrentRandom() {
        return currentRandom;
    }

    public void setCurrentRandom(Long currentRandom) {
        this.currentRandom = currentRandom;
    }

    private Long currentRandom;

    private SatelBleManager bleManager = null;

    private ConnectRequest connectRequest;

    private BluetoothDevice device;

    /**
     * Updated with postValue because the callbacks run off the main thread.
     */
    private MutableLiveData<State> statusListener = new MutableLiveData<>();
    private MutableLiveData<Integer> rssiListener = new MutableLiveData<>();


    private IBleDataCallback bleDataCallback;

    public BleService() {

    }

    /**
     * Seconds until the next paced send is allowed, or -1 when the wait has passed and the queue
     * is empty.
     */
    private long coolTime = -1;

    public long getFkiSuccTime() {
        return fkiSuccTime;
    }

    public long getCoolTime() {
        return coolTime;
    }

    /**
     * Declared below its users, but initialized when the instance is constructed, so it exists
     * before any method runs.
     */
    private ConcurrentLinkedQueue<StatusBean> scStatusQueue = new ConcurrentLinkedQueue<>();

    @Override
    public IBinder onBind(Intent intent) {
        return new BleBinder();
    }

    @Override
    public void onCreate() {
        // The worker threads start before bleManager exists. isBleConnect returns false while it
        // is null, and the scheduled task's first run comes 5 s later, after the assignment below.
        super.onCreate();
        initWattingTask();//定时处理发送队列和FKI超时重发
        initMsgConsumer();
        initMsgReceiver();//把接收队列中的数据分发给监听器

        long startTime = System.currentTimeMillis();
        FileLog.e(TAG, "开始bleManager");
        bleDataCallback = new IBleDataCallback() {
            @Override
            public void onDataReceived(Data data) {//接收消息放入接收队列
                // Each raw notification may hold part of a frame, one frame or several, so
                // stickPackHandler reassembles it before decoding.
                byte[] result = data.getValue();
                FileLog.e(Thread.currentThread().getName() + " BleService_收到", TextByteUtils.toAsciiString(result) + "   " + TextByteUtils.printHexString(result));
                long receiveTime = System.currentTimeMillis();
                stickPackHandler(result);
            }

            @Override
            public void onRssiChange(int rssi) {
                rssiListener.postValue(rssi);
            }

            @Override
            public void onConnectStatusChange(State state) {//连接状态改变
                FileLog.e(Thread.currentThread().getName() + " onConnectStatusChange_收到", JSONObject.toJSONString(state));
                // Posts the state to the LiveData and passes its int state to the onConnectStatus
                // of every registered listener.
                statusListener.postValue(state);
                for (Map.Entry<String, ServiceDataListener> entry : DataServiceListener.getInstance().getListener().entrySet()) {
                    entry.getValue().onConnectStatus(state.getState());
                }
            }

            @Override
            public void onAfterWrite(Data data) {
                // Any written payload whose ASCII contains "TCQ" starts the 6-second FKI watchdog
                // in the scheduled task.
                String s = TextByteUtils.toAsciiString(data.getValue());

                if (s.contains("TCQ")) {
                    lastTcqSendFlag = System.currentTimeMillis();
                    FileLog.e(TAG + "金色", "刷新当前发送tcq时间lastTcqSendFlag" + lastTcqSendFlag);
                }
            }
        };
        bleManager = new SatelBleManager(getApplication(), bleDataCallback);
        FileLog.e(TAG, "开始bleManager结束，耗时" + (System.currentTimeMillis() - startTime));
    }

    public boolean isBleConnect() {
        // Returns false until onCreate has built the manager.
        if (bleManager == null) {
            return false;
        }
        return bleManager.isConnected();
    }

    public void initMsgReceiver() {
        FileLog.e(TAG, "接收队列初始化");
        msgResvThread.execute(new Runnable() {
            @Override
            public void run() {
                // While connected, take() blocks until a frame arrives. While disconnected, the
                // loop tests isBleConnect again without waiting. On shutdown, shutdownNow
                // interrupts take(); the catch absorbs the exception and the loop ends because
                // exit is already true.
                while (!exit) {
                    if (isBleConnect()) {
                        try {
                            byte[] take = receiveQueue.take();
                            long longTime = System.currentTimeMillis();
                            Iterator<HashMap.Entry<String, ServiceDataListener>> iterator = DataServiceListener.getInstance().getListener().entrySet().iterator();

                            while (iterator.hasNext()) {

                                HashMap.Entry<String, ServiceDataListener> entry = iterator.next();

                                // Each listener gets its own Runnable through
                                // SatelThreadUtils.asyn, so a slow listener does not hold up the
                                // take loop.
                                SatelThreadUtils.asyn(new Runnable() {
                                    @Override
                                    public void run() {
                                        entry.getValue().onNotifyMsg(take);
                                    }
                                });

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 包粘连处理
     *
     * @param msg
     */
    public synchronized void stickPackHandler(byte[] msg) {
        // A packet under 6 bytes that contains OK or ERR, such as "OK\r\n" (4 bytes), is decoded
        // on its own, and any partial frame is discarded.
        if (msg.length < 6) {
            String msgDetail = TextByteUtils.toAsciiString(msg);
            if (msgDetail.contains("OK") || msgDetail.contains("ERR")) {
                preDecode(msg);
                receiveTempBuffer = new byte[0];
                return;
            }
        }
        // Each piece falls into one of four cases. A complete '$'...CR LF piece is decoded. A
        // piece that only starts with '$' begins a new partial frame and discards the older one. A
        // piece arriving while a partial frame is pending is appended to it. Any other piece is
        // dropped. For example, "$FKI,..." without CR LF, followed by ",Y,...\r\n", merges into
        // one decodable frame.
        List<byte[]> bytesList = TextByteUtils.bytesSplit(msg, (byte) 0x0D, (byte) 0x0a);
        for (int i = 0; i < bytesList.size(); i++) {
            byte[] bytes = bytesList.get(i);

            if (TextByteUtils.byteStartWithOrEndWith(true, bytes, (byte) 0x24) && TextByteUtils.byteStartWithOrEndWith(false, bytes, (byte) 0x0d, (byte) 0x0a)) {
                preDecode(bytes);
            } else if (TextByteUtils.byteStartWithOrEndWith(true, bytes, (byte) 0x24)) {
                if (receiveTempBuffer.length > 0) {
                    FileLog.e(TAG, i + "抛弃掉temp数组" + TextByteUtils.toAsciiString(receiveTempBuffer));
                    receiveTempBuffer = new byte[0];
                }
                receiveTempBuffer = TextByteUtils.byteMerge(receiveTempBuffer, bytes);
            } else if (receiveTempBuffer.length > 0) {
                receiveTempBuffer = TextByteUtils.byteMerge(receiveTempBuffer, bytes);
                if (TextByteUtils.byteStartWithOrEndWith(true, receiveTempBuffer, (byte) 0x24) && TextByteUtils.byteStartWithOrEndWith(false, receiveTempBuffer, (byte) 0x0d, (byte) 0x0a)) {
                    // Split again because the merged buffer may now hold more than one frame.
                    List<byte[]> bytes1 = TextByteUtils.bytesSplit(receiveTempBuffer, (byte) 0x0d, (byte) 0x0a);
                    for (byte[] bytes2 : bytes1) {
                        preDecode(bytes2);
                    }
                    receiveTempBuffer = new byte[0];
                }
            } else {
                FileLog.e(TAG, i + "抛弃掉不完整帧" + TextByteUtils.printHexString(bytes) + "当前Temp数组" + TextByteUtils.printHexString(receiveTempBuffer));
            }
        }


    }

    private void preDecode(byte[] result) {
        // Only payloads whose ASCII text matches "ICP" or "FKI" under strContainLists are decoded;
        // every payload still reaches receiveQueue at the end.
        if (TextByteUtils.strContainLists(TextByteUtils.toAsciiString(result), "ICP", "FKI")) {
            SatelliteStructureData data = SatelliteStructureData.decode(result);
            if (data != null) {
                ICmd cmdBody = data.getCmdBody();
                if (cmdBody != null) {
                    if (cmdBody instanceof Icr2IcpCmdImpl) {
                        String frequency = ((Icr2IcpCmdImpl) cmdBody).getRdssFrameFrequency();
                        if (!TextUtils.isEmpty(frequency)) {
                            try {
                                // For example, "30" gives 33000 ms, 3 s more than the reported
                                // frequency.
                                rdssFrequency = Integer.parseInt(frequency) * 1000 + 3000;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (cmdBody instanceof FkiCmdImpl) {
                        FkiCmdImpl fkiCmd = (FkiCmdImpl) cmdBody;
                        lastFkiInfo = fkiCmd;
                        // An FKI answers the pending TCQ, so this stops the watchdog from
                        // resending it.
                        lastTcqSendFlag = -1l;
                        if ("Y".equals(fkiCmd.getSendStatus())) {
                            // "Y" means success, so pacing restarts from now.
                            fkiSuccTime = System.currentTimeMillis();
                            FileLog.e(TAG, "preDecode中Y更新了fkiSuccTime为" + fkiSuccTime);
                        } else {
                            Integer time = fkiCmd.getTimeRemaining();
                            if (time != null) {
                                // This makes fkiSuccTime + rdssFrequency equal to now + time*1000,
                                // so the next release waits for the device's remaining time. With
                                // rdssFrequency 33000 and time 20, fkiSuccTime becomes now - 13000
                                // and the release comes after 20 s.
                                fkiSuccTime = System.currentTimeMillis() + time * 1000 - rdssFrequency;//剩余时间-频率就是最初返回fki的时间
                                FileLog.e(TAG + "_金色", "当前回复剩余时间为" + time + "  preDecode中N更新了fkiSuccTime为" + fkiSuccTime);
                            }
                            // The first failure makes the count 1, which passes <= 1, so the pack
                            // is queued again. The next failure makes it 2 and the pack is
                            // dropped.
                            if (currentFkiSenderInfo != null) {//N了，就说明上次发过了，下面记录了重新入队
                                int frameId = currentFkiSenderInfo.getFrameId();
                                int packIdx = currentFkiSenderInfo.getPackIdx();
                                Integer integer = retry.get(frameId + "_" + packIdx);
                                int useTime = 0;
                                if (integer == null) {//重新入队，设置重试次数

                                    retry.put(frameId + "_" + packIdx, ++useTime);
                                } else {
                                    useTime = integer;
                                    useTime += 1;

                                    retry.put(frameId + "_" + packIdx, useTime);
                                }

                                if (useTime <= MAX_RETRY_TIME) {//重试一次
                                    synchronized (wattingList) {
                                        // Put at the front so the retried pack goes out before
                                        // packs queued after it.
                                        wattingList.addFirst(currentFkiSenderInfo);
                                    }


                                    FileLog.e(TAG, "重新入队了哦");
                                    String str = "包" + (currentFkiSenderInfo.getPackIdx() + 1) + "Fki响应失败[" + fkiCmd.getSendStatus() + "]，第" + useTime + "次重新入队列";
                                    FileLog.e(TAG, str + JSONObject.toJSONString(currentFkiSenderInfo));
                                } else {//已重试过，抛弃


                                    String str = "包" + (currentFkiSenderInfo.getPackIdx() + 1) + "Fki响应失败[" + fkiCmd.getSendStatus() + "]，已重试" + (useTime - 1) + "次，丢";

                                    FileLog.e(TAG, str + JSONObject.toJSONString(currentFkiSenderInfo));
                                }
                            } else {
                                FileLog.e(TAG, "发送失败重新入队列NULL");
                            }
                        }


                    }
                }
            }
        }
        // Every payload, ICP and FKI frames included, is handed on to the listeners.
        receiveQueue.add(result);
    }


    public void setOnServiceDataListener(String key, ServiceDataListener dataListener) {
        // Listeners live in a shared singleton map, so registering an existing key replaces the
        // earlier listener; the key "TalkActivity" gets the countdown and drop reports.
        DataServiceListener.getInstance().getListener().put(key, dataListener);
    }

    public void unRegistDataListener(String key) {
        DataServiceListener.getInstance().getListener().remove(key);
    }

    /**
     * Empty; onCreate still calls it.
     */
    public void initMsgConsumer() {
    }

    private void initWattingTask() {
        FileLog.e(TAG, "等待队列初始化");
        // The whole body is inside try/catch because an exception escaping a scheduled task would
        // stop all later runs.
        Runnable waittingTask = new Runnable() {
            @Override
            public void run() {
                try {
                    long nowTime = System.currentTimeMillis();
                    // The first run sends at once because waiteBdPowerTime starts at 0. The
                    // MsgBean is created with false, so writeWithProcess writes it directly
                    // instead of queueing it.
                    if (connectDeviceType == DEVICE_TYPE_BD && isBleConnect() && (nowTime - waiteBdPowerTime > 10 * 60 * 1000)) {
                        waiteBdPowerTime = nowTime;
                        byte[] powerBytes = CommonQueryUtils.queryPower();
                        writeWithProcess(new MsgBean(-1, powerBytes, false));
                        FileLog.e(TAG, "北三设备十分钟自动查寻电量");
                    }

                    // Both the last release and fkiSuccTime must be more than rdssFrequency in the
                    // past. With 33000 and an FKI "Y" at time t, the next release is no earlier
                    // than t + 33001 ms.
                    if (nowTime - waiteDellTime > rdssFrequency
                            && nowTime - fkiSuccTime > rdssFrequency//总是和返回fki的时间做比较
                            && wattingList.size() > 0
                    ) {


                        FileLog.e(TAG + "准备发送了哦", String.format("等待队列nowTime-waiteDellTime=%d rdssFrequency=%d,nowTime=%d,fkiSuccTime=%d,(nowTime-fkiSuccTime)=%d,wattingList.size()=%d", (nowTime - waiteDellTime), rdssFrequency, nowTime, fkiSuccTime, (nowTime - fkiSuccTime), wattingList.size()));
                        waiteDellTime = nowTime;
                        MsgBean pop;
                        synchronized (wattingList) {
                            pop = wattingList.removeFirst();
                        }
                        writeData(new Data(pop.getMsg()));
                        // Set after the write; the FKI reply for it arrives later on the callback
                        // thread.
                        currentFkiSenderInfo = pop;
                    }
                    // 检测发送tcq出现问题的情况，加入重发机制
                    long nowTcqCheck = System.currentTimeMillis();
                    // Reset to -1 first, so one silent TCQ triggers this at most once.
                    if (lastTcqSendFlag != -1 && (nowTcqCheck - lastTcqSendFlag > EMPTY_FKI_TIME * 1000)) {
                        //根据次数判断is重试
                        FileLog.e(TAG, "重试准备——包号" + (currentFkiSenderInfo != null ? currentFkiSenderInfo.getPackIdx() : "nopackid") + (nowTcqCheck) + "  " + lastTcqSendFlag + "间隔" + (nowTcqCheck - lastTcqSendFlag));
                        lastTcqSendFlag = -1;
                        if (currentFkiSenderInfo != null) {
                            int frameId = currentFkiSenderInfo.getFrameId();
                            int packIdx = currentFkiSenderInfo.getPackIdx();
                            Integer useTime = retry.get(frameId + "_" + packIdx);
                            if (currentFkiSenderInfo != null) {//设置重试次数

                                int tempUseTime = 0;
                                if (useTime == null) {
                                    tempUseTime = 1;
                                    retry.put(frameId + "_" + packIdx, tempUseTime);
                                } else {
                                    tempUseTime = useTime;
                                    tempUseTime += 1;
                                    retry.put(frameId + "_" + packIdx, tempUseTime);
                                }

                                long retryTimeFlag = System.currentTimeMillis();
                                // A resend also needs more than 6 s since the last one. It goes
                                // straight to writeData, and setting fkiSuccTime to now makes the
                                // queue wait a full rdssFrequency before the next release.
                                if (tempUseTime <= MAX_RETRY_TIME && (retryTimeFlag - retryDellTime) > 6 * 1000) {//重试一次，且距上次重试超过6s
                                    retryDellTime = retryTimeFlag;
                                    writeData(new Data(currentFkiSenderInfo.getMsg()));
                                    fkiSuccTime = System.currentTimeMillis();
                                    FileLog.e(TAG, "尝试了哦,重试次数更新了fkiSuccTime为" + fkiSuccTime);
                                    FileLog.e(TAG, "重发的数据：" + (currentFkiSenderInfo.getPackIdx()) + "包 " + TextByteUtils.printHexString(currentFkiSenderInfo.getMsg()));

                                } else {//已重试过，抛弃

                                    String str = "包" + (currentFkiSenderInfo.getPackIdx() + 1) + "无Fki，已重试" + (tempUseTime - 1) + "次，本次舍弃";
                                    // When the pack is dropped, a beep plays, the player is
                                    // released once it finishes, and only the "TalkActivity"
                                    // listener gets retryInfo with 2 and the count.
                                    MediaPlayer player = MediaPlayer.create(getApplicationContext(), R.raw.bee);
                                    player.setOnCompletionListener(MediaPlayer::release);
                                    player.start();
                                    FileLog.e(TAG, str + JSONObject.toJSONString(currentFkiSenderInfo));

                                    Iterator<HashMap.Entry<String, ServiceDataListener>> iterator = DataServiceListener.getInstance().getListener().entrySet().iterator();
                                    while (iterator.hasNext()) {
                                        HashMap.Entry<String, ServiceDataListener> entry = iterator.next();
                                        if ("TalkActivity".equals(entry.getKey())) {
                                            entry.getValue().retryInfo(currentFkiSenderInfo, 2, tempUseTime, str);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Integer division truncates toward zero, so 12500 ms left gives 12. When the
                    // value is negative and the queue is empty it becomes -1 and no callback is
                    // made; otherwise "TalkActivity" gets it, even when it is negative.
                    coolTime = (fkiSuccTime + rdssFrequency - System.currentTimeMillis()) / 1000;
                    if (coolTime < 0 && wattingList.size() <= 0) {
                        coolTime = -1;
                    } else {
                        Iterator<HashMap.Entry<String, ServiceDataListener>> iterator = DataServiceListener.getInstance().getListener().entrySet().iterator();
                        while (iterator.hasNext()) {
                            HashMap.Entry<String, ServiceDataListener> entry = iterator.next();
                            if ("TalkActivity".equals(entry.getKey())) {
                                entry.getValue().onFrequency(coolTime);
                            }
                        }
                    }
                    // RSSI is read on each run while connected; the value comes back through
                    // onRssiChange.
                    if (bleManager.isConnected() && rssiListener != null) {
                        try {
                            bleManager.doReadRssi();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Fixed delay: each run starts 1000 ms after the previous one ends, so runs never overlap.
        waittingQueueSchedule.scheduleWithFixedDelay(waittingTask, 5000, 1000, TimeUnit.MILLISECONDS);
    }

    public boolean writeWithProcess(MsgBean msg) {
        // Messages that need pacing wait for the scheduler; the rest are written at once. The
        // method returns true either way.
        if (msg.isFreeQuenceNeed()) {
            synchronized (wattingList) {
                wattingList.add(msg);
            }
        } else {
            writeData(new Data(msg.getMsg()));
        }
        return true;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void connect(final DiscoveredBluetoothDevice target) {

        // An existing link is disconnected first. The new device is set and connected 500 ms later
        // on the main looper, so device stays null during that gap.
        if (device == null) {
            FileLog.e(TAG, "_自device空，开始连接");
            device = target.getDevice();
            reconnect();
        } else {
            FileLog.e(TAG, "_自device空，开始连接");
            FileLog.e(TAG, "_自device非空，不连" + bleManager.getConnectionState());
            disconnect();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    FileLog.e(TAG, "_自device非空，重连");
                    device = target.getDevice();
                    reconnect();

                }
            }, 500);

        }
    }

    public void reconnect() {
        if (device != null) {
            // Up to 3 retries 100 ms apart with a 10 s timeout and auto-connect. connectRequest is
            // cleared once the request finishes, so a later disconnect uses bleManager.disconnect.
            connectRequest = bleManager.connect(device)
                    .retry(3, 100)
                    .timeout(10000)
                    .useAutoConnect(true)
                    .then(connectDevice -> {
                        connectRequest = null;
                    });
            connectRequest.enqueue();
            FileLog.e("连接动作", Thread.currentThread().getName());
        }

    }

    public void disconnect() {
        // A pending connect is cancelled. With no pending connect, a disconnect request is queued
        // on the manager.
        device = null;
        bleDataCallback = null;
        if (connectRequest != null) {
            connectRequest.cancelPendingConnection();
        } else {
            bleManager.disconnect().enqueue();
        }
    }

    public void writeData(Data data) {
        // Writes immediately with no pacing; the paced path is writeWithProcess.
        bleManager.writeData(data);
    }

    @Override
    public void onDestroy() {
        disconnect();
        FileLog.e(TAG + "主生周期", "onDestroy被强杀");

        receiveQueue.clear();
        if (resvExecutor != null) resvExecutor.shutdown();
        // exit is set before shutdownNow, so the interrupted receiver loop finds it true and ends.
        exit = true;
        if (msgResvThread != null) msgResvThread.shutdownNow();
        if (msgConsumerThread != null) msgConsumerThread.shutdown();
        if (waittingQueueSchedule != null) waittingQueueSchedule.shutdown();
        stopForeground(true);
        super.onDestroy();

    }

    public int wattingSize() {
        // Read without locking wattingList, so the value is a snapshot.
        return wattingList.size();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FileLog.e(TAG, "onStartCommand ..");
        // Each call rebuilds the notification, which opens MainActivity when tapped. On Android O
        // and later it first creates a high-importance channel with sound turned off, then uses id
        // 222 for startForeground.
        Intent activityIntent = new Intent(this, MainActivity.class);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, activityIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.getApplicationContext());
        builder.setContentTitle(getResources().getText(R.string.app_name));
        builder.setContentText(getResources().getText(R.string.app_name) + "前台");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setWhen(System.currentTimeMillis());
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setOngoing(false);
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = "com.sh.testnordicsrv";
            String channelName = "连接服务";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(channelId);
        }
        builder.setContentIntent(pendingIntent);

        Notification notification = builder.build();
        startForeground(222, notification);
        FileLog.e(TAG, "onStartCommand》》》》startForeground ..");

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returns the live object itself, so observers see every postValue from the callbacks.
     */
    public MutableLiveData<State> getStatusListener() {
        return statusListener;
    }

    public MutableLiveData<Integer> getRssiListener() {
        return rssiListener;
    }

}
