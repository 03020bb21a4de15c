/*
 * Implements the tb_ble_device DAO with prepared SQL on a RoomDatabase. Writes bind a
 * BleDeviceBean's fields to statement parameters through three entity adapters and one shared
 * delete statement, each running inside its own transaction that rolls back if a step throws.
 * Reads bind their arguments to a pooled query, map each cursor row to a new bean, and close the
 * cursor and release the query in a finally block. Parameter positions in every bind method must
 * match the column order in the adapter's SQL.
 */
package com.sh.db.bledevice;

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
public final class BleDeviceBeanDao_Impl implements BleDeviceBeanDao {
  private final RoomDatabase db;

  // Builds the INSERT OR REPLACE statement for one bean; it is used for both single and list
  // inserts.
  private final EntityInsertionAdapter __insertionAdapterOfBleDeviceBean;

  // Deletes by the id column only; the bean's other fields are ignored.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBleDeviceBean;

  // Updates every column of the row whose id matches the bean's id.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfBleDeviceBean;

  // Reusable delete-by-address statement; callers must acquire it and then release it after each
  // use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByAddress;

  public BleDeviceBeanDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfBleDeviceBean = new EntityInsertionAdapter<BleDeviceBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL so the key is assigned on insert, while a nonzero
        // id replaces any existing row that conflicts with it.
        return "INSERT OR REPLACE INTO `tb_ble_device`(`id`,`lastdate`,`needauto`,`devicetype`,`address`,`name`,`alias`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BleDeviceBean value) {
        // Positions 1 to 7 follow the column list above, starting with id.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.getLastdate());
        stmt.bindLong(3, value.getNeedauto());
        stmt.bindLong(4, value.getDevicetype());
        // A null string is bound as SQL NULL instead of passed to bindString, because Android's
        // statement binding rejects null strings.
        if (value.getAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAddress());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getAlias() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAlias());
        }
      }
    };
    this.__deletionAdapterOfBleDeviceBean = new EntityDeletionOrUpdateAdapter<BleDeviceBean>(__db) {
      @Override
      public String createQuery() {
        // If no row has the bean's id, the statement deletes nothing and handle returns 0.
        return "DELETE FROM `tb_ble_device` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BleDeviceBean value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfBleDeviceBean = new EntityDeletionOrUpdateAdapter<BleDeviceBean>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and matched in WHERE with the same value, so an update never moves a
        // row to another id; OR ABORT ends the statement on a constraint violation.
        return "UPDATE OR ABORT `tb_ble_device` SET `id` = ?,`lastdate` = ?,`needauto` = ?,`devicetype` = ?,`address` = ?,`name` = ?,`alias` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BleDeviceBean value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.getLastdate());
        stmt.bindLong(3, value.getNeedauto());
        stmt.bindLong(4, value.getDevicetype());
        if (value.getAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAddress());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getAlias() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAlias());
        }
        // Parameter 8 is the WHERE key and gets the same value as parameter 1.
        stmt.bindLong(8, value.id);
      }
    };
    this.__preparedStmtOfDeleteByAddress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same SQL as the annotated method, with :address turned into a positional parameter.
        final String _query = "delete from tb_ble_device where address=?";
        return _query;
      }
    };
  }

  @Override
  public void insertDevice(List<BleDeviceBean> entites) {
    // The whole list goes through one transaction. If any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of the list, not only the failing one. An
    // empty list commits nothing.
    db.beginTransaction();
    try {
      __insertionAdapterOfBleDeviceBean.insert(entites);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertOneDevice(BleDeviceBean entity) {
    db.beginTransaction();
    try {
      __insertionAdapterOfBleDeviceBean.insert(entity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int deleteOne(BleDeviceBean entity) {
    int _total = 0;
    db.beginTransaction();
    try {
      // handle returns the number of rows deleted, 0 or 1 for a single id.
      _total +=__deletionAdapterOfBleDeviceBean.handle(entity);
      db.setTransactionSuccessful();
      // Returning inside try still runs the finally, which commits because the transaction was
      // already marked successful.
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int update(BleDeviceBean entity) {
    int _total = 0;
    db.beginTransaction();
    try {
      // The result counts the rows whose id matched; 0 means no such row existed and nothing was
      // written.
      _total +=__updateAdapterOfBleDeviceBean.handle(entity);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int deleteByAddress(String address) {
    // The statement is acquired before the transaction and released after endTransaction in the
    // finally, so it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAddress.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null address binds NULL, and address=NULL is never true in SQL, so no rows are deleted
      // and 0 is returned.
      if (address == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, address);
      }
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteByAddress.release(_stmt);
    }
  }

  @Override
  public List<BleDeviceBean> getDevices(int currentPage, int pagesize) {
    // Same query as the annotation, with pagesize bound twice: once to compute the offset and once
    // as the row count.
    final String _sql = "select * from tb_ble_device  order by lastdate desc limit (?*?),? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // For example, currentPage 1 and pagesize 20 give LIMIT 20,20, which returns rows 21 to 40 in
    // descending lastdate order.
    _statement.bindLong(_argIndex, currentPage);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pagesize);
    _argIndex = 3;
    _statement.bindLong(_argIndex, pagesize);
    // The read runs without an explicit transaction.
    final Cursor _cursor = db.query(_statement);
    try {
      // Column indexes are looked up once per query; getColumnIndexOrThrow fails if the table
      // lacks a column that the mapping expects.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLastdate = _cursor.getColumnIndexOrThrow("lastdate");
      final int _cursorIndexOfNeedauto = _cursor.getColumnIndexOrThrow("needauto");
      final int _cursorIndexOfDevicetype = _cursor.getColumnIndexOrThrow("devicetype");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
      // The list is presized to the cursor's row count, so it holds exactly one bean per row.
      final List<BleDeviceBean> _result = new ArrayList<BleDeviceBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BleDeviceBean _item;
        _item = new BleDeviceBean();
        // The id is written to the field directly, while the other columns go through setters.
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.setLastdate(_cursor.getLong(_cursorIndexOfLastdate));
        _item.setNeedauto(_cursor.getInt(_cursorIndexOfNeedauto));
        _item.setDevicetype(_cursor.getInt(_cursorIndexOfDevicetype));
        final String _tmpAddress;
        // getString gives null for a NULL column, so a null address, name or alias stays null on
        // the bean.
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpAlias;
        _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        _item.setAlias(_tmpAlias);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BleDeviceBean getDeviceByAddress(String address) {
    final String _sql = "select * from tb_ble_device where address=? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null address matches no row, because of SQL NULL comparison, so the method then returns
    // null.
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLastdate = _cursor.getColumnIndexOrThrow("lastdate");
      final int _cursorIndexOfNeedauto = _cursor.getColumnIndexOrThrow("needauto");
      final int _cursorIndexOfDevicetype = _cursor.getColumnIndexOrThrow("devicetype");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
      final BleDeviceBean _result;
      // moveToFirst is false when no row matches; callers must handle the null result.
      if(_cursor.moveToFirst()) {
        _result = new BleDeviceBean();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.setLastdate(_cursor.getLong(_cursorIndexOfLastdate));
        _result.setNeedauto(_cursor.getInt(_cursorIndexOfNeedauto));
        _result.setDevicetype(_cursor.getInt(_cursorIndexOfDevicetype));
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _result.setAddress(_tmpAddress);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpAlias;
        _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        _result.setAlias(_tmpAlias);
      } else {
        // Null is the only result for a missing device; no exception is thrown.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BleDeviceBean> getDevicesAll() {
    // With no ORDER BY, rows come back in whatever order SQLite returns, unlike the lastdate
    // ordering of the paged query.
    final String _sql = "select * from tb_ble_device";
    // Zero bind arguments, since the query has no parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLastdate = _cursor.getColumnIndexOrThrow("lastdate");
      final int _cursorIndexOfNeedauto = _cursor.getColumnIndexOrThrow("needauto");
      final int _cursorIndexOfDevicetype = _cursor.getColumnIndexOrThrow("devicetype");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
      final List<BleDeviceBean> _result = new ArrayList<BleDeviceBean>(_cursor.getCount());
      // An empty table yields an empty list, never null.
      while(_cursor.moveToNext()) {
        final BleDeviceBean _item;
        _item = new BleDeviceBean();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.setLastdate(_cursor.getLong(_cursorIndexOfLastdate));
        _item.setNeedauto(_cursor.getInt(_cursorIndexOfNeedauto));
        _item.setDevicetype(_cursor.getInt(_cursorIndexOfDevicetype));
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpAlias;
        _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        _item.setAlias(_tmpAlias);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
