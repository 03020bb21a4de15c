package com.sh.db;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sh.db.bledevice.BleDeviceBean;
import com.sh.db.bledevice.BleDeviceBeanDao;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.db.commoninfo.CommomInfoDao;
import com.sh.db.contract.ContactBean;
import com.sh.db.contract.ContactDao;
import com.sh.db.log.CrashLog;
import com.sh.db.log.CrashLogDao;
import com.sh.db.message.MessageItemBean;
import com.sh.db.message.MessageItemDao;
import com.sh.db.syssetting.SysSettingBean;
import com.sh.db.syssetting.SysSettingBeanDao;
import com.sh.db.talkbean.TalkBean;
import com.sh.db.talkbean.TalkDao;
import com.sh.db.trace.TraceLineBean;
import com.sh.db.trace.TraceLineBeanDao;
import com.sh.db.trace.TracePointBean;
import com.sh.db.trace.TracePointBeanDao;

/**
 * The app's Room database (schema version 6). The implementation that runs is the committed
 * SatelDB_Impl; Room finds it by name.
 */
@Database(entities = {MessageItemBean.class, BleDeviceBean.class, ContactBean.class, CrashLog.class,
        SysSettingBean.class, TalkBean.class, TraceLineBean.class, TracePointBean.class,
        CommomInfoBean.class}, version = 6)
public abstract class SatelDB extends RoomDatabase {

    public abstract MessageItemDao messageItemDao();

    public abstract BleDeviceBeanDao bleDeviceBeanDao();

    public abstract ContactDao contactDao();

    public abstract CrashLogDao crashLogDao();

    public abstract SysSettingBeanDao sysSettingBeanDao();

    public abstract TalkDao talkDao();

    public abstract TraceLineBeanDao traceLineBeanDao();

    public abstract TracePointBeanDao tracePointBeanDao();

    public abstract CommomInfoDao commomInfoDao();

    /*
     * Only the version 6 schema is known; what the earlier versions looked like is not. So these
     * steps change nothing: a database of an earlier version whose tables differ from version 6
     * fails Room's schema check when it is opened.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        }
    };

    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        }
    };

    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        }
    };

    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        }
    };

    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        }
    };
}
