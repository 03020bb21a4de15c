/*
 * Shows one city's weather from data handed in by the caller: current conditions, a multi-day
 * forecast list and a 24-hour strip. onCreate first builds both lists and their adapters in
 * initview, then reads a Map from the "data" intent extra whose "now", "fature" and "w24" entries
 * are JSON strings, each parsed and shown by its own render method. The render methods fill the
 * lists the adapters already hold and then notify them, so initview must run before any of them.
 * Any exception while reading the extra or rendering is caught in onCreate and printed, leaving
 * the parts not yet rendered at their layout defaults.
 */
package com.sh.satel.activity.home.weather;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sh.satel.R;
import com.sh.satel.bean.Weather24;
import com.sh.satel.bean.WeatherFeture;
import com.sh.satel.bean.WeatherNow;
import com.sh.satel.databinding.ActivityWeatherBinding;
import com.sh.satel.utils.AndroidUtils;
import com.sh.satel.utils.FileLog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WeatherActivity extends AppCompatActivity {

    private static final String TAG = "WeatherActivity";
    private ActivityWeatherBinding binding;

    private WeatherAdapter adapter;
    /**
     * Created in initview and handed to WeatherAdapter by reference; renderFature replaces its
     * contents in place.
     */
    private ArrayList<WeatherFeture> datas;//天气预测

    private Weather24Adapter adapter24;
    private ArrayList<Weather24> datas24;//24小时预测


    /**
     * Uses the pattern yyyy-MM-dd in the default locale, both for today's header date and to pick
     * today's entry from the forecast list, so forecast dates must use the same form to match.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWeatherBinding.inflate(getLayoutInflater());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(binding.getRoot());
        binding.ivGoback.setOnClickListener(v -> {
            finish();
        });

        initview();

        //获取携带的参数
        try {
            Serializable datas = getIntent().getSerializableExtra("data");
            // Values are cast to String, so a value of another type throws ClassCastException,
            // which the catch below absorbs, skipping every render that comes after it.
            if (datas instanceof Map) {
                Map dataMap = (Map) datas;
                String cityName = (String) dataMap.get("city");
                binding.ehTitle.setText(cityName);
                binding.tvTodayTime.setText(df.format(new Date()));

                String now = (String) dataMap.get("now");
                renderNow(now);

                String fature = (String) dataMap.get("fature");
                renderFature(fature);

                String w24 = (String) dataMap.get("w24");
                render24(w24);

                FileLog.e(TAG, "携带：" + JSONObject.toJSONString(dataMap));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects an object whose "data" field holds the current conditions; returns early, leaving
     * the layout defaults, when the string, the parsed object or that field is empty.
     */
    private void renderNow(String now) {
        if (TextUtils.isEmpty(now)) {
            return;
        }
        JSONObject object = JSONObject.parseObject(now);
        if (object == null) {
            return;
        }
        String data = object.getString("data");
        if (TextUtils.isEmpty(data)) {
            return;
        }
        WeatherNow weatherNow = JSONObject.parseObject(data, WeatherNow.class);
        if (weatherNow == null) {
            return;
        }

        binding.tvNowTemp.setText(weatherNow.getTemperature());
        binding.tvNowTxt.setText(weatherNow.getText());
        try {
            RequestBuilder mBuilder = Glide.with(this)
                    .load(AndroidUtils.getWeatherMipmap(weatherNow.getCode()))
                    .placeholder(R.mipmap.weather_99);
            mBuilder.into(binding.ivNow);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A non-empty wind scale marks a reply that carries the detailed fields; without it the
        // whole detail block is hidden instead of being filled.
        String windScale = weatherNow.getWindScale();
        if (!TextUtils.isEmpty(windScale)) {
            binding.llNowVip.setVisibility(View.VISIBLE);
            binding.tvNowWindDirection.setText("风向：" + weatherNow.getWindDirection());
            binding.tvNowWindScale.setText("风力：" + weatherNow.getWindScale());
            binding.tvNowWindSpeed.setText("风速：" + weatherNow.getWindSpeed() + "km/h");
            binding.tvNowWindDirectionDegree.setText("风向度数：" + weatherNow.getWindDirectionDegree());
            binding.tvNowClouds.setText("云量：" + weatherNow.getClouds() + "%");
            binding.tvNowPressure.setText("气压：" + weatherNow.getPressure() + "mp");
            binding.tvNowVisibility.setText("能见度：" + weatherNow.getVisibility() + "km");
            binding.tvNowFeelsLike.setText("体感温度：" + weatherNow.getFeelsLike() + "℃");
            binding.tvNowHumidity.setText("相对湿度：" + weatherNow.getHumidity() + "%");
            binding.tvNowDewPoint.setText("露点温度：" + weatherNow.getDewPoint() + "℃");
        } else {
            binding.llNowVip.setVisibility(View.GONE);
        }

    }

    /**
     * Expects an object with a "list" array of daily forecasts. It also sets today's high/low
     * header from the entry whose date equals today's formatted date; if several entries match the
     * last one wins, and if none matches the header keeps its previous text.
     */
    private void renderFature(String fature) {
        if (TextUtils.isEmpty(fature)) {
            return;
        }
        JSONObject object = JSONObject.parseObject(fature);
        if (object == null) {
            return;
        }
        String list = object.getString("list");
        if (TextUtils.isEmpty(list)) {
            return;
        }
        List<WeatherFeture> val = JSONObject.parseArray(list, WeatherFeture.class);
        if (val != null) {
            for (WeatherFeture feture : val) {
                if (df.format(new Date()).equals(feture.getDate())) {
                    binding.tvNowHlTemp.setText(String.format(Locale.getDefault(), "%s℃/%s℃", feture.getTempHigh(), feture.getTempLow()));
                }
            }
            datas.clear();
            datas.addAll(val);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike the other two payloads, w24 is parsed directly as a JSON array of hourly entries,
     * with no wrapping object.
     */
    private void render24(String w24) {
        if (TextUtils.isEmpty(w24)) {
            return;
        }
        List<Weather24> val = JSONObject.parseArray(w24, Weather24.class);
        if (val != null) {
            datas24.clear();
            datas24.addAll(val);
            adapter24.notifyDataSetChanged();
        }
    }

    /**
     * The forecast list scrolls vertically and the hourly list horizontally; each adapter gets the
     * list it will later read.
     */
    private void initview() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvFeture.setLayoutManager(layoutManager);
        datas = new ArrayList<>();
        adapter = new WeatherAdapter(datas, this);
        binding.rvFeture.setAdapter(adapter);

        datas24 = new ArrayList<>();
        adapter24 = new Weather24Adapter(datas24, this);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rv24.setLayoutManager(layoutManager1);
        binding.rv24.setAdapter(adapter24);
    }

}
