/*
 * Maps ContactBean objects to and from rows of the tb_contact table through a shared RoomDatabase.
 * The constructor builds four reusable statement holders: insert-or-replace, delete by id, update
 * by id, and delete by userid. The insert and update holders bind the same fourteen columns in the
 * same order. Each write method wraps its statement in a transaction that is begun and ended on
 * __db, and commits only if no exception was thrown. Each read method acquires a pooled
 * RoomSQLiteQuery, runs it, copies every row column by column into a new ContactBean, and closes
 * the cursor and releases the query in a finally block. Every lookup except the one by id also
 * filters on userid, so contacts are kept apart per user.
 */
package com.sh.db.contract;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields below are declared with raw types, so calls such as insert(entites) would
 * otherwise raise unchecked warnings.
 */
@SuppressWarnings("unchecked")
public final class ContactDao_Impl implements ContactDao {
  /**
   * The one database that every adapter, shared statement, transaction and query in this class
   * runs against.
   */
  private final RoomDatabase __db;

  /**
   * Used by both insertContacts and insertOneContact, so both follow the same INSERT OR REPLACE
   * rule and the same binding order.
   */
  private final EntityInsertionAdapter __insertionAdapterOfContactBean;

  /**
   * Matches rows only by id; every other field of the bean passed to deleteOne is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfContactBean;

  /**
   * Rewrites all fourteen columns of the row whose id equals the bean's id; used by updateOne.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfContactBean;

  /**
   * A single compiled statement reused across deleteByUserId calls; each call must acquire it and
   * release it afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  /**
   * Every adapter pairs a SQL string from createQuery with a bind method, and the bind indexes
   * must match the order of the ? placeholders in that SQL. If a column is added, both the insert
   * and update bind methods must shift their positions together.
   */
  public ContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactBean = new EntityInsertionAdapter<ContactBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL. A bean whose id was never set (0) is
        // therefore inserted with a NULL id instead of a literal 0. OR REPLACE means that if a row
        // already holds the same key, that row is removed and the new one takes its place. For
        // example, saving a bean with id 7 over an existing row 7 overwrites that row rather than
        // failing.
        return "INSERT OR REPLACE INTO `tb_contact`(`id`,`name`,`userid`,`srvid`,`number`,`satelid`,`satelid2`,`satelid3`,`weixin`,`phone`,`mobile`,`weibo`,`sort`,`emergent`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactBean value) {
        // id is a primitive long, so it is always bound. The value 0 is converted to NULL by the
        // SQL, not here.
        stmt.bindLong(1, value.id);
        // Each nullable getter is checked first so that a null field is stored as SQL NULL through
        // bindNull instead of being passed to bindString.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getUserid() == null) {
          stmt.bindNull(3);
        } else {
          // userid and srvid are boxed Longs. They are unboxed into bindLong only after the null
          // check, which avoids a NullPointerException for beans without them.
          stmt.bindLong(3, value.getUserid());
        }
        if (value.getSrvid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getSrvid());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNumber());
        }
        if (value.getSatelid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSatelid());
        }
        if (value.getSatelid2() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSatelid2());
        }
        if (value.getSatelid3() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSatelid3());
        }
        if (value.getWeixin() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getWeixin());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhone());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMobile());
        }
        if (value.getWeibo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getWeibo());
        }
        // sort and emergent are bound without a null check. The query methods read them back with
        // getInt and pass them to setSort and setEmergent.
        stmt.bindLong(13, value.getSort());
        stmt.bindLong(14, value.getEmergent());
      }
    };
    this.__deletionAdapterOfContactBean = new EntityDeletionOrUpdateAdapter<ContactBean>(__db) {
      @Override
      public String createQuery() {
        // Deletes at most the row whose id equals the bean's id. A bean whose id matches no row
        // deletes nothing, and deleteOne then returns 0.
        return "DELETE FROM `tb_contact` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactBean value) {
        stmt.bindLong(1, value.id);
      }
    };
    // UPDATE OR ABORT makes a constraint conflict cancel this statement and throw. The surrounding
    // transaction in updateOne then ends without being marked successful.
    this.__updateAdapterOfContactBean = new EntityDeletionOrUpdateAdapter<ContactBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `tb_contact` SET `id` = ?,`name` = ?,`userid` = ?,`srvid` = ?,`number` = ?,`satelid` = ?,`satelid2` = ?,`satelid3` = ?,`weixin` = ?,`phone` = ?,`mobile` = ?,`weibo` = ?,`sort` = ?,`emergent` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactBean value) {
        // Positions 1 to 14 follow the SET list exactly and repeat the insert binding. The only
        // difference is that id 0 is bound as-is here, with no nullif.
        stmt.bindLong(1, value.id);
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getUserid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getUserid());
        }
        if (value.getSrvid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getSrvid());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNumber());
        }
        if (value.getSatelid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSatelid());
        }
        if (value.getSatelid2() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSatelid2());
        }
        if (value.getSatelid3() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSatelid3());
        }
        if (value.getWeixin() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getWeixin());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhone());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMobile());
        }
        if (value.getWeibo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getWeibo());
        }
        stmt.bindLong(13, value.getSort());
        stmt.bindLong(14, value.getEmergent());
        // The fifteenth placeholder is the WHERE key. Because it is the same value as the id in
        // position 1, the row keeps its key; for example, a bean with id 12 rewrites row 12 in
        // place.
        stmt.bindLong(15, value.id);
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every contact whose userid equals the bound value, however many rows that is.
        return "delete from tb_contact where userid=?";
      }
    };
  }

  @Override
  public void insertContacts(List<ContactBean> entites) {
    // The transaction covers the whole list. If any single insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back every row written by this call. An empty list
    // commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfContactBean.insert(entites);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOneContact(ContactBean entity) {
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite reports for the row just written. Under OR REPLACE, that is the
      // replacement row.
      long _result = __insertionAdapterOfContactBean.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteOne(ContactBean entity) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows the DELETE affected: 1 when a row with the bean's id
      // existed, 0 otherwise. _total starts at 0 so that count is returned directly.
      int _total = 0;
      _total += __deletionAdapterOfContactBean.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateOne(ContactBean entity) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // The count is 1 when the row exists and 0 when no row has that id. In the 0 case the bean
      // is not inserted, so callers that need an upsert should use insertOneContact.
      _total += __updateAdapterOfContactBean.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByUserId(long userid) {
    // The statement is acquired before the transaction begins. It is released in the finally block
    // after endTransaction, so it returns to the shared slot even when executeUpdateDelete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // userid is the only placeholder in the shared DELETE, so index 1 is the only bind.
      _stmt.bindLong(_argIndex, userid);
      // Returns the number of rows removed. For example, a user with three contacts yields 3, and
      // an unknown userid yields 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUserId.release(_stmt);
    }
  }

  @Override
  public List<ContactBean> getContactAll(long userid) {
    // There is no ORDER BY, so rows come back in whatever order SQLite chooses. The sort column is
    // copied into each bean but plays no part in ordering here.
    final String _sql = "select * from tb_contact where userid=?";
    // The argument count 1 matches the single placeholder. The pooled query must be released after
    // use, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userid);
    // Reads run without a transaction. Each call is a single query through __db.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the table lacks any of these fourteen columns, so a schema
      // change shows up here before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfSrvid = _cursor.getColumnIndexOrThrow("srvid");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfSatelid = _cursor.getColumnIndexOrThrow("satelid");
      final int _cursorIndexOfSatelid2 = _cursor.getColumnIndexOrThrow("satelid2");
      final int _cursorIndexOfSatelid3 = _cursor.getColumnIndexOrThrow("satelid3");
      final int _cursorIndexOfWeixin = _cursor.getColumnIndexOrThrow("weixin");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfWeibo = _cursor.getColumnIndexOrThrow("weibo");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfEmergent = _cursor.getColumnIndexOrThrow("emergent");
      // The list is presized from the cursor's row count. A user with no contacts gets an empty
      // list, never null.
      final List<ContactBean> _result = new ArrayList<ContactBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactBean _item;
        _item = new ContactBean();
        final long _tmpId;
        // getLong turns a NULL id into 0. id is a primitive, so there is no null state to
        // preserve.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpName;
        // getString returns null for a NULL column, so the String fields carry nulls through
        // without an isNull check.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final Long _tmpUserid;
        // userid and srvid need isNull because getLong would report NULL as 0. That would make a
        // missing value look like a real id of 0.
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _item.setUserid(_tmpUserid);
        final Long _tmpSrvid;
        if (_cursor.isNull(_cursorIndexOfSrvid)) {
          _tmpSrvid = null;
        } else {
          _tmpSrvid = _cursor.getLong(_cursorIndexOfSrvid);
        }
        _item.setSrvid(_tmpSrvid);
        final String _tmpNumber;
        _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        _item.setNumber(_tmpNumber);
        final String _tmpSatelid;
        _tmpSatelid = _cursor.getString(_cursorIndexOfSatelid);
        _item.setSatelid(_tmpSatelid);
        final String _tmpSatelid2;
        _tmpSatelid2 = _cursor.getString(_cursorIndexOfSatelid2);
        _item.setSatelid2(_tmpSatelid2);
        final String _tmpSatelid3;
        _tmpSatelid3 = _cursor.getString(_cursorIndexOfSatelid3);
        _item.setSatelid3(_tmpSatelid3);
        final String _tmpWeixin;
        _tmpWeixin = _cursor.getString(_cursorIndexOfWeixin);
        _item.setWeixin(_tmpWeixin);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.setPhone(_tmpPhone);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        _item.setMobile(_tmpMobile);
        final String _tmpWeibo;
        _tmpWeibo = _cursor.getString(_cursorIndexOfWeibo);
        _item.setWeibo(_tmpWeibo);
        final int _tmpSort;
        // sort and emergent are primitive ints, so a NULL in either column arrives as 0.
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        final int _tmpEmergent;
        _tmpEmergent = _cursor.getInt(_cursorIndexOfEmergent);
        _item.setEmergent(_tmpEmergent);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, even when mapping a row throws midway
      // through the loop.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ContactBean getOneContact(long id) {
    // LIMIT 1 stops after the first match, and the filter is by id alone with no userid check.
    final String _sql = "select * from tb_contact where id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfSrvid = _cursor.getColumnIndexOrThrow("srvid");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfSatelid = _cursor.getColumnIndexOrThrow("satelid");
      final int _cursorIndexOfSatelid2 = _cursor.getColumnIndexOrThrow("satelid2");
      final int _cursorIndexOfSatelid3 = _cursor.getColumnIndexOrThrow("satelid3");
      final int _cursorIndexOfWeixin = _cursor.getColumnIndexOrThrow("weixin");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfWeibo = _cursor.getColumnIndexOrThrow("weibo");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfEmergent = _cursor.getColumnIndexOrThrow("emergent");
      final ContactBean _result;
      // moveToFirst is false on an empty cursor, which is how an unknown id leads to a null return
      // rather than an exception.
      if(_cursor.moveToFirst()) {
        _result = new ContactBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.id = _tmpId;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _result.setUserid(_tmpUserid);
        final Long _tmpSrvid;
        if (_cursor.isNull(_cursorIndexOfSrvid)) {
          _tmpSrvid = null;
        } else {
          _tmpSrvid = _cursor.getLong(_cursorIndexOfSrvid);
        }
        _result.setSrvid(_tmpSrvid);
        final String _tmpNumber;
        _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        _result.setNumber(_tmpNumber);
        final String _tmpSatelid;
        _tmpSatelid = _cursor.getString(_cursorIndexOfSatelid);
        _result.setSatelid(_tmpSatelid);
        final String _tmpSatelid2;
        _tmpSatelid2 = _cursor.getString(_cursorIndexOfSatelid2);
        _result.setSatelid2(_tmpSatelid2);
        final String _tmpSatelid3;
        _tmpSatelid3 = _cursor.getString(_cursorIndexOfSatelid3);
        _result.setSatelid3(_tmpSatelid3);
        final String _tmpWeixin;
        _tmpWeixin = _cursor.getString(_cursorIndexOfWeixin);
        _result.setWeixin(_tmpWeixin);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _result.setPhone(_tmpPhone);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        _result.setMobile(_tmpMobile);
        final String _tmpWeibo;
        _tmpWeibo = _cursor.getString(_cursorIndexOfWeibo);
        _result.setWeibo(_tmpWeibo);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _result.setSort(_tmpSort);
        final int _tmpEmergent;
        _tmpEmergent = _cursor.getInt(_cursorIndexOfEmergent);
        _result.setEmergent(_tmpEmergent);
      } else {
        // Callers must handle null here; no empty bean is created when the id is absent.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ContactBean getOneContactBySatelid(String satelid, long userid) {
    // Matches a contact by its first satelid only when satelid2 is NULL or the empty string. For
    // example, a row with satelid "A" and satelid2 NULL matches the argument "A". A row with
    // satelid "A" and satelid2 "B" does not; getOneContactBySatelidSatelid2 finds that one.
    final String _sql = "select * from tb_contact where userid=? and satelid = ? and (satelid2 is null or satelid2=='') limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Placeholder 1 is userid and placeholder 2 is satelid, in the order they appear in the SQL.
    _statement.bindLong(_argIndex, userid);
    _argIndex = 2;
    // A null satelid is bound as NULL. Since satelid = NULL is never true in SQL, a null argument
    // always yields a null result.
    if (satelid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, satelid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfSrvid = _cursor.getColumnIndexOrThrow("srvid");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfSatelid = _cursor.getColumnIndexOrThrow("satelid");
      final int _cursorIndexOfSatelid2 = _cursor.getColumnIndexOrThrow("satelid2");
      final int _cursorIndexOfSatelid3 = _cursor.getColumnIndexOrThrow("satelid3");
      final int _cursorIndexOfWeixin = _cursor.getColumnIndexOrThrow("weixin");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfWeibo = _cursor.getColumnIndexOrThrow("weibo");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfEmergent = _cursor.getColumnIndexOrThrow("emergent");
      final ContactBean _result;
      // With LIMIT 1 and no ORDER BY, if several rows qualify, which one is returned is up to
      // SQLite.
      if(_cursor.moveToFirst()) {
        _result = new ContactBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.id = _tmpId;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _result.setUserid(_tmpUserid);
        final Long _tmpSrvid;
        if (_cursor.isNull(_cursorIndexOfSrvid)) {
          _tmpSrvid = null;
        } else {
          _tmpSrvid = _cursor.getLong(_cursorIndexOfSrvid);
        }
        _result.setSrvid(_tmpSrvid);
        final String _tmpNumber;
        _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        _result.setNumber(_tmpNumber);
        final String _tmpSatelid;
        _tmpSatelid = _cursor.getString(_cursorIndexOfSatelid);
        _result.setSatelid(_tmpSatelid);
        final String _tmpSatelid2;
        _tmpSatelid2 = _cursor.getString(_cursorIndexOfSatelid2);
        _result.setSatelid2(_tmpSatelid2);
        final String _tmpSatelid3;
        _tmpSatelid3 = _cursor.getString(_cursorIndexOfSatelid3);
        _result.setSatelid3(_tmpSatelid3);
        final String _tmpWeixin;
        _tmpWeixin = _cursor.getString(_cursorIndexOfWeixin);
        _result.setWeixin(_tmpWeixin);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _result.setPhone(_tmpPhone);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        _result.setMobile(_tmpMobile);
        final String _tmpWeibo;
        _tmpWeibo = _cursor.getString(_cursorIndexOfWeibo);
        _result.setWeibo(_tmpWeibo);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _result.setSort(_tmpSort);
        final int _tmpEmergent;
        _tmpEmergent = _cursor.getInt(_cursorIndexOfEmergent);
        _result.setEmergent(_tmpEmergent);
      } else {
        // No matching row for this user gives null, as with the other single-row lookups.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ContactBean getOneContactByName(String name, long userid) {
    // Name equality here is the exact SQL comparison with no trimming. A null name binds NULL and
    // so matches nothing.
    final String _sql = "select * from tb_contact where userid=? and name = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userid);
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfSrvid = _cursor.getColumnIndexOrThrow("srvid");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfSatelid = _cursor.getColumnIndexOrThrow("satelid");
      final int _cursorIndexOfSatelid2 = _cursor.getColumnIndexOrThrow("satelid2");
      final int _cursorIndexOfSatelid3 = _cursor.getColumnIndexOrThrow("satelid3");
      final int _cursorIndexOfWeixin = _cursor.getColumnIndexOrThrow("weixin");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfWeibo = _cursor.getColumnIndexOrThrow("weibo");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfEmergent = _cursor.getColumnIndexOrThrow("emergent");
      final ContactBean _result;
      // Only the first row under LIMIT 1 is mapped. Duplicate names for one user are not detected.
      if(_cursor.moveToFirst()) {
        _result = new ContactBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.id = _tmpId;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _result.setUserid(_tmpUserid);
        final Long _tmpSrvid;
        if (_cursor.isNull(_cursorIndexOfSrvid)) {
          _tmpSrvid = null;
        } else {
          _tmpSrvid = _cursor.getLong(_cursorIndexOfSrvid);
        }
        _result.setSrvid(_tmpSrvid);
        final String _tmpNumber;
        _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        _result.setNumber(_tmpNumber);
        final String _tmpSatelid;
        _tmpSatelid = _cursor.getString(_cursorIndexOfSatelid);
        _result.setSatelid(_tmpSatelid);
        final String _tmpSatelid2;
        _tmpSatelid2 = _cursor.getString(_cursorIndexOfSatelid2);
        _result.setSatelid2(_tmpSatelid2);
        final String _tmpSatelid3;
        _tmpSatelid3 = _cursor.getString(_cursorIndexOfSatelid3);
        _result.setSatelid3(_tmpSatelid3);
        final String _tmpWeixin;
        _tmpWeixin = _cursor.getString(_cursorIndexOfWeixin);
        _result.setWeixin(_tmpWeixin);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _result.setPhone(_tmpPhone);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        _result.setMobile(_tmpMobile);
        final String _tmpWeibo;
        _tmpWeibo = _cursor.getString(_cursorIndexOfWeibo);
        _result.setWeibo(_tmpWeibo);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _result.setSort(_tmpSort);
        final int _tmpEmergent;
        _tmpEmergent = _cursor.getInt(_cursorIndexOfEmergent);
        _result.setEmergent(_tmpEmergent);
      } else {
        // Null tells the caller that this user has no contact with that exact name.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ContactBean getOneContactByMobile(String mobile, long userid) {
    // Looks up one contact by the mobile column within a user. The number column and the phone
    // column are not searched.
    final String _sql = "select * from tb_contact where userid=? and mobile = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userid);
    _argIndex = 2;
    // A null mobile binds NULL, and mobile = NULL is never true, so the result is null rather than
    // a contact with no mobile.
    if (mobile == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mobile);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfSrvid = _cursor.getColumnIndexOrThrow("srvid");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfSatelid = _cursor.getColumnIndexOrThrow("satelid");
      final int _cursorIndexOfSatelid2 = _cursor.getColumnIndexOrThrow("satelid2");
      final int _cursorIndexOfSatelid3 = _cursor.getColumnIndexOrThrow("satelid3");
      final int _cursorIndexOfWeixin = _cursor.getColumnIndexOrThrow("weixin");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfWeibo = _cursor.getColumnIndexOrThrow("weibo");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfEmergent = _cursor.getColumnIndexOrThrow("emergent");
      final ContactBean _result;
      // Mapping is identical to the other lookups; only the WHERE clause differs.
      if(_cursor.moveToFirst()) {
        _result = new ContactBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.id = _tmpId;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _result.setUserid(_tmpUserid);
        final Long _tmpSrvid;
        if (_cursor.isNull(_cursorIndexOfSrvid)) {
          _tmpSrvid = null;
        } else {
          _tmpSrvid = _cursor.getLong(_cursorIndexOfSrvid);
        }
        _result.setSrvid(_tmpSrvid);
        final String _tmpNumber;
        _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        _result.setNumber(_tmpNumber);
        final String _tmpSatelid;
        _tmpSatelid = _cursor.getString(_cursorIndexOfSatelid);
        _result.setSatelid(_tmpSatelid);
        final String _tmpSatelid2;
        _tmpSatelid2 = _cursor.getString(_cursorIndexOfSatelid2);
        _result.setSatelid2(_tmpSatelid2);
        final String _tmpSatelid3;
        _tmpSatelid3 = _cursor.getString(_cursorIndexOfSatelid3);
        _result.setSatelid3(_tmpSatelid3);
        final String _tmpWeixin;
        _tmpWeixin = _cursor.getString(_cursorIndexOfWeixin);
        _result.setWeixin(_tmpWeixin);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _result.setPhone(_tmpPhone);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        _result.setMobile(_tmpMobile);
        final String _tmpWeibo;
        _tmpWeibo = _cursor.getString(_cursorIndexOfWeibo);
        _result.setWeibo(_tmpWeibo);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _result.setSort(_tmpSort);
        final int _tmpEmergent;
        _tmpEmergent = _cursor.getInt(_cursorIndexOfEmergent);
        _result.setEmergent(_tmpEmergent);
      } else {
        // No contact with that mobile for this user gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ContactBean getOneContactBySatelidSatelid2(String satelid, String satelid2, long userid) {
    // Requires both satelid and satelid2 to equal the arguments exactly. Unlike
    // getOneContactBySatelid, this does not accept a NULL or empty satelid2.
    final String _sql = "select * from tb_contact where userid=? and satelid = ? and satelid2=? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userid);
    _argIndex = 2;
    if (satelid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, satelid);
    }
    _argIndex = 3;
    // Passing null for satelid2 binds NULL, which never compares equal. Rows with no second value
    // are found only through getOneContactBySatelid.
    if (satelid2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, satelid2);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfSrvid = _cursor.getColumnIndexOrThrow("srvid");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfSatelid = _cursor.getColumnIndexOrThrow("satelid");
      final int _cursorIndexOfSatelid2 = _cursor.getColumnIndexOrThrow("satelid2");
      final int _cursorIndexOfSatelid3 = _cursor.getColumnIndexOrThrow("satelid3");
      final int _cursorIndexOfWeixin = _cursor.getColumnIndexOrThrow("weixin");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfWeibo = _cursor.getColumnIndexOrThrow("weibo");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfEmergent = _cursor.getColumnIndexOrThrow("emergent");
      final ContactBean _result;
      // The first row of the at-most-one-row result is mapped field by field into a new bean.
      if(_cursor.moveToFirst()) {
        _result = new ContactBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.id = _tmpId;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _result.setUserid(_tmpUserid);
        final Long _tmpSrvid;
        if (_cursor.isNull(_cursorIndexOfSrvid)) {
          _tmpSrvid = null;
        } else {
          _tmpSrvid = _cursor.getLong(_cursorIndexOfSrvid);
        }
        _result.setSrvid(_tmpSrvid);
        final String _tmpNumber;
        _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        _result.setNumber(_tmpNumber);
        final String _tmpSatelid;
        _tmpSatelid = _cursor.getString(_cursorIndexOfSatelid);
        _result.setSatelid(_tmpSatelid);
        final String _tmpSatelid2;
        _tmpSatelid2 = _cursor.getString(_cursorIndexOfSatelid2);
        _result.setSatelid2(_tmpSatelid2);
        final String _tmpSatelid3;
        _tmpSatelid3 = _cursor.getString(_cursorIndexOfSatelid3);
        _result.setSatelid3(_tmpSatelid3);
        final String _tmpWeixin;
        _tmpWeixin = _cursor.getString(_cursorIndexOfWeixin);
        _result.setWeixin(_tmpWeixin);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _result.setPhone(_tmpPhone);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        _result.setMobile(_tmpMobile);
        final String _tmpWeibo;
        _tmpWeibo = _cursor.getString(_cursorIndexOfWeibo);
        _result.setWeibo(_tmpWeibo);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _result.setSort(_tmpSort);
        final int _tmpEmergent;
        _tmpEmergent = _cursor.getInt(_cursorIndexOfEmergent);
        _result.setEmergent(_tmpEmergent);
      } else {
        // Null when no row for this user matches both values.
        _result = null;
      }
      return _result;
    } finally {
      // The finally block still closes the cursor and releases the pooled query when the method
      // returns null.
      _cursor.close();
      _statement.release();
    }
  }
}
