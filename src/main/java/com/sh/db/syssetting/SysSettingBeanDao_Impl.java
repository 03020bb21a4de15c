/*
 * Room implementation of SysSettingBeanDao. The constructor builds three statement adapters, for
 * insert, delete and update, that bind bean fields to SQL parameters. Every write method runs its
 * adapter inside a transaction. The two read methods bind their arguments, copy the cursor columns
 * into new SysSettingBean objects, and close the cursor and release the query in finally.
 */
package com.sh.db.syssetting;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SysSettingBeanDao_Impl implements SysSettingBeanDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSysSettingBean;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSysSettingBean;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSysSettingBean;

  public SysSettingBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With nullif(?, 0), an id of 0 is bound as NULL, so SQLite picks a new rowid. For example, id
    // 0 adds a new row, while id 7 replaces row 7.
    this.__insertionAdapterOfSysSettingBean = new EntityInsertionAdapter<SysSettingBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `sys_setting`(`id`,`userid`,`type`,`json`,`updateType`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SysSettingBean value) {
        stmt.bindLong(1, value.id);
        // A null userid is stored as SQL NULL rather than 0, so the read methods can restore it as
        // null.
        if (value.getUserid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserid());
        }
        stmt.bindLong(3, value.getType());
        if (value.getJson() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getJson());
        }
        stmt.bindLong(5, value.getUpdateType());
      }
    };
    // Deletes by primary key only; the bean's other fields are ignored.
    this.__deletionAdapterOfSysSettingBean = new EntityDeletionOrUpdateAdapter<SysSettingBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `sys_setting` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SysSettingBean value) {
        stmt.bindLong(1, value.id);
      }
    };
    // The id is bound twice: parameter 1 sets the column and parameter 6 picks the row. If no row
    // has that id, nothing changes and the result is 0.
    this.__updateAdapterOfSysSettingBean = new EntityDeletionOrUpdateAdapter<SysSettingBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `sys_setting` SET `id` = ?,`userid` = ?,`type` = ?,`json` = ?,`updateType` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SysSettingBean value) {
        stmt.bindLong(1, value.id);
        if (value.getUserid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserid());
        }
        stmt.bindLong(3, value.getType());
        if (value.getJson() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getJson());
        }
        stmt.bindLong(5, value.getUpdateType());
        stmt.bindLong(6, value.id);
      }
    };
  }

  @Override
  public void insertSysSettingBean(List<SysSettingBean> entites) {
    // setTransactionSuccessful is reached only if insert does not throw; otherwise endTransaction
    // rolls back, so the whole list is written or none of it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSysSettingBean.insert(entites);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOneSysSettingBean(SysSettingBean entity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSysSettingBean.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteOne(SysSettingBean entity) {
    // handle returns the number of rows affected, so the result is 0 when no row has the bean's
    // id.
    int _result = 0;
    __db.beginTransaction();
    try {
      _result += __deletionAdapterOfSysSettingBean.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  @Override
  public int update(SysSettingBean entity) {
    int _result = 0;
    __db.beginTransaction();
    try {
      _result += __updateAdapterOfSysSettingBean.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  @Override
  public SysSettingBean getSettingByType(int type) {
    final String _sql = "select * from sys_setting where type=? limit 1";
    // Takes a pooled query with one argument slot; release in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Throws if the table has no such column, so a schema mismatch fails here rather than
      // yielding wrong data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
      final int _cursorIndexOfUpdateType = _cursor.getColumnIndexOrThrow("updateType");
      final SysSettingBean _result;
      // An empty result gives null rather than an empty bean.
      if(_cursor.moveToFirst()) {
        _result = new SysSettingBean();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpUserid;
        // The isNull check keeps a stored NULL as null, instead of letting getLong turn it into a
        // number.
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _result.setUserid(_tmpUserid);
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        // getString returns null for a NULL column, so no check is needed here.
        _result.setJson(_cursor.getString(_cursorIndexOfJson));
        _result.setUpdateType(_cursor.getLong(_cursorIndexOfUpdateType));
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
  public List<SysSettingBean> getSettingAll() {
    final String _sql = "select * from sys_setting";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
      final int _cursorIndexOfUpdateType = _cursor.getColumnIndexOrThrow("updateType");
      // The list is sized to the row count up front, so it never has to grow while being filled.
      final List<SysSettingBean> _result = new ArrayList<SysSettingBean>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row, and an empty table
      // gives an empty list.
      while(_cursor.moveToNext()) {
        final SysSettingBean _item;
        _item = new SysSettingBean();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _item.setUserid(_tmpUserid);
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setJson(_cursor.getString(_cursorIndexOfJson));
        _item.setUpdateType(_cursor.getLong(_cursorIndexOfUpdateType));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
