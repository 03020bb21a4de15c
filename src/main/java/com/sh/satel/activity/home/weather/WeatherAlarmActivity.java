/*
 * Lists weather alerts for the city stored under "cityTag" in DataStoreSpeedCache, a JSON value
 * carrying "city", "lat" and "lng". With the network available it requests the alerts from the
 * server and saves the reply under "weatherAlarm"; without it, it shows whatever that saved reply
 * holds. Either path fills the list that WeatherAlarmAdapter holds by reference, notifies the
 * adapter, and switches between the list and the empty view through showEmpty.
 */
package com.sh.satel.activity.home.weather;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialogx.dialogs.PopTip;
import com.sh.libnetwork.ApiResponse;
import com.sh.libnetwork.ApiService;
import com.sh.libnetwork.GetRequest;
import com.sh.libnetwork.JsonCallback;
import com.sh.libnetwork.Result;
import com.sh.satel.bean.WeatherAlarm;
import com.sh.satel.databinding.ActivityWeatherAlarmBinding;
import com.sh.satel.network.utils.NetworkUtils;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WeatherAlarmActivity extends AppCompatActivity {
    private static final String TAG = "WeatherAlarmActivity";
    private ActivityWeatherAlarmBinding binding;
    private WeatherAlarmAdapter adapter;
    /**
     * Shared by reference with the adapter; only cleared and refilled, each time followed by a
     * notify.
     */
    private ArrayList<WeatherAlarm> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWeatherAlarmBinding.inflate(getLayoutInflater());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(binding.getRoot());

        binding.ivGoback.setOnClickListener(v -> {
            finish();
        });

        initview();

        String cityTag = DataStoreSpeedCache.getInstance().getStringValue("cityTag");
        JSONObject cityTagObject = JSONObject.parseObject(cityTag);
        // No stored city means there is nothing to query, so the empty view is shown and no
        // request is made.
        if (TextUtils.isEmpty(cityTag)) {
            showEmpty(true);
        } else {
            String cityString = cityTagObject.getString("city");
            String lat = cityTagObject.getString("lat");
            String lng = cityTagObject.getString("lng");
            binding.tvCity.setText(cityString);
            // Offline, the last saved reply is used: the "data" field of the stored JSON is parsed
            // back into alarms. If nothing was ever saved, neither showEmpty nor the adapter is
            // touched, and the views keep their layout defaults.
            if (!NetworkUtils.isNetworkAvailable()) {
                String alarmStr = DataStoreSpeedCache.getInstance().getStringValue("weatherAlarm");
                if (!TextUtils.isEmpty(alarmStr)) {

                    JSONObject alarmObject = JSONObject.parseObject(alarmStr);
                    String data = alarmObject.getString("data");
                    List<WeatherAlarm> val = JSONObject.parseArray(data, WeatherAlarm.class);
                    if (val == null || val.size() == 0) {
                        showEmpty(true);
                    } else {
                        //展示列表
                        datas.clear();
                        datas.addAll(val);
                        showEmpty(false);
                        SatelThreadUtils.ui(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            } else {
                getList(lat, lng);
            }

            // Logged on both the offline and online paths; on the online path the request has only
            // been started at this point.
            FileLog.e(TAG, "当前查询：" + cityTag);
        }
    }

    /**
     * Switches the list and the empty view as a pair, one visible and the other gone; the change
     * is handed to SatelThreadUtils.ui, the same route the network callbacks use for their view
     * updates.
     */
    private void showEmpty(boolean isempty) {
        SatelThreadUtils.ui(new Runnable() {
            @Override
            public void run() {
                binding.rvAlarm.setVisibility(isempty ? View.GONE : View.VISIBLE);
                binding.llMpty.setVisibility(isempty ? View.VISIBLE : View.GONE);
            }
        });

    }

    private void initview() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvAlarm.setLayoutManager(layoutManager);
        datas = new ArrayList<>();
        adapter = new WeatherAlarmAdapter(datas, this);
        binding.rvAlarm.setAdapter(adapter);
    }


    /**
     * A missing token shows a login prompt and stops; missing latitude or longitude stops before
     * any request. The card number comes from the "userId" field of the stored "icInfo" JSON and
     * stays an empty string when that value is absent.
     */
    private void getList(String lat, String lng) {
        String tokenStr = DataStoreSpeedCache.getInstance().getStringValue("token");
        String icStr = DataStoreSpeedCache.getInstance().getStringValue("icInfo");
        if (TextUtils.isEmpty(tokenStr)) {
            if (TextUtils.isEmpty(tokenStr)) {
                PopTip.show("请登录查看天气");
            }
            FileLog.e(TAG, "定位、token缓存有空值，天气查询失败");
            return;
        }
        JSONObject icObject;
        String cardNo = "";
        if (!TextUtils.isEmpty(icStr)) {
            icObject = JSONObject.parseObject(icStr);
            if (icObject == null) {
                //关键信息缺少
            } else {
                cardNo = icObject.getString("userId");
            }
        }
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            FileLog.e(TAG, "定位、token有空值，天气查询失败");
            return;
        }

        if (!TextUtils.isEmpty(icStr)) {
            icObject = JSONObject.parseObject(icStr);
            if (icObject != null) {
                cardNo = icObject.getString("userId");
            }
        }

        // For example lat 30.5, lng 114.3 and no card number give
        // "/weather/city/alarm?latitude=30.5&longitude=114.3&cardNo=".
        String url = String.format(Locale.getDefault(), "/weather/city/alarm?latitude=%s&longitude=%s&cardNo=%s", lat, lng, cardNo);

        ((GetRequest) ApiService.get(url).addHeader("Authorization", tokenStr))
                .execute(new JsonCallback<Result<List<WeatherAlarm>>>() {
                    @Override
                    public void onSuccess(ApiResponse<Result<List<WeatherAlarm>>> response) {
                        // The reply is saved as {"data": list, "time": current milliseconds}
                        // before the list is checked, so an empty list is saved too and the
                        // offline path will later show the empty view for it.
                        if (response.body != null) {
                            List<WeatherAlarm> val = response.body.getData();

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("data", val);
                            jsonObject.put("time", System.currentTimeMillis());

                            FileLog.e(TAG, "原始收到WeatherAlarm——" + JSONObject.toJSONString(val));

                            DataStoreSpeedCache.getInstance().setStringValue("weatherAlarm", jsonObject.toJSONString());

                            if (val != null && val.size() != 0) {
                                //展示列表
                                showEmpty(false);
                                SatelThreadUtils.ui(new Runnable() {
                                    @Override
                                    public void run() {
                                        datas.clear();
                                        datas.addAll(val);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            } else {

                                showEmpty(true);
                                //展示空
                            }
                        }
                    }

                    // Cached responses from the network layer are ignored; the offline path reads
                    // its own saved copy instead.
                    @Override
                    public void onCacheSuccess(ApiResponse<Result<List<WeatherAlarm>>> response) {

                    }

                    @Override
                    public void onError(ApiResponse<Result<List<WeatherAlarm>>> response) {
                        // Shows the server's message when a body came back, otherwise a generic
                        // "weather alert query failed" text, and then switches to the empty view.
                        PopTip.show((response.body == null ? "天气预警查询失败" :
                                response.body.getMsg()));
                        showEmpty(true);
                    }

                    @Override
                    public void onUnAuth(ApiResponse<Result<List<WeatherAlarm>>> response) {
                        showEmpty(true);
                    }

                });


    }


}
