/*
 * Implements CrashLogDao on a RoomDatabase for CrashLog rows in tb_crash_log, which has the
 * columns id, log, crashdate and uploadstatus. Inserts, deletes and updates go through adapters
 * built in the constructor. Each runs inside a transaction that rolls back if the call throws, and
 * deleteUploaded reuses one compiled statement. The two read methods map every cursor row to a new
 * CrashLog, and always close the cursor and release the pooled query.
 */
package com.sh.db.log;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CrashLogDao_Impl implements CrashLogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCrashLog;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCrashLog;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCrashLog;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUploaded;

  public CrashLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCrashLog = new EntityInsertionAdapter<CrashLog>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an id of 0 as NULL, so an unsaved log is inserted without an explicit key.
        // OR REPLACE overwrites any row that clashes on a unique constraint.
        return "INSERT OR REPLACE INTO `tb_crash_log`(`id`,`log`,`crashdate`,`uploadstatus`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CrashLog value) {
        stmt.bindLong(1, value.id);
        if (value.getLog() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLog());
        }
        if (value.getCrashdate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCrashdate());
        }
        // uploadstatus is a primitive int, so it is always bound as a number and never as NULL.
        stmt.bindLong(4, value.getUploadstatus());
      }
    };
    this.__deletionAdapterOfCrashLog = new EntityDeletionOrUpdateAdapter<CrashLog>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tb_crash_log` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CrashLog value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfCrashLog = new EntityDeletionOrUpdateAdapter<CrashLog>(__db) {
      @Override
      public String createQuery() {
        // All four columns are rewritten from the object, so a caller changing only uploadstatus
        // must pass a CrashLog with its other fields loaded, or those fields are overwritten.
        return "UPDATE OR ABORT `tb_crash_log` SET `id` = ?,`log` = ?,`crashdate` = ?,`uploadstatus` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CrashLog value) {
        stmt.bindLong(1, value.id);
        if (value.getLog() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLog());
        }
        if (value.getCrashdate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCrashdate());
        }
        stmt.bindLong(4, value.getUploadstatus());
        // The last placeholder selects the row by id; handle then returns the number of rows
        // updated, which is 0 when no row has that id.
        stmt.bindLong(5, value.id);
      }
    };
    this.__preparedStmtOfDeleteUploaded = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tb_crash_log where uploadstatus = 1 ";
        return _query;
      }
    };
  }

  @Override
  public void insertLog(final List<CrashLog> logs) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCrashLog.insert(logs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOneLog(final CrashLog logs) {
    // Uses the same adapter and transaction pattern as insertLog, but the new row id is not
    // returned.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCrashLog.insert(logs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteOne(final CrashLog logs) {
    __db.beginTransaction();
    try {
      // Rows are matched by id alone.
      int _total = __deletionAdapterOfCrashLog.handle(logs);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateStatus(final CrashLog logs) {
    __db.beginTransaction();
    try {
      int _total = __updateAdapterOfCrashLog.handle(logs);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteUploaded() {
    // The statement is acquired outside the transaction and released in finally after
    // endTransaction, so the shared statement is returned even on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUploaded.acquire();
    __db.beginTransaction();
    try {
      // No arguments are bound because the status value is fixed in the SQL. Returns how many rows
      // were removed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUploaded.release(_stmt);
    }
  }

  @Override
  public List<CrashLog> getLogs(final int uploadstatus, final int currentPage, final int pagesize) {
    // SQLite reads LIMIT a,b as offset a and count b, so the offset is currentPage times pagesize.
    // For example, currentPage 2 and pagesize 10 skip 20 rows and return at most 10, ordered by id
    // descending.
    final String _sql = "select * from tb_crash_log where uploadstatus = ?  order by id desc limit (?*?),? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uploadstatus);
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentPage);
    _argIndex = 3;
    // pagesize fills two placeholders, once in the offset product and once as the row count, so
    // bindings 3 and 4 must stay equal.
    _statement.bindLong(_argIndex, pagesize);
    _argIndex = 4;
    _statement.bindLong(_argIndex, pagesize);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLog = _cursor.getColumnIndexOrThrow("log");
      final int _cursorIndexOfCrashdate = _cursor.getColumnIndexOrThrow("crashdate");
      final int _cursorIndexOfUploadstatus = _cursor.getColumnIndexOrThrow("uploadstatus");
      // A page past the end gives an empty list.
      final List<CrashLog> _result = new ArrayList<CrashLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CrashLog _item;
        _item = new CrashLog();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpLog;
        // getString returns null for a NULL log or crashdate, so these need no isNull check.
        _tmpLog = _cursor.getString(_cursorIndexOfLog);
        _item.setLog(_tmpLog);
        final String _tmpCrashdate;
        _tmpCrashdate = _cursor.getString(_cursorIndexOfCrashdate);
        _item.setCrashdate(_tmpCrashdate);
        final int _tmpUploadstatus;
        _tmpUploadstatus = _cursor.getInt(_cursorIndexOfUploadstatus);
        _item.setUploadstatus(_tmpUploadstatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CrashLog> getLogsAll() {
    // Reads the whole table with no ORDER BY and no paging, so the row order is left to SQLite.
    final String _sql = "select * from tb_crash_log";
    // The query has zero arguments, so nothing is bound before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLog = _cursor.getColumnIndexOrThrow("log");
      final int _cursorIndexOfCrashdate = _cursor.getColumnIndexOrThrow("crashdate");
      final int _cursorIndexOfUploadstatus = _cursor.getColumnIndexOrThrow("uploadstatus");
      final List<CrashLog> _result = new ArrayList<CrashLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CrashLog _item;
        _item = new CrashLog();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpLog;
        _tmpLog = _cursor.getString(_cursorIndexOfLog);
        _item.setLog(_tmpLog);
        final String _tmpCrashdate;
        _tmpCrashdate = _cursor.getString(_cursorIndexOfCrashdate);
        _item.setCrashdate(_tmpCrashdate);
        final int _tmpUploadstatus;
        _tmpUploadstatus = _cursor.getInt(_cursorIndexOfUploadstatus);
        _item.setUploadstatus(_tmpUploadstatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
