/*
 * Drives the home screen: device connection and signal state, current and five-day weather, the
 * selected city, and a grid of configurable function shortcuts. All data comes in through LiveData
 * on the activity-scoped MainViewModel, and the fragment only renders what arrives; weather
 * queries are started from the city picker or the weather button on a background thread, and their
 * results come back through the same observers. The latest weather JSON is cached in fields so a
 * tap on the weather card can forward it to WeatherActivity. The chosen city is persisted as a
 * small JSON tag in DataStoreSpeedCache. EventBus registration follows the view lifecycle, so that
 * the shortcut grid can be rebuilt when another screen edits it.
 */
package com.sh.satel.ui.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sh.libcommon.utils.DisplayUtil;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.MainViewModel;
import com.sh.satel.activity.device.select.SelectActivity;
import com.sh.satel.activity.device.sos.SosAsyncNetwork;
import com.sh.satel.activity.home.funcedit.FuncEditActivity;
import com.sh.satel.activity.home.weather.WeatherActivity;
import com.sh.satel.activity.home.weather.WeatherAlarmActivity;
import com.sh.satel.bean.CommonLocation;
import com.sh.satel.bean.MessageEvent;
import com.sh.satel.bean.WeatherFeture;
import com.sh.satel.bean.WeatherNow;
import com.sh.satel.bean.uibean.IconBean;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.databinding.FragmentHomeBinding;
import com.sh.satel.network.utils.NetworkUtils;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.AndroidUtils;
import com.sh.satel.utils.CellImageTools;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.FunctionItemsUtil;
import com.sh.satel.utils.JumpRouter;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.wheel.IconCardLayout;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用主界面，状态栏，
 * 天气，地址，自定义图标
 */

public class HomeFragment extends Fragment {

    private static final String TAG = "HomeFragment";


    /**
     * View binding, valid only between onCreateView and onDestroyView; it is set to null on
     * destroy, so any callback that runs after that must not touch it.
     */
    private FragmentHomeBinding binding;

    /**
     * Makes sure the first location fix sets the city label and the stored city tag only once, so
     * a later fix does not overwrite a city the user picked by hand.
     */
    private boolean firstTvSwitch = true;
    /**
     * Shown as the located city in the picker. Only the sub-locality branch of the location
     * observer updates it, so it keeps this default until a fix with a sub-locality arrives.
     */
    private String currentCity = "未知区域";

    private MainViewModel mainViewModel;
    private CommonLocation currentLocation;

    /**
     * Last real-time weather payload received; forwarded as "now" when the weather card is tapped.
     */
    private JSONObject currentNowWeather;

    /**
     * Last forecast payload received; forwarded as "fature" when the weather card is tapped.
     */
    private JSONObject currentFatureWeather;

    /**
     * The "data" array of the last 24-hour weather payload; forwarded as "w24" only when it is
     * non-null.
     */
    private JSONArray currentWeather24;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        // Scoped to the host activity rather than to this fragment, so the LiveData observed here
        // are the same instances that MainActivity and other fragments post to.
        mainViewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
        FileLog.e(TAG, "创建首页");
        // Binding is assigned first because every init step below reads views from it; initView
        // also registers this fragment with EventBus.
        initRefresh();
        initView();
        initWeek();
        initBleListener();

        return root;
    }

    /**
     * Fills the five forecast column headers from indices 1 to 5 of the seven-day name array.
     * Index 0 ("today") is skipped here because today's forecast goes to the small summary line,
     * so tvDay1 always reads "明天".
     */
    private void initWeek() {
        String[] weeksArr = getDayNameArr();
        binding.tvDay1.setText(weeksArr[1]);
        binding.tvDay2.setText(weeksArr[2]);
        binding.tvDay3.setText(weeksArr[3]);
        binding.tvDay4.setText(weeksArr[4]);
        binding.tvDay5.setText(weeksArr[5]);
    }

    /**
     * Saves the chosen coordinates and display name as one JSON string under "cityTag", for
     * example {"lng":"116.413384","lat":"39.910925","city":"北京"}.
     */
    private void updateSelectCityTag(String lng,String lat,String cityName){
        JSONObject cityTag = new JSONObject();
        cityTag.put("lng",lng);
        cityTag.put("lat",lat);
        cityTag.put("city",cityName);
        DataStoreSpeedCache.getInstance().setStringValue("cityTag", cityTag.toJSONString());
    }

    /**
     * Opens the city picker with a fixed hot-city list and the current location as the located
     * entry, then queries weather for whatever city is picked.
     */
    private void showCityPicker() {

        List<HotCity> hotCities = new ArrayList<>();
        hotCities.add(new HotCity("北京", "北京", "101010100","39.910925","116.413384"));
        hotCities.add(new HotCity("上海", "上海", "101020100","31.235929","121.480539"));
        hotCities.add(new HotCity("青岛", "山东", "101120201","36.072227","120.389455"));
        hotCities.add(new HotCity("南京", "江苏", "101190101","32.064653","118.802422"));
        hotCities.add(new HotCity("苏州", "江苏", "101190401","31.303564","120.592412"));
        hotCities.add(new HotCity("杭州", "浙江", "101210101","30.253083","120.215512"));


        // The located entry uses the literal province "auto" with empty coordinates; onPick relies
        // on that province value to tell the located entry apart from a real city.
        CityPicker.from(HomeFragment.this) //activity或者fragment
                .enableAnimation(true)	//启用动画效果
                .setLocatedCity(new LocatedCity(currentCity, "auto", "9999999","","")) // 定位城市
                .setHotCities(hotCities)	//指定热门城市
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {

                        // Located entry picked: the picker carries no usable coordinates, so the
                        // tag is built from the cached "commonLocation" JSON, and it is skipped if
                        // nothing is cached yet.
                        if ("auto".equals(data.getProvince())){
                            String commonCoordinate = DataStoreSpeedCache.getInstance().getStringValue("commonLocation");
                            if(commonCoordinate != null){
                                CommonLocation coordinate = JSONObject.parseObject(commonCoordinate, CommonLocation.class);
                                updateSelectCityTag(coordinate.getLng(),
                                        coordinate.getLat(),data.getName());
                            }
                            // Without a ground network, the user is asked whether to fetch weather
                            // over the satellite link through MainActivity; nothing is queried
                            // unless the OK button is pressed.
                            boolean b = NetworkUtils.isNetworkAvailable();
                             if (!b) {
                                 MessageDialog.show("提示", "没有地面网络，使用卫星链路查询天气？", "确定", "取消")
                                         .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                             @Override
                                             public boolean onClick(MessageDialog baseDialog, View v) {
                                                 ((MainActivity) getActivity()).weixingNmpWeather();
                                                 return false;
                                             }
                                         });
                             } else {
                                 // Current and forecast weather are requested as two separate
                                 // background tasks with null coordinates, so the view model
                                 // supplies the location; results arrive later through the weather
                                 // observers in initBleListener.
                                 SatelThreadUtils.asyn(()->mainViewModel.getCityWeatherNow(true, true,
                                         null, null));
                                 SatelThreadUtils.asyn(()-> mainViewModel.getCityWeatherFuture(true,
                                         true, null, null));
                             }
                        }else {
                            // A real city carries its own lat/lng, which are stored as the tag and
                            // passed straight to both weather queries below.
                            updateSelectCityTag(data.getLng(),data.getLat(),data.getName());
                            FileLog.e(TAG+data.getName(),data.getLng()+","+data.getLat());
                            boolean b = NetworkUtils.isNetworkAvailable();
                            if (!b) {
                                MessageDialog.show("提示", "没有地面网络，使用卫星链路查询天气？", "确定", "取消")
                                        .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                            @Override
                                            public boolean onClick(MessageDialog baseDialog, View v) {
                                                ((MainActivity) getActivity()).weixingNmpWeather();
                                                return false;
                                            }
                                        });
                            } else {
                                SatelThreadUtils.asyn(()->mainViewModel.getCityWeatherNow(true, true,
                                        data.getLat(), data.getLng()));
                                SatelThreadUtils.asyn(()-> mainViewModel.getCityWeatherFuture(true,
                                        true, data.getLat(), data.getLng()));
                            }
                        }

                        // Runs in both branches and even when offline, so the label shows the
                        // picked city before any weather for it has loaded.
                        binding.tvSwitch.setText(data.getName());
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onLocate() {

                    }

                })
                .show();
    }

    /**
     * Fills the forecast area from a payload holding a "time" stamp and a "list" of daily entries.
     * Each entry is matched to a day slot by its date: slot 0 feeds the top summary line, slots 1
     * to 5 feed the five columns, and slot 6 or an unknown date is ignored.
     */
    private void renderWeatherFeture(JSONObject data) {
        // The update stamp is the server-side "time" of the payload, whereas renderWeatherNow
        // stamps with the device clock.
        Long time = data.getLong("time");
        binding.tvWeatherTime.setText(new SimpleDateFormat("更新于\ndd日HH:mm:ss", Locale.getDefault())
                .format(time));

        // With fewer than two parsed entries, all forecast views go back to their placeholders and
        // nothing is rendered.
        List<WeatherFeture> weatherFetures = JSONObject.parseArray(data.getString("list"),
                WeatherFeture.class);
        if (weatherFetures == null || weatherFetures.size() < 2) {
            resetWeatherFeature();
            return;
        }
        // Maps "yyyy-MM-dd" to {id, day} for today plus the next six days; it is built once per
        // render so every entry is matched against the same date.
        JSONObject dayNames = getDayNames();
        for (WeatherFeture weatherFeture : weatherFetures) {
            String targetDay = weatherFeture.getDate();
            FileLog.e(TAG, "当前天气时间" + targetDay + "  " + dayNames.toJSONString() + "  " + dayNames.getJSONObject(targetDay));
            // Dates that carry a time, such as "2020-01-02 08:00", are cut at the space so they
            // match the date-only keys of dayNames.
            if(targetDay.contains(":")&&targetDay.contains(" ")){
                targetDay =  targetDay.split(" ")[0];
            }
            // An entry whose date falls outside the seven-day window finds no key and is skipped.
            JSONObject dayInfo = dayNames.getJSONObject(targetDay);
            if (dayInfo == null) continue;
            int id = dayInfo.getInteger("id");
            TextView tvFature = null;
            ImageView ivWeatherFeature = null;
            String tpText = "";
            switch (id) {
                // Today gets "text low°/high°" in the summary line; for example, textDay "晴" with
                // 12 and 20 gives "晴 12°/20°".
                case 0:
                    String topText = String.format(Locale.getDefault(), "%s %s°/%s°", weatherFeture.getTextDay(),
                            weatherFeture.getTempLow(), weatherFeture.getTempHigh());
                    binding.tvCitySmallWeather.setText(topText);
                    break;
                case 1:
                    tvFature = binding.tvTpDay1;
                    ivWeatherFeature = binding.ivDay1;
                    tpText = String.format(Locale.getDefault(), "%s°/%s°", weatherFeture.getTempLow(),
                            weatherFeture.getTempHigh());
                    break;
                case 2:
                    tvFature = binding.tvTpDay2;
                    ivWeatherFeature = binding.ivDay2;
                    tpText = String.format(Locale.getDefault(), "%s°/%s°", weatherFeture.getTempLow(),
                            weatherFeture.getTempHigh());
                    break;
                case 3:
                    tvFature = binding.tvTpDay3;
                    ivWeatherFeature = binding.ivDay3;
                    tpText = String.format(Locale.getDefault(), "%s°/%s°", weatherFeture.getTempLow(),
                            weatherFeture.getTempHigh());
                    break;
                case 4:
                    tvFature = binding.tvTpDay4;
                    ivWeatherFeature = binding.ivDay4;
                    tpText = String.format(Locale.getDefault(), "%s°/%s°", weatherFeture.getTempLow(),
                            weatherFeture.getTempHigh());
                    break;
                case 5:
                    tvFature = binding.tvTpDay5;
                    ivWeatherFeature = binding.ivDay5;
                    tpText = String.format(Locale.getDefault(), "%s°/%s°", weatherFeture.getTempLow(),
                            weatherFeture.getTempHigh());
                    break;
            }
            // Slot 0 sets no column views, so only ids 1 to 5 reach these two writes.
            if (tvFature != null) {
                if (TextUtils.isEmpty(tpText)) tpText = "--/--";
                tvFature.setText(tpText);
            }
            if(ivWeatherFeature != null){
                // The icon is resolved from the day weather code, with weather_99 shown while
                // loading.
                Glide.with(this).load(AndroidUtils.getWeatherMipmap(weatherFeture.getCodeDay())).placeholder(R.mipmap.weather_99)
                        .into(ivWeatherFeature);
            }

        }
    }

    /**
     * Restores every forecast view to a placeholder: summary "-- --°", five columns "--°/--°" and
     * the weather_99 icon.
     */
    private void resetWeatherFeature() {
        binding.tvCitySmallWeather.setText("-- --°");
        TextView[] tpArr = new TextView[]{binding.tvTpDay1, binding.tvTpDay2, binding.tvTpDay3,
                binding.tvTpDay4, binding.tvTpDay5};
        ImageView[] icArr = new ImageView[]{binding.ivDay1, binding.ivDay2, binding.ivDay3,
                binding.ivDay4, binding.ivDay5};
        for (int i = 0; i < 5; i++) {
            tpArr[i].setText("--°/--°");
        }
        for (int i = 0; i < 5; i++) {
            Glide.with(this).load(R.mipmap.weather_99).placeholder(R.mipmap.weather_99
            ).into(icArr[i]);
        }
    }
    /**
     * Restores the current temperature and icon to placeholders when no valid real-time data is
     * available.
     */
    private void resetWeatherNow(){
        binding.tvTemprature0.setText("--°");
        Glide.with(this).load(R.mipmap.weather_99).placeholder(R.mipmap.weather_99
        ).into(binding.ivWeatherNow);
    }
    /**
     * The real-time payload nests its body as a string under "data", which is parsed into
     * WeatherNow.
     */
    private void renderWeatherNow(JSONObject data) {
        WeatherNow weatherNow = JSONObject.parseObject(data.getString("data"),
                WeatherNow.class);
        // A missing object, a null code or the literal text "null" all count as no data; in that
        // case the placeholders are shown and the update time is left untouched.
        if(weatherNow == null||weatherNow.getCode() == null || weatherNow.getCode().equals("null")) {
            resetWeatherNow();
            return;
        }
        // Stamped with the device clock at render time, because this payload's time is not read
        // here.
        binding.tvWeatherTime.setText(new SimpleDateFormat("更新于\ndd日HH:mm:ss", Locale.getDefault())
                .format(new Date()));
        binding.tvTemprature0.setText(weatherNow.getTemperature() + "°");
        Glide.with(this).load(AndroidUtils.getWeatherMipmap(weatherNow.getCode())).placeholder(R.mipmap.weather_99
        ).into(binding.ivWeatherNow);
    }

    /**
     * Returns labels for today and the next six days: "今天", "明天", then weekday names.
     */
    private String[] getDayNameArr(){
        // 获取当前日期
        Date today = new Date();
        String[] daysOfWeek = new String[]{"周日","周一", "周二", "周三", "周四", "周五", "周六"};

        // 初始化日历
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);

        //剩余天数
        int remainingDays = 7;

        // 获取当前日期的星期几
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives an index into daysOfWeek,
        // which starts at 周日.
        if (dayOfWeek < 0) dayOfWeek = 0;

        String[] keys = new String[remainingDays];
        // Wraps modulo 7; for example, on a Friday (index 5), i = 3 gives (5 + 3) % 7 = 1, which
        // is "周一".
        for (int i = 0; i < remainingDays; i++) {

            // 计算接下来的每一天的星期几
            int nextDay = (dayOfWeek + i) % 7;
            String key  = daysOfWeek[nextDay];
            if(i == 0){
                key = "今天";
            }else if(i == 1){
                key = "明天";
            }
            keys[i] = key;
        }
        return keys;
    }
    /**
     * Builds the date lookup used by renderWeatherFeture: the keys are the next seven dates as
     * "yyyy-MM-dd", and each value holds its slot id 0 to 6 and its display label.
     */
    private JSONObject getDayNames() {
        // 定义日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        // 获取当前日期
        Date today = new Date();
        String[] daysOfWeek = new String[]{"周日","周一", "周二", "周三", "周四", "周五", "周六"};

        // 初始化日历
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);

        //剩余天数
        int remainingDays = 7;

        // 获取当前日期的星期几
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek < 0) dayOfWeek = 0;

        // The id is the day offset from today, which renderWeatherFeture uses to pick the summary
        // line or a column.
        JSONObject result = new JSONObject();
        for (int i = 0; i < remainingDays; i++) {

            // 计算接下来的每一天的星期几
            int nextDay = (dayOfWeek + i) % 7;
            String key = "";
            JSONObject value = new JSONObject();
            // Because continue skips the shared put at the end of the loop, today and tomorrow are
            // added in their own branches.
            value.put("id",i);
            if(i == 0){
                key = "今天";
                value.put("day",key);
                result.put(sdf.format(today), value);
                continue;
            }else if(i == 1){
                key = "明天";
                value.put("day",key);
                // The offset is computed in int milliseconds; the largest, for i = 6, is
                // 518,400,000, which fits in an int.
                result.put(sdf.format(new Date(today.getTime() + (i * 24 * 60 * 60 * 1000))), value);
                continue;
            }else{
                key = daysOfWeek[nextDay];
            }
            value.put("day",key);
            // 添加到结果中
            result.put(sdf.format(new Date(today.getTime() + (i * 24 * 60 * 60 * 1000))), value);
        }

        return result;
    }

    /**
     * Registers every view-model observer tied to the view lifecycle: device connection and
     * signal, weather results, location and received data, plus the header click.
     */
    private void initBleListener(){
        // Any error code resets the header to "未连接" and the signal icon to level 0, whatever the
        // code's value.
        mainViewModel.getErrorCode().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                binding.tvHeadConnect.setText("未连接");
                binding.ivRssi.setImageResource(CellImageTools.getSignal(0,false));
            }
        });
        // The signal icon is built from the reported dBm value and set through
        // SatelThreadUtils.ui.
        mainViewModel.getNotifyRssi().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                SatelThreadUtils.ui(new Runnable() {
                    @Override
                    public void run() {
                        binding.ivRssi.setImageResource(CellImageTools.getSignalDbm(integer,false));
                    }
                });
            }
        });
        // Only status 2 counts as connected and shows "已连接"; every other value shows "未连接" and
        // resets the signal icon to level 0.
        mainViewModel.getConnectStatus().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                boolean isConnected = true == (integer == 2);
                if(!isConnected){
                    binding.ivRssi.setImageResource(CellImageTools.getSignal(0,false));
                    binding.tvHeadConnect.setText("未连接");
                }
                if(integer == 1){
                    binding.tvHeadConnect.setText("未连接");
                }
                if(!isConnected&&integer != 1){
                    binding.tvHeadConnect.setText("未连接");
                }
                if (isConnected){
                    binding.tvHeadConnect.setText("已连接");
                }
            }
        });
        mainViewModel.getNotifyStatus().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
            }
        });

        // Stores the forecast JSON before rendering, so the weather-card click can forward it even
        // if rendering later changes.
        mainViewModel.getWeatherFutureDataSucc().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                JSONObject json = JSONObject.parseObject(s);
                currentFatureWeather = json;
                renderWeatherFeture(json);

                FileLog.e(TAG,"天气监听到Feature——"+s);
            }
        });
        // The 24-hour data is only cached, for forwarding to WeatherActivity; it is never rendered
        // here.
        mainViewModel.getWeather24DataSucc().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                JSONObject json = JSONObject.parseObject(s);
                if(json != null){
                    currentWeather24 = json.getJSONArray("data");
                }
                FileLog.e(TAG,"天气监听到w24——"+s);
            }
        });

        mainViewModel.getBsTpx().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String bstpx) {
                if (!TextUtils.isEmpty(bstpx)) {
                    try {
                        // 将字符串转换为浮点数
                        float temp = Float.parseFloat(bstpx);
                        // 将浮点数格式化为保留一位小数的字符串
                        String formattedTemp = String.format(Locale.getDefault(), "%.1f", temp);
                    } catch (NumberFormatException e) {
                        // 如果转换失败，打印异常信息
                        e.printStackTrace();
                    }
                }

            }
        });
        // Caches the real-time JSON for the weather-card click, then renders it.
        mainViewModel.getWeatherNowDataSucc().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                JSONObject json = JSONObject.parseObject(s);
                currentNowWeather = json;
                renderWeatherNow(json);
                FileLog.e(TAG,"天气监听到Now——"+s);
            }
        });
        // Tapping the connection header calls SosAsyncNetwork.find with the stored "userId".
        binding.tvHeadConnect.setOnClickListener(v -> {
            SosAsyncNetwork.find(DataStoreSpeedCache.getInstance().getLongValue("userId"));
        });
        // On each location update the city label switches to the sub-locality if there is one,
        // otherwise to the short address, or to "未知区域" when both are empty.
        mainViewModel.getCommonLocationMutableLiveData().observe(getViewLifecycleOwner(), new Observer<CommonLocation>() {
            @Override
            public void onChanged(CommonLocation coordinate) {
                if(coordinate != null){
                    currentLocation = coordinate;
                    String subLocality = coordinate.getSubLocality();
                    if(!TextUtils.isEmpty(subLocality)){
                        binding.tvCity.setText(subLocality);
                        currentCity = subLocality;
                        // Only the first fix copies the name into the switch label and the stored
                        // city tag; after that, a city picked by hand stays in place.
                        if (firstTvSwitch) {
                            binding.tvSwitch.setText(subLocality);
                            firstTvSwitch = false;
                            updateSelectCityTag(coordinate.getLng(),coordinate.getLat(),subLocality);
                        }
                    }else{
                        String shortAddress = coordinate.getShortAddress();
                        shortAddress = TextUtils.isEmpty(shortAddress)?"未知区域":shortAddress;
                        binding.tvCity.setText(shortAddress);
                        if (firstTvSwitch) {
                            binding.tvSwitch.setText(shortAddress);
                            firstTvSwitch = false;
                            updateSelectCityTag(coordinate.getLng(),coordinate.getLat(),shortAddress);
                        }
                    }
                }

            }
        });


        // Any received byte frame marks the header as "已连接", independent of the connect-status
        // observer.
        mainViewModel.getRecive().observe(getViewLifecycleOwner(), new Observer<byte[]>() {
            @Override
            public void onChanged(byte[] bytes) {
                binding.tvHeadConnect.setText("已连接");

                String s = TextByteUtils.toAsciiString(bytes);
                String[] patters = {"GGA"};
                boolean bv = TextByteUtils.strContainLists(s,patters);
            }
        });
    }

    /**
     * Wires the clickable views and the tab observer, then builds the shortcut grid; it runs once
     * per view creation.
     */
    private void initView() {
        initEventBus();

        // Opens WeatherActivity with a serializable map of the city label and the cached weather
        // JSON strings; it only shows a tip when neither payload has arrived yet.
        binding.llWeather.setOnClickListener(v->{
            String tvSwitchText = binding.tvSwitch.getText().toString();
            if (currentNowWeather == null &&currentFatureWeather == null ){
                PopTip.show("暂无天气信息");
                return;
            }

            // HashMap is Serializable, which is what allows the whole map to travel as the one
            // "data" extra.
            Map<String,Object> weatherDatas = new HashMap<>();
            weatherDatas.put("city",tvSwitchText);
            // If only one payload has arrived, calling toJSONString on the null field throws; the
            // catch turns that into "{}", so the activity always gets both keys.
            try {
                weatherDatas.put("now",currentNowWeather.toJSONString());
            }catch (Exception e){
                e.printStackTrace();
                weatherDatas.put("now","{}");
            }
            try {
                weatherDatas.put("fature",currentFatureWeather.toJSONString());
            }catch (Exception e){
                e.printStackTrace();
                weatherDatas.put("fature","{}");
            }
            if(currentWeather24 != null){
                weatherDatas.put("w24",currentWeather24.toJSONString());
            }
            Intent intent = new Intent(getContext(), WeatherActivity.class);
            intent.putExtra("data", (Serializable) weatherDatas);
            getContext().startActivity(intent);
        });
        //切换城市
        binding.tvSwitch.setOnClickListener(v -> {
            // Opening the picker is the only way to change the city; the pick itself triggers a
            // new weather query.
            showCityPicker();
        });
        binding.tvCitySmall.setText("今日");
        // Glide plays the earth image as an animated GIF.
        Glide.with(getContext()).asGif().load(R.mipmap.earth).into(binding.imgEarth);
        binding.tvCity.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        binding.ivAddDevice.setOnClickListener(v->{
            //添加设备
            JumpRouter.jump(getContext(), SelectActivity.class.getName());
        });
        binding.tvFunctionEdit.setOnClickListener(v ->{
            JumpRouter.jump(getContext(), FuncEditActivity.class.getName());
        });
        // Coming back to the home tab resets the highlight to the normal-weather button.
        mainViewModel.getSwitchTab().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer tabId) {
                if(tabId == R.id.navigation_home){
                    binding.tvWeatherNormal.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.btn_round_white));
                    binding.tvWeatherSpecial.setBackground(null);
                }

            }
        });
        // Refreshes weather for the current location: it highlights this button, asks before using
        // the satellite link when offline, and otherwise runs the forecast and current queries one
        // after the other in a single background task.
        binding.tvWeatherNormal.setOnClickListener(v -> {
            v.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.btn_round_white));
            binding.tvWeatherSpecial.setBackground(null);
            boolean b = NetworkUtils.isNetworkAvailable();
            if (!b) {
                MessageDialog.show("提示", "没有地面网络，使用卫星链路查询天气？", "确定", "取消")
                        .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                            @Override
                            public boolean onClick(MessageDialog baseDialog, View v) {
                                ((MainActivity) getActivity()).weixingNmpWeather();
                                return false;
                            }
                        });
            } else {
                SatelThreadUtils.asyn(()->{
                    mainViewModel.getCityWeatherFuture(true, false, null, null);
                    mainViewModel.getCityWeatherNow(true, false, null, null);
                });

            }
        });
        // Highlights the special-weather button and opens the weather alarm screen; unlike the
        // normal button, it runs no query.
        binding.tvWeatherSpecial.setOnClickListener(v -> {
            v.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.btn_round_white));
            binding.tvWeatherNormal.setBackground(null);
            JumpRouter.jump(getContext(), WeatherAlarmActivity.class.getName());
        });
        renderFuncIcons();

    }
    /**
     * Rebuilds the shortcut grid from the home icon list; it is called at view creation and again
     * when a type-4 event with code 1 arrives.
     */
    private void renderFuncIcons(){
        // The grid is cleared first so that a rebuild does not add a second copy of every cell.
        binding.glIconGroup.removeAllViews();
        List<IconBean> iconBeans = FunctionItemsUtil.getHomeIcons();
        for (IconBean iconBean : iconBeans) {
            LinearLayout llLayout = new LinearLayout(getContext());
            llLayout.setOrientation(LinearLayout.VERTICAL);
            // A weight of 1 on both row and column specs makes every cell share the grid's free
            // space equally.
            GridLayout.LayoutParams param = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1f),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f)
            );

            llLayout.setLayoutParams(param);
            llLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            // Adds 5 dp of right padding so neighbouring cards do not touch.
            llLayout.setPadding(0, 0, DisplayUtil.dp2px(getContext(), 5),
                    0);
            IconCardLayout iconCardLayout = new IconCardLayout(getContext());
            RelativeLayout.LayoutParams iclParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            iconCardLayout.setLayoutParams(iclParams);
            iconCardLayout.setForegroundGravity(Gravity.CENTER_HORIZONTAL);
            iconCardLayout.setCardBg(iconBean.getBgDrawable());
            iconCardLayout.setCardIcon(iconBean.getIconDrawable());
            iconCardLayout.setTitle(iconBean.getName());
            llLayout.addView(iconCardLayout);
            // Type 1 opens the icon's page by name, type 3 only shows "建设中", and any other type
            // switches the main bottom tab.
            llLayout.setOnClickListener(view -> {
                if(iconBean.getType() == 1){
                    JumpRouter.jump(getContext(),iconBean.getPage());
                }else {
                    if(iconBean.getType() == 3){
                        PopTip.show("建设中");
                        return;
                    }
                    // Id 3 maps to the messages tab and id 8 to the device tab; any other id
                    // leaves menuId at 0 when it is passed on.
                    int menuId = 0;
                    switch (iconBean.getId()){
                        case 3:
                            menuId = R.id.navigation_msg;
                            break;
                        case 8:
                            menuId =  R.id.navigation_device;
                            break;
                    }
                    JumpRouter.jumpMainFrement(getActivity(),menuId);
                }
            });

            binding.glIconGroup.addView(llLayout);
        }
        // 补齐3个
        if(iconBeans.size()>0&&iconBeans.size()<3){
            // With one or two icons, empty cells fill the first row up to three so the real ones
            // keep a third of the width; no padding is added for zero icons or for three or more.
            FunctionItemsUtil.addEmptyItem(binding.glIconGroup,3-iconBeans.size());
        }

    }

    /**
     * Turns off load-more, so only pull-to-refresh is active.
     */
    private void initRefresh() {
        RefreshLayout refreshLayout = binding.refreshLayout;
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ((MainActivity) getActivity()).initDevQuery();
                // Pulling asks MainActivity to re-run the device query, then ends the refresh
                // animation after a 500 ms delay instead of waiting for the result.
                refreshLayout.finishRefresh(500);
            }
        });
    }

    /**
     * Registered once per created view and paired with the unregister in onDestroyView; EventBus
     * throws if the same subscriber registers twice without unregistering in between.
     */
    private void initEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread, so it can rebuild views directly; only a type-4 event whose
     * payload is the Integer 1 triggers a rebuild.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBadgeEvent(MessageEvent messageEvent) {
        switch (messageEvent.getType()) {
            case 4: {
                Integer code = (Integer) messageEvent.getObject();
                if(code != null&&code == 1){
                    renderFuncIcons();
                }
            }
            break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering happens before the binding is cleared, so no event can arrive and then
        // render into a null binding.
        EventBus.getDefault().unregister(this);
        binding = null;
    }
}
