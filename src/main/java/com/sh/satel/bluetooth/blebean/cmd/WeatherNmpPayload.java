/*
 * Builds weather query frames for a connected satellite device and decodes its binary weather
 * replies into JSON. makeQuery gets a frame from makeWeatherNmp, which reads the cached common
 * location and wraps the one-byte request from getNmpPayload in an MQTT short frame. It then wraps
 * that frame in a command for the connected device type and hands it to BleService. For replies,
 * parse picks parseHour, parseDay or parseDamage from the first byte; these walk the records with
 * arraySub, parseTempture and getArrayValue. All methods share the static lookup arrays and the
 * two static SimpleDateFormat instances.
 */
package com.sh.satel.bluetooth.blebean.cmd;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bean.CommonLocation;
import com.sh.satel.bean.Weather24;
import com.sh.satel.bean.WeatherAlarm;
import com.sh.satel.bean.WeatherFeture;
import com.sh.satel.bean.WeatherNow;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.ByteNumberUtils;
import com.sh.satel.bluetooth.FrameUtils;
import com.sh.satel.bluetooth.MqttUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.MqttShortFrameBean;
import com.sh.satel.bluetooth.blebean.cmd.bd.tcq.TcqBeanCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.MsgCmdImpl;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.FileLog;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 天气nmp查询
 */
public class WeatherNmpPayload {
	public static final String TAG = "天气nmp查询";

	/**
	 * DF formats forecast dates and alarm publish dates; DFHH gives only the local hour for the
	 * 24-hour records.
	 */
	public final static SimpleDateFormat DF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	public final static SimpleDateFormat DFHH = new SimpleDateFormat("HH", Locale.getDefault());

	/**
	 * These request codes equal the low-nibble values that parse dispatches on: 0 hourly, 1 daily,
	 * 2 disaster.
	 */
	public final static byte WEATHER_TYPE_FORECAST_HOUR = 0x0; // 24小时天气
	public final static byte WEATHER_TYPE_FORECAST_DAY = 0x1; // 预报天气
	public final static byte WEATHER_TYPE_DAMAGE = 0x2; // 气象灾害

	public final static byte WEATHER_TYPE_FORECAST_ALL = (byte)0x14; // 24小时和预报
	/**
	 * The data type fills the top bit of the request byte built in getNmpPayload.
	 */
	public final static byte DATA_TYPE_MAX = (byte)1;
	public final static byte DATA_TYPE_MIN = (byte)0;

	public final static String[] DAMAGE_TYPE = new String[]{"台风","暴雨","暴雪","寒潮","大风","沙尘暴","高温","干旱","雷电","冰雹","霜冻","大雾","霾","道路结冰","雷雨大风","森林火灾"};
	public final static String[] DAMAGE_LEVEL = new String[]{"白色(台风)","蓝色","黄色","橙色","红色"};
	/**
	 * Indexed by the phenomenon code through getArrayValue type 3; the 39 entries cover codes 0 to
	 * 38, and higher codes read as "未知". For example, code 13 gives "小雨".
	 */
	public final static String[] WEATHER_DESC = new String[]{"晴","晴","晴","晴","多云","晴间多云","晴间多云","大部多云","大部多云","阴","阵雨","雷阵雨","雷阵雨伴有冰雹","小雨","中雨","大雨","暴雨","大暴雨","特大暴雨","冻雨","雨夹雪","阵雪","小雪","中雪","大雪","暴雪","浮尘","扬沙","沙尘暴","强沙尘暴","雾","霾","风","大风","飓风","热带风暴","龙卷风","冷","热"};

	/**
	 * Returns 0 once a command is written, 1 when no frame could be built (no usable cached
	 * location), and 2 when the handheld path has no current random.
	 */
	public static int makeQuery(BleService bleService, byte dataType, byte weatherType, String recNumber){
		// The same frame id goes into the encoded short frame and into the MsgBean handed to
		// writeWithProcess.
		int frameId = (int) MqttUtils.getFrameId();
		byte[] resultNmp = makeWeatherNmp(frameId, dataType, weatherType);
		if (resultNmp == null) { return 1; }
		// Long.parseLong throws NumberFormatException for a null or non-numeric recNumber, and
		// that exception leaves this method.
		if (bleService.getConnectDeviceType() == 1) { // 北三卫星
			byte[] cmdStruc = SatelliteStructureData.encode(new TcqBeanCmdImpl(
					Long.parseLong(recNumber), 2, 1, 2, TextByteUtils.printHexString(resultNmp), 0
			));
			bleService.writeWithProcess(new MsgBean(frameId, cmdStruc, true));
			FileLog.e(TAG, "北三查天气" + TextByteUtils.printHexString(cmdStruc));
		} else { // 手持卫星
			Long random = bleService.getCurrentRandom();
			// The frame is sent as its hex text in ASCII, so a 10-byte frame becomes a 20-byte
			// payload whose length is passed as a single byte.
			byte[] payload = TextByteUtils.asciiStr2bytes(TextByteUtils.printHexString(resultNmp));
			if (random != null) {
				byte[] cmdStruc = SatelliteStructureData.encode(new MsgCmdImpl(random, (byte) 1, (byte) 1, (byte) payload.length, payload));
				bleService.writeWithProcess(new MsgBean(frameId, cmdStruc, false));
				FileLog.e(TAG, "手持查天气" + TextByteUtils.printHexString(cmdStruc));
			} else { return 2; }
		}
		return 0;
	}

	// 组合天气数据n帧
	private static byte[] makeWeatherNmp(int frameId, byte dataType, byte weatherType) {
		MqttShortFrameBean mqttShortFrameBean = new MqttShortFrameBean();
		mqttShortFrameBean.setFrameId(frameId);
		mqttShortFrameBean.setTime(new Date());
		// The location is stored as JSON under "commonLocation"; when it is absent or empty, or
		// lat or lng is blank, no frame is built and null is returned.
		String commonLocation = DataStoreSpeedCache.getInstance().getStringValue("commonLocation");

		if (!TextUtils.isEmpty(commonLocation)) {
			CommonLocation location = JSONObject.parseObject(commonLocation, CommonLocation.class);
			String lat = location.getLat(), lng = location.getLng();
			if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
				Double _lat, _lng;
				// Coordinates that do not parse as doubles also yield null, which makeQuery
				// reports as 1.
				try {
					_lat = Double.parseDouble(lat);
					_lng = Double.parseDouble(lng);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
				try {
					mqttShortFrameBean.setFlag(MqttShortFrameBean.getFrameType(true, true, true, false));
					mqttShortFrameBean.setLng(_lng);
					mqttShortFrameBean.setLat(_lat);
				} catch (Exception e) {
					return null;
				}
				mqttShortFrameBean.setCodeType((byte) 0);
				mqttShortFrameBean.setDataType((byte) 7);
				// The sender number is passed as null, so the payload holds only what
				// getHightBytes returns for null plus the type byte.
				mqttShortFrameBean.setPayload(getNmpPayload(null, dataType, weatherType));
				return MqttUtils.encodeShortFrame(mqttShortFrameBean);
			}
		}
		return null;
	}

	// 拼装天气nmp的payload
	public static byte[] getNmpPayload(Integer senderNumber, byte dataType, byte weatherType) {
		byte[] senderNumberBytes = FrameUtils.getHightBytes(senderNumber);
		// The data type sits in bit 7 and the weather type in the low bits; DATA_TYPE_MAX with
		// WEATHER_TYPE_FORECAST_DAY gives 0x81, and with WEATHER_TYPE_FORECAST_ALL gives 0x94.
		byte[] dataType_weatherType = new byte[]{ (byte)((dataType << 7) | weatherType)  };
		return TextByteUtils.byteMerge(senderNumberBytes, dataType_weatherType);
	}


	// ========= 天气数据解析

	public static String parse(byte[] bytes) {
		if (bytes == null || bytes.length == 0) {
			return null;
		}
		try{
			System.out.println(TextByteUtils.printHexString(bytes));
			// Only the low nibble of the first byte selects the decoder. Any other value, or an
			// exception in a decoder, returns null.
			byte weatherType =(byte) (bytes[0] & 0x0f);
			if ((byte)0 == weatherType) {
				return "Weather24@@" + JSONObject.toJSONString(parseHour(bytes));
			} else if ((byte)1 == weatherType) {
				return "WeatherFeture@@" + JSONObject.toJSONString(parseDay(bytes));
			} else if ((byte)2 == weatherType) {
				return "WeatherAlarm@@" + JSONObject.toJSONString(parseDamage(bytes));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static WeatherNow weather24ToWeatherNow(Weather24 weather24) {
		WeatherNow weatherNow = new WeatherNow();
		weatherNow.setText(weather24.getText());
		weatherNow.setCode(weather24.getCode());
		weatherNow.setHumidity(weather24.getHumidity());
		weatherNow.setTemperature(weather24.getTemperature());
		weatherNow.setVisibility(weather24.getVisibility());
		weatherNow.setWindDirection(weather24.getWindDirection());
		weatherNow.setWindSpeed(weather24.getWindSpeed());
		return weatherNow;
	}

	//1.24小时
	private static List<Weather24> parseHour(byte[] payload) {
		// The header is 6 bytes: a type byte, a 4-byte timestamp at offset 1, and a record count
		// at offset 5.
		if (payload.length < 6) { return null; }
		FrameUtils.parseTimestamp(arraySub(payload, 1, 4));
		byte count = payload[5];
		// Each record is 9 bytes, so a count of 2 needs at least 24 bytes. The count is a signed
		// byte, so 0x80 and above is negative; the check then passes and the loop returns an empty
		// list.
		if (payload.length < 6 + 9 * count) { return null; }
		List<Weather24> results = new ArrayList<>();
		byte xianxiang, wendu, shidu, fengxiang, jiangyuliang;
		// 下面记录偏移量 6
		int offset = 6;
		for (int i = 0; i < count; i++) {
			Weather24 weather24 = new Weather24();
			xianxiang = payload[offset++];
			wendu = payload[offset++];
			shidu = payload[offset++];
			fengxiang = payload[offset++];
			byte[] fengsu = arraySub(payload, offset, 2);
			offset += 2;
			jiangyuliang = payload[offset++];
			byte[] qiya = arraySub(payload, offset, 2);
			offset += 2;
			weather24.setCode(Byte.toUnsignedInt(xianxiang) + "");
			weather24.setHumidity(Byte.toUnsignedInt(shidu) + "");
			// The hour label comes from the device clock, i hours from now, rather than from the
			// payload.
			weather24.setTime(getOffsetHour(i) + "");
			weather24.setText(getArrayValue(3, Byte.toUnsignedInt(xianxiang)));
			weather24.setTemperature(parseTempture(wendu) + "");
			weather24.setWindDirection(Byte.toUnsignedInt(fengxiang) + "");
			int fenSuInt = ByteNumberUtils.shortbyte2int(fengsu);
			weather24.setWindSpeed(fenSuInt + "");
			results.add(weather24);
			System.out.println(String.format("================= %d =================", i));
			System.out.println("xianxiang " + Byte.toUnsignedInt(xianxiang));
			System.out.println("wendu " + parseTempture(wendu));
			System.out.println("shidu " + Byte.toUnsignedInt(shidu));
			System.out.println("fengxiang " + Byte.toUnsignedInt(fengxiang));
			System.out.println("fengsu(km/h) " + ByteNumberUtils.shortbyte2int(fengsu));
			System.out.println("jiangyuliang(mm) " + Byte.toUnsignedInt(jiangyuliang));
			System.out.println("气压 " + ByteNumberUtils.shortbyte2int(qiya));
		}
		return results;
	}

	/**
	 * Example: at 22:30 local time, i = 3 gives 1.
	 */
	private static int getOffsetHour(int i) {
		Date date = new Date(System.currentTimeMillis() + (3600000 * i));
		String format = DFHH.format(date);
		return Integer.parseInt(format);
	}

	private static String getOffsetDay(int i) {
		Date date = new Date(System.currentTimeMillis() + (3600000 * 24 * i));
		String format = DF.format(date);
		return format;
	}

	//2.预报天气
	private static List<WeatherFeture> parseDay(byte[] payload) {
		if (payload.length < 6) { return null; }
		FrameUtils.parseTimestamp(arraySub(payload, 1, 4));
		byte count = payload[5];
		// Daily records are also 9 bytes, but laid out as phenomenon, high temperature, low
		// temperature, 2-byte wind speed, 2-byte pressure, rainfall, then wave height. Pressure
		// and wave height are only printed.
		if (payload.length < 6 + 9 * count) { return null; }
		List<WeatherFeture> results = new ArrayList<>();
		byte xianxiang, wenduH, wenduL, jiangyuliang, langgao;
		byte[] fengsu, qiya;
		// 下面记录偏移量 6
		int offset = 6;
		for (int i = 0; i < count; i++) {
			WeatherFeture weatherFeture = new WeatherFeture();
			xianxiang = payload[offset++];
			wenduH = payload[offset++];
			wenduL = payload[offset++];
			fengsu = arraySub(payload, offset, 2);
			offset += 2;
			qiya = arraySub(payload, offset, 2);
			offset += 2;
			jiangyuliang = payload[offset++];
			langgao = payload[offset++];

			weatherFeture.setCodeDay(Byte.toUnsignedInt(xianxiang) + "");
			// A single phenomenon byte serves both the day and the night code.
			weatherFeture.setCodeNight(Byte.toUnsignedInt(xianxiang) + "");
			// Each record's date is the current time plus i days, so record 0 is today.
			weatherFeture.setDate(getOffsetDay(i));
			weatherFeture.setTextDay(getArrayValue(3, Byte.toUnsignedInt(xianxiang)));
			weatherFeture.setTempHigh(parseTempture(wenduH) + "");
			weatherFeture.setTempLow(parseTempture(wenduL) + "");
			int fenSuInt = ByteNumberUtils.shortbyte2int(fengsu);
			weatherFeture.setWindSpeed(fenSuInt + "");
			weatherFeture.setRainFall(Byte.toUnsignedInt(jiangyuliang) + "");

			results.add(weatherFeture);
			System.out.println(String.format("================= %d =================", i));
			System.out.println("xianxiang " + Byte.toUnsignedInt(xianxiang));
			System.out.println("wenduH " + parseTempture(wenduH));
			System.out.println("wenduL " + parseTempture(wenduL));
			System.out.println("fengsu(km/h) " + ByteNumberUtils.shortbyte2int(fengsu));
			System.out.println("qiya(mb) " + ByteNumberUtils.shortbyte2int(qiya));
			System.out.println("jiangyuliang(mm) " + Byte.toUnsignedInt(jiangyuliang));
			System.out.println("langgao(ft) " + Byte.toUnsignedInt(langgao));
		}
		return results;
	}

	//3.气象灾害
	private static List<WeatherAlarm> parseDamage(byte[] payload) {
		// Records are variable-length with no total-size check. Any exception, such as running
		// past the end, stops decoding and returns the records already added.
		List<WeatherAlarm> results = new ArrayList<>();
		try {
			if (payload.length < 2) { return results; }
			// The disaster header is only a type byte and the count at offset 1; each record
			// carries its own 4-byte timestamp.
			byte count = payload[1];
			// 下面记录偏移量 2
			int offset = 2;
			for (int i = 0; i < count; i++) {
				WeatherAlarm weatherAlarm = new WeatherAlarm();
				byte damageType, jibie, dianfenshu;
				Date alarmTime = FrameUtils.parseTimestamp(arraySub(payload, offset, 4));
				offset += 4;
				damageType = payload[offset++];
				byte jibie_dianfenshu = payload[offset++];
				// The high nibble is the level and the low nibble is the number of 2-byte region
				// units. For example, 0x32 gives level 3 ("橙色") and 4 region bytes, so the record
				// is 6 + 4 = 10 bytes.
				jibie = (byte) ((jibie_dianfenshu & 0xf0) >>> 4);
				dianfenshu = (byte) (jibie_dianfenshu & 0x0f);
				// A low nibble of 0 makes arraySub return null. That record then gets an
				// unknown region instead of a decoded one.
				byte[] xingzhengqu = arraySub(payload, offset, dianfenshu * 2);
				offset += dianfenshu * 2;
				weatherAlarm.setPubDate(DF.format(alarmTime));

				try {
					// The region bytes are decoded as GBK text.
					weatherAlarm.setRegionId(dianfenshu == 0 ? "区域未知" : new String(xingzhengqu, "GBK"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					weatherAlarm.setRegionId("区域未知");
				}
				weatherAlarm.setDescription(getArrayValue(0, Byte.toUnsignedInt(damageType)));
				// Type comes from DisasterStatus, while title and description both come from
				// DAMAGE_TYPE at the same index.
				weatherAlarm.setType(DisasterStatus.valueOf(Byte.toUnsignedInt(damageType)).desc());
				weatherAlarm.setTitle(getArrayValue(0, Byte.toUnsignedInt(damageType)));
				weatherAlarm.setLevel(getArrayValue(1, Byte.toUnsignedInt(jibie)));
				results.add(weatherAlarm);
				System.out.println(String.format("================= %d =================", i));
				System.out.println("alarmTime " + alarmTime);
				System.out.println("xingzhengqu " + (xingzhengqu == null ? null : ByteNumberUtils.byte4ToIntBig(xingzhengqu)));
				System.out.println("damageType " + Byte.toUnsignedInt(damageType));
				System.out.println("damageLevel " + Byte.toUnsignedInt(jibie));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}

	/**
	 * Type 0 looks up disaster names, types 1 and 2 look up levels with different fallback text,
	 * and type 3 looks up phenomena. Out-of-range values and any other type return a fallback
	 * string, never an exception.
	 */
	public static String getArrayValue(int type, int value) {
		if (type == 0) {
			if (value >=0 && value < DAMAGE_TYPE.length) {
				return DAMAGE_TYPE[value];
			} else {
				return "未知灾害类型";
			}
		} else if (type == 1) {
			if (value >=0 && value < DAMAGE_LEVEL.length) {
				return DAMAGE_LEVEL[value];
			} else {
				return "未知灾害等级";
			}
		} else if (type == 2) {
			if (value >=0 && value < DAMAGE_LEVEL.length) {
				return DAMAGE_LEVEL[value];
			} else {
				return "未知";
			}
		} else if (type == 3) {
			if (value >=0 && value < WEATHER_DESC.length) {
				return WEATHER_DESC[value];
			} else {
				return "未知";
			}
		}
		return "未知";
	}

	/**
	 * Bit 7 is the sign and the low 7 bits, doubled, are the magnitude: 0x0F gives 30 and 0x82
	 * gives -4.
	 */
	private static int parseTempture(byte t) {
		int yinyang = t >> 7 == 0 ? 1 : -1;
		return Byte.toUnsignedInt((byte)(t << 1)) * yinyang;
	}

	private static byte[] arraySub(byte[] bs, int offset, int length) {
		// Returns null instead of throwing when the range falls outside the array. Offset 0 is
		// also rejected, so the first byte can never be extracted.
		if (offset < 1 || length < 1 || bs == null || bs.length < length || bs.length < offset || bs.length < (length + offset)) {return null;}
		byte[] subArray = new byte[length];
		System.arraycopy(bs, offset, subArray, 0, length);
		return subArray;
	}

	/**
	 * arraySub(s, 2, 4) yields 02 03 04 02. parseHour(s) returns null because s has 20 bytes, and
	 * a count of 2 needs 24.
	 */
	public static void main(String[] args) {
		byte [] bs =  new byte[] { 0x4, 0x10, 0x3c  };
		int i = ByteNumberUtils.byte4ToIntBig(bs);
		System.out.println(i);
		byte[] s = new byte[]{ 0x00, 0x01, 0x02, 0x03, 0x04, 0x02, 0x01, (byte)0x82, 0x03, 0x04, 0x05, 0x06, 0x07, 0x11, 0x12, 0x13, 0x14, 0x15, 0x16, 0x17 };
		byte[] sub = arraySub(s, 2, 4);
		System.out.println(sub == null ? null: TextByteUtils.printHexString(sub));
		parseHour(s);
	}
}
