package com.sh.satel.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Logs with android.util.Log and appends each line to the day's log file,
 * MYLOG_PATH_SDCARD_DIR/&lt;logfile.format(date)&gt;MYLOGFILEName.
 */
public class FileLog {
    /**
     * Log folder under the app's external files dir.
     */
    public static final String MYLOG_PATH_SDCARD_DIR = FileUtils.getLodDir();
    /**
     * Ending of every log file name, after the date.
     */
    public static final String MYLOGFILEName = "Log.txt";
    /**
     * Date part of the log file name.
     */
    public static final DateFormat logfile = new SimpleDateFormat("yyyy-MM-dd");
    private static final DateFormat LINE_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static void e(String tag, Object msg) {
        String text = String.valueOf(msg);
        Log.e(tag, text);
        write(tag, text);
    }

    /**
     * Deletes the log files last written more than 3 days ago.
     */
    public static void delBefore3() {
        long limit = System.currentTimeMillis() - 3 * DAY_MILLIS;
        for (File file : logFiles()) {
            if (file.lastModified() < limit) {
                file.delete();
            }
        }
    }

    /**
     * Deletes every log file except today's.
     */
    public static void delBeforeFile() {
        String today = todayFileName();
        for (File file : logFiles()) {
            if (!file.getName().equals(today)) {
                file.delete();
            }
        }
    }

    private static synchronized String todayFileName() {
        return logfile.format(new Date()) + MYLOGFILEName;
    }

    private static File[] logFiles() {
        File[] files = new File(MYLOG_PATH_SDCARD_DIR).listFiles();
        return files == null ? new File[0] : files;
    }

    private static synchronized void write(String tag, String text) {
        Date now = new Date();
        File dir = new File(MYLOG_PATH_SDCARD_DIR);
        dir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir, logfile.format(now) + MYLOGFILEName), true)) {
            writer.write(LINE_TIME.format(now) + " " + tag + " " + text + "\r\n");
        } catch (IOException e) {
            Log.w("FileLog", e);
        }
    }
}
