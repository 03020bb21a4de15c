/*
 * Stores and reads message-list entries (MessageItemBean) in the tb_message table of a Room
 * database. The constructor builds three reusable entity adapters (insert-or-replace, delete by
 * id, update by id) and one shared delete-by-userid statement, and every write method runs its
 * adapter or statement inside a database transaction that commits only if setTransactionSuccessful
 * is reached. Each read method binds its arguments into a pooled RoomSQLiteQuery, walks the
 * resulting cursor, copies the ten columns into new beans, and closes the cursor and releases the
 * query in a finally block. The single-row lookups return null when nothing matches.
 */
package com.sh.db.message;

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
 * The adapter fields are declared without type arguments, so calling their generic methods with
 * beans or lists is an unchecked call; this annotation silences those warnings for the whole
 * class.
 */
@SuppressWarnings("unchecked")
public final class MessageItemDao_Impl implements MessageItemDao {
  /**
   * The database every adapter, statement and query in this class runs against. Transactions are
   * begun and ended on it directly, and cursors are opened through it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by both insert methods, so the INSERT OR REPLACE text
   * and its binding rules are defined in one place.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMessageItemBean;

  /**
   * Deletes by primary key only: deleteOne binds nothing but the bean's id, so the other fields of
   * the bean passed in do not affect which row goes.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMessageItemBean;

  /**
   * Rewrites every column of the row whose id matches the bean's id. It is used by updateBean.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMessageItemBean;

  /**
   * Pooled statement for deleteByUserId. It must be acquired before use and released afterwards so
   * the same compiled statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  /**
   * All adapters are created eagerly here, but no SQL runs yet; each query string is only compiled
   * when its adapter or statement is first used.
   */
  public MessageItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageItemBean = new EntityInsertionAdapter<MessageItemBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new bean whose id was never set lets the
        // database pick the key, while a nonzero id is written as is and, via OR REPLACE,
        // overwrites any row that conflicts with it. Example: id 0 gives nullif(0,0) = NULL and a
        // fresh row; id 7 gives 7 and replaces an existing row 7.
        return "INSERT OR REPLACE INTO `tb_message`(`id`,`contractname`,`userid`,`latestmessage`,`latesttime`,`noread`,`contactid`,`satelid`,`satelid2`,`stranger`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageItemBean value) {
        // Positions 1 to 10 follow the column list in the query text, so adding or reordering a
        // column means changing both the query string and these bind indices together.
        stmt.bindLong(1, value.id);
        // Reference-typed fields (contractname, userid, latestmessage, satelid, satelid2) are
        // null-checked and bound as SQL NULL when absent; the primitive fields after them are
        // bound directly because they cannot be null.
        if (value.getContractname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContractname());
        }
        if (value.getUserid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getUserid());
        }
        if (value.getLatestmessage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLatestmessage());
        }
        stmt.bindLong(5, value.getLatesttime());
        stmt.bindLong(6, value.getNoread());
        stmt.bindLong(7, value.getContactid());
        if (value.getSatelid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSatelid());
        }
        if (value.getSatelid2() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSatelid2());
        }
        stmt.bindLong(10, value.getStranger());
      }
    };
    this.__deletionAdapterOfMessageItemBean = new EntityDeletionOrUpdateAdapter<MessageItemBean>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone; a bean whose id matches no row deletes nothing, and handle then
        // reports 0.
        return "DELETE FROM `tb_message` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageItemBean value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfMessageItemBean = new EntityDeletionOrUpdateAdapter<MessageItemBean>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint conflict fail the statement with an exception instead
        // of silently skipping or replacing; updateBean's transaction then ends without being
        // marked successful, so nothing is committed.
        return "UPDATE OR ABORT `tb_message` SET `id` = ?,`contractname` = ?,`userid` = ?,`latestmessage` = ?,`latesttime` = ?,`noread` = ?,`contactid` = ?,`satelid` = ?,`satelid2` = ?,`stranger` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageItemBean value) {
        // Position 1 sets id and position 11 feeds the WHERE clause; both take value.id, so the
        // row keeps its key. Example: a bean with id 5 runs SET id = 5, ... WHERE id = 5.
        stmt.bindLong(1, value.id);
        if (value.getContractname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContractname());
        }
        if (value.getUserid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getUserid());
        }
        if (value.getLatestmessage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLatestmessage());
        }
        stmt.bindLong(5, value.getLatesttime());
        stmt.bindLong(6, value.getNoread());
        stmt.bindLong(7, value.getContactid());
        if (value.getSatelid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSatelid());
        }
        if (value.getSatelid2() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSatelid2());
        }
        stmt.bindLong(10, value.getStranger());
        stmt.bindLong(11, value.id);
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One placeholder for the user id; rows whose userid column is NULL are never matched by
        // this equality.
        final String _query = "delete from tb_message where userid=?";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction, so either every bean is written or, if any insert
   * throws, none are. The returned array has one row id per bean in list order, e.g. a list of
   * three beans yields an array of length 3.
   */
  @Override
  public long[] insertMessageItem(List<MessageItemBean> entites) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfMessageItemBean.insertAndReturnIdsArray(entites);
      // Marking success must come after the insert returns; if the insert throws, this line is
      // skipped and endTransaction rolls the work back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always ends the transaction, committing only if it was marked successful, so an exception
      // never leaves the database inside an open transaction.
      __db.endTransaction();
    }
  }

  /**
   * Single-bean form of insertMessageItem; returns the row id the database used, which for a bean
   * with id 0 is the newly assigned key.
   */
  @Override
  public long insertOneMessage(MessageItemBean entity) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMessageItemBean.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows removed, which is 0 or 1 because the match is on id. The running
   * total starts at 0 and handle's count is added to it.
   */
  @Override
  public int deleteOne(MessageItemBean entity) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfMessageItemBean.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows were changed: 1 when a row with the bean's id exists, 0 when none does.
   * A constraint conflict throws instead and rolls back.
   */
  @Override
  public int updateBean(MessageItemBean entity) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfMessageItemBean.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every row for one user id and returns how many went, e.g. 3 when three rows have that
   * userid, or 0 when none do.
   */
  @Override
  public int deleteByUserId(long userid) {
    // The statement is acquired before the transaction starts and released only in the finally
    // block, so it is returned to the pool even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Binding replaces whatever value a previous caller left at this position, so a reused
      // statement never carries an old user id.
      _stmt.bindLong(_argIndex, userid);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction; the statement must not be used again by this call once
      // it is handed back.
      __preparedStmtOfDeleteByUserId.release(_stmt);
    }
  }

  /**
   * Returns every row for the given user in whatever order the database yields them, since the
   * query has no ORDER BY. The list is empty, never null, when nothing matches.
   */
  @Override
  public List<MessageItemBean> getMessageAll(Long userId) {
    final String _sql = "select * from tb_message where userid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId is bound as SQL NULL; because userid = NULL is never true in SQL, that case
    // always returns an empty list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the loop, and reused for every row;
      // getColumnIndexOrThrow throws if the table lacks a column, so a schema missing any of these
      // ten names fails here.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContractname = _cursor.getColumnIndexOrThrow("contractname");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfLatestmessage = _cursor.getColumnIndexOrThrow("latestmessage");
      final int _cursorIndexOfLatesttime = _cursor.getColumnIndexOrThrow("latesttime");
      final int _cursorIndexOfNoread = _cursor.getColumnIndexOrThrow("noread");
      final int _cursorIndexOfContactid = _cursor.getColumnIndexOrThrow("contactid");
      final int _cursorIndexOfSatelid = _cursor.getColumnIndexOrThrow("satelid");
      final int _cursorIndexOfSatelid2 = _cursor.getColumnIndexOrThrow("satelid2");
      final int _cursorIndexOfStranger = _cursor.getColumnIndexOrThrow("stranger");
      // The list is pre-sized to the cursor's row count, so adding the rows does not need to grow
      // it.
      final List<MessageItemBean> _result = new ArrayList<MessageItemBean>(_cursor.getCount());
      // Each call to moveToNext advances one row and returns false after the last, so an empty
      // result skips the loop and yields an empty list.
      while(_cursor.moveToNext()) {
        final MessageItemBean _item;
        _item = new MessageItemBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpContractname;
        _tmpContractname = _cursor.getString(_cursorIndexOfContractname);
        _item.setContractname(_tmpContractname);
        final Long _tmpUserid;
        // userid is the only numeric column read through an isNull check, so a NULL stored there
        // comes back as a null Long rather than a number.
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _item.setUserid(_tmpUserid);
        final String _tmpLatestmessage;
        _tmpLatestmessage = _cursor.getString(_cursorIndexOfLatestmessage);
        _item.setLatestmessage(_tmpLatestmessage);
        final long _tmpLatesttime;
        _tmpLatesttime = _cursor.getLong(_cursorIndexOfLatesttime);
        _item.setLatesttime(_tmpLatesttime);
        final int _tmpNoread;
        // noread and stranger are read as ints while latesttime and contactid are read as longs,
        // matching the types of the bean setters they feed.
        _tmpNoread = _cursor.getInt(_cursorIndexOfNoread);
        _item.setNoread(_tmpNoread);
        final long _tmpContactid;
        _tmpContactid = _cursor.getLong(_cursorIndexOfContactid);
        _item.setContactid(_tmpContactid);
        final String _tmpSatelid;
        _tmpSatelid = _cursor.getString(_cursorIndexOfSatelid);
        _item.setSatelid(_tmpSatelid);
        final String _tmpSatelid2;
        _tmpSatelid2 = _cursor.getString(_cursorIndexOfSatelid2);
        _item.setSatelid2(_tmpSatelid2);
        final int _tmpStranger;
        _tmpStranger = _cursor.getInt(_cursorIndexOfStranger);
        _item.setStranger(_tmpStranger);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even if a column lookup or read
      // throws, so neither is leaked.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one row by primary key; returns a filled bean, or null when no row has that id.
   */
  @Override
  public MessageItemBean getOnById(int id) {
    // limit 1 stops after the first match; with id as the key at most one row can match anyway.
    final String _sql = "select * from tb_message where id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContractname = _cursor.getColumnIndexOrThrow("contractname");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfLatestmessage = _cursor.getColumnIndexOrThrow("latestmessage");
      final int _cursorIndexOfLatesttime = _cursor.getColumnIndexOrThrow("latesttime");
      final int _cursorIndexOfNoread = _cursor.getColumnIndexOrThrow("noread");
      final int _cursorIndexOfContactid = _cursor.getColumnIndexOrThrow("contactid");
      final int _cursorIndexOfSatelid = _cursor.getColumnIndexOrThrow("satelid");
      final int _cursorIndexOfSatelid2 = _cursor.getColumnIndexOrThrow("satelid2");
      final int _cursorIndexOfStranger = _cursor.getColumnIndexOrThrow("stranger");
      final MessageItemBean _result;
      // moveToFirst returns false on an empty result, which is the only path that makes the method
      // return null.
      if(_cursor.moveToFirst()) {
        _result = new MessageItemBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.id = _tmpId;
        final String _tmpContractname;
        _tmpContractname = _cursor.getString(_cursorIndexOfContractname);
        _result.setContractname(_tmpContractname);
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _result.setUserid(_tmpUserid);
        final String _tmpLatestmessage;
        _tmpLatestmessage = _cursor.getString(_cursorIndexOfLatestmessage);
        _result.setLatestmessage(_tmpLatestmessage);
        final long _tmpLatesttime;
        _tmpLatesttime = _cursor.getLong(_cursorIndexOfLatesttime);
        _result.setLatesttime(_tmpLatesttime);
        final int _tmpNoread;
        _tmpNoread = _cursor.getInt(_cursorIndexOfNoread);
        _result.setNoread(_tmpNoread);
        final long _tmpContactid;
        _tmpContactid = _cursor.getLong(_cursorIndexOfContactid);
        _result.setContactid(_tmpContactid);
        final String _tmpSatelid;
        _tmpSatelid = _cursor.getString(_cursorIndexOfSatelid);
        _result.setSatelid(_tmpSatelid);
        final String _tmpSatelid2;
        _tmpSatelid2 = _cursor.getString(_cursorIndexOfSatelid2);
        _result.setSatelid2(_tmpSatelid2);
        final int _tmpStranger;
        _tmpStranger = _cursor.getInt(_cursorIndexOfStranger);
        _result.setStranger(_tmpStranger);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds a row by contactid and returns it, or null if none exists. Several rows can share a
   * contactid; without an ORDER BY, which one limit 1 picks is not fixed.
   */
  @Override
  public MessageItemBean getOnByCid(long contactid) {
    // Unlike getMessageAll, this lookup is not limited to one user: the user id is not part of the
    // condition.
    final String _sql = "select * from tb_message where contactid = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contactid);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContractname = _cursor.getColumnIndexOrThrow("contractname");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfLatestmessage = _cursor.getColumnIndexOrThrow("latestmessage");
      final int _cursorIndexOfLatesttime = _cursor.getColumnIndexOrThrow("latesttime");
      final int _cursorIndexOfNoread = _cursor.getColumnIndexOrThrow("noread");
      final int _cursorIndexOfContactid = _cursor.getColumnIndexOrThrow("contactid");
      final int _cursorIndexOfSatelid = _cursor.getColumnIndexOrThrow("satelid");
      final int _cursorIndexOfSatelid2 = _cursor.getColumnIndexOrThrow("satelid2");
      final int _cursorIndexOfStranger = _cursor.getColumnIndexOrThrow("stranger");
      final MessageItemBean _result;
      if(_cursor.moveToFirst()) {
        _result = new MessageItemBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.id = _tmpId;
        final String _tmpContractname;
        _tmpContractname = _cursor.getString(_cursorIndexOfContractname);
        _result.setContractname(_tmpContractname);
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _result.setUserid(_tmpUserid);
        final String _tmpLatestmessage;
        _tmpLatestmessage = _cursor.getString(_cursorIndexOfLatestmessage);
        _result.setLatestmessage(_tmpLatestmessage);
        final long _tmpLatesttime;
        _tmpLatesttime = _cursor.getLong(_cursorIndexOfLatesttime);
        _result.setLatesttime(_tmpLatesttime);
        final int _tmpNoread;
        _tmpNoread = _cursor.getInt(_cursorIndexOfNoread);
        _result.setNoread(_tmpNoread);
        final long _tmpContactid;
        _tmpContactid = _cursor.getLong(_cursorIndexOfContactid);
        _result.setContactid(_tmpContactid);
        final String _tmpSatelid;
        _tmpSatelid = _cursor.getString(_cursorIndexOfSatelid);
        _result.setSatelid(_tmpSatelid);
        final String _tmpSatelid2;
        _tmpSatelid2 = _cursor.getString(_cursorIndexOfSatelid2);
        _result.setSatelid2(_tmpSatelid2);
        final int _tmpStranger;
        _tmpStranger = _cursor.getInt(_cursorIndexOfStranger);
        _result.setStranger(_tmpStranger);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds one row for a user whose satelid matches and whose satelid2 is empty, i.e. NULL or the
   * empty string, or returns null when there is none.
   */
  @Override
  public MessageItemBean getOnBySatelid(long satelid, long userid) {
    // The parenthesised test accepts both NULL and '' in satelid2, so rows written either way are
    // found; rows with any other satelid2 are excluded.
    final String _sql = "select * from tb_message where userid=? and satelid = ? and  (satelid2 is null or satelid2=='')  limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userid);
    _argIndex = 2;
    // Placeholder order is userid first and satelid second, which is the reverse of the parameter
    // order, so each bind index is set explicitly.
    _statement.bindLong(_argIndex, satelid);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContractname = _cursor.getColumnIndexOrThrow("contractname");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfLatestmessage = _cursor.getColumnIndexOrThrow("latestmessage");
      final int _cursorIndexOfLatesttime = _cursor.getColumnIndexOrThrow("latesttime");
      final int _cursorIndexOfNoread = _cursor.getColumnIndexOrThrow("noread");
      final int _cursorIndexOfContactid = _cursor.getColumnIndexOrThrow("contactid");
      final int _cursorIndexOfSatelid = _cursor.getColumnIndexOrThrow("satelid");
      final int _cursorIndexOfSatelid2 = _cursor.getColumnIndexOrThrow("satelid2");
      final int _cursorIndexOfStranger = _cursor.getColumnIndexOrThrow("stranger");
      final MessageItemBean _result;
      if(_cursor.moveToFirst()) {
        _result = new MessageItemBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.id = _tmpId;
        final String _tmpContractname;
        _tmpContractname = _cursor.getString(_cursorIndexOfContractname);
        _result.setContractname(_tmpContractname);
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _result.setUserid(_tmpUserid);
        final String _tmpLatestmessage;
        _tmpLatestmessage = _cursor.getString(_cursorIndexOfLatestmessage);
        _result.setLatestmessage(_tmpLatestmessage);
        final long _tmpLatesttime;
        _tmpLatesttime = _cursor.getLong(_cursorIndexOfLatesttime);
        _result.setLatesttime(_tmpLatesttime);
        final int _tmpNoread;
        _tmpNoread = _cursor.getInt(_cursorIndexOfNoread);
        _result.setNoread(_tmpNoread);
        final long _tmpContactid;
        _tmpContactid = _cursor.getLong(_cursorIndexOfContactid);
        _result.setContactid(_tmpContactid);
        final String _tmpSatelid;
        _tmpSatelid = _cursor.getString(_cursorIndexOfSatelid);
        _result.setSatelid(_tmpSatelid);
        final String _tmpSatelid2;
        _tmpSatelid2 = _cursor.getString(_cursorIndexOfSatelid2);
        _result.setSatelid2(_tmpSatelid2);
        final int _tmpStranger;
        _tmpStranger = _cursor.getInt(_cursorIndexOfStranger);
        _result.setStranger(_tmpStranger);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same query as the long overload but binds satelid as text; a null satelid is bound as NULL,
   * and since satelid = NULL is never true, that case returns null.
   */
  @Override
  public MessageItemBean getOnBySatelid(String satelid, long userid) {
    final String _sql = "select * from tb_message where userid=? and satelid = ? and  (satelid2 is null or satelid2=='')  limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userid);
    _argIndex = 2;
    if (satelid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, satelid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContractname = _cursor.getColumnIndexOrThrow("contractname");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfLatestmessage = _cursor.getColumnIndexOrThrow("latestmessage");
      final int _cursorIndexOfLatesttime = _cursor.getColumnIndexOrThrow("latesttime");
      final int _cursorIndexOfNoread = _cursor.getColumnIndexOrThrow("noread");
      final int _cursorIndexOfContactid = _cursor.getColumnIndexOrThrow("contactid");
      final int _cursorIndexOfSatelid = _cursor.getColumnIndexOrThrow("satelid");
      final int _cursorIndexOfSatelid2 = _cursor.getColumnIndexOrThrow("satelid2");
      final int _cursorIndexOfStranger = _cursor.getColumnIndexOrThrow("stranger");
      final MessageItemBean _result;
      if(_cursor.moveToFirst()) {
        _result = new MessageItemBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.id = _tmpId;
        final String _tmpContractname;
        _tmpContractname = _cursor.getString(_cursorIndexOfContractname);
        _result.setContractname(_tmpContractname);
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _result.setUserid(_tmpUserid);
        final String _tmpLatestmessage;
        _tmpLatestmessage = _cursor.getString(_cursorIndexOfLatestmessage);
        _result.setLatestmessage(_tmpLatestmessage);
        final long _tmpLatesttime;
        _tmpLatesttime = _cursor.getLong(_cursorIndexOfLatesttime);
        _result.setLatesttime(_tmpLatesttime);
        final int _tmpNoread;
        _tmpNoread = _cursor.getInt(_cursorIndexOfNoread);
        _result.setNoread(_tmpNoread);
        final long _tmpContactid;
        _tmpContactid = _cursor.getLong(_cursorIndexOfContactid);
        _result.setContactid(_tmpContactid);
        final String _tmpSatelid;
        _tmpSatelid = _cursor.getString(_cursorIndexOfSatelid);
        _result.setSatelid(_tmpSatelid);
        final String _tmpSatelid2;
        _tmpSatelid2 = _cursor.getString(_cursorIndexOfSatelid2);
        _result.setSatelid2(_tmpSatelid2);
        final int _tmpStranger;
        _tmpStranger = _cursor.getInt(_cursorIndexOfStranger);
        _result.setStranger(_tmpStranger);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like getOnBySatelid, but also requires contactid to be 0, so only rows with no contact id set
   * are returned.
   */
  @Override
  public MessageItemBean getOnBySatelidStranger(long satelid, long userid) {
    // contactid=0 is written into the SQL rather than bound, so this condition cannot be changed
    // by callers.
    final String _sql = "select * from tb_message where userid=? and satelid = ? and  (satelid2 is null or satelid2=='') and contactid=0 limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, satelid);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContractname = _cursor.getColumnIndexOrThrow("contractname");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfLatestmessage = _cursor.getColumnIndexOrThrow("latestmessage");
      final int _cursorIndexOfLatesttime = _cursor.getColumnIndexOrThrow("latesttime");
      final int _cursorIndexOfNoread = _cursor.getColumnIndexOrThrow("noread");
      final int _cursorIndexOfContactid = _cursor.getColumnIndexOrThrow("contactid");
      final int _cursorIndexOfSatelid = _cursor.getColumnIndexOrThrow("satelid");
      final int _cursorIndexOfSatelid2 = _cursor.getColumnIndexOrThrow("satelid2");
      final int _cursorIndexOfStranger = _cursor.getColumnIndexOrThrow("stranger");
      final MessageItemBean _result;
      if(_cursor.moveToFirst()) {
        _result = new MessageItemBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.id = _tmpId;
        final String _tmpContractname;
        _tmpContractname = _cursor.getString(_cursorIndexOfContractname);
        _result.setContractname(_tmpContractname);
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _result.setUserid(_tmpUserid);
        final String _tmpLatestmessage;
        _tmpLatestmessage = _cursor.getString(_cursorIndexOfLatestmessage);
        _result.setLatestmessage(_tmpLatestmessage);
        final long _tmpLatesttime;
        _tmpLatesttime = _cursor.getLong(_cursorIndexOfLatesttime);
        _result.setLatesttime(_tmpLatesttime);
        final int _tmpNoread;
        _tmpNoread = _cursor.getInt(_cursorIndexOfNoread);
        _result.setNoread(_tmpNoread);
        final long _tmpContactid;
        _tmpContactid = _cursor.getLong(_cursorIndexOfContactid);
        _result.setContactid(_tmpContactid);
        final String _tmpSatelid;
        _tmpSatelid = _cursor.getString(_cursorIndexOfSatelid);
        _result.setSatelid(_tmpSatelid);
        final String _tmpSatelid2;
        _tmpSatelid2 = _cursor.getString(_cursorIndexOfSatelid2);
        _result.setSatelid2(_tmpSatelid2);
        final int _tmpStranger;
        _tmpStranger = _cursor.getInt(_cursorIndexOfStranger);
        _result.setStranger(_tmpStranger);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds one row for a user that matches both satelid and a given satelid2 and has contactid 0;
   * returns null when none does.
   */
  @Override
  public MessageItemBean getOnBySatelidStrangerKefu(long satelid, Long sateli2, long userid) {
    // satelid2 is compared with plain equality here, so unlike getOnBySatelid, rows whose satelid2
    // is NULL or empty are not matched.
    final String _sql = "select * from tb_message where userid=? and satelid = ? and satelid2 = ?  and contactid=0  limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, satelid);
    _argIndex = 3;
    // A null sateli2 is bound as SQL NULL; satelid2 = NULL is never true, so passing null always
    // returns null.
    if (sateli2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, sateli2);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContractname = _cursor.getColumnIndexOrThrow("contractname");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfLatestmessage = _cursor.getColumnIndexOrThrow("latestmessage");
      final int _cursorIndexOfLatesttime = _cursor.getColumnIndexOrThrow("latesttime");
      final int _cursorIndexOfNoread = _cursor.getColumnIndexOrThrow("noread");
      final int _cursorIndexOfContactid = _cursor.getColumnIndexOrThrow("contactid");
      final int _cursorIndexOfSatelid = _cursor.getColumnIndexOrThrow("satelid");
      final int _cursorIndexOfSatelid2 = _cursor.getColumnIndexOrThrow("satelid2");
      final int _cursorIndexOfStranger = _cursor.getColumnIndexOrThrow("stranger");
      final MessageItemBean _result;
      if(_cursor.moveToFirst()) {
        _result = new MessageItemBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.id = _tmpId;
        final String _tmpContractname;
        _tmpContractname = _cursor.getString(_cursorIndexOfContractname);
        _result.setContractname(_tmpContractname);
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _result.setUserid(_tmpUserid);
        final String _tmpLatestmessage;
        _tmpLatestmessage = _cursor.getString(_cursorIndexOfLatestmessage);
        _result.setLatestmessage(_tmpLatestmessage);
        final long _tmpLatesttime;
        _tmpLatesttime = _cursor.getLong(_cursorIndexOfLatesttime);
        _result.setLatesttime(_tmpLatesttime);
        final int _tmpNoread;
        _tmpNoread = _cursor.getInt(_cursorIndexOfNoread);
        _result.setNoread(_tmpNoread);
        final long _tmpContactid;
        _tmpContactid = _cursor.getLong(_cursorIndexOfContactid);
        _result.setContactid(_tmpContactid);
        final String _tmpSatelid;
        _tmpSatelid = _cursor.getString(_cursorIndexOfSatelid);
        _result.setSatelid(_tmpSatelid);
        final String _tmpSatelid2;
        _tmpSatelid2 = _cursor.getString(_cursorIndexOfSatelid2);
        _result.setSatelid2(_tmpSatelid2);
        final int _tmpStranger;
        _tmpStranger = _cursor.getInt(_cursorIndexOfStranger);
        _result.setStranger(_tmpStranger);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same match on user, satelid and satelid2 as getOnBySatelidStrangerKefu, without the
   * contactid=0 condition, so rows that have a contact id are also returned.
   */
  @Override
  public MessageItemBean getOnBySatelidSatelid2(long satelid, Long sateli2, long userid) {
    final String _sql = "select * from tb_message where userid=? and satelid = ? and satelid2 = ?  limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, satelid);
    _argIndex = 3;
    // As in the method above, a null sateli2 makes the equality test false for every row, so the
    // result is null.
    if (sateli2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, sateli2);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContractname = _cursor.getColumnIndexOrThrow("contractname");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfLatestmessage = _cursor.getColumnIndexOrThrow("latestmessage");
      final int _cursorIndexOfLatesttime = _cursor.getColumnIndexOrThrow("latesttime");
      final int _cursorIndexOfNoread = _cursor.getColumnIndexOrThrow("noread");
      final int _cursorIndexOfContactid = _cursor.getColumnIndexOrThrow("contactid");
      final int _cursorIndexOfSatelid = _cursor.getColumnIndexOrThrow("satelid");
      final int _cursorIndexOfSatelid2 = _cursor.getColumnIndexOrThrow("satelid2");
      final int _cursorIndexOfStranger = _cursor.getColumnIndexOrThrow("stranger");
      final MessageItemBean _result;
      if(_cursor.moveToFirst()) {
        _result = new MessageItemBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.id = _tmpId;
        final String _tmpContractname;
        _tmpContractname = _cursor.getString(_cursorIndexOfContractname);
        _result.setContractname(_tmpContractname);
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _result.setUserid(_tmpUserid);
        final String _tmpLatestmessage;
        _tmpLatestmessage = _cursor.getString(_cursorIndexOfLatestmessage);
        _result.setLatestmessage(_tmpLatestmessage);
        final long _tmpLatesttime;
        _tmpLatesttime = _cursor.getLong(_cursorIndexOfLatesttime);
        _result.setLatesttime(_tmpLatesttime);
        final int _tmpNoread;
        _tmpNoread = _cursor.getInt(_cursorIndexOfNoread);
        _result.setNoread(_tmpNoread);
        final long _tmpContactid;
        _tmpContactid = _cursor.getLong(_cursorIndexOfContactid);
        _result.setContactid(_tmpContactid);
        final String _tmpSatelid;
        _tmpSatelid = _cursor.getString(_cursorIndexOfSatelid);
        _result.setSatelid(_tmpSatelid);
        final String _tmpSatelid2;
        _tmpSatelid2 = _cursor.getString(_cursorIndexOfSatelid2);
        _result.setSatelid2(_tmpSatelid2);
        final int _tmpStranger;
        _tmpStranger = _cursor.getInt(_cursorIndexOfStranger);
        _result.setStranger(_tmpStranger);
      } else {
        _result = null;
      }
      // The bean holds the first matching row, or null when the cursor was empty; the finally
      // block runs before the caller receives it.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
