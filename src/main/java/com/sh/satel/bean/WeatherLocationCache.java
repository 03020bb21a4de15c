/*
 * Keeps one weather location as a JSON string under the "weatherLocation" key of
 * DataStoreSpeedCache. saveCache writes it, getCache reads it back as a new object, and celanCache
 * blanks it so getCache returns null again. A location chosen by hand stays in place when an
 * automatic locate update arrives, while unify or manually updates overwrite it.
 */
package com.sh.satel.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.FileLog;

import java.io.Serializable;

/**
 * 天气：定位坐标
 */
public class WeatherLocationCache implements Serializable {

    private String lat;
    private String lng;

    /*locate    定位
    unify     属地统一
    manually  手动输入*/
    private String locateType;

    /**
     * 定位方式  locate
     */
    public static final String LOCATE_TYPE_LOCATE = "locate";

    /**
     * 定位方式  unify
     */
    public static final String LOCATE_TYPE_UNIFY = "unify";

    /**
     * 定位方式  manually
     */
    public static final String LOCATE_TYPE_MANUALLY = "manually";


    /**
     * 定位的详细地址
     */
    private String locateAdd;

    /**
     * An empty string counts as no cache for both getCache and saveCache, so the next save takes
     * the initial branch.
     */
    public static void celanCache() {
        DataStoreSpeedCache.getInstance().setStringValue("weatherLocation", "");
    }

    @JSONField(serialize = false)
    public static WeatherLocationCache getCache() {
        String str = DataStoreSpeedCache.getInstance().getStringValue("weatherLocation");
        // Nothing stored, or a blanked cache, gives null, so callers must check before reading
        // fields.
        if (TextUtils.isEmpty(str)) return null;
        return JSONObject.parseObject(str, WeatherLocationCache.class);
    }

    /**
     * For example, with a stored manually entry, a call with "locate" returns early and leaves it,
     * but a call with "unify" replaces it.
     */
    public static void saveCache(String lat, String lng, String locateType, String locateAdd) {
        String str = DataStoreSpeedCache.getInstance().getStringValue("weatherLocation");
        if (TextUtils.isEmpty(str)) {
            WeatherLocationCache cache = new WeatherLocationCache(lat, lng, locateType, locateAdd);
            DataStoreSpeedCache.getInstance().setStringValue("weatherLocation", JSONObject.toJSONString(cache));
            FileLog.e("天气定位坐标", "初始化：" + locateType + String.format("  lat：%s  lng：%s  locateAdd：%s", lat, lng, locateAdd));
        } else {
            WeatherLocationCache last = JSONObject.parseObject(str, WeatherLocationCache.class);

            // The stored type is tested first, so locateType is only dereferenced, and must then
            // be non-null, when the stored entry is manually.
            if (LOCATE_TYPE_MANUALLY.equals(last.getLocateType()) && locateType.equals(LOCATE_TYPE_LOCATE)) {
                FileLog.e("天气定位坐标", "手动模式忽略更新：" + String.format("  lat：%s  lng：%s  locateAdd：%s", lat, lng, locateAdd) +
                        String.format("  仍保持lat：%s  lng：%s  locateAdd：%s", last.lat, last.getLng(), last.getLocateAdd()));
                return;
            }


            WeatherLocationCache cache = new WeatherLocationCache(lat, lng, locateType, locateAdd);
            DataStoreSpeedCache.getInstance().setStringValue("weatherLocation", JSONObject.toJSONString(cache));
            FileLog.e("天气定位坐标", "更新：" + String.format("  lat：%s  lng：%s  locateAdd：%s", lat, lng, locateAdd));
        }
    }

    /**
     * fastjson's parseObject builds instances through this public no-arg constructor and the
     * setters.
     */
    public WeatherLocationCache() {
    }

    /**
     * Private, so new entries are only created inside saveCache.
     */
    private WeatherLocationCache(String lat, String lng, String locateType, String locateAdd) {
        this.lat = lat;
        this.lng = lng;
        this.locateType = locateType;
        this.locateAdd = locateAdd;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLocateType() {
        return locateType;
    }

    public void setLocateType(String locateType) {
        this.locateType = locateType;
    }

    public String getLocateAdd() {
        return locateAdd;
    }

    public void setLocateAdd(String locateAdd) {
        this.locateAdd = locateAdd;
    }
}
