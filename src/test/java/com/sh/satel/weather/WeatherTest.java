package com.sh.satel.weather;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sh.db.SatelDbHelper;
import com.sh.satel.AppHost;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.home.weather.WeatherActivity;
import com.sh.satel.activity.home.weather.WeatherAlarmActivity;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.GPSUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Scanner;

import terminal.Terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Weather from Main: the first location fix, refresh, the city picker, the details and alerts
 * screens, against the backend stand-in's computed weather; offline, over a BD terminal from the
 * platform (the terminal stand-in), which answers from the same weather.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest extends AppHost {
    static final String NOW = "/weather/city/now";
    static final String HOUR = "/weather/city/hour";
    static final String FUTURE = "/weather/city/future";
    static final String ALARM = "/weather/city/alarm";

    /** The cache outlives a test in this JVM: each starts as a fresh install, with no place or weather kept. */
    @Before
    public void freshStart() {
        for (String key : new String[]{"commonLocation", "cityTag", "weatherNow", "weatherFuture", "weather24", "weatherAlarm"}) {
            DataStoreSpeedCache.getInstance().removeKey(key, DataStoreSpeedCache.VALUE_TYPE_STRING);
        }
    }

    /** Main as a user who allows the permissions sees it once the service check has run (2 s). */
    static MainActivity openGranted(String name) {
        MainActivity main = openMain(name);
        grantRequestedPermissions(main);
        settle(300);
        waitFor(2100);
        while (nextStarted(main) != null) {
            // the permission request: screens started later are the ones the user opens
        }
        return main;
    }

    static String cache(String key) {
        return DataStoreSpeedCache.getInstance().getStringValue(key);
    }

    /**
     * The phone is at the place (the location client asks every 2 s); the weather query the app
     * makes for where it keeps the phone (BD-09).
     */
    static JSONObject moveTo(MainActivity main, double lat, double lng) {
        waitFor(2100);
        String before = cache("commonLocation");
        locate(main, lat, lng);
        for (int i = 0; i < 100 && Objects.equals(before, cache("commonLocation")); i++) {
            settle(50);
        }
        JSONObject at = JSONObject.parseObject(cache("commonLocation"));
        return query(at.getString("lat"), at.getString("lng"));
    }

    static JSONObject query(String lat, String lng) {
        JSONObject query = new JSONObject();
        query.put("latitude", lat);
        query.put("longitude", lng);
        query.put("cardNo", "");
        return query;
    }

    /** The app's requests on the path for this user (earlier runs of the app in this JVM may still be asking). */
    static List<JSONObject> requests(String path) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject request : backend.requests(path)) {
            if (Objects.equals(cache("token"), request.getString("authorization")) && !request.getJSONObject("query").containsKey("by")) {
                mine.add(request);
            }
        }
        return mine;
    }

    static int count(String path) {
        return requests(path).size();
    }

    /** Waits for a request on the path after the first `before`; its query. */
    static JSONObject awaitQuery(String path, int before) {
        for (int i = 0; i < 200 && count(path) <= before; i++) {
            settle(50);
        }
        List<JSONObject> got = requests(path);
        assertEquals(path + got, before + 1, got.size());
        return got.get(before).getJSONObject("query");
    }

    /** What the backend answers on the path for the query (asked "by" the test, not the app). */
    static Object api(String path, JSONObject query) throws Exception {
        URL url = new URL(backend.baseUrl() + "/app-api" + path + "?latitude=" + query.getString("latitude")
                + "&longitude=" + query.getString("longitude") + "&cardNo=&by=test");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("Authorization", cache("token"));
        try (Scanner in = new Scanner(connection.getInputStream(), StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            return JSONObject.parseObject(in.next()).get("data");
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String lowHigh(JSONObject day) {
        return day.getString("tempLow") + "°/" + day.getString("tempHigh") + "°";
    }

    /** Home's weather panel shows the backend's weather for the query: now, today and the next five days. */
    static void assertHomeShows(MainActivity main, JSONObject query) throws Exception {
        JSONObject now = (JSONObject) api(NOW, query);
        JSONArray days = (JSONArray) api(FUTURE, query);
        String today = days.getJSONObject(0).getString("textDay") + " " + lowHigh(days.getJSONObject(0));
        for (int i = 0; i < 100 && !(texts(main).contains(today) && text(main, R.id.tv_temprature0).equals(now.getString("temperature") + "°")); i++) {
            settle(50);
        }
        assertEquals(now.getString("temperature") + "°", text(main, R.id.tv_temprature0));
        assertEquals(today, text(main, R.id.tv_city_small_weather));
        int[] columns = {R.id.tv_tp_day1, R.id.tv_tp_day2, R.id.tv_tp_day3, R.id.tv_tp_day4, R.id.tv_tp_day5};
        for (int i = 0; i < columns.length; i++) {
            assertEquals(lowHigh(days.getJSONObject(i + 1)), text(main, columns[i]));
        }
    }

    /** Taps the city in the city picker's list. */
    static void pick(String city) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<CharSequence> cities = Arrays.asList(shadowOf(dialog).getItems());
        assertTrue(city + " in " + cities, cities.contains(city));
        shadowOf(dialog).clickOnItem(cities.indexOf(city));
    }

    static void networkOff() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Test
    public void theFirstFixBringsTheWeatherOfThePlaceToHome() throws Exception {
        MainActivity main = openGranted("weather1");
        int now = count(NOW), hour = count(HOUR), future = count(FUTURE);
        JSONObject here = moveTo(main, 31.2304, 121.4737);
        assertEquals(here, awaitQuery(NOW, now));
        assertEquals(here, awaitQuery(HOUR, hour));
        assertEquals(here, awaitQuery(FUTURE, future));
        assertHomeShows(main, here);

        // Only the first fix asks.
        moveTo(main, 39.9042, 116.4074);
        settle(500);
        assertEquals(requests(NOW).toString(), now + 1, count(NOW));
        assertEquals(future + 1, count(FUTURE));
    }

    @Test
    public void refreshAsksAgainForWhereThePhoneIs() throws Exception {
        MainActivity main = openGranted("weather2");
        int now = count(NOW), future = count(FUTURE);
        // Without a fix there is no place to ask for.
        tap(main, "天气");
        assertTrue(awaitText(main, "请连接设备开启定位"));
        assertEquals(now, count(NOW));
        assertEquals(future, count(FUTURE));

        int hour = count(HOUR);
        moveTo(main, 31.2304, 121.4737);
        awaitQuery(HOUR, hour++);
        awaitQuery(FUTURE, future);
        JSONObject there = moveTo(main, 30.5928, 114.3055);
        tap(main, "天气");
        assertEquals(there, awaitQuery(FUTURE, future + 1));
        assertEquals(there, awaitQuery(NOW, now + 1));
        assertEquals(there, awaitQuery(HOUR, hour));
        assertHomeShows(main, there);
    }

    @Test
    public void aCityFromThePickerGetsItsWeatherAndKeepsItOnRefresh() throws Exception {
        MainActivity main = openGranted("weather3");
        int now = count(NOW), hour = count(HOUR), future = count(FUTURE);
        moveTo(main, 31.2304, 121.4737);
        awaitQuery(HOUR, hour++);
        awaitQuery(FUTURE, future);
        now++;

        main.findViewById(R.id.tv_switch).performClick();
        pick("北京");
        JSONObject beijing = query("39.910925", "116.413384");
        assertEquals(beijing, awaitQuery(NOW, now));
        assertEquals(beijing, awaitQuery(HOUR, hour));
        assertEquals(beijing, awaitQuery(FUTURE, future + 1));
        assertHomeShows(main, beijing);
        assertEquals("北京", text(main, R.id.tv_switch));
        JSONObject tag = JSONObject.parseObject(cache("cityTag"));
        assertEquals("北京", tag.getString("city"));
        assertEquals("39.910925", tag.getString("lat"));
        assertEquals("116.413384", tag.getString("lng"));

        // Refresh stays with the chosen city wherever the phone goes.
        moveTo(main, 22.5431, 114.0579);
        tap(main, "天气");
        assertEquals(beijing, awaitQuery(FUTURE, future + 2));

        // The located city (first in the list) brings back the place of the phone.
        JSONObject here = moveTo(main, 22.5431, 114.0579);
        main.findViewById(R.id.tv_switch).performClick();
        pick("未知区域");
        assertEquals(here, awaitQuery(FUTURE, future + 3));
        assertHomeShows(main, here);
        tag = JSONObject.parseObject(cache("cityTag"));
        assertEquals(here.getString("latitude"), tag.getString("lat"));
        assertEquals(here.getString("longitude"), tag.getString("lng"));
    }

    @Test
    public void theWeatherPanelOpensTheDetailsOfWhatHomeGot() throws Exception {
        MainActivity main = openGranted("weather4");
        main.findViewById(R.id.ll_weather).performClick();
        assertTrue(awaitText(main, "暂无天气信息"));
        assertNull(nextStarted(main));

        int hour = count(HOUR), future = count(FUTURE);
        JSONObject here = moveTo(main, 31.2304, 121.4737);
        awaitQuery(HOUR, hour);
        awaitQuery(FUTURE, future);
        assertHomeShows(main, here);
        // The hourly forecast is not on Home: it is there once the app has kept it.
        for (int i = 0; i < 100 && cache("weather24") == null; i++) {
            settle(50);
        }
        settle(200);
        main.findViewById(R.id.ll_weather).performClick();
        Intent intent = nextStarted(main);
        assertEquals(WeatherActivity.class.getName(), intent.getComponent().getClassName());
        int now = count(NOW);
        Activity details = open(intent);
        settle(300);

        JSONObject weather = (JSONObject) api(NOW, here);
        JSONArray days = (JSONArray) api(FUTURE, here);
        JSONArray hours = (JSONArray) api(HOUR, here);
        assertEquals(text(main, R.id.tv_switch), text(details, R.id.eh_title));
        assertEquals(weather.getString("temperature"), text(details, R.id.tv_now_temp));
        assertEquals(weather.getString("text"), text(details, R.id.tv_now_txt));
        assertEquals("相对湿度：" + weather.getString("humidity") + "%", text(details, R.id.tv_now_humidity));
        assertEquals(days.getJSONObject(0).getString("tempHigh") + "℃/" + days.getJSONObject(0).getString("tempLow") + "℃",
                text(details, R.id.tv_now_hl_temp));
        RecyclerView list24 = details.findViewById(R.id.rv_24);
        assertEquals(24, list24.getAdapter().getItemCount());
        String firstHour = hours.getJSONObject(0).getString("time");
        TextView hourLabel = list24.getChildAt(0).findViewById(R.id.tv_time);
        assertEquals(firstHour.substring(firstHour.indexOf('T') + 1, firstHour.indexOf('T') + 3), hourLabel.getText().toString());
        RecyclerView listDays = details.findViewById(R.id.rv_feture);
        assertEquals(days.size(), listDays.getAdapter().getItemCount());
        TextView date = listDays.getChildAt(0).findViewById(R.id.tv_time);
        assertEquals(days.getJSONObject(0).getString("date"), date.getText().toString());
        // Nothing is fetched for it.
        assertEquals(now, count(NOW));
    }

    @Test
    public void alertsComeFromTheBackendOnlineAndFromTheCacheOffline() throws Exception {
        MainActivity main = openGranted("weather5");
        // The computed weather calls for alerts at some places on a given day: find a quiet one and one with alerts.
        double[] quiet = null, stormy = null;
        JSONArray alarms = null;
        for (int i = 0; i < 80 && (quiet == null || stormy == null); i++) {
            double[] place = {20 + i * 0.37, 100 + i * 0.53};
            JSONArray here = (JSONArray) api(ALARM, moveTo(main, place[0], place[1]));
            if (here.isEmpty() && quiet == null) {
                quiet = place;
            } else if (!here.isEmpty() && stormy == null) {
                stormy = place;
                alarms = here;
            }
        }
        assertNotNull(quiet);
        assertNotNull(stormy);

        moveTo(main, quiet[0], quiet[1]);
        main.findViewById(R.id.tv_switch).performClick();
        pick("未知区域");
        int asked = count(ALARM);
        tap(main, "预警");
        Intent intent = nextStarted(main);
        assertEquals(WeatherAlarmActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = open(intent);
        awaitQuery(ALARM, asked);
        assertTrue(awaitText(screen, "当前无预警"));

        JSONObject there = moveTo(main, stormy[0], stormy[1]);
        main.findViewById(R.id.tv_switch).performClick();
        pick("未知区域");
        tap(main, "预警");
        screen = open(nextStarted(main));
        assertEquals(there, awaitQuery(ALARM, asked + 1));
        JSONObject first = alarms.getJSONObject(0);
        assertTrue(awaitText(screen, first.getString("title")));
        List<String> shown = texts(screen);
        assertTrue(shown.contains(first.getString("type") + " " + first.getString("level")));
        assertTrue(shown.contains(first.getString("description")));
        assertTrue(shown.contains(first.getString("pubDate")));

        // Offline, the screen shows what it got last, without asking.
        networkOff();
        tap(main, "预警");
        screen = open(nextStarted(main));
        settle(300);
        assertTrue(texts(screen).contains(first.getString("title")));
        assertEquals(asked + 2, count(ALARM));
    }

    /** The temperature as the satellite link carries it: half degrees in 7 bits, so even degrees. */
    static int overSatellite(String degrees) {
        int t = Integer.parseInt(degrees);
        return Integer.signum(t) * 2 * Math.round(Math.abs(t) / 2f);
    }

    /** Waits until the app has written a TCQ after the first `before`; it. */
    static String awaitTcq(Terminal box, int before) {
        for (int i = 0; i < 400 && box.commands().stream().filter("CCTCQ"::equals).count() <= before; i++) {
            settle(50);
        }
        List<String> sent = new ArrayList<>();
        for (String sentence : box.received()) {
            if (sentence.startsWith("$CCTCQ")) {
                sent.add(sentence);
            }
        }
        assertEquals(box.received().toString(), before + 1, sent.size());
        return sent.get(before);
    }

    @Test
    public void offlineWithABdTerminalTheWeatherAndItsWarningsComeOverTheSatellite() throws Exception {
        // A box whose position (its GGA) is a place where the weather calls for warnings today.
        String gga = null;
        JSONArray alarms = new JSONArray();
        MainActivity main = openGranted("weather6");
        for (int i = 0; i < 80 && alarms.isEmpty(); i++) {
            gga = String.format(Locale.ROOT, "%02d%08.5f,N,%03d%08.5f,E,1,14,3.04,35.8,M,,M,,", 20 + i / 3, (i * 7.3) % 60, 100 + i / 3, (i * 11.9) % 60);
            double[] bd09 = GPSUtil.df_gps84_To_bd09(gga.split(",")[2], gga.split(",")[0]);
            alarms = (JSONArray) api(ALARM, query("" + bd09[0], "" + bd09[1]));
        }
        assertTrue(alarms.size() > 0);
        Terminal box = Terminal.bd("15120502").set("GGA", gga);
        connectTerminal(main, box);
        for (int i = 0; i < 100 && onWorker(() -> SatelDbHelper.getInstance().getBleDeviceDao().getDeviceByAddress(box.address())) == null; i++) {
            settle(50);
        }

        // Later the app starts again (a new process: the old one's services are gone) where there is no
        // network; Main links with the paired box by itself.
        mainScreen.pause().stop().destroy();
        networkOff();
        int now = count(NOW);
        endServices();
        hostServices();
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        grantRequestedPermissions(main);
        // The box's position is the first fix.
        assertTrue(awaitText(main, "没有地面网络，使用卫星链路查询天气？"));
        JSONObject at = JSONObject.parseObject(cache("commonLocation"));
        JSONObject here = query(at.getString("lat"), at.getString("lng"));
        JSONArray hours = (JSONArray) api(HOUR, here);
        JSONArray days = (JSONArray) api(FUTURE, here);
        tap(main, "确定");
        // The query goes to the platform's card (the backend's first); the platform answers by TCI.
        assertTrue(awaitTcq(box, 0).startsWith("$CCTCQ,4000001,2,1,2,3E"));
        assertTrue(awaitText(main, overSatellite(hours.getJSONObject(0).getString("temperature")) + "°"));
        JSONObject today = days.getJSONObject(0);
        assertTrue(awaitText(main, today.getString("textDay") + " " + overSatellite(today.getString("tempLow")) + "°/"
                + overSatellite(today.getString("tempHigh")) + "°"));
        JSONObject inFive = days.getJSONObject(5);
        assertEquals(overSatellite(inFive.getString("tempLow")) + "°/" + overSatellite(inFive.getString("tempHigh")) + "°",
                text(main, R.id.tv_tp_day5));
        assertEquals(now, count(NOW));

        // The warnings came with the answer: the alerts screen shows them offline.
        // (An earlier test may have left other warnings in the cache.)
        for (int i = 0; i < 100 && !String.valueOf(cache("weatherAlarm")).contains(alarms.getJSONObject(0).getString("pubDate")); i++) {
            settle(50);
        }
        tap(main, "预警");
        Activity screen = open(nextStarted(main));
        settle(300);
        JSONObject first = alarms.getJSONObject(0);
        List<String> shown = texts(screen);
        assertTrue(shown.toString(), shown.contains(first.getString("type")));
        assertTrue(shown.toString(), shown.contains(first.getString("regionId")));
        assertTrue(shown.toString(), shown.contains(first.getString("pubDate")));
        assertEquals(0, count(ALARM));
    }

    @Test
    public void offlineWithAnScHandheldTheWeatherComesInItsMessages() throws Exception {
        MainActivity main = openGranted("weather7");
        Terminal handheld = Terminal.sc("13912345678");
        connectTerminal(main, handheld);
        for (int i = 0; i < 100 && !handheld.commands().contains("--SCI"); i++) {
            settle(50);
        }
        networkOff();
        int now = count(NOW), future = count(FUTURE);
        // Before any fix there is no place to ask for.
        tap(main, "天气");
        assertTrue(awaitText(main, "没有地面网络，使用卫星链路查询天气？"));
        tap(main, "确定");
        assertTrue(awaitText(main, "缺少经纬度，请稍后重试"));
        assertFalse(handheld.commands().contains("--MSG"));

        // The first fix, without network: the query goes in a message through the handheld.
        JSONObject here = moveTo(main, 31.2304, 121.4737);
        JSONArray hours = (JSONArray) api(HOUR, here);
        JSONArray days = (JSONArray) api(FUTURE, here);
        assertTrue(awaitText(main, "没有地面网络，使用卫星链路查询天气？"));
        // From here on the main looper runs all the time, so the answer's packets reach the app one
        // by one, as they come (the app reassembles them on threads that may not overlap).
        tap(main, "确定");
        assertTrue(awaitText(main, overSatellite(hours.getJSONObject(0).getString("temperature")) + "°"));
        assertTrue(handheld.commands().contains("--MSG"));
        JSONObject today = days.getJSONObject(0);
        assertTrue(awaitText(main, today.getString("textDay") + " " + overSatellite(today.getString("tempLow")) + "°/"
                + overSatellite(today.getString("tempHigh")) + "°"));
        JSONObject inOne = days.getJSONObject(1);
        assertEquals(overSatellite(inOne.getString("tempLow")) + "°/" + overSatellite(inOne.getString("tempHigh")) + "°",
                text(main, R.id.tv_tp_day1));
        assertEquals(now, count(NOW));
        assertEquals(future, count(FUTURE));
    }
}
