package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Weather for {@link BackendServer} and for the terminal stand-in's platform (its answers to
 * satellite weather queries), computed (no weather source is reachable here): each day's
 * values at a place come from a Random seeded with the rounded coordinates and the date, on top of
 * a base temperature from latitude and season. Same place and day give the same answer.
 * Codes and texts follow the app's table (WeatherNmpPayload.WEATHER_DESC); all values are strings.
 */
public final class Weather {
    private static final String[] DESC = {"晴", "晴", "晴", "晴", "多云", "晴间多云", "晴间多云", "大部多云", "大部多云", "阴",
            "阵雨", "雷阵雨", "雷阵雨伴有冰雹", "小雨", "中雨", "大雨", "暴雨", "大暴雨", "特大暴雨", "冻雨", "雨夹雪", "阵雪", "小雪",
            "中雪", "大雪", "暴雪", "浮尘", "扬沙", "沙尘暴", "强沙尘暴", "雾", "霾", "风", "大风", "飓风", "热带风暴", "龙卷风", "冷", "热"};
    private static final String[] DIRS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
    /** Upper wind speed (km/h) of Beaufort scales 0..11. */
    private static final int[] SCALE = {1, 5, 11, 19, 28, 38, 49, 61, 74, 88, 102, 117};
    private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:00xxx");

    private Weather() {
    }

    /** One day at one place. */
    private static final class Day {
        int code;
        int high;
        int low;
        int humidity;
        int windDeg;
        int windSpeed;
        int rain;
        int preCip;
    }

    private static Day day(double lat, double lng, LocalDate date) {
        Random r = new Random(Math.round(lat * 100) * 1000003L + Math.round(lng * 100) * 7919L + date.toEpochDay());
        // -1 in mid January, +1 in mid July; mirrored south of the equator.
        double season = -Math.cos(2 * Math.PI * (date.getDayOfYear() - 15) / 365.0) * Math.signum(lat);
        double mean = 27 - 0.45 * Math.abs(lat) + season * Math.min(Math.abs(lat), 50) * 0.35 + r.nextGaussian() * 2;
        Day d = new Day();
        int spread = 5 + r.nextInt(7);
        d.high = (int) Math.round(mean + spread / 2.0);
        d.low = d.high - spread;
        boolean cold = d.high <= 3;
        int roll = r.nextInt(100);
        if (roll < 35) d.code = 0;
        else if (roll < 55) d.code = 4;
        else if (roll < 65) d.code = 9;
        else if (roll < 72) d.code = cold ? 22 : 13;
        else if (roll < 78) d.code = cold ? 23 : 14;
        else if (roll < 82) d.code = cold ? 24 : 15;
        else if (roll < 85) d.code = cold ? 25 : 16;
        else if (roll < 90) d.code = cold ? 21 : 10;
        else if (roll < 94) d.code = cold ? 9 : 11;
        else if (roll < 97) d.code = 30;
        else d.code = 33;
        boolean wet = (d.code >= 10 && d.code <= 25);
        d.humidity = wet ? 75 + r.nextInt(21) : 30 + r.nextInt(45);
        d.windDeg = r.nextInt(360);
        d.windSpeed = d.code == 33 ? 50 + r.nextInt(25) : 3 + r.nextInt(28);
        int[] rainBase = {2, 10, 25, 50};
        d.rain = !wet ? 0 : (d.code == 10 || d.code == 11 || d.code == 21) ? 2 + r.nextInt(12)
                : rainBase[Math.min(3, (d.code >= 22 ? d.code - 22 : d.code - 13))] + r.nextInt(10);
        d.preCip = wet ? 60 + r.nextInt(36) : r.nextInt(21);
        return d;
    }

    private static int temperature(Day d, int hour) {
        return (int) Math.round(d.low + (d.high - d.low) * (1 + Math.cos(2 * Math.PI * (hour - 14) / 24.0)) / 2);
    }

    private static int codeAt(Day d, int hour) {
        boolean night = hour < 6 || hour >= 18;
        return night && d.code == 11 ? 10 : d.code;
    }

    private static int scale(int speed) {
        int s = 0;
        while (s < SCALE.length && speed > SCALE[s]) s++;
        return s;
    }

    private static String dir(int deg) {
        return DIRS[((deg + 22) % 360) / 45];
    }

    /** WeatherNow for the current hour. */
    public static JSONObject now(double lat, double lng, ZonedDateTime now) {
        Day d = day(lat, lng, now.toLocalDate());
        int t = temperature(d, now.getHour());
        int code = codeAt(d, now.getHour());
        int humidity = Math.min(100, d.humidity + (d.high - t) * 2);
        JSONObject o = new JSONObject(true);
        o.put("code", "" + code);
        o.put("text", DESC[code]);
        o.put("temperature", "" + t);
        o.put("humidity", "" + humidity);
        o.put("windDirection", dir(d.windDeg));
        o.put("windScale", "" + scale(d.windSpeed));
        o.put("windSpeed", "" + d.windSpeed);
        o.put("windDirectionDegree", "" + d.windDeg);
        o.put("clouds", "" + (code == 0 ? 5 : code < 9 ? 50 : 100));
        o.put("pressure", "" + (1013 - (d.rain > 0 ? 8 : 0) - (int) Math.abs(lng % 5)));
        o.put("visibility", "" + (code == 30 ? 1 : code == 31 ? 5 : d.rain > 0 ? 10 : 30));
        o.put("feelsLike", "" + (t - d.windSpeed / 10));
        o.put("dewPoint", "" + (t - (100 - humidity) / 5));
        return o;
    }

    /** 24 hourly entries starting with the current hour. */
    public static List<JSONObject> hours(double lat, double lng, ZonedDateTime now) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            ZonedDateTime at = now.plusHours(i);
            Day d = day(lat, lng, at.toLocalDate());
            int t = temperature(d, at.getHour());
            int code = codeAt(d, at.getHour());
            JSONObject o = new JSONObject(true);
            o.put("time", at.format(HOUR));
            o.put("temperature", "" + t);
            o.put("code", "" + code);
            o.put("text", DESC[code]);
            o.put("humidity", "" + Math.min(100, d.humidity + (d.high - t) * 2));
            o.put("windDirection", dir(d.windDeg));
            o.put("windSpeed", "" + d.windSpeed);
            o.put("visibility", "" + (code == 30 ? 1 : code == 31 ? 5 : d.rain > 0 ? 10 : 30));
            list.add(o);
        }
        return list;
    }

    /** Seven days, today first. */
    public static List<JSONObject> days(double lat, double lng, LocalDate today) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate date = today.plusDays(i);
            Day d = day(lat, lng, date);
            int night = codeAt(d, 0);
            JSONObject o = new JSONObject(true);
            o.put("date", date.toString());
            o.put("textDay", DESC[d.code]);
            o.put("textNight", DESC[night]);
            o.put("codeDay", "" + d.code);
            o.put("codeNight", "" + night);
            o.put("tempHigh", "" + d.high);
            o.put("tempLow", "" + d.low);
            o.put("windDirection", dir(d.windDeg));
            o.put("windScale", "" + scale(d.windSpeed));
            o.put("windSpeed", "" + d.windSpeed);
            o.put("windDirectionDegree", "" + d.windDeg);
            o.put("humidity", "" + d.humidity);
            o.put("preCip", "" + d.preCip);
            o.put("rainFall", "" + d.rain);
            list.add(o);
        }
        return list;
    }

    /** Alarms that today's computed weather calls for; empty on a quiet day. */
    public static List<JSONObject> alarms(double lat, double lng, LocalDate today) {
        Day d = day(lat, lng, today);
        List<JSONObject> list = new ArrayList<>();
        if (d.code >= 16 && d.code <= 18) list.add(alarm("暴雨", "黄色", lat, lng, today));
        if (d.code == 25) list.add(alarm("暴雪", "黄色", lat, lng, today));
        if (d.code == 11) list.add(alarm("雷电", "黄色", lat, lng, today));
        if (d.code == 30) list.add(alarm("大雾", "黄色", lat, lng, today));
        if (d.code == 33) list.add(alarm("大风", "蓝色", lat, lng, today));
        if (d.high >= 35) list.add(alarm("高温", d.high >= 40 ? "红色" : d.high >= 37 ? "橙色" : "黄色", lat, lng, today));
        if (d.low <= -15) list.add(alarm("寒潮", "蓝色", lat, lng, today));
        return list;
    }

    private static JSONObject alarm(String type, String level, double lat, double lng, LocalDate today) {
        JSONObject o = new JSONObject(true);
        o.put("title", "气象台发布" + type + level + "预警信号");
        o.put("type", type);
        o.put("level", level);
        o.put("regionId", String.format(Locale.ROOT, "%.2f,%.2f", lat, lng));
        o.put("description", "预计未来24小时内将出现" + type + "天气，请注意防范。");
        o.put("pubDate", today + " 07:00:00");
        return o;
    }
}
