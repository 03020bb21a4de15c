package terminal;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.blebean.cmd.WeatherNmpPayload;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Weather;

/**
 * Stand-in for the ground platform's weather service behind the satellite link (no weather source
 * is reachable here): it answers the app's satellite weather query, an NMP short frame of data type
 * 7 sent to the platform card, from the backend stand-in's computed
 * weather ({@link Weather}, one source for both links) at the position the frame carries.
 * <p>
 * The query's payload is the app's {@code WeatherNmpPayload.getNmpPayload}: two height bytes, then
 * one byte with the data-size bit (bit 7) and the weather type (0 hourly, 1 daily, 2 warnings,
 * 0x14 hourly and daily). Each asked type is answered by one NMP short frame (data type 7) whose
 * payload is laid out as {@code WeatherNmpPayload.parse} reads it: the type, a 4-byte time
 * (big-endian seconds since 2021-01-01 local), a count, then 9-byte records (hourly: code,
 * temperature, humidity, wind direction (0..7 from north), wind speed km/h (2 bytes), rain mm,
 * pressure hPa (2 bytes); daily: code, high, low, wind speed (2), pressure (2), rain, wave height);
 * temperatures in the code's sign-and-half-degrees byte (so odd degrees come back even); hourly
 * rain and wave height are 0 (the computed weather has neither). Warnings
 * (type 2: count, then time, type, level/region-length nibbles and the region text) are also sent
 * with any answer when the place's weather today calls for them, as a platform broadcasts them.
 * The app only ever asks for the maximum data size, which is what it gets.
 * <p>
 * A BD box hands each answer on as a {@code $BDTCI} with the frame's hex; an SC handheld as
 * {@code $--MSG} packets of the raw frame, at most 127 bytes each ({@link #packets}), which the
 * terminal stand-in sends half a second apart.
 */
final class PlatformWeather {
    private static final String[] DIRS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
    private static final DateTimeFormatter PUB = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private PlatformWeather() {
    }

    private static int frameIds;

    /** The NMP frames that answer the NMP frame in hex, or none if it is no weather query. */
    static List<byte[]> answer(String hex) {
        List<byte[]> frames = new ArrayList<>();
        byte[] q;
        try {
            q = unhex(hex);
        } catch (RuntimeException e) {
            return frames;
        }
        if (q.length < 2 || (q[0] & 0xF0) != 0x30 || (q[0] & 0x02) == 0) {
            return frames;
        }
        int at = 1 + varLength(q, 1);
        if ((q[0] & 0x08) != 0) {
            at += varLength(q, at);
        }
        if ((q[0] & 0x04) != 0) {
            at += 4;
        }
        if (at + 9 > q.length) {
            return frames;
        }
        double lng = be32(q, at) / 1e7;
        double lat = be32(q, at + 4) / 1e7;
        int descriptor = q[at + 8] & 0xFF;
        at += 9;
        if ((descriptor & 0x0F) != 7) {
            return frames;
        }
        if ((descriptor & 0x80) != 0) {
            at += varLength(q, at);
        }
        if ((descriptor & 0x40) != 0) {
            at += varLength(q, at);
        }
        if (at + 3 > q.length) {
            return frames;
        }
        int type = q[at + 2] & 0x7F;
        ZonedDateTime now = ZonedDateTime.now();
        int pressure = Weather.now(lat, lng, now).getIntValue("pressure");
        if (type == WeatherNmpPayload.WEATHER_TYPE_FORECAST_HOUR || type == WeatherNmpPayload.WEATHER_TYPE_FORECAST_ALL) {
            List<JSONObject> hours = Weather.hours(lat, lng, now);
            ByteArrayOutputStream p = header(WeatherNmpPayload.WEATHER_TYPE_FORECAST_HOUR, now, hours.size());
            for (JSONObject h : hours) {
                p.write(h.getIntValue("code"));
                p.write(temperature(h.getIntValue("temperature")));
                p.write(h.getIntValue("humidity"));
                p.write(Arrays.asList(DIRS).indexOf(h.getString("windDirection")));
                short16(p, h.getIntValue("windSpeed"));
                p.write(0);
                short16(p, pressure);
            }
            frames.add(frame(p.toByteArray()));
        }
        if (type == WeatherNmpPayload.WEATHER_TYPE_FORECAST_DAY || type == WeatherNmpPayload.WEATHER_TYPE_FORECAST_ALL) {
            List<JSONObject> days = Weather.days(lat, lng, now.toLocalDate());
            ByteArrayOutputStream p = header(WeatherNmpPayload.WEATHER_TYPE_FORECAST_DAY, now, days.size());
            for (JSONObject d : days) {
                p.write(d.getIntValue("codeDay"));
                p.write(temperature(d.getIntValue("tempHigh")));
                p.write(temperature(d.getIntValue("tempLow")));
                short16(p, d.getIntValue("windSpeed"));
                short16(p, pressure);
                p.write(Math.min(255, d.getIntValue("rainFall")));
                p.write(0);
            }
            frames.add(frame(p.toByteArray()));
        }
        List<JSONObject> alarms = Weather.alarms(lat, lng, now.toLocalDate());
        if (type == WeatherNmpPayload.WEATHER_TYPE_DAMAGE || !alarms.isEmpty()) {
            ByteArrayOutputStream p = new ByteArrayOutputStream();
            p.write(WeatherNmpPayload.WEATHER_TYPE_DAMAGE);
            p.write(alarms.size());
            for (JSONObject a : alarms) {
                byte[] region = a.getString("regionId").getBytes(Charset.forName("GBK"));
                if (region.length % 2 == 1) {
                    region = Arrays.copyOf(region, region.length + 1);
                    region[region.length - 1] = ' ';
                }
                p.write(time(LocalDateTime.parse(a.getString("pubDate"), PUB).atZone(ZoneId.systemDefault())), 0, 4);
                p.write(Arrays.asList(WeatherNmpPayload.DAMAGE_TYPE).indexOf(a.getString("type")));
                p.write(Arrays.asList(WeatherNmpPayload.DAMAGE_LEVEL).indexOf(a.getString("level")) << 4 | region.length / 2);
                p.write(region, 0, region.length);
            }
            frames.add(frame(p.toByteArray()));
        }
        return frames;
    }

    /**
     * The SC handheld's incoming {@code $--MSG} packets carrying the frames, each frame under its
     * own frame id: 02, the packet count, the packet number (from 0), the 4-byte frame id, the
     * length and at most 127 bytes of the frame.
     */
    static List<byte[]> packets(List<byte[]> frames) {
        List<byte[]> out = new ArrayList<>();
        for (byte[] nmp : frames) {
            int id = ++frameIds;
            int total = (nmp.length + 126) / 127;
            for (int i = 0; i < total; i++) {
                byte[] part = Arrays.copyOfRange(nmp, i * 127, Math.min(nmp.length, i * 127 + 127));
                out.add(Terminal.frame("$--MSG,", 2, ",", total, ",", i, ",", new byte[]{(byte) (id >> 24), (byte) (id >> 16),
                        (byte) (id >> 8), (byte) id}, ",", part.length, ",", part));
            }
        }
        return out;
    }

    /** Type, time, count. */
    private static ByteArrayOutputStream header(int type, ZonedDateTime now, int count) {
        ByteArrayOutputStream p = new ByteArrayOutputStream();
        p.write(type);
        p.write(time(now), 0, 4);
        p.write(count);
        return p;
    }

    /** A short frame without id, time or position: flag, remaining length, descriptor (data type 7), payload. */
    private static byte[] frame(byte[] payload) {
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        f.write(0x30);
        for (int n = payload.length + 1; ; n >>= 7) {
            f.write(n >= 128 ? (n & 0x7F) | 0x80 : n);
            if (n < 128) {
                break;
            }
        }
        f.write(0x07);
        f.write(payload, 0, payload.length);
        return f.toByteArray();
    }

    /** Sign in bit 7, half the degrees in the rest. */
    private static int temperature(int degrees) {
        return (degrees < 0 ? 0x80 : 0) | Math.min(0x7F, Math.round(Math.abs(degrees) / 2f));
    }

    private static byte[] time(ZonedDateTime at) {
        long epoch = LocalDateTime.of(2021, 1, 1, 0, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        int s = (int) (at.toEpochSecond() - epoch);
        return new byte[]{(byte) (s >> 24), (byte) (s >> 16), (byte) (s >> 8), (byte) s};
    }

    private static void short16(ByteArrayOutputStream p, int v) {
        p.write(v >> 8);
        p.write(v);
    }

    private static int varLength(byte[] b, int at) {
        int n = 1;
        while (at + n - 1 < b.length && (b[at + n - 1] & 0x80) != 0) {
            n++;
        }
        return n;
    }

    private static long be32(byte[] b, int at) {
        return ((b[at] & 0xFFL) << 24) | ((b[at + 1] & 0xFFL) << 16) | ((b[at + 2] & 0xFFL) << 8) | (b[at + 3] & 0xFFL);
    }

    private static byte[] unhex(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
