/*
 * Implements the trace-line data-access interface on a RoomDatabase by turning each call into SQL
 * against tb_trace_line. Writes go through three adapters that the constructor builds once. Each
 * write method wraps its adapter call in a transaction, which commits only if
 * setTransactionSuccessful is reached. Reads take a pooled RoomSQLiteQuery, bind arguments in the
 * order of the SQL placeholders, run it, and copy every column of each row into a new
 * TraceLineBean, turning SQL NULL into null for the boxed fields. The cursor and the pooled
 * statement are freed in finally, whether the read succeeds or throws.
 */
package com.sh.db.trace;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class TraceLineBeanDao_Impl implements TraceLineBeanDao {
  /**
   * Every adapter and query runs against this database, and the write methods also use it for
   * their begin, mark-successful and end transaction calls.
   */
  private final RoomDatabase __db;

  /**
   * Prepares and binds the INSERT OR REPLACE statement that insertTraceBean and insertOne share.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTraceLineBean;

  /**
   * Binds only the id, so deleteOne matches the row by key alone and ignores every other field of
   * the entity passed in.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTraceLineBean;

  /**
   * Binds all fifteen columns and then the id a second time for the WHERE clause; updateBean is
   * its only user.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTraceLineBean;

  /**
   * Each adapter keeps its SQL from createQuery and fills the placeholders through bind every time
   * it runs.
   */
  public TraceLineBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTraceLineBean = new EntityInsertionAdapter<TraceLineBean>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so for an integer key SQLite picks a new key.
        // With any other id, OR REPLACE overwrites the row that has that key.
        return "INSERT OR REPLACE INTO `tb_trace_line`(`id`,`userid`,`deviceType`,`device`,`frequency`,`recordStatus`,`distance`,`second`,`speed`,`fromLat`,`fromLng`,`fromTime`,`toLat`,`toLng`,`toTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TraceLineBean value) {
        // Placeholder indexes start at 1 and follow the column list in createQuery. If columns are
        // reordered there, this binder and the update binder must change the same way.
        stmt.bindLong(1, value.id);
        // The boxed fields (userid, deviceType, device, frequency) can be null. They are written
        // as SQL NULL, because unboxing a null would throw.
        if (value.getUserid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserid());
        }
        if (value.getDeviceType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDeviceType());
        }
        if (value.getDevice() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDevice());
        }
        if (value.getFrequency() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getFrequency());
        }
        // The remaining getters are bound without a null check. Distance, speed and the
        // coordinates go in through bindDouble.
        stmt.bindLong(6, value.getRecordStatus());
        stmt.bindDouble(7, value.getDistance());
        stmt.bindLong(8, value.getSecond());
        stmt.bindDouble(9, value.getSpeed());
        stmt.bindDouble(10, value.getFromLat());
        stmt.bindDouble(11, value.getFromLng());
        stmt.bindLong(12, value.getFromTime());
        stmt.bindDouble(13, value.getToLat());
        stmt.bindDouble(14, value.getToLng());
        stmt.bindLong(15, value.getToTime());
      }
    };
    this.__deletionAdapterOfTraceLineBean = new EntityDeletionOrUpdateAdapter<TraceLineBean>(__db) {
      @Override
      public String createQuery() {
        // Deletion keys on id alone: an entity with id 12 removes row 12, even if its other fields
        // differ from what is stored.
        return "DELETE FROM `tb_trace_line` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TraceLineBean value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfTraceLineBean = new EntityDeletionOrUpdateAdapter<TraceLineBean>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT cancels this statement on a constraint violation rather than replacing a
        // row. The id is both set and matched, so the key itself is left unchanged.
        return "UPDATE OR ABORT `tb_trace_line` SET `id` = ?,`userid` = ?,`deviceType` = ?,`device` = ?,`frequency` = ?,`recordStatus` = ?,`distance` = ?,`second` = ?,`speed` = ?,`fromLat` = ?,`fromLng` = ?,`fromTime` = ?,`toLat` = ?,`toLng` = ?,`toTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TraceLineBean value) {
        stmt.bindLong(1, value.id);
        if (value.getUserid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserid());
        }
        if (value.getDeviceType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDeviceType());
        }
        if (value.getDevice() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDevice());
        }
        if (value.getFrequency() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getFrequency());
        }
        stmt.bindLong(6, value.getRecordStatus());
        stmt.bindDouble(7, value.getDistance());
        stmt.bindLong(8, value.getSecond());
        stmt.bindDouble(9, value.getSpeed());
        stmt.bindDouble(10, value.getFromLat());
        stmt.bindDouble(11, value.getFromLng());
        stmt.bindLong(12, value.getFromTime());
        stmt.bindDouble(13, value.getToLat());
        stmt.bindDouble(14, value.getToLng());
        stmt.bindLong(15, value.getToTime());
        // Placeholder 16 feeds the WHERE clause. If no row has this id, nothing changes and handle
        // reports 0.
        stmt.bindLong(16, value.id);
      }
    };
  }

  @Override
  public void insertTraceBean(List<TraceLineBean> entites) {
    // All entities go in under one transaction. If any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back the whole batch, so a three-item list that fails on
    // the third item leaves none stored.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTraceLineBean.insert(entites);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOne(TraceLineBean entity) {
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the row id of the inserted or replacing row. This is how a
      // caller learns the key chosen when id 0 was turned into NULL.
      long _result = __insertionAdapterOfTraceLineBean.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      // The result is fixed before finally runs. endTransaction then commits, because success was
      // marked first.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteOne(TraceLineBean entity) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns how many rows were removed, and 0 means no row had this entity's id.
      _total += __deletionAdapterOfTraceLineBean.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateBean(TraceLineBean entity) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // Counts the rows the update changed. A result of 0 means no row had the entity's id, which
      // lets a caller tell a missed update from a real one.
      _total += __updateAdapterOfTraceLineBean.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TraceLineBean> getTraceBeanAll(Long userid) {
    final String _sql = "select * from tb_trace_line where userid=?";
    // acquire takes a statement sized for one argument from Room's shared pool. It is handed back
    // by release in finally, after the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userid is bound as NULL, and userid = NULL is never true in SQL. So a null argument
    // gives an empty list, not the rows whose userid is null.
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, userid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once per query, not once per row.
      // getColumnIndexOrThrow throws if the result lacks a named column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfDeviceType = _cursor.getColumnIndexOrThrow("deviceType");
      final int _cursorIndexOfDevice = _cursor.getColumnIndexOrThrow("device");
      final int _cursorIndexOfFrequency = _cursor.getColumnIndexOrThrow("frequency");
      final int _cursorIndexOfRecordStatus = _cursor.getColumnIndexOrThrow("recordStatus");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfSecond = _cursor.getColumnIndexOrThrow("second");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfFromLat = _cursor.getColumnIndexOrThrow("fromLat");
      final int _cursorIndexOfFromLng = _cursor.getColumnIndexOrThrow("fromLng");
      final int _cursorIndexOfFromTime = _cursor.getColumnIndexOrThrow("fromTime");
      final int _cursorIndexOfToLat = _cursor.getColumnIndexOrThrow("toLat");
      final int _cursorIndexOfToLng = _cursor.getColumnIndexOrThrow("toLng");
      final int _cursorIndexOfToTime = _cursor.getColumnIndexOrThrow("toTime");
      // The list is presized to the row count. It is empty, never null, when nothing matches.
      final List<TraceLineBean> _result = new ArrayList<TraceLineBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TraceLineBean _item;
        _item = new TraceLineBean();
        // id is assigned straight to the field, while every other column goes through a setter.
        _item.id = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpUserid;
        // isNull is checked first because getLong cannot return null, so a NULL cell has to be
        // mapped to null by hand before the boxed setter receives it.
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _item.setUserid(_tmpUserid);
        final Integer _tmpDeviceType;
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _tmpDeviceType = null;
        } else {
          _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        }
        _item.setDeviceType(_tmpDeviceType);
        // device has no isNull check, since getString can return null for a NULL cell by itself.
        _item.setDevice(_cursor.getString(_cursorIndexOfDevice));
        final Integer _tmpFrequency;
        if (_cursor.isNull(_cursorIndexOfFrequency)) {
          _tmpFrequency = null;
        } else {
          _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency);
        }
        _item.setFrequency(_tmpFrequency);
        _item.setRecordStatus(_cursor.getInt(_cursorIndexOfRecordStatus));
        // distance and speed are read back with getFloat, even though they were written through
        // bindDouble.
        _item.setDistance(_cursor.getFloat(_cursorIndexOfDistance));
        _item.setSecond(_cursor.getLong(_cursorIndexOfSecond));
        _item.setSpeed(_cursor.getFloat(_cursorIndexOfSpeed));
        _item.setFromLat(_cursor.getDouble(_cursorIndexOfFromLat));
        _item.setFromLng(_cursor.getDouble(_cursorIndexOfFromLng));
        _item.setFromTime(_cursor.getLong(_cursorIndexOfFromTime));
        _item.setToLat(_cursor.getDouble(_cursorIndexOfToLat));
        _item.setToLng(_cursor.getDouble(_cursorIndexOfToLng));
        _item.setToTime(_cursor.getLong(_cursorIndexOfToTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before its statement goes back to the pool. Both steps run even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TraceLineBean getById(int id) {
    final String _sql = "select * from tb_trace_line where id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int argument is bound as a long, and the id column is read back as a long.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfDeviceType = _cursor.getColumnIndexOrThrow("deviceType");
      final int _cursorIndexOfDevice = _cursor.getColumnIndexOrThrow("device");
      final int _cursorIndexOfFrequency = _cursor.getColumnIndexOrThrow("frequency");
      final int _cursorIndexOfRecordStatus = _cursor.getColumnIndexOrThrow("recordStatus");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfSecond = _cursor.getColumnIndexOrThrow("second");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfFromLat = _cursor.getColumnIndexOrThrow("fromLat");
      final int _cursorIndexOfFromLng = _cursor.getColumnIndexOrThrow("fromLng");
      final int _cursorIndexOfFromTime = _cursor.getColumnIndexOrThrow("fromTime");
      final int _cursorIndexOfToLat = _cursor.getColumnIndexOrThrow("toLat");
      final int _cursorIndexOfToLng = _cursor.getColumnIndexOrThrow("toLng");
      final int _cursorIndexOfToTime = _cursor.getColumnIndexOrThrow("toTime");
      final TraceLineBean _result;
      // moveToFirst returns false on an empty result, so an unknown id gives null rather than an
      // exception, and callers have to check for it.
      if(_cursor.moveToFirst()) {
        _result = new TraceLineBean();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _result.setUserid(_tmpUserid);
        final Integer _tmpDeviceType;
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _tmpDeviceType = null;
        } else {
          _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        }
        _result.setDeviceType(_tmpDeviceType);
        _result.setDevice(_cursor.getString(_cursorIndexOfDevice));
        final Integer _tmpFrequency;
        if (_cursor.isNull(_cursorIndexOfFrequency)) {
          _tmpFrequency = null;
        } else {
          _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency);
        }
        _result.setFrequency(_tmpFrequency);
        _result.setRecordStatus(_cursor.getInt(_cursorIndexOfRecordStatus));
        _result.setDistance(_cursor.getFloat(_cursorIndexOfDistance));
        _result.setSecond(_cursor.getLong(_cursorIndexOfSecond));
        _result.setSpeed(_cursor.getFloat(_cursorIndexOfSpeed));
        _result.setFromLat(_cursor.getDouble(_cursorIndexOfFromLat));
        _result.setFromLng(_cursor.getDouble(_cursorIndexOfFromLng));
        _result.setFromTime(_cursor.getLong(_cursorIndexOfFromTime));
        _result.setToLat(_cursor.getDouble(_cursorIndexOfToLat));
        _result.setToLng(_cursor.getDouble(_cursorIndexOfToLng));
        _result.setToTime(_cursor.getLong(_cursorIndexOfToTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TraceLineBean getByStatus(int status, Long userid) {
    final String _sql = "select * from tb_trace_line where userid=? and recordStatus = ? limit 1";
    // Two placeholders are bound in SQL order, userid first and then recordStatus. This is the
    // reverse of the method's parameter order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null userid binds NULL, which matches no row, so the method returns null.
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, userid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, status);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfDeviceType = _cursor.getColumnIndexOrThrow("deviceType");
      final int _cursorIndexOfDevice = _cursor.getColumnIndexOrThrow("device");
      final int _cursorIndexOfFrequency = _cursor.getColumnIndexOrThrow("frequency");
      final int _cursorIndexOfRecordStatus = _cursor.getColumnIndexOrThrow("recordStatus");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfSecond = _cursor.getColumnIndexOrThrow("second");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfFromLat = _cursor.getColumnIndexOrThrow("fromLat");
      final int _cursorIndexOfFromLng = _cursor.getColumnIndexOrThrow("fromLng");
      final int _cursorIndexOfFromTime = _cursor.getColumnIndexOrThrow("fromTime");
      final int _cursorIndexOfToLat = _cursor.getColumnIndexOrThrow("toLat");
      final int _cursorIndexOfToLng = _cursor.getColumnIndexOrThrow("toLng");
      final int _cursorIndexOfToTime = _cursor.getColumnIndexOrThrow("toTime");
      final TraceLineBean _result;
      // Only the first row is mapped, and when several rows share this user and status, SQL does
      // not fix which one that is.
      if(_cursor.moveToFirst()) {
        _result = new TraceLineBean();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _result.setUserid(_tmpUserid);
        final Integer _tmpDeviceType;
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _tmpDeviceType = null;
        } else {
          _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        }
        _result.setDeviceType(_tmpDeviceType);
        _result.setDevice(_cursor.getString(_cursorIndexOfDevice));
        final Integer _tmpFrequency;
        if (_cursor.isNull(_cursorIndexOfFrequency)) {
          _tmpFrequency = null;
        } else {
          _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency);
        }
        _result.setFrequency(_tmpFrequency);
        _result.setRecordStatus(_cursor.getInt(_cursorIndexOfRecordStatus));
        _result.setDistance(_cursor.getFloat(_cursorIndexOfDistance));
        _result.setSecond(_cursor.getLong(_cursorIndexOfSecond));
        _result.setSpeed(_cursor.getFloat(_cursorIndexOfSpeed));
        _result.setFromLat(_cursor.getDouble(_cursorIndexOfFromLat));
        _result.setFromLng(_cursor.getDouble(_cursorIndexOfFromLng));
        _result.setFromTime(_cursor.getLong(_cursorIndexOfFromTime));
        _result.setToLat(_cursor.getDouble(_cursorIndexOfToLat));
        _result.setToLng(_cursor.getDouble(_cursorIndexOfToLng));
        _result.setToTime(_cursor.getLong(_cursorIndexOfToTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TraceLineBean getByDevAndStatus(int status, Long userid, String dev) {
    final String _sql = "select * from tb_trace_line where userid=? and recordStatus = ?  and device = ? limit 1";
    // Three placeholders are bound in SQL order: userid, recordStatus, device.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, userid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, status);
    _argIndex = 3;
    // A null dev binds NULL, and device = NULL never matches. So a null userid or a null dev makes
    // this method return null.
    if (dev == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dev);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfDeviceType = _cursor.getColumnIndexOrThrow("deviceType");
      final int _cursorIndexOfDevice = _cursor.getColumnIndexOrThrow("device");
      final int _cursorIndexOfFrequency = _cursor.getColumnIndexOrThrow("frequency");
      final int _cursorIndexOfRecordStatus = _cursor.getColumnIndexOrThrow("recordStatus");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfSecond = _cursor.getColumnIndexOrThrow("second");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfFromLat = _cursor.getColumnIndexOrThrow("fromLat");
      final int _cursorIndexOfFromLng = _cursor.getColumnIndexOrThrow("fromLng");
      final int _cursorIndexOfFromTime = _cursor.getColumnIndexOrThrow("fromTime");
      final int _cursorIndexOfToLat = _cursor.getColumnIndexOrThrow("toLat");
      final int _cursorIndexOfToLng = _cursor.getColumnIndexOrThrow("toLng");
      final int _cursorIndexOfToTime = _cursor.getColumnIndexOrThrow("toTime");
      final TraceLineBean _result;
      // One row at most is read here because of limit 1, and no match yields null.
      if(_cursor.moveToFirst()) {
        _result = new TraceLineBean();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _result.setUserid(_tmpUserid);
        final Integer _tmpDeviceType;
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _tmpDeviceType = null;
        } else {
          _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        }
        _result.setDeviceType(_tmpDeviceType);
        _result.setDevice(_cursor.getString(_cursorIndexOfDevice));
        final Integer _tmpFrequency;
        if (_cursor.isNull(_cursorIndexOfFrequency)) {
          _tmpFrequency = null;
        } else {
          _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency);
        }
        _result.setFrequency(_tmpFrequency);
        _result.setRecordStatus(_cursor.getInt(_cursorIndexOfRecordStatus));
        _result.setDistance(_cursor.getFloat(_cursorIndexOfDistance));
        _result.setSecond(_cursor.getLong(_cursorIndexOfSecond));
        _result.setSpeed(_cursor.getFloat(_cursorIndexOfSpeed));
        _result.setFromLat(_cursor.getDouble(_cursorIndexOfFromLat));
        _result.setFromLng(_cursor.getDouble(_cursorIndexOfFromLng));
        _result.setFromTime(_cursor.getLong(_cursorIndexOfFromTime));
        _result.setToLat(_cursor.getDouble(_cursorIndexOfToLat));
        _result.setToLng(_cursor.getDouble(_cursorIndexOfToLng));
        _result.setToTime(_cursor.getLong(_cursorIndexOfToTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TraceLineBean> getAllEd(int status, Long userid) {
    // Rows come back sorted by id from highest to lowest: rows with ids 3, 7 and 5 are returned as
    // 7, 5, 3.
    final String _sql = "select * from tb_trace_line where userid=? and recordStatus = ? order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null userid matches nothing, so the result is an empty list.
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, userid);
    }
    _argIndex = 2;
    // status goes into the second placeholder even though it is the method's first parameter.
    _statement.bindLong(_argIndex, status);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfDeviceType = _cursor.getColumnIndexOrThrow("deviceType");
      final int _cursorIndexOfDevice = _cursor.getColumnIndexOrThrow("device");
      final int _cursorIndexOfFrequency = _cursor.getColumnIndexOrThrow("frequency");
      final int _cursorIndexOfRecordStatus = _cursor.getColumnIndexOrThrow("recordStatus");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfSecond = _cursor.getColumnIndexOrThrow("second");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfFromLat = _cursor.getColumnIndexOrThrow("fromLat");
      final int _cursorIndexOfFromLng = _cursor.getColumnIndexOrThrow("fromLng");
      final int _cursorIndexOfFromTime = _cursor.getColumnIndexOrThrow("fromTime");
      final int _cursorIndexOfToLat = _cursor.getColumnIndexOrThrow("toLat");
      final int _cursorIndexOfToLng = _cursor.getColumnIndexOrThrow("toLng");
      final int _cursorIndexOfToTime = _cursor.getColumnIndexOrThrow("toTime");
      final List<TraceLineBean> _result = new ArrayList<TraceLineBean>(_cursor.getCount());
      // moveToNext starts before the first row, so every row, the first included, is mapped once
      // in the loop.
      while(_cursor.moveToNext()) {
        final TraceLineBean _item;
        _item = new TraceLineBean();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _item.setUserid(_tmpUserid);
        final Integer _tmpDeviceType;
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _tmpDeviceType = null;
        } else {
          _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        }
        _item.setDeviceType(_tmpDeviceType);
        _item.setDevice(_cursor.getString(_cursorIndexOfDevice));
        final Integer _tmpFrequency;
        if (_cursor.isNull(_cursorIndexOfFrequency)) {
          _tmpFrequency = null;
        } else {
          _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency);
        }
        _item.setFrequency(_tmpFrequency);
        _item.setRecordStatus(_cursor.getInt(_cursorIndexOfRecordStatus));
        _item.setDistance(_cursor.getFloat(_cursorIndexOfDistance));
        _item.setSecond(_cursor.getLong(_cursorIndexOfSecond));
        _item.setSpeed(_cursor.getFloat(_cursorIndexOfSpeed));
        _item.setFromLat(_cursor.getDouble(_cursorIndexOfFromLat));
        _item.setFromLng(_cursor.getDouble(_cursorIndexOfFromLng));
        _item.setFromTime(_cursor.getLong(_cursorIndexOfFromTime));
        _item.setToLat(_cursor.getDouble(_cursorIndexOfToLat));
        _item.setToLng(_cursor.getDouble(_cursorIndexOfToLng));
        _item.setToTime(_cursor.getLong(_cursorIndexOfToTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement both happen even when a column lookup or
      // conversion throws.
      _cursor.close();
      _statement.release();
    }
  }
}
