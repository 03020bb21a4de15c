/*
 * Implements CommomInfoDao on a RoomDatabase, storing CommomInfoBean rows in tb_common_info with
 * the columns id, userid, tag and content. The constructor builds one adapter each for insert,
 * delete and update, plus a shared statement for the bulk delete by user. Each write method runs
 * its adapter or statement inside a database transaction. Each read method borrows a pooled
 * RoomSQLiteQuery, binds its arguments, copies each cursor row into a new bean, and closes the
 * cursor and releases the query in a finally block.
 */
package com.sh.db.commoninfo;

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
public final class CommomInfoDao_Impl implements CommomInfoDao {
  // Database that every adapter, statement and query in this class runs against; set once in the
  // constructor.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE statement used by both insert methods.
  private final EntityInsertionAdapter __insertionAdapterOfCommomInfoBean;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCommomInfoBean;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCommomInfoBean;

  // Compiled delete-by-user statement, reused across calls through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  public CommomInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommomInfoBean = new EntityInsertionAdapter<CommomInfoBean>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so a bean whose id was never set is inserted
        // without an explicit key rather than as id 0. With OR REPLACE, a row that clashes on a
        // unique constraint, such as an existing id, is deleted and replaced by the new one.
        return "INSERT OR REPLACE INTO `tb_common_info`(`id`,`userid`,`tag`,`content`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommomInfoBean value) {
        // The placeholder order here must match the column list in createQuery: id, userid, tag,
        // content.
        stmt.bindLong(1, value.id);
        // userid is a boxed Long, so a null value is bound as SQL NULL instead of being unboxed.
        if (value.getUserid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserid());
        }
        if (value.getTag() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTag());
        }
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
      }
    };
    this.__deletionAdapterOfCommomInfoBean = new EntityDeletionOrUpdateAdapter<CommomInfoBean>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id alone; the other fields of the passed bean are ignored.
        return "DELETE FROM `tb_common_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommomInfoBean value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfCommomInfoBean = new EntityDeletionOrUpdateAdapter<CommomInfoBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort the statement and raise an exception instead
        // of skipping the row.
        return "UPDATE OR ABORT `tb_common_info` SET `id` = ?,`userid` = ?,`tag` = ?,`content` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommomInfoBean value) {
        stmt.bindLong(1, value.id);
        if (value.getUserid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserid());
        }
        if (value.getTag() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTag());
        }
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        // The fifth placeholder is the WHERE id, so the row is found by the bean's own id. A bean
        // whose id matches no row updates nothing, and handle returns 0.
        stmt.bindLong(5, value.id);
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tb_common_info where userid=?";
        return _query;
      }
    };
  }

  @Override
  public void insertInfos(final List<CommomInfoBean> info) {
    // The whole list is inserted in one transaction. If any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row already written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommomInfoBean.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOneInfo(final CommomInfoBean info) {
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted or replacing row.
      long _result = __insertionAdapterOfCommomInfoBean.insertAndReturnId(info);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteOne(final CommomInfoBean info) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is 0 when no row has this id.
      int _total = __deletionAdapterOfCommomInfoBean.handle(info);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateOne(final CommomInfoBean info) {
    __db.beginTransaction();
    try {
      int _total = __updateAdapterOfCommomInfoBean.handle(info);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByUserId(final long userid) {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, userid);
      // Returns the number of rows removed for this user, which is 0 if the user had none.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUserId.release(_stmt);
    }
  }

  @Override
  public List<CommomInfoBean> getInfoAll(final long userid) {
    final String _sql = "select * from tb_common_info where userid=?";
    // Pooled query with one argument slot; it must be released after use, which the finally block
    // does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userid);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once before the loop; getColumnIndexOrThrow throws if the
      // result lacks a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      // Sized to the row count up front; a user with no rows gives an empty list, never null.
      final List<CommomInfoBean> _result = new ArrayList<CommomInfoBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommomInfoBean _item;
        _item = new CommomInfoBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        final Long _tmpUserid;
        // The isNull check keeps a NULL userid as null, since getLong would read it as 0.
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _item.setUserid(_tmpUserid);
        final String _tmpTag;
        // getString returns null for a NULL column, so tag and content need no separate check.
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.setTag(_tmpTag);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CommomInfoBean getOneByOnlyTag(final String tag) {
    // Ordering by id descending with limit 1 picks the highest-id row for the tag across all
    // users; for example, rows with ids 3 and 7 for the tag give the row with id 7.
    final String _sql = "select * from tb_common_info where tag = ? order by id desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null tag binds SQL NULL, and tag = NULL is never true in SQL, so a null tag matches no row
    // and the method returns null.
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final CommomInfoBean _result;
      // moveToFirst is false on an empty result, which produces the null return.
      if(_cursor.moveToFirst()) {
        _result = new CommomInfoBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.id = _tmpId;
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _result.setUserid(_tmpUserid);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _result.setTag(_tmpTag);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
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
  public List<CommomInfoBean> getAllByOnlyTag(final String tag) {
    // Returns the same rows as getOneByOnlyTag, but all of them, newest id first; a null tag gives
    // an empty list.
    final String _sql = "select * from tb_common_info where tag = ? order by id desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final List<CommomInfoBean> _result = new ArrayList<CommomInfoBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommomInfoBean _item;
        _item = new CommomInfoBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _item.setUserid(_tmpUserid);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.setTag(_tmpTag);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CommomInfoBean getOneByTag(final long userid, final String tag) {
    // Narrows getOneByOnlyTag to one user: both conditions must match, and the highest id among
    // the matches wins.
    final String _sql = "select * from tb_common_info where userid=? and tag = ? order by id desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userid);
    // The tag binds to the second placeholder, after userid.
    _argIndex = 2;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final CommomInfoBean _result;
      if(_cursor.moveToFirst()) {
        _result = new CommomInfoBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.id = _tmpId;
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _result.setUserid(_tmpUserid);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _result.setTag(_tmpTag);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
