/*
 * Implements the trace point DAO on a RoomDatabase by pairing each write method with a prepared
 * SQL statement and each read with a pooled query. Writes bind an entity's fields to numbered
 * placeholders through adapters built once in the constructor. Each write runs inside a
 * transaction that commits only if setTransactionSuccessful was reached; an exception skips that
 * call, so endTransaction rolls back. Reads bind their arguments, query the database, map each
 * cursor row to a new TracePointBean by column name, and then close the cursor and release the
 * query in finally.
 */
package com.sh.db.trace;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class TracePointBeanDao_Impl implements TracePointBeanDao {
  /**
   * Database shared by every adapter and statement below; it opens the transactions and runs the
   * queries.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the insert-or-replace statement used by both insertTraceBean and insertOne.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTracePointBean;

  /**
   * Deletes one row by the entity's id; used by deleteOne.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTracePointBean;

  /**
   * Rewrites every column of the row matching the entity's id; used by updateBean.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTracePointBean;

  /**
   * Reusable delete-by-line statement; each call must acquire it and later release it so the
   * instance can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTraceBeanByLineId;

  public TracePointBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTracePointBean = new EntityInsertionAdapter<TracePointBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite chooses the key for a new entity. A
        // nonzero id that already exists makes OR REPLACE delete that row and insert this one in
        // its place.
        return "INSERT OR REPLACE INTO `tb_trace_point`(`id`,`traceLineId`,`locateStatus`,`time`,`lng`,`lat`,`speed`,`height`,`head`,`direction`,`over`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TracePointBean value) {
        // Placeholder positions follow the column list in createQuery: 1 is id, 2 is traceLineId,
        // and so on through 11 for over. Reordering either side stores values in the wrong
        // columns.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.traceLineId);
        stmt.bindLong(3, value.getLocateStatus());
        stmt.bindLong(4, value.getTime());
        stmt.bindDouble(5, value.getLng());
        stmt.bindDouble(6, value.getLat());
        stmt.bindDouble(7, value.getSpeed());
        stmt.bindDouble(8, value.getHeight());
        // head is the only field bound through a null check, so a missing head is stored as SQL
        // NULL; every other field is bound as a primitive value.
        if (value.getHead() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getHead());
        }
        stmt.bindDouble(10, value.getDirection());
        stmt.bindLong(11, value.getOver());
      }
    };
    this.__deletionAdapterOfTracePointBean = new EntityDeletionOrUpdateAdapter<TracePointBean>(__db) {
      @Override
      public String createQuery() {
        // Matches only on id, so the other fields of the passed entity have no effect on which row
        // is removed.
        return "DELETE FROM `tb_trace_point` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TracePointBean value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfTracePointBean = new EntityDeletionOrUpdateAdapter<TracePointBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement with an exception instead of
        // replacing rows. The id column is set to the same value it is matched on.
        return "UPDATE OR ABORT `tb_trace_point` SET `id` = ?,`traceLineId` = ?,`locateStatus` = ?,`time` = ?,`lng` = ?,`lat` = ?,`speed` = ?,`height` = ?,`head` = ?,`direction` = ?,`over` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TracePointBean value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.traceLineId);
        stmt.bindLong(3, value.getLocateStatus());
        stmt.bindLong(4, value.getTime());
        stmt.bindDouble(5, value.getLng());
        stmt.bindDouble(6, value.getLat());
        stmt.bindDouble(7, value.getSpeed());
        stmt.bindDouble(8, value.getHeight());
        if (value.getHead() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getHead());
        }
        stmt.bindDouble(10, value.getDirection());
        stmt.bindLong(11, value.getOver());
        // Placeholder 12 is the WHERE id, bound from the same id as placeholder 1, so the row
        // keeps its key. An id with no stored row updates nothing.
        stmt.bindLong(12, value.id);
      }
    };
    this.__preparedStmtOfDeleteTraceBeanByLineId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tb_trace_point where traceLineId=?";
        return _query;
      }
    };
  }

  @Override
  public void insertTraceBean(List<TracePointBean> entites) {
    // Running the whole batch in one transaction makes the list commit as a unit: if any row
    // fails, endTransaction rolls back the rows already inserted. An empty list commits without
    // writing anything.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTracePointBean.insert(entites);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOne(TracePointBean entity) {
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row; with nullif, an entity with id 0 yields its newly
      // assigned key.
      long _result = __insertionAdapterOfTracePointBean.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteOne(TracePointBean entity) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is 0 when no row has this id.
      _total += __deletionAdapterOfTracePointBean.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateBean(TracePointBean entity) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // Counts the rows changed by the update; 0 means no stored row had the entity's id.
      _total += __updateAdapterOfTracePointBean.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteTraceBeanByLineId(Long lineId) {
    // The shared statement is acquired before binding and released in finally only after the
    // transaction ends, so the next caller gets it back ready for fresh bindings.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTraceBeanByLineId.acquire();
    int _argIndex = 1;
    // A null lineId binds SQL NULL. Because traceLineId = NULL is never true in SQL, nothing is
    // deleted and 0 is returned.
    if (lineId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, lineId);
    }
    __db.beginTransaction();
    try {
      // Returns the number of deleted rows; for example, 3 if three points belonged to the line.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTraceBeanByLineId.release(_stmt);
    }
  }

  @Override
  public List<TracePointBean> getTraceBeanAll() {
    final String _sql = "select * from tb_trace_point";
    // Acquires a pooled query with 0 arguments; it must be released after the cursor is closed,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are resolved by name once, before the loop, so the column order of select * does
      // not matter. A missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTraceLineId = _cursor.getColumnIndexOrThrow("traceLineId");
      final int _cursorIndexOfLocateStatus = _cursor.getColumnIndexOrThrow("locateStatus");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfHead = _cursor.getColumnIndexOrThrow("head");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      final int _cursorIndexOfOver = _cursor.getColumnIndexOrThrow("over");
      // Capacity is the row count; an empty table yields an empty list, not null.
      final List<TracePointBean> _result = new ArrayList<TracePointBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TracePointBean _item;
        _item = new TracePointBean();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.traceLineId = _cursor.getLong(_cursorIndexOfTraceLineId);
        _item.setLocateStatus(_cursor.getInt(_cursorIndexOfLocateStatus));
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        _item.setLng(_cursor.getDouble(_cursorIndexOfLng));
        _item.setLat(_cursor.getDouble(_cursorIndexOfLat));
        // speed, height and direction are read back with getFloat, although they were written with
        // bindDouble, so their setters receive float values.
        _item.setSpeed(_cursor.getFloat(_cursorIndexOfSpeed));
        _item.setHeight(_cursor.getFloat(_cursorIndexOfHeight));
        _item.setHead(_cursor.getString(_cursorIndexOfHead));
        _item.setDirection(_cursor.getFloat(_cursorIndexOfDirection));
        _item.setOver(_cursor.getInt(_cursorIndexOfOver));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TracePointBean getById(int id) {
    final String _sql = "select * from tb_trace_point where id = ? limit 1";
    // One argument slot, for the id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTraceLineId = _cursor.getColumnIndexOrThrow("traceLineId");
      final int _cursorIndexOfLocateStatus = _cursor.getColumnIndexOrThrow("locateStatus");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfHead = _cursor.getColumnIndexOrThrow("head");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      final int _cursorIndexOfOver = _cursor.getColumnIndexOrThrow("over");
      final TracePointBean _result;
      // limit 1 yields at most one row; when moveToFirst finds none, the method returns null, so
      // callers must check for it.
      if(_cursor.moveToFirst()) {
        _result = new TracePointBean();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.traceLineId = _cursor.getLong(_cursorIndexOfTraceLineId);
        _result.setLocateStatus(_cursor.getInt(_cursorIndexOfLocateStatus));
        _result.setTime(_cursor.getLong(_cursorIndexOfTime));
        _result.setLng(_cursor.getDouble(_cursorIndexOfLng));
        _result.setLat(_cursor.getDouble(_cursorIndexOfLat));
        _result.setSpeed(_cursor.getFloat(_cursorIndexOfSpeed));
        _result.setHeight(_cursor.getFloat(_cursorIndexOfHeight));
        _result.setHead(_cursor.getString(_cursorIndexOfHead));
        _result.setDirection(_cursor.getFloat(_cursorIndexOfDirection));
        _result.setOver(_cursor.getInt(_cursorIndexOfOver));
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
  public List<TracePointBean> getTraceBeanByLineId(Long lineId) {
    final String _sql = "select * from tb_trace_point where traceLineId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null lineId binds SQL NULL, which matches no row, so the method returns an empty list.
    if (lineId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, lineId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTraceLineId = _cursor.getColumnIndexOrThrow("traceLineId");
      final int _cursorIndexOfLocateStatus = _cursor.getColumnIndexOrThrow("locateStatus");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfHead = _cursor.getColumnIndexOrThrow("head");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      final int _cursorIndexOfOver = _cursor.getColumnIndexOrThrow("over");
      // Rows are mapped the same way as in getTraceBeanAll; a lineId with no points gives an empty
      // list.
      final List<TracePointBean> _result = new ArrayList<TracePointBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TracePointBean _item;
        _item = new TracePointBean();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.traceLineId = _cursor.getLong(_cursorIndexOfTraceLineId);
        _item.setLocateStatus(_cursor.getInt(_cursorIndexOfLocateStatus));
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        _item.setLng(_cursor.getDouble(_cursorIndexOfLng));
        _item.setLat(_cursor.getDouble(_cursorIndexOfLat));
        _item.setSpeed(_cursor.getFloat(_cursorIndexOfSpeed));
        _item.setHeight(_cursor.getFloat(_cursorIndexOfHeight));
        _item.setHead(_cursor.getString(_cursorIndexOfHead));
        _item.setDirection(_cursor.getFloat(_cursorIndexOfDirection));
        _item.setOver(_cursor.getInt(_cursorIndexOfOver));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
