/*
 * Declares a log tag and a static compress method that takes a rate and a file path and whose body
 * is empty.
 */
package com.sh.satel.activity.msg.talk.tool;

public class Cd2CompressUtil {
    public static final String TAG = "Cd2CompressUtil";

    public static void compress(int rate, String file) {
    }
}
