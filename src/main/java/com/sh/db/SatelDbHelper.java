/*
 * Keeps one Room database named "SatelDb", built once when the class loads, and hands out its DAOs
 * through a lazily created singleton. Migrations from version 1 up to 6 are registered one step at
 * a time; any version change with no registered path falls back to destructive migration, which
 * drops and rebuilds the tables and loses their data. Every getter reads the same static database,
 * so calling closeDB affects every caller that holds a DAO from it.
 */
package com.sh.db;

import androidx.room.Room;

import com.sh.db.bledevice.BleDeviceBeanDao;
import com.sh.db.commoninfo.CommomInfoDao;
import com.sh.db.contract.ContactDao;
import com.sh.db.log.CrashLogDao;
import com.sh.db.message.MessageItemDao;
import com.sh.db.syssetting.SysSettingBeanDao;
import com.sh.db.talkbean.TalkDao;
import com.sh.db.trace.TraceLineBeanDao;
import com.sh.db.trace.TracePointBeanDao;
import com.sh.libcommon.global.AppGlobals;

public class SatelDbHelper {
    private static final SatelDB satelDb;
    static {
        // Runs on first use of the class, so AppGlobals.getApplication() must already return the
        // application by then.
        satelDb = Room.databaseBuilder(AppGlobals.getApplication(), SatelDB.class, "SatelDb")
                .addMigrations(SatelDB.MIGRATION_1_2)
                .addMigrations(SatelDB.MIGRATION_2_3)
                .addMigrations(SatelDB.MIGRATION_3_4)
                .addMigrations(SatelDB.MIGRATION_4_5)
                .addMigrations(SatelDB.MIGRATION_5_6)
                .fallbackToDestructiveMigration()
                .build();
    }
    private SatelDbHelper() {
    }
    public SatelDB getDB(){
        return satelDb;
    }

    /**
     * The static field is never reassigned, so after this call getDB still returns the same closed
     * instance; the isOpen check keeps a second call from closing it again.
     */
    public void closeDB() {
        SatelDB satelDB = satelDb;
        if (null != satelDB && satelDB.isOpen()) {
            satelDB.close();
        }
    }

    public MessageItemDao getMessageDao() {
        return satelDb.messageItemDao();
    }

    public BleDeviceBeanDao getBleDeviceDao() {
        return satelDb.bleDeviceBeanDao();
    }

    public ContactDao getContactDao() {
        return satelDb.contactDao();
    }

    public CrashLogDao getCrashLogDao() {
        return satelDb.crashLogDao();
    }

    public SysSettingBeanDao getSysSettingBeanDao(){
        return satelDb.sysSettingBeanDao();
    }
    public TalkDao getTalkDao() {
        return satelDb.talkDao();
    }

    public TraceLineBeanDao getTraceLineBeanDao(){
        return satelDb.traceLineBeanDao();
    }
    public TracePointBeanDao getTracePointBeanDao(){
        return satelDb.tracePointBeanDao();
    }

    public CommomInfoDao getCommomInfoDao() {
        return satelDb.commomInfoDao();
    }

    private static volatile SatelDbHelper mInstance;

    /**
     * Double-checked locking: the volatile field lets other threads see a fully built instance,
     * and the inner null check stops two threads that both passed the outer check from each
     * creating one.
     */
    public static SatelDbHelper getInstance() {
        if (mInstance == null) {
            synchronized (SatelDbHelper.class) {
                if (mInstance == null) {
                    mInstance = new SatelDbHelper();
                }
            }
        }
        return mInstance;
    }
}
