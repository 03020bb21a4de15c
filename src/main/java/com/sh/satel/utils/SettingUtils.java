/*
 * Reads and stores system settings in the app database, one row per integer setting type, using
 * the type constants below as keys. saveSetting runs in the background and either inserts a new
 * row or overwrites the row that already exists for that type.
 */
package com.sh.satel.utils;

import com.sh.db.SatelDbHelper;
import com.sh.db.syssetting.SysSettingBean;

public class SettingUtils {
    /*算法可设置*/
    public static final int TYPE_ALGORITHM_KEY = 0x01;
    /*文字分割支持可设置*/
    public static final int TYPE_TEXT_SPLIT_KEY = 0x02;
    /*位置分享状态可设置*/
    public static final int TYPE_LOCATION_SHARE_KEY = 0x03;
    /*时间分享状态可设置*/
    public static final int TYPE_TIME_SHARE_KEY = 0x04;
    /*消息通知开关可设置*/
    public static final int TYPE_MSG_NOTIFYCATION_KEY = 0x05;
    /*消息发送状态可设置*/
    public static final int TYPE_MSG_SENDING_STATUS_KEY = 0x06;
    /*消息回执状态可设置*/
    public static final int TYPE_MSG_RECEIPT_KEY = 0x07;
    //基站模式
    public static final int TYPE_BS_TRACE_KEY = 0x08;
    //语言
    public static final int TYPE_LANG = 0x09;
    //单位
    public static final int TYPE_UNIT = 0x0a;
    //语音压缩--算法压缩
    public static final int TYPE_VOICE_COMPRESS_LEVEL = 0x0b;

    /**
     * 位置分享间隔，不能少于5分钟
     */
    public static final int TRACE_DURING_MIN_TIME = 5 * 60;

    /**
     * Reads from the database on the calling thread, unlike saveSetting.
     */
    public static SysSettingBean getSettingByType(int type) {
        return SatelDbHelper.getInstance().getSysSettingBeanDao().getSettingByType(type);
    }

    /**
     * 保存设置
     */
    public static void saveSetting(SysSettingBean setting) {
        // The save is asynchronous, so a getSettingByType call made right after may still return
        // the old value.
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                // Looking up by type rather than by id is what keeps a single row for each type.
                SysSettingBean tempSetting = SatelDbHelper.getInstance().getSysSettingBeanDao().getSettingByType(setting.getType());
                if (tempSetting == null) {
                    SatelDbHelper.getInstance().getSysSettingBeanDao().insertOneSysSettingBean(setting);
                } else {
                    // The existing row's id is copied onto the caller's bean, changing that
                    // object, so the update replaces that row instead of adding another.
                    setting.setId(tempSetting.getId());
                    SatelDbHelper.getInstance().getSysSettingBeanDao().update(setting);
                }
            }
        });
    }
}
