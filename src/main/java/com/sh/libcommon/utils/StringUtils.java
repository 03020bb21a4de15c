/*
 * Formats text for display. It turns format strings with paired "@#" markers into spannable text
 * whose marked pieces get a larger size, a colour, or both. It also formats durations, dates,
 * stack traces and byte counts. Each span helper formats its arguments, strips the markers, and
 * asks getHotTextIndex for the start and end of each marked piece in the stripped text.
 * getTimeTemp joins the two halves: it takes the hour, minute and second array from
 * changeTimeFormat and builds a marked pattern for textSizeSpan.
 */
package com.sh.libcommon.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StringUtils {

    /**
     * String.valueOf resolves to the Object overload here, so a null Integer gives the text
     * "null".
     */
    public static String numToString(Integer value){
      String numString =  String.valueOf(value);
      return numString;
    }
    /**
     * Exception转String
     * @param exception 当前异常
     * @return 返回异常转换后的String
     * @throws IOException
     */
    public static String exception(Throwable exception) throws IOException {
        if (exception == null) {
            return null;
        }
        // The trace is printed into memory and decoded with the platform default charset by
        // toString.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            exception.printStackTrace(new PrintStream(output));
        } finally {
            output.close();
        }
        return output.toString();
    }

    /**
     * 部分文字设置大些
     * @param formatStr 需要显示的字符串
     * @param size_px 对应的dip
     * @param args  参数
     * @return 带有span的字符串
     */
    public static SpannableString textSizeSpan(String formatStr,int size_px,Object... args) {
        if (TextUtils.isEmpty(formatStr)) {
            return new SpannableString("");
        }
        String result = String.format(formatStr, args);
        String str = result.replaceAll("@#", "");
        // space counts the characters removed, two for each marker in the formatted text,
        // including markers that came from argument values.
        int space = result.length() - str.length();
        // If the format string has no marker, the result is empty text, not the plain formatted
        // string.
        if (formatStr.contains("@#")&&space%2==0) {
            List<String> index_hour = getHotTextIndex(formatStr, args);
            SpannableString sp_time = new SpannableString(str);
            for (String index : index_hour) {
                String[] indexes = index.split("#");
                System.out.println(Integer.parseInt(indexes[0])+"  "+Integer.parseInt(indexes[1]));
                // Offsets refer to the stripped text. The true flag makes the size count in dip,
                // and inclusive edges let text inserted at either end of a piece take the same
                // size.
                sp_time.setSpan(new AbsoluteSizeSpan(size_px, true), Integer.parseInt(indexes[0]), Integer.parseInt(indexes[1]), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            return sp_time;
        }
        return new SpannableString("");
    }

    /**
     * 部分文字设置不同颜色
     * @param context
     * @param colorId 颜色资源Id值
     * @param formatStr 需要显示的字符串
     * @param args 参数
     * @return 带有colorSpan的字符串
     */
    public static SpannableString textColorSpan(Context context, int colorId,String formatStr,Object... args) {
        if (TextUtils.isEmpty(formatStr)) {
            return new SpannableString("");
        }
        String result = String.format(formatStr, args);
        String str = result.replaceAll("@#", "");
        int space = result.length()-str.length();
        if (formatStr.contains("@#")&&space%2==0) {
            List<String> index_hour = getHotTextIndex(formatStr, args);// 1#5
            SpannableString sp_time = new SpannableString(str);
            for (String index:
                    index_hour) {
                String[] indexes = index.split("#");
                System.out.println(Integer.parseInt(indexes[0])+"  "+Integer.parseInt(indexes[1]));
                sp_time.setSpan(new ForegroundColorSpan(context.getColor(colorId)), Integer.parseInt(indexes[0]), Integer.parseInt(indexes[1]), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            return sp_time;
        }
        return new SpannableString("");
    }

    /**
     * 部分文字同时设置大些和颜色
     * @param context
     * @param colorId 颜色ID
     * @param size_px size(dip)
     * @param formatStr 需要显示的字符串
     * @param args 参数
     * @return 带有size和color不同属性的字符串
     */
    public static SpannableString textSizeColorSpan(Context context, int colorId,int size_px,String formatStr, Object... args) {
        if (TextUtils.isEmpty(formatStr)) {
            return new SpannableString("");
        }
        String result = String.format(formatStr, args);
        String str = result.replaceAll("@#", "");
        int space = result.length()-str.length();
        if (formatStr.contains("@#")&&space%2==0) {
            List<String> index_hour = getHotTextIndex(formatStr, args);// 1#5
            SpannableString sp_time = new SpannableString(str);
            for (String index:
                 index_hour) {
                String[] indexes = index.split("#");
                // Size and colour spans share the same start and end, so both cover exactly the
                // marked piece.
                sp_time.setSpan(new AbsoluteSizeSpan(size_px, true), Integer.parseInt(indexes[0]), Integer.parseInt(indexes[1]), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                sp_time.setSpan(new ForegroundColorSpan(context.getColor(colorId)), Integer.parseInt(indexes[0]), Integer.parseInt(indexes[1]), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            return sp_time;
        }
        return new SpannableString("");
    }

    /**
     * 处理 @# 多余计算问题
     *
     * @param formatStr t1@#t2@#t3@#
     * @param args
     * @return 1#4 ,3#8 ...
     */
    private static List<String> getHotTextIndex(String formatStr, Object... args) {
        // Positions are taken from the formatted text, so they match the string the callers strip.
        String result = String.format(formatStr, args);
        int count = 0;
        int start_index = -1;
        List<String> indexs = new ArrayList<>();
        while (result.indexOf("@#", start_index+1) != -1) {
            int temp_index = result.indexOf("@#", start_index+1);
            // space is count times two, the marker characters before the current marker;
            // subtracting it maps positions onto the stripped text.
            int space = count * 4 / 2;
            // Only odd counts, the closing marker of each pair, add an entry. Example: "a@#bc@#d"
            // has markers at 1 and 5. At the second marker space is 2, giving "1#3", which is "bc"
            // in "abcd".
            if (count > 0 && (count + 1) % 2 == 0) {
                indexs.add(String.format("%d#%d", start_index + 2 - space, temp_index - space));
            }
            count++;
            start_index = temp_index;
        }
        return indexs;
    }


    /**
     * 时间格式化 String[0]:null/时  String[1]:null/分 String[2]:null/秒
     * @param time  时分秒字符串数组
     * @return 带有span的时分秒字符串
     */
    public static SpannableString getTimeTemp(String[] time) {
        // Arrays with fewer than three entries give empty text.
        if (time == null || time.length < 3) {
            return new SpannableString("");
        }
        String fmt_h = "";
        String fmt_m = "";
        String fmt_s = "";
        // Each non-null part adds one marked "%s" so its number is drawn larger; the minute and
        // second parts start with a space to separate them.
        fmt_h=(time[0] == null) ? "" : "@#%s@# h";
        fmt_m=(time[1] == null) ? "" : " @#%s@# min";
        fmt_s=(time[2] == null) ? "" : " @#%s@# s";
        // Only non-null values are passed, in order, so the arguments line up with the kept "%s"
        // slots. For {"1", null, "5"} the pattern is "@#%s@# h @#%s@# s", giving "1 h 5 s" with 1
        // and 5 at 20 dip.
        List<String> object_new=new ArrayList<>();
        for (String obj:
             time) {

            if (obj != null) {
                object_new.add(obj);
            }
        }
        return textSizeSpan(fmt_h+fmt_m+fmt_s,20,object_new.toArray());
    }

    /**
     * 日期格式化
     * @param timeTemp 格式化模板：eg"yyyy-MM-dd HH:mm:ss"
     * @param date 日期Date类型
     * @return 返回格式化后的日期模板
     */
    public static String dateFormat(String timeTemp,Date date){

        // A new formatter using the default locale is built on each call.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat(timeTemp);

        return simpleDateFormat.format(date);
    }

    /**
     * 获取日期字符串 yyyy-MM-dd
     */
    public static String getDay(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 时间格式转换
     * @param second 传入的是时间（秒）
     * @return 返回数组，[0]为null或小时 [1]为null或分钟 [2]为null或秒
     */
    public static String[] changeTimeFormat(long second) {
        String[] times = new String[3];
        // Zero or negative input matches no branch and returns three nulls. A zero unit stays null
        // rather than "0", so getTimeTemp leaves it out.
        if (second > 0 && second < 60) {
            times[0] = null;
            times[1] = null;
            times[2] = "" + second;
        } else if (second >= 60 && second < 3600) {
            int m = (int) Math.floor(second / 60);
            int s = (int) Math.floor(second % 60);
            if (s > 0) {
                times[0] = null;
                times[1] = "" + m;
                times[2] = "" + s;
            } else {
                times[0] = null;
                times[1] = "" + m;
                times[2] = null;
            }


        } else if (second >= 3600) {
            // Example: 3725 seconds gives h = 1 and tm = 125, then m = 2 and s = 5, so the result
            // is {"1", "2", "5"}.
            int h = (int) Math.floor(second / 60 / 60);
            int tm = (int) Math.floor(second % 3600);
            if (tm >= 60) {
                int m = (int) Math.floor(tm / 60);
                int s = (int) Math.floor(tm % 60);
                if (s > 0) {
                    times[0] = "" + h;
                    times[1] = "" + m;
                    times[2] = "" + s;
                } else {
                    times[0] = "" + h;
                    times[1] = "" + m;
                    times[2] = null;
                }

            } else if (tm > 0) {
                // tm is between 1 and 59 here, so the modulo leaves it unchanged; 3630 seconds
                // gives {"1", null, "30"}.
                int ts= (int)Math.floor(tm%1024);
                times[0] = "" + h;
                times[1] = null;
                times[2] = "" + ts;
            } else {
                times[0] = "" + h;
                times[1] = null;
                times[2] = null;
            }

        }
        return times;
    }


    /**
     * 获取数据文件大小  返回KB或M
     */
    public static String formatDataSize(long size) {
        //小于1M则显示K
        if (size < 1024 * 1024) {
            // Integer division truncates, so 1500 bytes shows "1K" and anything under 1024 bytes
            // shows "0K".
            return String.format("%dK", (size / 1024));
        } else {
            // Shown to one decimal in the default locale: 1572864 bytes gives "1.5M".
            return String.format("%.1fM", size / (1024.0 * 1024.0));
        }

    }


}
