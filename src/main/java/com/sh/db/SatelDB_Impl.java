/*
 * Provides the concrete SQLite side of the SatelDB database: it defines the schema of nine tables,
 * checks that schema after upgrades, and hands out one lazily created DAO per table. The
 * RoomOpenHelper built in createOpenHelper drives the lifecycle: createAllTables on a fresh file,
 * validateMigration after an upgrade, and onOpen every time the database opens. onOpen stores the
 * open database and starts the invalidation tracker, whose table list comes from
 * createInvalidationTracker. Every DAO getter passes this same database object to its DAO, so all
 * DAOs share one connection pool, transaction state and tracker. clearAllTables empties every
 * table in one transaction and then compacts the file.
 */
package com.sh.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.sh.db.bledevice.BleDeviceBeanDao;
import com.sh.db.bledevice.BleDeviceBeanDao_Impl;
import com.sh.db.commoninfo.CommomInfoDao;
import com.sh.db.commoninfo.CommomInfoDao_Impl;
import com.sh.db.contract.ContactDao;
import com.sh.db.contract.ContactDao_Impl;
import com.sh.db.log.CrashLogDao;
import com.sh.db.log.CrashLogDao_Impl;
import com.sh.db.message.MessageItemDao;
import com.sh.db.message.MessageItemDao_Impl;
import com.sh.db.syssetting.SysSettingBeanDao;
import com.sh.db.syssetting.SysSettingBeanDao_Impl;
import com.sh.db.talkbean.TalkDao;
import com.sh.db.talkbean.TalkDao_Impl;
import com.sh.db.trace.TraceLineBeanDao;
import com.sh.db.trace.TraceLineBeanDao_Impl;
import com.sh.db.trace.TracePointBeanDao;
import com.sh.db.trace.TracePointBeanDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Final concrete database; the table names in createAllTables, dropAllTables, validateMigration,
 * createInvalidationTracker and clearAllTables must all be kept in step when a table is added or
 * renamed.
 */
public final class SatelDB_Impl extends SatelDB {
    /**
     * DAO caches are volatile so that a DAO built inside the synchronized block in a getter is
     * fully visible to threads that read the field without taking the lock; each stays null until
     * its getter is first called.
     */
    private volatile MessageItemDao _messageItemDao;

    private volatile BleDeviceBeanDao _bleDeviceBeanDao;

    private volatile ContactDao _contactDao;

    private volatile CrashLogDao _crashLogDao;

    private volatile SysSettingBeanDao _sysSettingBeanDao;

    private volatile TalkDao _talkDao;

    private volatile TraceLineBeanDao _traceLineBeanDao;

    private volatile TracePointBeanDao _tracePointBeanDao;

    private volatile CommomInfoDao _commomInfoDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 6 passed to the delegate is the schema version the file must reach; the first string
        // after the delegate is the value written into room_master_table by createAllTables, and
        // the open helper compares the stored value against it on open, so both copies must stay
        // identical.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Columns marked NOT NULL here (latesttime, noread, contactid, stranger) are the
                // ones flagged notNull = true in validateMigration; a NOT NULL column added
                // without a DEFAULT also needs a value in every insert.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contractname` TEXT, `userid` INTEGER, `latestmessage` TEXT, `latesttime` INTEGER NOT NULL, `noread` INTEGER NOT NULL, `contactid` INTEGER NOT NULL, `satelid` TEXT, `satelid2` TEXT, `stranger` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_ble_device` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lastdate` INTEGER NOT NULL, `needauto` INTEGER NOT NULL, `devicetype` INTEGER NOT NULL, `address` TEXT, `name` TEXT, `alias` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_contact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `userid` INTEGER, `srvid` INTEGER, `number` TEXT, `satelid` TEXT, `satelid2` TEXT, `satelid3` TEXT, `weixin` TEXT, `phone` TEXT, `mobile` TEXT, `weibo` TEXT, `sort` INTEGER NOT NULL, `emergent` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_crash_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `log` TEXT, `crashdate` TEXT, `uploadstatus` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `sys_setting` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userid` INTEGER, `type` INTEGER NOT NULL, `json` TEXT, `updateType` INTEGER NOT NULL)");
                // The widest table, with twenty columns; progress is stored as REAL and every
                // column without NOT NULL, such as codetype, may hold NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_talk` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userid` INTEGER, `messageid` INTEGER NOT NULL, `type` INTEGER NOT NULL, `direction` INTEGER NOT NULL, `body` TEXT, `fileurl` TEXT, `lat` TEXT, `lng` TEXT, `filebiturl` TEXT, `status` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `filedecodeurl` TEXT, `time` INTEGER NOT NULL, `codetype` INTEGER, `packjson` TEXT, `progress` REAL NOT NULL, `totalpacknum` INTEGER NOT NULL, `failreason` INTEGER NOT NULL, `frameid` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_trace_line` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userid` INTEGER, `deviceType` INTEGER, `device` TEXT, `frequency` INTEGER, `recordStatus` INTEGER NOT NULL, `distance` REAL NOT NULL, `second` INTEGER NOT NULL, `speed` REAL NOT NULL, `fromLat` REAL NOT NULL, `fromLng` REAL NOT NULL, `fromTime` INTEGER NOT NULL, `toLat` REAL NOT NULL, `toLng` REAL NOT NULL, `toTime` INTEGER NOT NULL)");
                // traceLineId holds a tb_trace_line id only as a plain value; no foreign key is
                // declared (the matching foreign-key set in validateMigration is empty), so SQLite
                // does not tie points to lines or delete them together.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_trace_point` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `traceLineId` INTEGER NOT NULL, `locateStatus` INTEGER NOT NULL, `time` INTEGER NOT NULL, `lng` REAL NOT NULL, `lat` REAL NOT NULL, `speed` REAL NOT NULL, `height` REAL NOT NULL, `head` TEXT, `direction` REAL NOT NULL, `over` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_common_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userid` INTEGER, `tag` TEXT, `content` TEXT)");
                // Bookkeeping table for the schema check; it has no DAO and is left out of
                // dropAllTables, clearAllTables and the invalidation tracker.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps exactly one row: running this again after
                // a rebuild overwrites the stored value instead of adding a second row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a7feffd04e3e479a47550cd4dcd47ddf\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `tb_message`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_ble_device`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_contact`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_crash_log`");
                _db.execSQL("DROP TABLE IF EXISTS `sys_setting`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_talk`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_trace_line`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_trace_point`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_common_info`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks comes from the database builder and may be null when no callbacks
                // were added, hence the guard.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored before the tracker is initialised and before callbacks
                // run, so any of them that goes through this database object already reaches the
                // open connection.
                mDatabase = _db;
                // Prepares the invalidation tracker on this connection so that writes to the
                // tables listed in createInvalidationTracker can be reported to observers.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // The map capacity equals the column count, ten for tb_message; TableInfo equality
                // compares column names, types, nullability and primary-key position, not the
                // order of put calls.
                final HashMap<String, TableInfo.Column> _columnsTbMessage = new HashMap<String, TableInfo.Column>(10);
                // Column arguments are name, SQL type, notNull and primary-key position: id is
                // position 1 and the only key column, while every other column uses 0.
                _columnsTbMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsTbMessage.put("contractname", new TableInfo.Column("contractname", "TEXT", false, 0));
                _columnsTbMessage.put("userid", new TableInfo.Column("userid", "INTEGER", false, 0));
                _columnsTbMessage.put("latestmessage", new TableInfo.Column("latestmessage", "TEXT", false, 0));
                // notNull is true because latesttime is declared INTEGER NOT NULL; for example, if
                // a migration created tb_message without NOT NULL on this column, the read shape
                // would report notNull false and the check below would throw.
                _columnsTbMessage.put("latesttime", new TableInfo.Column("latesttime", "INTEGER", true, 0));
                _columnsTbMessage.put("noread", new TableInfo.Column("noread", "INTEGER", true, 0));
                _columnsTbMessage.put("contactid", new TableInfo.Column("contactid", "INTEGER", true, 0));
                _columnsTbMessage.put("satelid", new TableInfo.Column("satelid", "TEXT", false, 0));
                _columnsTbMessage.put("satelid2", new TableInfo.Column("satelid2", "TEXT", false, 0));
                _columnsTbMessage.put("stranger", new TableInfo.Column("stranger", "INTEGER", true, 0));
                // Both sets are empty: the CREATE statement declares no foreign keys and no
                // indices, so an index added by a migration alone would also fail this comparison.
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbMessage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbMessage = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbMessage = new TableInfo("tb_message", _columnsTbMessage, _foreignKeysTbMessage, _indicesTbMessage);
                // Reads the actual columns, foreign keys and indices of tb_message from the open
                // file.
                final TableInfo _existingTbMessage = TableInfo.read(_db, "tb_message");
                // Any difference in the column set, a type, a nullability flag or the key position
                // counts as a mismatch.
                if (!_infoTbMessage.equals(_existingTbMessage)) {
                    // The message prints both shapes so the differing column can be found by
                    // comparing the Expected and Found blocks.
                    throw new IllegalStateException("Migration didn't properly handle tb_message(com.sh.db.message.MessageItemBean).\n"
                            + " Expected:\n" + _infoTbMessage + "\n"
                            + " Found:\n" + _existingTbMessage);
                }
                // Seven entries matching the seven columns of tb_ble_device; only id is a key, and
                // address, name and alias may be NULL.
                final HashMap<String, TableInfo.Column> _columnsTbBleDevice = new HashMap<String, TableInfo.Column>(7);
                _columnsTbBleDevice.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsTbBleDevice.put("lastdate", new TableInfo.Column("lastdate", "INTEGER", true, 0));
                _columnsTbBleDevice.put("needauto", new TableInfo.Column("needauto", "INTEGER", true, 0));
                _columnsTbBleDevice.put("devicetype", new TableInfo.Column("devicetype", "INTEGER", true, 0));
                _columnsTbBleDevice.put("address", new TableInfo.Column("address", "TEXT", false, 0));
                _columnsTbBleDevice.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsTbBleDevice.put("alias", new TableInfo.Column("alias", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbBleDevice = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbBleDevice = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbBleDevice = new TableInfo("tb_ble_device", _columnsTbBleDevice, _foreignKeysTbBleDevice, _indicesTbBleDevice);
                final TableInfo _existingTbBleDevice = TableInfo.read(_db, "tb_ble_device");
                if (!_infoTbBleDevice.equals(_existingTbBleDevice)) {
                    throw new IllegalStateException("Migration didn't properly handle tb_ble_device(com.sh.db.bledevice.BleDeviceBean).\n"
                            + " Expected:\n" + _infoTbBleDevice + "\n"
                            + " Found:\n" + _existingTbBleDevice);
                }
                // Fourteen entries for tb_contact; only sort and emergent besides id are NOT NULL,
                // so the contact detail columns may all be NULL.
                final HashMap<String, TableInfo.Column> _columnsTbContact = new HashMap<String, TableInfo.Column>(14);
                _columnsTbContact.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsTbContact.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsTbContact.put("userid", new TableInfo.Column("userid", "INTEGER", false, 0));
                _columnsTbContact.put("srvid", new TableInfo.Column("srvid", "INTEGER", false, 0));
                _columnsTbContact.put("number", new TableInfo.Column("number", "TEXT", false, 0));
                _columnsTbContact.put("satelid", new TableInfo.Column("satelid", "TEXT", false, 0));
                _columnsTbContact.put("satelid2", new TableInfo.Column("satelid2", "TEXT", false, 0));
                _columnsTbContact.put("satelid3", new TableInfo.Column("satelid3", "TEXT", false, 0));
                _columnsTbContact.put("weixin", new TableInfo.Column("weixin", "TEXT", false, 0));
                _columnsTbContact.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
                _columnsTbContact.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0));
                _columnsTbContact.put("weibo", new TableInfo.Column("weibo", "TEXT", false, 0));
                _columnsTbContact.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
                _columnsTbContact.put("emergent", new TableInfo.Column("emergent", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbContact = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbContact = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbContact = new TableInfo("tb_contact", _columnsTbContact, _foreignKeysTbContact, _indicesTbContact);
                final TableInfo _existingTbContact = TableInfo.read(_db, "tb_contact");
                if (!_infoTbContact.equals(_existingTbContact)) {
                    throw new IllegalStateException("Migration didn't properly handle tb_contact(com.sh.db.contract.ContactBean).\n"
                            + " Expected:\n" + _infoTbContact + "\n"
                            + " Found:\n" + _existingTbContact);
                }
                // Four entries for tb_crash_log; uploadstatus is the only NOT NULL column besides
                // id, and crashdate is stored as TEXT rather than INTEGER.
                final HashMap<String, TableInfo.Column> _columnsTbCrashLog = new HashMap<String, TableInfo.Column>(4);
                _columnsTbCrashLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsTbCrashLog.put("log", new TableInfo.Column("log", "TEXT", false, 0));
                _columnsTbCrashLog.put("crashdate", new TableInfo.Column("crashdate", "TEXT", false, 0));
                _columnsTbCrashLog.put("uploadstatus", new TableInfo.Column("uploadstatus", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbCrashLog = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbCrashLog = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbCrashLog = new TableInfo("tb_crash_log", _columnsTbCrashLog, _foreignKeysTbCrashLog, _indicesTbCrashLog);
                final TableInfo _existingTbCrashLog = TableInfo.read(_db, "tb_crash_log");
                if (!_infoTbCrashLog.equals(_existingTbCrashLog)) {
                    throw new IllegalStateException("Migration didn't properly handle tb_crash_log(com.sh.db.log.CrashLog).\n"
                            + " Expected:\n" + _infoTbCrashLog + "\n"
                            + " Found:\n" + _existingTbCrashLog);
                }
                // The column name updateType is case-sensitive in this map, so it must match the
                // CREATE statement exactly.
                final HashMap<String, TableInfo.Column> _columnsSysSetting = new HashMap<String, TableInfo.Column>(5);
                _columnsSysSetting.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsSysSetting.put("userid", new TableInfo.Column("userid", "INTEGER", false, 0));
                _columnsSysSetting.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
                _columnsSysSetting.put("json", new TableInfo.Column("json", "TEXT", false, 0));
                _columnsSysSetting.put("updateType", new TableInfo.Column("updateType", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSysSetting = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSysSetting = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSysSetting = new TableInfo("sys_setting", _columnsSysSetting, _foreignKeysSysSetting, _indicesSysSetting);
                final TableInfo _existingSysSetting = TableInfo.read(_db, "sys_setting");
                if (!_infoSysSetting.equals(_existingSysSetting)) {
                    throw new IllegalStateException("Migration didn't properly handle sys_setting(com.sh.db.syssetting.SysSettingBean).\n"
                            + " Expected:\n" + _infoSysSetting + "\n"
                            + " Found:\n" + _existingSysSetting);
                }
                // Twenty entries for tb_talk, one per column in its CREATE statement; the REAL
                // type of progress and the nullability of codetype must agree with that statement.
                final HashMap<String, TableInfo.Column> _columnsTbTalk = new HashMap<String, TableInfo.Column>(20);
                _columnsTbTalk.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsTbTalk.put("userid", new TableInfo.Column("userid", "INTEGER", false, 0));
                _columnsTbTalk.put("messageid", new TableInfo.Column("messageid", "INTEGER", true, 0));
                _columnsTbTalk.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
                _columnsTbTalk.put("direction", new TableInfo.Column("direction", "INTEGER", true, 0));
                _columnsTbTalk.put("body", new TableInfo.Column("body", "TEXT", false, 0));
                _columnsTbTalk.put("fileurl", new TableInfo.Column("fileurl", "TEXT", false, 0));
                _columnsTbTalk.put("lat", new TableInfo.Column("lat", "TEXT", false, 0));
                _columnsTbTalk.put("lng", new TableInfo.Column("lng", "TEXT", false, 0));
                _columnsTbTalk.put("filebiturl", new TableInfo.Column("filebiturl", "TEXT", false, 0));
                _columnsTbTalk.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
                _columnsTbTalk.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
                _columnsTbTalk.put("filedecodeurl", new TableInfo.Column("filedecodeurl", "TEXT", false, 0));
                _columnsTbTalk.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
                _columnsTbTalk.put("codetype", new TableInfo.Column("codetype", "INTEGER", false, 0));
                _columnsTbTalk.put("packjson", new TableInfo.Column("packjson", "TEXT", false, 0));
                _columnsTbTalk.put("progress", new TableInfo.Column("progress", "REAL", true, 0));
                _columnsTbTalk.put("totalpacknum", new TableInfo.Column("totalpacknum", "INTEGER", true, 0));
                _columnsTbTalk.put("failreason", new TableInfo.Column("failreason", "INTEGER", true, 0));
                _columnsTbTalk.put("frameid", new TableInfo.Column("frameid", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbTalk = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbTalk = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbTalk = new TableInfo("tb_talk", _columnsTbTalk, _foreignKeysTbTalk, _indicesTbTalk);
                final TableInfo _existingTbTalk = TableInfo.read(_db, "tb_talk");
                if (!_infoTbTalk.equals(_existingTbTalk)) {
                    throw new IllegalStateException("Migration didn't properly handle tb_talk(com.sh.db.talkbean.TalkBean).\n"
                            + " Expected:\n" + _infoTbTalk + "\n"
                            + " Found:\n" + _existingTbTalk);
                }
                // Fifteen entries for tb_trace_line; userid, deviceType, device and frequency may
                // be NULL, while the start and end coordinates and times are NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsTbTraceLine = new HashMap<String, TableInfo.Column>(15);
                _columnsTbTraceLine.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsTbTraceLine.put("userid", new TableInfo.Column("userid", "INTEGER", false, 0));
                _columnsTbTraceLine.put("deviceType", new TableInfo.Column("deviceType", "INTEGER", false, 0));
                _columnsTbTraceLine.put("device", new TableInfo.Column("device", "TEXT", false, 0));
                _columnsTbTraceLine.put("frequency", new TableInfo.Column("frequency", "INTEGER", false, 0));
                _columnsTbTraceLine.put("recordStatus", new TableInfo.Column("recordStatus", "INTEGER", true, 0));
                _columnsTbTraceLine.put("distance", new TableInfo.Column("distance", "REAL", true, 0));
                _columnsTbTraceLine.put("second", new TableInfo.Column("second", "INTEGER", true, 0));
                _columnsTbTraceLine.put("speed", new TableInfo.Column("speed", "REAL", true, 0));
                _columnsTbTraceLine.put("fromLat", new TableInfo.Column("fromLat", "REAL", true, 0));
                _columnsTbTraceLine.put("fromLng", new TableInfo.Column("fromLng", "REAL", true, 0));
                _columnsTbTraceLine.put("fromTime", new TableInfo.Column("fromTime", "INTEGER", true, 0));
                _columnsTbTraceLine.put("toLat", new TableInfo.Column("toLat", "REAL", true, 0));
                _columnsTbTraceLine.put("toLng", new TableInfo.Column("toLng", "REAL", true, 0));
                _columnsTbTraceLine.put("toTime", new TableInfo.Column("toTime", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbTraceLine = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbTraceLine = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbTraceLine = new TableInfo("tb_trace_line", _columnsTbTraceLine, _foreignKeysTbTraceLine, _indicesTbTraceLine);
                final TableInfo _existingTbTraceLine = TableInfo.read(_db, "tb_trace_line");
                if (!_infoTbTraceLine.equals(_existingTbTraceLine)) {
                    throw new IllegalStateException("Migration didn't properly handle tb_trace_line(com.sh.db.trace.TraceLineBean).\n"
                            + " Expected:\n" + _infoTbTraceLine + "\n"
                            + " Found:\n" + _existingTbTraceLine);
                }
                // Eleven entries for tb_trace_point; head is its only nullable column apart from
                // those declared NOT NULL in the CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsTbTracePoint = new HashMap<String, TableInfo.Column>(11);
                _columnsTbTracePoint.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsTbTracePoint.put("traceLineId", new TableInfo.Column("traceLineId", "INTEGER", true, 0));
                _columnsTbTracePoint.put("locateStatus", new TableInfo.Column("locateStatus", "INTEGER", true, 0));
                _columnsTbTracePoint.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
                _columnsTbTracePoint.put("lng", new TableInfo.Column("lng", "REAL", true, 0));
                _columnsTbTracePoint.put("lat", new TableInfo.Column("lat", "REAL", true, 0));
                _columnsTbTracePoint.put("speed", new TableInfo.Column("speed", "REAL", true, 0));
                _columnsTbTracePoint.put("height", new TableInfo.Column("height", "REAL", true, 0));
                _columnsTbTracePoint.put("head", new TableInfo.Column("head", "TEXT", false, 0));
                _columnsTbTracePoint.put("direction", new TableInfo.Column("direction", "REAL", true, 0));
                _columnsTbTracePoint.put("over", new TableInfo.Column("over", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbTracePoint = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbTracePoint = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbTracePoint = new TableInfo("tb_trace_point", _columnsTbTracePoint, _foreignKeysTbTracePoint, _indicesTbTracePoint);
                final TableInfo _existingTbTracePoint = TableInfo.read(_db, "tb_trace_point");
                if (!_infoTbTracePoint.equals(_existingTbTracePoint)) {
                    throw new IllegalStateException("Migration didn't properly handle tb_trace_point(com.sh.db.trace.TracePointBean).\n"
                            + " Expected:\n" + _infoTbTracePoint + "\n"
                            + " Found:\n" + _existingTbTracePoint);
                }
                // Last table checked; reaching the end without an exception means all nine tables
                // match their expected shapes.
                final HashMap<String, TableInfo.Column> _columnsTbCommonInfo = new HashMap<String, TableInfo.Column>(4);
                _columnsTbCommonInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsTbCommonInfo.put("userid", new TableInfo.Column("userid", "INTEGER", false, 0));
                _columnsTbCommonInfo.put("tag", new TableInfo.Column("tag", "TEXT", false, 0));
                _columnsTbCommonInfo.put("content", new TableInfo.Column("content", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbCommonInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbCommonInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbCommonInfo = new TableInfo("tb_common_info", _columnsTbCommonInfo, _foreignKeysTbCommonInfo, _indicesTbCommonInfo);
                final TableInfo _existingTbCommonInfo = TableInfo.read(_db, "tb_common_info");
                if (!_infoTbCommonInfo.equals(_existingTbCommonInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle tb_common_info(com.sh.db.commoninfo.CommomInfoBean).\n"
                            + " Expected:\n" + _infoTbCommonInfo + "\n"
                            + " Found:\n" + _existingTbCommonInfo);
                }
            }
        }, "a7feffd04e3e479a47550cd4dcd47ddf", "b50496612ed6fb4e9925e5dd16378046");
        // The file name and the open callback come from the builder configuration; the factory in
        // that same configuration decides which SQLite open helper implementation is used.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Table names match the CREATE statements exactly, including sys_setting, which has no tb_
        // prefix.
        return new InvalidationTracker(this, "tb_message","tb_ble_device","tb_contact","tb_crash_log","sys_setting","tb_talk","tb_trace_line","tb_trace_point","tb_common_info");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the deletes, checkpoint and VACUUM below
        // block on disk I/O.
        super.assertNotMainThread();
        // Taking the writable database opens the file, and may create or migrate it, if that has
        // not happened yet.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction is started through the database object rather than on _db directly,
            // so the base class handles it the same way as its other transactions.
            super.beginTransaction();
            // All nine deletes share one transaction: if any execSQL throws,
            // setTransactionSuccessful is skipped and endTransaction rolls every delete back.
            _db.execSQL("DELETE FROM `tb_message`");
            _db.execSQL("DELETE FROM `tb_ble_device`");
            _db.execSQL("DELETE FROM `tb_contact`");
            _db.execSQL("DELETE FROM `tb_crash_log`");
            _db.execSQL("DELETE FROM `sys_setting`");
            _db.execSQL("DELETE FROM `tb_talk`");
            _db.execSQL("DELETE FROM `tb_trace_line`");
            _db.execSQL("DELETE FROM `tb_trace_point`");
            _db.execSQL("DELETE FROM `tb_common_info`");
            // Marking success only after the last delete means a partial clear is never committed.
            super.setTransactionSuccessful();
        } finally {
            // Runs whether or not the deletes succeeded, committing them or rolling them back, so
            // the transaction never stays open after this method.
            super.endTransaction();
            // The FULL checkpoint copies pending write-ahead-log pages into the main file; the
            // cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open on this connection; otherwise the rows are deleted but the
            // file is not compacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public MessageItemDao messageItemDao() {
        // The fast path reads the volatile field without locking once the DAO exists.
        if (_messageItemDao != null) {
            return _messageItemDao;
        } else {
            // Locks on the database object, which every DAO getter shares, so two threads racing
            // on first use cannot both build a DAO.
            synchronized(this) {
                // Checking again inside the lock makes a thread that waited for the lock reuse the
                // DAO built by the thread that held it instead of replacing it.
                if(_messageItemDao == null) {
                    _messageItemDao = new MessageItemDao_Impl(this);
                }
                return _messageItemDao;
            }
        }
    }

    @Override
    public BleDeviceBeanDao bleDeviceBeanDao() {
        if (_bleDeviceBeanDao != null) {
            return _bleDeviceBeanDao;
        } else {
            synchronized(this) {
                if(_bleDeviceBeanDao == null) {
                    _bleDeviceBeanDao = new BleDeviceBeanDao_Impl(this);
                }
                return _bleDeviceBeanDao;
            }
        }
    }

    @Override
    public ContactDao contactDao() {
        if (_contactDao != null) {
            return _contactDao;
        } else {
            synchronized(this) {
                if(_contactDao == null) {
                    _contactDao = new ContactDao_Impl(this);
                }
                return _contactDao;
            }
        }
    }

    @Override
    public CrashLogDao crashLogDao() {
        if (_crashLogDao != null) {
            return _crashLogDao;
        } else {
            synchronized(this) {
                if(_crashLogDao == null) {
                    _crashLogDao = new CrashLogDao_Impl(this);
                }
                return _crashLogDao;
            }
        }
    }

    @Override
    public SysSettingBeanDao sysSettingBeanDao() {
        if (_sysSettingBeanDao != null) {
            return _sysSettingBeanDao;
        } else {
            synchronized(this) {
                if(_sysSettingBeanDao == null) {
                    _sysSettingBeanDao = new SysSettingBeanDao_Impl(this);
                }
                return _sysSettingBeanDao;
            }
        }
    }

    @Override
    public TalkDao talkDao() {
        if (_talkDao != null) {
            return _talkDao;
        } else {
            synchronized(this) {
                if(_talkDao == null) {
                    _talkDao = new TalkDao_Impl(this);
                }
                return _talkDao;
            }
        }
    }

    @Override
    public TraceLineBeanDao traceLineBeanDao() {
        if (_traceLineBeanDao != null) {
            return _traceLineBeanDao;
        } else {
            synchronized(this) {
                if(_traceLineBeanDao == null) {
                    _traceLineBeanDao = new TraceLineBeanDao_Impl(this);
                }
                return _traceLineBeanDao;
            }
        }
    }

    @Override
    public TracePointBeanDao tracePointBeanDao() {
        if (_tracePointBeanDao != null) {
            return _tracePointBeanDao;
        } else {
            synchronized(this) {
                if(_tracePointBeanDao == null) {
                    _tracePointBeanDao = new TracePointBeanDao_Impl(this);
                }
                return _tracePointBeanDao;
            }
        }
    }

    @Override
    public CommomInfoDao commomInfoDao() {
        if (_commomInfoDao != null) {
            return _commomInfoDao;
        } else {
            synchronized(this) {
                if(_commomInfoDao == null) {
                    _commomInfoDao = new CommomInfoDao_Impl(this);
                }
                return _commomInfoDao;
            }
        }
    }
}
