/*
 * Connects the main screen's observers to card, weather and location-trace data pulled from the
 * server, the local database and an in-memory key-value store. Public LiveData fields carry device
 * and Bluetooth values, and the weather methods post JSON strings to them. Card lookups run in a
 * chain: getCardByIccid validates the returned number, caches it and posts it, then getCardInfo
 * checks the account's card list and calls bandCardInfo when the number is missing. The four
 * weather queries share lastLat and lastLng, so a call with parameter=true decides the coordinates
 * that later calls with parameter=false reuse. Location tracing only works after
 * checkScLocationTrace has cached the open trace under "scTrace".
 */
package com.sh.satel.activity;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnBackPressedListener;
import com.sh.db.SatelDbHelper;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.db.contract.ContactBean;
import com.sh.db.syssetting.SysSettingBean;
import com.sh.db.trace.TraceLineBean;
import com.sh.db.trace.TracePointBean;
import com.sh.db.trace.TracePointBeanDao;
import com.sh.libnetwork.ApiResponse;
import com.sh.libnetwork.ApiService;
import com.sh.libnetwork.GetRequest;
import com.sh.libnetwork.JsonCallback;
import com.sh.libnetwork.PutRequest;
import com.sh.libnetwork.Result;
import com.sh.satel.bean.CommonLocation;
import com.sh.satel.bean.Iccid2CardNumber;
import com.sh.satel.bean.MessageTemplate;
import com.sh.satel.bean.MobilePhone;
import com.sh.satel.bean.SatelliteDevice;
import com.sh.satel.bean.Weather24;
import com.sh.satel.bean.WeatherAlarm;
import com.sh.satel.bean.WeatherFeture;
import com.sh.satel.bean.WeatherNow;
import com.sh.satel.bean.query.AuthQueryBody;
import com.sh.satel.network.utils.NetworkUtils;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.utils.SettingUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * MainActivity的viewmodel
 */
public class MainViewModel extends ViewModel {
    /**
     * Used as the FileLog tag for this class's log lines.
     */
    public static final String TAG = "MainViewModel";
    //切换item
    public final MutableLiveData<Integer> switchTab = new MutableLiveData<>();
    public final MutableLiveData<CommonLocation> commonLocationMutableLiveData = new MutableLiveData<>();
    //rssi
    public final MutableLiveData<Integer> notifyRssi = new MutableLiveData<>();
    //tp32
    public final MutableLiveData<String> bsTpx = new MutableLiveData<>();
    //sc卡
    public final MutableLiveData<String> scCard = new MutableLiveData<>();
    /**
     * Gets the same card number as scCard, but only when getCardByIccid is called with
     * sendToDevice true.
     */
    public final MutableLiveData<String> scCardScm = new MutableLiveData<>();
    //温度
    public final MutableLiveData<String> wendu = new MutableLiveData<>();
    //湿度
    public final MutableLiveData<String> shidu = new MutableLiveData<>();
    //sc卡连接状态
    public final MutableLiveData<Integer> scCardStatus = new MutableLiveData<>();

    /**
     * Exposed read-only through getErrorCode; no method here posts to it.
     */
    public final MutableLiveData<Integer> errorCode = new MutableLiveData<>();

    /**
     * Each of these three carries a JSON string with a "time" field holding the millisecond
     * timestamp of the response: the future query uses "list" for its entries, the now and 24-hour
     * queries use "data".
     */
    public final MutableLiveData<String> weatherFutureDataSucc = new MutableLiveData<>();
    public final MutableLiveData<String> weatherNowDataSucc = new MutableLiveData<>();
    public final MutableLiveData<String> weather24DataSucc = new MutableLiveData<>();

    //接收到的数据
    public final MutableLiveData<byte[]> recive = new MutableLiveData<>();
    //连接蓝牙状态
    public final MutableLiveData<Integer> connectStatus = new MutableLiveData<>();
    //打开蓝牙通知状态
    public final MutableLiveData<Integer> notifyStatus = new MutableLiveData<>();
    public final MutableLiveData<ContactBean> contactbean = new MutableLiveData<>();

    //写特征mtu
    public final MutableLiveData<Integer> mtu = new MutableLiveData<>();

    //当前硬件版本是否支持切换模式
    public final MutableLiveData<Boolean> isOn = new MutableLiveData<>();
    //蓝牙状态
    public final MutableLiveData<Boolean> blueToothStatus = new MutableLiveData<>();

    /**
     * Last coordinates chosen by a weather call with parameter=true. All four weather methods read
     * and write them, so one call's choice carries over to later calls with parameter=false.
     */
    private String lastLat;
    private String lastLng;

    /**
     * Runs on a worker thread and caches the current user's open trace line as JSON under
     * "scTrace", which recordScLocationTrace needs before it stores any point.
     */
    public void checkScLocationTrace() {
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {

                // The user id is read from the in-memory store and passed as is to the DAO query.
                Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");

                // Looks up the trace line with status 0 that belongs to this user.
                final TraceLineBean currentTraceBean = SatelDbHelper.getInstance().getTraceLineBeanDao().getByStatus(0, userId);

                // With no such line the method returns without clearing "scTrace", so a value
                // cached earlier stays in place.
                if (currentTraceBean == null) {
                    return;
                }

                // Only a line whose device type is 2 is cached. Other types leave "scTrace" as it
                // was.
                if (currentTraceBean.getDeviceType() == 2) {
                    String currentTraceBeanJson = JSONObject.toJSONString(currentTraceBean);
                    DataStoreSpeedCache.getInstance().setStringValue("scTrace", currentTraceBeanJson);
                }
            }
        });

    }

    /**
     * Adds a trace point from a location fix, but no more often than the interval in setting type
     * 8. It does nothing when checkScLocationTrace has not cached a trace.
     */
    public void recordScLocationTrace(BDLocation location) {
        // A zero latitude or longitude is treated as no fix, so such points never reach the trace
        // table.
        if (location == null || location.getLatitude() == 0 || location.getLongitude() == 0) {
            return;
        }
        try {
            // Without the JSON cached by checkScLocationTrace there is no trace line id to attach
            // the point to.
            String scTrace = DataStoreSpeedCache.getInstance().getStringValue("scTrace");
            if (TextUtils.isEmpty(scTrace)) {
                return;
            }
            // Null means no point has been stored yet, so the first valid fix always gets through
            // both time checks.
            Long scTracePointTime = DataStoreSpeedCache.getInstance().getLongValue("scTracePointTime");
            final long now = System.currentTimeMillis();
            // A cheap first check on the calling thread: background work is scheduled only when
            // more than 300 ms have passed since the last stored point. The real interval is
            // checked again on the worker.
            if (scTracePointTime == null || now - scTracePointTime > 300) {
                SatelThreadUtils.asyn(new Runnable() {
                    @Override
                    public void run() {
                        // Default interval of 300 seconds, used when the setting, its JSON or its
                        // "fq" field is missing.
                        long time = 5 * 60L;
                        //查询设置中记录
                        SysSettingBean sysSettingBean = SettingUtils.getSettingByType(8);
                        if (sysSettingBean != null) {
                            String json = sysSettingBean.getJson();
                            if (!TextUtils.isEmpty(json)) {
                                JSONObject parseObject = JSONObject.parseObject(json);
                                Integer fq = parseObject.getInteger("fq");
                                if (fq != null) {
                                    time = fq;
                                }
                            }
                        }

                        // Example with fq = 60: the threshold is 60000 ms. A fix 45000 ms after
                        // the last stored point is dropped, and one 61000 ms after it is stored.
                        // With the default, the gap must be over 300000 ms.
                        if (scTracePointTime == null || now - scTracePointTime > time * 1000L) {
                            // The cached JSON is parsed again on each write, so the point always
                            // belongs to whichever line checkScLocationTrace cached last.
                            TraceLineBean currentTraceBean = JSONObject.parseObject(scTrace, TraceLineBean.class);
                            TracePointBeanDao tracePointBeanDao = SatelDbHelper.getInstance().getTracePointBeanDao();
                            final TracePointBean tracePointBean = new TracePointBean();
                            tracePointBean.setTraceLineId(currentTraceBean.getId());
                            tracePointBean.setTime(now);
                            tracePointBean.setDirection((float) location.getDirection());
                            tracePointBean.setHeight((float) location.getAltitude());
                            tracePointBean.setLat(location.getLatitude());
                            tracePointBean.setLng(location.getLongitude());
                            // The point is inserted before the timestamp is updated. If the insert
                            // throws, "scTracePointTime" is unchanged and the next fix tries
                            // again.
                            tracePointBeanDao.insertOne(tracePointBean);
                            DataStoreSpeedCache.getInstance().setLongValue("scTracePointTime", now);
                            FileLog.e(TAG, "记录了一条位置");
                        }
                    }
                });
            }
        } catch (Exception e) {
            // This catch covers only the calling thread's work. Exceptions inside the scheduled
            // Runnable are not caught here.
            e.printStackTrace();
        }
    }

    /**
     * 获取卡信息
     */
    public void getCardInfo(String cardNumber, int position, int cardType) {
        // A null number returns at once and sends no request.
        if (cardNumber == null) {
            return;
        }
        String token = DataStoreSpeedCache.getInstance().getStringValue("token");
        // Lists the account's cards. The cached token goes in the Authorization header exactly as
        // stored.
        GetRequest getRequest = ApiService.get("/card/page");
        getRequest.addHeader("Authorization", token);

        getRequest.execute(new JsonCallback<Result<String>>() {
            @Override
            public void onSuccess(ApiResponse<Result<String>> response) {


                // A response without a body gets no card check, so no bind is attempted.
                if (response.body == null) {
                    return;
                }

                Result<String> body = response.body;
                //获取服务端记录用户使用套餐
                String data1 = body.getData();
                // The result's data field is a JSON string, and its "list" array holds one object
                // per card bound to the account.
                JSONObject parsedata = JSONObject.parseObject(data1);
                JSONArray list = parsedata.getJSONArray("list");
                // Stays true unless some list entry's "cardNo" equals cardNumber. An empty
                // list therefore leads to a bind.
                boolean hasNoThisCardsResult = true;//默认没有卡信息
                Iterator<Object> iterator = list.iterator();

                // Every entry is compared, so a match anywhere in the list is seen.
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    // Each entry is turned back into JSON text and parsed again, so a JSONObject
                    // is obtained whatever type the list element has.
                    String s = JSONObject.toJSONString(next);
                    JSONObject jsonObject = JSONObject.parseObject(s);
                    if (jsonObject != null) {
                        //返回非空

                        String cardNoBack = jsonObject.getString("cardNo");
                        if (cardNumber.equals(cardNoBack)) {
                            hasNoThisCardsResult = false;
                        }
                    }

                }

                //需要上报
                if (hasNoThisCardsResult) {
                    try {
                        // position and cardType are passed to the bind request without change. A
                        // failure while building or sending it is printed and otherwise ignored.
                        bandCardInfo(cardNumber, position, cardType);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The cache, error and unauthorized callbacks do nothing. A failed lookup therefore
            // never leads to a bind, and the method reports nothing to the UI.
            @Override
            public void onCacheSuccess(ApiResponse<Result<String>> response) {

            }

            @Override
            public void onError(ApiResponse<Result<String>> response) {

            }

            @Override
            public void onUnAuth(ApiResponse<Result<String>> response) {

            }
        });
    }

    /**
     * iccid换取sc
     */
    public void getCardByIccid(String iccid, boolean sendToDevice) {

        // A null ICCID returns at once and sends no request.
        if (iccid == null) {
            return;
        }
        String token = DataStoreSpeedCache.getInstance().getStringValue("token");
        // The ICCID is added to the query string as given, with no encoding.
        GetRequest getRequest = ApiService.get("/card/no?iccId=" + iccid);
        getRequest.addHeader("Authorization", token);

        getRequest.execute(new JsonCallback<Result<Iccid2CardNumber>>() {
            @Override
            public void onSuccess(ApiResponse<Result<Iccid2CardNumber>> response) {
                if (response.body == null) {
                    return;
                }
                // An empty data payload is logged and stops the chain before anything is cached.
                Iccid2CardNumber data = response.body.getData();
                if (data == null) {
                    FileLog.e("Sci获取失败", "接口获取为null");
                    return;
                }
                String cardNo = data.getCardNo();
                // Only numbers that start with "1" and contain no "FF" are accepted. Anything
                // else, including empty, is logged and nothing is cached or posted.
                if (!TextUtils.isEmpty(cardNo) && cardNo.startsWith("1") && !cardNo.contains("FF")) {
                    //符合规则
                    //显示
                    DataStoreSpeedCache.getInstance().setStringValue("scCard", cardNo);
                    FileLog.e("Sci获取", "接口获取成功" + cardNo);
                } else {
                    FileLog.e("Sci获取失败", "接口返回不符合要求" + cardNo);
                    return;
                }
                // A number containing "FF" is rejected before it is written to "scCard". It is
                // not posted to observers and is not stored in the i2c mapping.
                if (TextUtils.isEmpty(cardNo) || cardNo.contains("FF")) {
                    // 空值
                    FileLog.e("Sci获取失败", "接口获取为空" + cardNo);
                    return;
                } else {
                    // Observers of scCard always get the accepted number. The device-side
                    // scCardScm gets it only when the caller asked for it.
                    scCard.postValue(cardNo);
                    if (sendToDevice) {
                        scCardScm.postValue(cardNo);
                    }
                }
                // Writes the same number to "scCard" again, so the stored value matches the one
                // just posted.
                DataStoreSpeedCache.getInstance().setStringValue("scCard", cardNo);

                // The follow-up card check and the database write run off the callback thread.
                SatelThreadUtils.asyn(() -> {
                    // Checks the new number against the account's card list. If it is missing, it
                    // is bound with maxLength 1000 and type 2.
                    getCardInfo(cardNo, 1000, 2);

                    // The ICCID-to-card mapping is kept as one CommomInfoBean per ICCID under the
                    // tag "i2c_" plus the ICCID. An existing row is updated instead of getting a
                    // second row.
                    CommomInfoBean commomInfoBean = SatelDbHelper.getInstance().getCommomInfoDao().getOneByOnlyTag("i2c_" + iccid);
                    if (commomInfoBean == null) {
                        commomInfoBean = new CommomInfoBean();
                        commomInfoBean.setContent(data.getCardNo());
                        commomInfoBean.setTag("i2c_" + iccid);
                        SatelDbHelper.getInstance().getCommomInfoDao().insertOneInfo(commomInfoBean);
                    } else {
                        commomInfoBean.setContent(data.getCardNo());
                        SatelDbHelper.getInstance().getCommomInfoDao().updateOne(commomInfoBean);
                    }
                });
            }

            @Override
            public void onCacheSuccess(ApiResponse<Result<Iccid2CardNumber>> response) {

            }

            @Override
            public void onError(ApiResponse<Result<Iccid2CardNumber>> response) {
                // Both failure callbacks only write a log line. scCard keeps its earlier value.
                FileLog.e("Sci获取失败", "接口有误");
            }

            @Override
            public void onUnAuth(ApiResponse<Result<Iccid2CardNumber>> response) {
                FileLog.e("Sci获取失败", "接口有误");
            }
        });
    }

    /**
     * Returns the mutable field itself, so callers can post Bluetooth state through it.
     */
    public MutableLiveData<Boolean> getBlueToothStatus() {
        return blueToothStatus;
    }

    /**
     * Runs only when NetworkUtils reports a connection. Otherwise it returns without a request or
     * a callback.
     */
    public void getPlatformCardNo() {
        if (NetworkUtils.isNetworkAvailable()) {

            String token = DataStoreSpeedCache.getInstance().getStringValue("token");
            GetRequest selectUrl = ApiService.get("/app/config/getPlatformCardNo");
            selectUrl.addHeader("Authorization", token);

            selectUrl.execute(new JsonCallback<Result<List<String>>>() {
                @Override
                public void onCacheSuccess(ApiResponse<Result<List<String>>> response) {

                }

                @Override
                public void onSuccess(ApiResponse<Result<List<String>>> response) {

                    // The returned list is read here, but nothing is stored or posted from it.
                    if (response.body != null) {
                        List<String> body = response.body.getData();
                    }
                }

                @Override
                public void onError(ApiResponse<Result<List<String>>> response) {

                }

                @Override
                public void onUnAuth(ApiResponse<Result<List<String>>> response) {

                }
            });
        }
    }

    /**
     * Fetches the preset message template and saves it locally when the network is available. With
     * no connection it does nothing.
     */
    public void getMessageTemplate() {
        if (NetworkUtils.isNetworkAvailable()) {

            String token = DataStoreSpeedCache.getInstance().getStringValue("token");
            GetRequest selectUrl = ApiService.get("/app/config/getMessageTemplate");
            selectUrl.addHeader("Authorization", token);

            selectUrl.execute(new JsonCallback<Result<MessageTemplate>>() {

                @Override
                public void onSuccess(ApiResponse<Result<MessageTemplate>> response) {
                    if (response.body != null) {
                        final MessageTemplate body = response.body.getData();
                        if (body != null) {
                            SatelThreadUtils.asyn(new Runnable() {
                                @Override
                                public void run() {

                                    // The template is kept as a single CommomInfoBean tagged
                                    // "yzMsg", which is inserted the first time and then
                                    // overwritten by each later response.
                                    CommomInfoBean commomInfoBean = SatelDbHelper.getInstance().getCommomInfoDao().getOneByOnlyTag("yzMsg");
                                    if (commomInfoBean == null) {
                                        // New rows are built with id 0L, the tag and the template
                                        // serialized to JSON.
                                        commomInfoBean = new CommomInfoBean(0L, "yzMsg", JSONObject.toJSONString(body));

                                        SatelDbHelper.getInstance().getCommomInfoDao().insertOneInfo(commomInfoBean);
                                        FileLog.e(TAG, "预置消息插入");
                                    } else {
                                        String content = commomInfoBean.getContent();

                                        MessageTemplate messageTemplate = JSONObject.parseObject(content, MessageTemplate.class);
                                        // A failure while serializing or updating is logged as a
                                        // parse error, and the old stored content stays as it was.
                                        try {
                                            commomInfoBean.setContent(JSONObject.toJSONString(body));
                                            SatelDbHelper.getInstance().getCommomInfoDao().updateOne(commomInfoBean);
                                            FileLog.e(TAG, "预置消息更新");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            FileLog.e(TAG, "预置消息解析出错");
                                        }

                                    }
                                }
                            });
                        } else {
                            // A body whose data is null is only logged, and the stored template is
                            // left unchanged.
                            FileLog.e(TAG, "无法获取预置消息");
                        }
                    }
                }


                @Override
                public void onCacheSuccess(ApiResponse<Result<MessageTemplate>> response) {

                }


                @Override
                public void onError(ApiResponse<Result<MessageTemplate>> response) {

                }

                @Override
                public void onUnAuth(ApiResponse<Result<MessageTemplate>> response) {

                }
            });
        }
    }

    /**
     * Requests the multi-day forecast, caches it under "weatherFuture" and posts it to
     * weatherFutureDataSucc. clickByPerson decides whether tips and a wait dialog are shown.
     * parameter and lat/lng choose the coordinates as the other weather methods do.
     */
    public void getCityWeatherFuture(final boolean clickByPerson, boolean parameter, String lat, String lng) {

        String token = DataStoreSpeedCache.getInstance().getStringValue("token");
        String jingweiduStr = DataStoreSpeedCache.getInstance().getStringValue("commonLocation");
        String icInfo = DataStoreSpeedCache.getInstance().getStringValue("icInfo");

        // The token and the cached "commonLocation" are both required, even when the caller passes
        // coordinates. A user-started call shows one tip for each missing value.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(jingweiduStr)) {
            if (clickByPerson && TextUtils.isEmpty(token)) {
                PopTip.show("请登录查看天气");
            }
            if (clickByPerson && TextUtils.isEmpty(jingweiduStr)) {
                PopTip.show("请连接设备开启定位");
            }
            FileLog.e(TAG, "定位、token缓存有空值，天气查询失败");
            return;
        }
        // With parameter true, the caller's coordinates are remembered for later calls. When lat
        // is null, both values come from the cached location instead, and the passed lng is
        // ignored.
        if (parameter) {
            if (lat == null) {
                CommonLocation commonLocation = JSONObject.parseObject(jingweiduStr, CommonLocation.class);
                lat = commonLocation.getLat();
                lng = commonLocation.getLng();
                lastLat = lat;
                lastLng = lng;
            } else {
                lastLat = lat;
                lastLng = lng;
            }
        } else {
            // With parameter false, the incoming lat/lng are ignored. Remembered coordinates are
            // used if any exist, otherwise the cached location. For example, after a call with
            // parameter true and ("30.5", "114.3"), a later call with parameter false queries
            // 30.5/114.3.
            if (lastLat == null) {
                CommonLocation commonLocation = JSONObject.parseObject(jingweiduStr, CommonLocation.class);
                lat = commonLocation.getLat();
                lng = commonLocation.getLng();
            } else {
                lat = lastLat;
                lng = lastLng;
            }
        }
        // The cached "icInfo" userId is sent as the cardNo query value. It stays an empty string
        // when icInfo is missing or does not parse.
        String userId = "";
        if (!TextUtils.isEmpty(icInfo)) {
            JSONObject userInfo = JSONObject.parseObject(icInfo);
            if (userInfo != null) {
                userId = userInfo.getString("userId");
            }
        }

        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            FileLog.e(TAG, "定位、token有空值，天气查询失败");
            return;
        }
        if (!TextUtils.isEmpty(icInfo)) {
            JSONObject userInfo = JSONObject.parseObject(icInfo);
            if (userInfo != null) {
                userId = userInfo.getString("userId");
            }
        }

        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            FileLog.e(TAG, "定位、token有空值，天气查询失败");
            return;
        } else {
            //查询
            if (lat.contains("E")) {
                // Reached when the latitude string contains "E", as in the exponent form of a tiny
                // number such as 1.0E-4. This is treated as a failed fix, and a tip is shown only
                // for a user-started call.
                if (clickByPerson) {
                    PopTip.show("定位失败");
                }
                return;
            }
            if (clickByPerson) {
                // The wait dialog appears only for user-started calls. Pressing back dismisses it
                // but does not cancel the request.
                WaitDialog.show("查询中").setOnBackPressedListener(new OnBackPressedListener() {
                    @Override
                    public boolean onBackPressed(BaseDialog baseDialog) {
                        WaitDialog.dismiss();
                        return false;
                    }
                });
            }
            // The coordinates are inserted as the same strings that came from the caller,
            // lastLat/lastLng or the cached location.
            GetRequest selectUrl = ApiService.get(String.format(Locale.getDefault(), "/weather/city/future?latitude=%s&longitude=%s&cardNo=%s", lat, lng, userId));
            selectUrl.addHeader("Authorization", token);

            selectUrl.execute(new JsonCallback<Result<List<WeatherFeture>>>() {
                @Override
                public void onCacheSuccess(ApiResponse<Result<List<WeatherFeture>>> response1) {
                    // Every callback path dismisses the dialog when clickByPerson is set, so it
                    // cannot be left open after a response.
                    if (clickByPerson) {
                        WaitDialog.dismiss();
                    }

                }

                @Override
                public void onSuccess(ApiResponse<Result<List<WeatherFeture>>> response1) {
                    if (response1.body != null) {
                        final List<WeatherFeture> body = response1.body.getData();

                        // The cached value wraps the list with the receipt time, so readers can
                        // tell how old the forecast is.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("list", body);
                        jsonObject.put("time", System.currentTimeMillis());
                        String string = JSONObject.toJSONString(body);
                        FileLog.e(TAG, "原始收到——" + string);

                        DataStoreSpeedCache.getInstance().setStringValue("weatherFuture", jsonObject.toJSONString());
                        weatherFutureDataSucc.postValue(jsonObject.toJSONString());
                        if (clickByPerson) {
                            WaitDialog.dismiss();
                        }
                    } else {
                        if (clickByPerson) {
                            WaitDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(ApiResponse<Result<List<WeatherFeture>>> response) {
                    if (clickByPerson) {
                        // Shows the server's message when the error has a body, and a fixed
                        // failure text when it does not.
                        PopTip.show(response.body == null ? "天气查询失败" : response.body.getMsg());
                        WaitDialog.dismiss();
                    }
                }

                @Override
                public void onUnAuth(ApiResponse<Result<List<WeatherFeture>>> response) {
                    if (clickByPerson) {
                        WaitDialog.dismiss();
                    }

                }


            });

        }

    }

    /**
     * Requests current conditions, caches them under "weatherNow" and posts them to
     * weatherNowDataSucc, then starts the 24-hour query with the same flags. It chooses
     * coordinates the same way as getCityWeatherFuture but shows no wait dialog.
     */
    public void getCityWeatherNow(final boolean clickByPerson, boolean parameter, String lat, String lng) {
        String token = DataStoreSpeedCache.getInstance().getStringValue("token");
        String jingweiduStr = DataStoreSpeedCache.getInstance().getStringValue("commonLocation");
        String icInfo = DataStoreSpeedCache.getInstance().getStringValue("icInfo");

        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(jingweiduStr)) {
            if (clickByPerson && TextUtils.isEmpty(token)) {
                PopTip.show("请登录查看天气");
            }
            if (clickByPerson && TextUtils.isEmpty(jingweiduStr)) {
                PopTip.show("请连接设备开启定位");
            }
            FileLog.e(TAG, "定位、token缓存有空值，天气查询失败");
            return;
        }

        if (parameter) {
            if (lat == null) {
                CommonLocation commonLocation = JSONObject.parseObject(jingweiduStr, CommonLocation.class);
                lat = commonLocation.getLat();
                lng = commonLocation.getLng();
                lastLat = lat;
                lastLng = lng;
            } else {
                lastLat = lat;
                lastLng = lng;
            }
        } else {
            if (lastLat == null) {
                CommonLocation commonLocation = JSONObject.parseObject(jingweiduStr, CommonLocation.class);
                lat = commonLocation.getLat();
                lng = commonLocation.getLng();
            } else {
                lat = lastLat;
                lng = lastLng;
            }
        }
        String userId = "";
        if (!TextUtils.isEmpty(icInfo)) {
            JSONObject userInfo = JSONObject.parseObject(icInfo);
            if (userInfo != null) {
                userId = userInfo.getString("userId");
            }
        }
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            FileLog.e(TAG, "定位、token有空值，天气查询失败");
            return;
        } else {
            // A latitude holding "E" stops this query and the chained 24-hour query too, because
            // the chain is only reached further down this branch.
            if (lat.contains("E")) {
                if (clickByPerson) {
                    PopTip.show("定位失败");
                }
                return;
            }
            if (!TextUtils.isEmpty(icInfo)) {
                JSONObject userInfo = JSONObject.parseObject(icInfo);
                if (userInfo != null) {
                    userId = userInfo.getString("userId");
                }
            }
            if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
                FileLog.e(TAG, "定位、token有空值，天气查询失败");
                return;
            }
            // Effectively final copies are needed because both the callback and the background
            // lambda below capture them.
            String finalLat = lat;
            String finalLng = lng;
            String finalUserId = userId;
            GetRequest selectUrl = ApiService.get(String.format(Locale.getDefault(), "/weather/city/now?latitude=%s&longitude=%s&cardNo=%s", finalLat, finalLng, finalUserId));
            selectUrl.addHeader("Authorization", token);

            selectUrl.execute(new JsonCallback<Result<WeatherNow>>() {
                @Override
                public void onCacheSuccess(ApiResponse<Result<WeatherNow>> response1) {


                }

                @Override
                public void onSuccess(ApiResponse<Result<WeatherNow>> response1) {
                    if (response1.body != null) {
                        final WeatherNow body = response1.body.getData();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("data", body);
                        jsonObject.put("time", System.currentTimeMillis());
                        String string = JSONObject.toJSONString(body);
                        FileLog.e(TAG, "原始收到Now——" + string);
                        DataStoreSpeedCache.getInstance().setStringValue("weatherNow", jsonObject.toJSONString());

                        // Observers get the same JSON that was cached, with the reading under
                        // "data" and the receipt time under "time".
                        weatherNowDataSucc.postValue(jsonObject.toJSONString());

                    }
                }

                @Override
                public void onError(ApiResponse<Result<WeatherNow>> response) {
                    if (clickByPerson) {
                        PopTip.show(response.body == null ? "天气查询Now失败" : response.body.getMsg());
                    }
                }

                @Override
                public void onUnAuth(ApiResponse<Result<WeatherNow>> response) {
                }
            });
            // The 24-hour query is started right after this request is sent, without waiting for
            // its result. It gets the same parameter flag, so with parameter false it chooses its
            // coordinates again from lastLat or the cached location.
            SatelThreadUtils.asyn(() -> {

                getCityWeather24(clickByPerson, parameter, finalLat, finalLng);
            });
        }

    }

    /**
     * Requests the hourly forecast, caches it under "weather24" and posts it to weather24DataSucc.
     * It is also called from getCityWeatherNow on a worker thread, and in that case a user-started
     * call can show tips from that thread.
     */
    public void getCityWeather24(final boolean clickByPerson, boolean parameter, String lat, String lng) {
        String token = DataStoreSpeedCache.getInstance().getStringValue("token");
        String jingweiduStr = DataStoreSpeedCache.getInstance().getStringValue("commonLocation");
        String icInfo = DataStoreSpeedCache.getInstance().getStringValue("icInfo");

        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(jingweiduStr)) {
            if (clickByPerson && TextUtils.isEmpty(token)) {
                PopTip.show("请登录查看天气");
            }
            if (clickByPerson && TextUtils.isEmpty(jingweiduStr)) {
                PopTip.show("请连接设备开启定位");
            }
            FileLog.e(TAG, "定位、token缓存有空值，天气查询失败");
            return;
        }

        if (parameter) {
            if (lat == null) {
                CommonLocation commonLocation = JSONObject.parseObject(jingweiduStr, CommonLocation.class);
                lat = commonLocation.getLat();
                lng = commonLocation.getLng();
                lastLat = lat;
                lastLng = lng;
            } else {
                lastLat = lat;
                lastLng = lng;
            }
        } else {
            if (lastLat == null) {
                CommonLocation commonLocation = JSONObject.parseObject(jingweiduStr, CommonLocation.class);
                lat = commonLocation.getLat();
                lng = commonLocation.getLng();
            } else {
                lat = lastLat;
                lng = lastLng;
            }
        }
        String userId = "";
        if (!TextUtils.isEmpty(icInfo)) {
            JSONObject userInfo = JSONObject.parseObject(icInfo);
            if (userInfo != null) {
                userId = userInfo.getString("userId");
            }
        }
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            FileLog.e(TAG, "定位、token有空值，天气查询失败");
            return;
        } else {
            if (lat.contains("E")) {
                if (clickByPerson) {
                    PopTip.show("定位失败");
                }
                return;
            }
            // Unlike the now and alarm queries, the userId is read only once, before the
            // coordinate checks.
            GetRequest selectUrl = ApiService.get(String.format(Locale.getDefault(), "/weather/city/hour?latitude=%s&longitude=%s&cardNo=%s", lat, lng, userId));
            selectUrl.addHeader("Authorization", token);

            selectUrl.execute(new JsonCallback<Result<List<Weather24>>>() {
                @Override
                public void onCacheSuccess(ApiResponse<Result<List<Weather24>>> response1) {


                }

                @Override
                public void onSuccess(ApiResponse<Result<List<Weather24>>> response1) {
                    if (response1.body != null) {
                        final List<Weather24> body = response1.body.getData();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("data", body);
                        jsonObject.put("time", System.currentTimeMillis());
                        String string = JSONObject.toJSONString(body);
                        FileLog.e(TAG, "原始收到24——" + string);

                        // Cached with the same "data" and "time" layout as the current conditions.
                        DataStoreSpeedCache.getInstance().setStringValue("weather24", jsonObject.toJSONString());

                        weather24DataSucc.postValue(jsonObject.toJSONString());

                    }
                }

                @Override
                public void onError(ApiResponse<Result<List<Weather24>>> response) {
                    if (clickByPerson) {

                        PopTip.show(response.body == null ? "天气查询Now失败" : response.body.getMsg());
                    }
                }

                @Override
                public void onUnAuth(ApiResponse<Result<List<Weather24>>> response) {
                }
            });
        }

    }

    /**
     * Requests weather alarms for the chosen coordinates and caches the response under
     * "weatherAlarm". It has the same login, location and "E" checks as the other weather queries.
     */
    public void getCityWeatherAlarm(final boolean clickByPerson, boolean parameter, String lat, String lng) {
        String token = DataStoreSpeedCache.getInstance().getStringValue("token");
        String jingweiduStr = DataStoreSpeedCache.getInstance().getStringValue("commonLocation");
        String icInfo = DataStoreSpeedCache.getInstance().getStringValue("icInfo");

        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(jingweiduStr)) {
            if (clickByPerson && TextUtils.isEmpty(token)) {
                PopTip.show("请登录查看天气");
            }
            if (clickByPerson && TextUtils.isEmpty(jingweiduStr)) {
                PopTip.show("请连接设备开启定位");
            }
            FileLog.e(TAG, "定位、token缓存有空值，天气查询失败");
            return;
        }

        if (parameter) {
            if (lat == null) {
                CommonLocation commonLocation = JSONObject.parseObject(jingweiduStr, CommonLocation.class);
                lat = commonLocation.getLat();
                lng = commonLocation.getLng();
                lastLat = lat;
                lastLng = lng;
            } else {
                lastLat = lat;
                lastLng = lng;
            }

        } else {
            if (lastLat == null) {
                CommonLocation commonLocation = JSONObject.parseObject(jingweiduStr, CommonLocation.class);
                lat = commonLocation.getLat();
                lng = commonLocation.getLng();
            } else {
                lat = lastLat;
                lng = lastLng;
            }
        }
        String userId = "";
        if (!TextUtils.isEmpty(icInfo)) {
            JSONObject userInfo = JSONObject.parseObject(icInfo);
            if (userInfo != null) {
                userId = userInfo.getString("userId");
            }
        }

        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            FileLog.e(TAG, "定位、token有空值，天气查询失败");
            return;
        } else {
            if (lat.contains("E")) {
                if (clickByPerson) {
                    PopTip.show("定位失败");
                }
                return;
            }
            if (!TextUtils.isEmpty(icInfo)) {
                JSONObject userInfo = JSONObject.parseObject(icInfo);
                if (userInfo != null) {
                    userId = userInfo.getString("userId");
                }
            }

            if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
                FileLog.e(TAG, "定位、token有空值，天气查询失败");
                return;
            }

            // Only the coordinates and userId that passed the checks above go into the alarm
            // request.
            GetRequest selectUrl = ApiService.get(String.format(Locale.getDefault(), "/weather/city/alarm?latitude=%s&longitude=%s&cardNo=%s", lat, lng, userId));
            selectUrl.addHeader("Authorization", token);

            selectUrl.execute(new JsonCallback<Result<List<WeatherAlarm>>>() {
                @Override
                public void onCacheSuccess(ApiResponse<Result<List<WeatherAlarm>>> response1) {
                }

                @Override
                public void onSuccess(ApiResponse<Result<List<WeatherAlarm>>> response1) {
                    if (response1.body != null) {
                        final List<WeatherAlarm> body = response1.body.getData();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("data", body);
                        jsonObject.put("time", System.currentTimeMillis());
                        String string = JSONObject.toJSONString(body);
                        FileLog.e(TAG, "原始收到WeatherAlarm——" + string);

                        // Alarms are only cached and not posted to any LiveData, so screens have
                        // to read "weatherAlarm" from the store.
                        DataStoreSpeedCache.getInstance().setStringValue("weatherAlarm", jsonObject.toJSONString());
                    }
                }

                @Override
                public void onError(ApiResponse<Result<List<WeatherAlarm>>> response) {
                    if (clickByPerson) {

                        PopTip.show(response.body == null ? "天气查询Now失败" : response.body.getMsg());
                    }
                }

                @Override
                public void onUnAuth(ApiResponse<Result<List<WeatherAlarm>>> response) {
                }
            });
        }

    }


    /**
     * 上报卡信息
     *
     * @param position 套餐数目
     * @param cardType 卡类型
     */
    public void bandCardInfo(String cardNumber,  int position, int cardType) {
        // Sends a PUT to "/card/bind" that ties cardNumber to the logged-in account. The same
        // number is set on the body, its satellite device and its mobile phone entries.
        String token = DataStoreSpeedCache.getInstance().getStringValue("token");
        AuthQueryBody authQueryBody = new AuthQueryBody();
        authQueryBody.setCardNo(cardNumber);

        SatelliteDevice satelliteDevice = new SatelliteDevice();
        satelliteDevice.setCardNo(cardNumber);
        authQueryBody.setSatelliteDevice(satelliteDevice);

        MobilePhone mobilePhone = new MobilePhone();
        mobilePhone.setCardNo(cardNumber);
        authQueryBody.setMobilePhone(mobilePhone);
        authQueryBody.setType(cardType);
        // The position argument is sent as the body's maxLength. Called from getCardByIccid, that
        // value is 1000 and the type is 2.
        authQueryBody.setMaxLength(position);
        FileLog.e("MainViewModel", "上报信息：" + JSONObject.toJSONString(authQueryBody));
        // The request body is the AuthQueryBody object built above. The token goes in the
        // Authorization header exactly as cached.
        PutRequest postUrl = ApiService.putRequest("/card/bind", authQueryBody);
        postUrl.addHeader("Authorization", token);

        postUrl.execute(new JsonCallback<Result<String>>() {
            @Override
            public void onCacheSuccess(ApiResponse<Result<String>> response) {

            }

            @Override
            public void onSuccess(ApiResponse<Result<String>> response) {
                if (response.body != null) {
                    // Success is only logged with the server's data field. Errors and unauthorized
                    // replies are ignored without a retry.
                    FileLog.e("MainViewModel", "卡号已绑定至本账号：" + response.body.getData());
                }
            }

            @Override
            public void onError(ApiResponse<Result<String>> response) {

            }

            @Override
            public void onUnAuth(ApiResponse<Result<String>> response) {

            }

        });
    }

    /**
     * The getters that return MutableLiveData give callers the ability to post as well as observe.
     */
    public MutableLiveData<Integer> getSwitchTab() {
        return switchTab;
    }

    public MutableLiveData<CommonLocation> getCommonLocationMutableLiveData() {
        return commonLocationMutableLiveData;
    }

    public MutableLiveData<String> getWeatherFutureDataSucc() {
        return weatherFutureDataSucc;
    }

    public MutableLiveData<String> getWeatherNowDataSucc() {
        return weatherNowDataSucc;
    }

    public MutableLiveData<String> getWeather24DataSucc() {
        return weather24DataSucc;
    }

    /**
     * Typed as LiveData, so callers going through this getter can only observe, although the field
     * itself is public.
     */
    public LiveData<Integer> getErrorCode() {
        return errorCode;
    }


    public MutableLiveData<Integer> getNotifyRssi() {
        return notifyRssi;
    }

    public MutableLiveData<String> getBsTpx() {
        return bsTpx;
    }

    public MutableLiveData<String> getScCard() {
        return scCard;
    }


    public MutableLiveData<String> getWendu() {
        return wendu;
    }

    public MutableLiveData<String> getShidu() {
        return shidu;
    }

    /**
     * The connection and notification states are exposed read-only here, just like errorCode.
     */
    public LiveData<Integer> getConnectStatus() {
        return connectStatus;
    }

    public LiveData<Integer> getNotifyStatus() {
        return notifyStatus;
    }

    /**
     * Carries the raw bytes as received, with no copy made here.
     */
    public LiveData<byte[]> getRecive() {
        return recive;
    }

    public LiveData<Integer> getMtu() {
        return mtu;
    }


    public LiveData<Boolean> getIsOn() {
        return isOn;
    }

    /**
     * Returned as MutableLiveData, so the SC card connection state can be posted through the
     * getter.
     */
    public MutableLiveData<Integer> getScCardStatus() {
        return scCardStatus;
    }
}
