package com.sh.satel.activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.sh.db.SatelDbHelper;
import com.sh.db.contract.ContactBean;
import com.sh.db.message.MessageItemBean;
import com.sh.db.syssetting.SysSettingBean;
import com.sh.db.talkbean.TalkBean;
import com.sh.satel.R;
import com.sh.satel.activity.msg.talk.TalkActivity;
import com.sh.satel.activity.msg.talk.msgquick.MsgQuickDataStore;
import com.sh.satel.bean.setting.TrueOrFalseSetting;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.blebean.cmd.CommonQueryUtils;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.sc.CorCmdImpl;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements ServiceDataListener, EasyPermissions.PermissionCallbacks {
    private static final String TAG;
    private MainViewModel mainViewModel;

    private BleService bleService;

    private boolean msgNoticeStatus = true;
    //百度地图
    private boolean isLocating = false;
    public LocationClient mLocationClient = null;

    @Override
    protected String activityName() {
        return "MainActivity";
    }

    /**
     * Files an incoming message under a message-list entry: contacts matched by mobile get a
     * non-stranger entry, anyone else gets a stranger entry. Either way the talk row is re-saved
     * with the entry id so the conversation can find it.
     */
    private void savePhoneMsgToDb(TalkBean bean, String satelid) {
        String summary;

        // Previews longer than 10 characters are cut to the first 10 plus an ellipsis, e.g. a
        // 14-character body becomes 10 characters and "…". A null body throws here.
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
                // A new bean's noread is read before it is incremented, so the count starts from
                // whatever MessageItemBean defaults to rather than a literal 1.
                mib.setNoread(mib.getNoread() + 1);
                mib.setContractname(conBean.getName());
                mib.setSatelid(conBean.getSatelid());
                mib.setStranger(0);
                mib.setLatestmessage(summary);
                // The id returned by the insert is stored back so that setMessageid below links
                // the talk row to the row just written, not to an unsaved id.
                mib.setId(SatelDbHelper.getInstance().getMessageDao().insertOneMessage(mib));
                mibean = mib;
            }
            bean.setMessageid(mibean.getId());
            SatelDbHelper.getInstance().getTalkDao().updateBean(bean);
        } else {
            TalkBean tbean = null;
            MessageItemBean mibean = null;
            int frameid = bean.getFrameid();
            // A nonzero frame id means the message continues an existing frame. The entry is
            // reached through the talk row saved earlier for that frame. A zero frame id falls
            // back to a lookup by satelid and user.
            if (frameid != 0)
            {
                tbean = SatelDbHelper.getInstance().getTalkDao().getOnByFrameId(frameid, userid);
                if (tbean != null)
                {
                    long cid = tbean.getMessageid();
                    // The message id is a long narrowed to int for this lookup, so ids above
                    // Integer.MAX_VALUE would wrap.
                    mibean = SatelDbHelper.getInstance().getMessageDao().getOnById((int) cid);
                }
            } else {
                mibean = SatelDbHelper.getInstance().getMessageDao().getOnBySatelid(satelid, userid);
            }
            // If the frame has no earlier talk row, mibean stays null and a new stranger entry is
            // created below, even when an entry for this satelid already exists.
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
                // The satelid is concatenated with "" so that a null satelid becomes the text
                // "null" instead of a null field.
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

    @Override
    public void onFrequency(long frequency) {

    }

    @Override
    public void retryInfo(MsgBean msgBean, int code, int cmdtype, String remark) {

    }

    /**
     * Returns true whenever userid is given. Otherwise it looks up the frame under the cached user
     * id, discards the result and returns false.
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

    private void initSettingData() {
        // The settings table is read off the main thread, so msgNoticeStatus keeps its default of
        // true until this task finishes. Notifications that arrive earlier are shown even if they
        // are switched off.
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                List<SysSettingBean> all = SatelDbHelper.getInstance().getSysSettingBeanDao().getSettingAll();
                for (SysSettingBean bean : all) {
                    int type = bean.getType();
                    String json = bean.getJson();
                    // Every setting row is parsed as TrueOrFalseSetting before its type is
                    // checked. A row whose JSON does not fit that shape can fail here even though
                    // only type 5 is used.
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
     * Does nothing when message notifications are turned off. Otherwise it shows one notification
     * that opens TalkActivity for this message entry.
     */
    public void openNotification(MessageItemBean bean, String msg) {
        if (!msgNoticeStatus) {
            return;
        }
        // The text may be a quick-message code, in which case the notification shows the text
        // mapped to that code instead of the raw code.
        String msgbody = MsgQuickDataStore.getMsgByCode(msg);
        if (msgbody != null) {
            msg = msgbody;
        }
        Intent it = new Intent(MainActivity.this, TalkActivity.class);
        it.putExtra("message", bean);
        // Request code 0 and FLAG_CANCEL_CURRENT mean each call replaces the previous pending
        // intent, so only the latest notification's tap target stays valid.
        PendingIntent p = PendingIntent.getActivity(MainActivity.this, 0, it, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;
        // From Android O a notification needs a channel. Creating a channel with an id that
        // already exists does not change the sound or importance it was first created with.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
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

        // The fixed id 899 makes each new message replace the previous notification rather than
        // add another one.
        notificationManager.notify(899, notification);
    }

    public String getBleName() {
        if (bleService != null && bleService.getDevice() != null) {
            if (!TextUtils.isEmpty(bleService.getDevice().getName())) {
                return bleService.getDevice().getName();
            }
        }
        return "未知设备";
    }

    /**
     * Returns whether a disconnect was started. The saved device record is deleted by address
     * before disconnecting, so the device is not kept for reconnecting. Both steps run off the
     * main thread.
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
     * Sends the startup command set. Device type 1 gets the full query sequence, and any other
     * type gets one CorCmdImpl encoded with the cached user id. The write order below is kept as
     * sent, and every exception, including a null bleService, is only logged.
     */
    public void initBleQuery() {
        try {
            if (bleService.getConnectDeviceType() == 1) {
                byte[] deviceSync = CommonQueryUtils.queryVexSelfInfo();
                byte[] logoff = CommonQueryUtils.cnq();
                byte[] queryBleName = CommonQueryUtils.queryBleName();
                byte[] queryTemp = CommonQueryUtils.queryTemp();
                byte[] queryCard = CommonQueryUtils.queryIcSelfInfo();
                byte[] LocForCurPro = CommonQueryUtils.locationCloseOther();
                byte[] Location = CommonQueryUtils.location();
                byte[] SET_MJXZ = CommonQueryUtils.setPwi("2");
                byte[] pwi = CommonQueryUtils.queryPower();
                byte[] soq = CommonQueryUtils.querySoq();
                bleService.writeWithProcess(new MsgBean(-1, soq, false));
                bleService.writeWithProcess(new MsgBean(-1, pwi, false));
                bleService.writeWithProcess(new MsgBean(-1, LocForCurPro, false));
                bleService.writeWithProcess(new MsgBean(-1, logoff, false));
                bleService.writeWithProcess(new MsgBean(-1, SET_MJXZ, false));
                bleService.writeWithProcess(new MsgBean(-1, deviceSync, false));
                bleService.writeWithProcess(new MsgBean(-1, queryTemp, false));
                bleService.writeWithProcess(new MsgBean(-1, queryBleName, false));
                bleService.writeWithProcess(new MsgBean(-1, Location, false));
                bleService.writeWithProcess(new MsgBean(-1, queryCard, false));
            } else {
                Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                // Unboxing throws if no userId is cached yet. That exception is caught and logged
                // below, so no command is sent.
                CorCmdImpl cor = new CorCmdImpl((byte) 0x01, userId.longValue());
                byte[] bytescor = SatelliteStructureData.encode(cor);
                bleService.writeWithProcess(new MsgBean(-1, bytescor, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes device state with a smaller query set than initBleQuery. Type 1 devices skip the
     * location and power-mode settings.
     */
    public void initDevQuery() {
        try {
            if (bleService.getConnectDeviceType() == 1) {
                byte[] queryCard = CommonQueryUtils.queryIcSelfInfo();
                byte[] queryTemp = CommonQueryUtils.queryTemp();
                byte[] queryBleName = CommonQueryUtils.queryBleName();
                byte[] pwi = CommonQueryUtils.queryPower();
                byte[] soq = CommonQueryUtils.querySoq();
                bleService.writeWithProcess(new MsgBean(-1, soq, false));
                bleService.writeWithProcess(new MsgBean(-1, queryTemp, false));
                bleService.writeWithProcess(new MsgBean(-1, queryBleName, false));
                bleService.writeWithProcess(new MsgBean(-1, queryCard, false));
                bleService.writeWithProcess(new MsgBean(-1, pwi, false));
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
        isLocating = false;
        if (null != mLocationClient) {
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
            // The listener is unregistered even when the client was not started, so a later
            // startLocate can register it again without a duplicate.
            mLocationClient.unRegisterLocationListener(locationBd);
            FileLog.e(TAG, "退出App注销定位");
        }
    }

    /**
     * Each call creates a new LocationClient without stopping the old one, so stopLocation only
     * reaches the latest client.
     */
    private void startLocate(String tag) {
        isLocating = true;
        FileLog.e(TAG, "启动App开始定位：" + tag);
        try {
            // If construction fails the exception is only logged. The next line then uses a null
            // or stale client.
            mLocationClient = new LocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mLocationClient.registerLocationListener(locationBd);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll");
        // Requests a fix every 2000 ms. The listener locationBd receives the results.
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
     * Builds a readable dump of a location fix by location type. The converted coordinates are
     * discarded and the text is never logged, so this method has no visible effect.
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
     * The order matters: the UI state is reset to disconnected with error code 999 and the home
     * tab is shown before the BLE link is closed.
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
     * Grays out the whole window by rendering the decor view through a saturation colour filter.
     * Because the parameter is an int, only full gray (0) and normal colour (1) are possible.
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
