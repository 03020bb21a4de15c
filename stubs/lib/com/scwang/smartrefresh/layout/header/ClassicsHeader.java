/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout 1.1): not served by any registry here; only the members this app calls.
 */
package com.scwang.smartrefresh.layout.header;

/**
 * Texts of the classic refresh header; the app replaces them with its own strings.
 */
public class ClassicsHeader {
    public static String REFRESH_HEADER_PULLING;
    public static String REFRESH_HEADER_REFRESHING;
    public static String REFRESH_HEADER_LOADING;
    public static String REFRESH_HEADER_RELEASE;
    public static String REFRESH_HEADER_FINISH;
    public static String REFRESH_HEADER_FAILED;
    public static String REFRESH_HEADER_UPDATE;
    public static String REFRESH_HEADER_SECONDARY;
}
