/*
 * Stores and reads TalkBean records in the tb_talk table through a RoomDatabase, implementing
 * TalkDao. The constructor builds five statement holders once: insert, delete, update and two
 * reusable bulk deletes. Every write method runs one of them inside its own transaction, which
 * commits only if setTransactionSuccessful is reached. Every read method borrows a pooled query,
 * binds its arguments, copies each cursor row column by column into a new TalkBean, and releases
 * the cursor and query in a finally block. The twenty columns appear in the same order in the
 * insert, the update and every read, so adding or renaming a field means editing all of them
 * together.
 */
package com.sh.db.talkbean;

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
 * An instance holds only the database handle and the five statement holders the constructor
 * creates. Nothing is cached between calls, so each read returns newly built TalkBean objects.
 */
@SuppressWarnings("unchecked")
public final class TalkDao_Impl implements TalkDao {
  /**
   * Database that every statement is prepared against and every transaction and query runs on; it
   * must be open for any method here to work.
   */
  private final RoomDatabase __db;

  /**
   * Holder of the INSERT OR REPLACE statement, shared by insertTalk for lists and insertOneTalk
   * for a single bean.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTalkBean;

  /**
   * Deletes by the bean's id alone; the bean's other fields play no part in choosing the row.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTalkBean;

  /**
   * Rewrites all twenty columns of the row whose id equals the bean's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTalkBean;

  /**
   * Reusable statement that removes every row with a given messageid; each use must pair acquire
   * with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByMsgId;

  /**
   * Reusable statement that removes every row with a given userid; each use must pair acquire with
   * release, as with the messageid statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  /**
   * Only stores the database and creates the holder objects; no SQL runs here, so building this
   * object does not touch the table.
   */
  public TalkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTalkBean = new EntityInsertionAdapter<TalkBean>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on a key or unique constraint is deleted and this
        // one inserted in its place, so re-inserting a bean with a known id overwrites that row.
        // nullif(?, 0) turns a bound id of 0 into NULL. For example, a new bean with id 0 is
        // stored with a NULL id, which for an integer primary key makes SQLite choose the key.
        return "INSERT OR REPLACE INTO `tb_talk`(`id`,`userid`,`messageid`,`type`,`direction`,`body`,`fileurl`,`lat`,`lng`,`filebiturl`,`status`,`duration`,`filedecodeurl`,`time`,`codetype`,`packjson`,`progress`,`totalpacknum`,`failreason`,`frameid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TalkBean value) {
        // Placeholder numbers follow the column list in createQuery: 1 is id and 20 is frameid.
        // Reordering one side without the other writes values into the wrong columns.
        stmt.bindLong(1, value.getId());
        // userid is a boxed Long, so a missing value is written as SQL NULL instead of failing on
        // unboxing. The other null checks below follow the same pattern for nullable fields.
        if (value.getUserid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserid());
        }
        // messageid, type and direction are bound straight from the getters with no null branch.
        stmt.bindLong(3, value.getMessageid());
        stmt.bindLong(4, value.getType());
        stmt.bindLong(5, value.getDirection());
        if (value.getBody() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBody());
        }
        if (value.getFileurl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFileurl());
        }
        // lat and lng are bound as text, not numbers, so the exact string the bean holds is what
        // gets stored.
        if (value.getLat() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLat());
        }
        if (value.getLng() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLng());
        }
        if (value.getFilebiturl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFilebiturl());
        }
        stmt.bindLong(11, value.getStatus());
        stmt.bindLong(12, value.getDuration());
        if (value.getFiledecodeurl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFiledecodeurl());
        }
        stmt.bindLong(14, value.getTime());
        // codetype is one of only two numeric columns that can be written as NULL, userid being
        // the other. The readers below check isNull for it before calling getInt.
        if (value.getCodetype() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getCodetype());
        }
        if (value.getPackjson() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPackjson());
        }
        // progress is written with bindDouble, but every read below fetches it with getFloat, so
        // only float precision comes back out.
        stmt.bindDouble(17, value.getProgress());
        stmt.bindLong(18, value.getTotalpacknum());
        stmt.bindLong(19, value.getFailreason());
        stmt.bindLong(20, value.getFrameid());
      }
    };
    this.__deletionAdapterOfTalkBean = new EntityDeletionOrUpdateAdapter<TalkBean>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is bound, so a bean whose id is not in the table deletes nothing
        // and handle returns 0.
        return "DELETE FROM `tb_talk` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TalkBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTalkBean = new EntityDeletionOrUpdateAdapter<TalkBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop this statement and throw, so the surrounding
        // transaction is never marked successful. The first placeholder sets id to the same value
        // the WHERE clause matches, so the key never changes.
        return "UPDATE OR ABORT `tb_talk` SET `id` = ?,`userid` = ?,`messageid` = ?,`type` = ?,`direction` = ?,`body` = ?,`fileurl` = ?,`lat` = ?,`lng` = ?,`filebiturl` = ?,`status` = ?,`duration` = ?,`filedecodeurl` = ?,`time` = ?,`codetype` = ?,`packjson` = ?,`progress` = ?,`totalpacknum` = ?,`failreason` = ?,`frameid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TalkBean value) {
        // Bindings 1 through 20 mirror the insertion adapter, except that id is bound as-is
        // without nullif.
        stmt.bindLong(1, value.getId());
        if (value.getUserid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserid());
        }
        stmt.bindLong(3, value.getMessageid());
        stmt.bindLong(4, value.getType());
        stmt.bindLong(5, value.getDirection());
        if (value.getBody() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBody());
        }
        if (value.getFileurl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFileurl());
        }
        if (value.getLat() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLat());
        }
        if (value.getLng() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLng());
        }
        if (value.getFilebiturl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFilebiturl());
        }
        stmt.bindLong(11, value.getStatus());
        stmt.bindLong(12, value.getDuration());
        if (value.getFiledecodeurl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFiledecodeurl());
        }
        stmt.bindLong(14, value.getTime());
        if (value.getCodetype() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getCodetype());
        }
        if (value.getPackjson() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPackjson());
        }
        stmt.bindDouble(17, value.getProgress());
        stmt.bindLong(18, value.getTotalpacknum());
        stmt.bindLong(19, value.getFailreason());
        stmt.bindLong(20, value.getFrameid());
        // Placeholder 21 feeds WHERE id = ? and repeats getId(), so an update can only reach the
        // row the bean already names.
        stmt.bindLong(21, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByMsgId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with the bound messageid, not just one.
        final String _query = "delete from tb_talk where messageid=? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows whose userid is NULL never satisfy userid=?, since comparing NULL with a value is
        // not true in SQL, so such rows survive deleteByUserId.
        final String _query = "delete from tb_talk where userid=?";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction. If any insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back every row this call already wrote. An empty list inserts
   * nothing.
   */
  @Override
  public void insertTalk(List<TalkBean> entites) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfTalkBean.insert(entites);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the row id that executeInsert reports, which is -1 if the insert fails. For a bean
   * with id 0 this is the newly chosen key, and the bean itself still holds 0.
   */
  @Override
  public long insertOneTalk(TalkBean entity) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTalkBean.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows were deleted, which is 0 when no row has the bean's id.
   */
  @Override
  public int deleteOne(TalkBean entity) {
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __deletionAdapterOfTalkBean.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows changed; 0 means no row has the bean's id and nothing was written. An
   * abort from the update statement propagates after endTransaction rolls back.
   */
  @Override
  public int updateBean(TalkBean entity) {
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfTalkBean.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByMsgId(long msgId) {
    // The statement is acquired before the transaction opens and released only after it ends, so
    // it stays reserved for this call throughout.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMsgId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, msgId);
      // The affected-row count is discarded here, so callers of deleteByMsgId cannot tell whether
      // any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release sits in finally, so the statement is handed back for reuse even when the delete
      // throws.
      __preparedStmtOfDeleteByMsgId.release(_stmt);
    }
  }

  /**
   * Returns how many rows were removed, for example 3 when three rows carry this userid. It
   * returns 0 when none match.
   */
  @Override
  public int deleteByUserId(long userid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, userid);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUserId.release(_stmt);
    }
  }

  @Override
  public List<TalkBean> getTalkAll() {
    // Reads every row with no filter, ordering or limit, so row order is whatever SQLite returns
    // and the list grows with the table.
    final String _sql = "select * from tb_talk";
    // The second argument is the placeholder count, here 0. The borrowed pooled query must be
    // released, and the finally block does that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs outside any transaction opened by this class; the returned cursor must be
    // closed, which the finally block guarantees.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once before the loop. getColumnIndexOrThrow throws
      // if a column is absent from the result, so a schema missing any of these twenty columns
      // fails here instead of reading the wrong data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfMessageid = _cursor.getColumnIndexOrThrow("messageid");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
      final int _cursorIndexOfFileurl = _cursor.getColumnIndexOrThrow("fileurl");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfFilebiturl = _cursor.getColumnIndexOrThrow("filebiturl");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfFiledecodeurl = _cursor.getColumnIndexOrThrow("filedecodeurl");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfCodetype = _cursor.getColumnIndexOrThrow("codetype");
      final int _cursorIndexOfPackjson = _cursor.getColumnIndexOrThrow("packjson");
      final int _cursorIndexOfProgress = _cursor.getColumnIndexOrThrow("progress");
      final int _cursorIndexOfTotalpacknum = _cursor.getColumnIndexOrThrow("totalpacknum");
      final int _cursorIndexOfFailreason = _cursor.getColumnIndexOrThrow("failreason");
      final int _cursorIndexOfFrameid = _cursor.getColumnIndexOrThrow("frameid");
      // The list is pre-sized to the row count, and an empty table gives an empty list, never
      // null.
      final List<TalkBean> _result = new ArrayList<TalkBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TalkBean _item;
        _item = new TalkBean();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final Long _tmpUserid;
        // userid is read into a boxed Long so a NULL cell stays null. codetype below follows the
        // same rule, while the text columns go through getString with no null check.
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _item.setUserid(_tmpUserid);
        // The primitive columns are read without an isNull check, so what they hold for a NULL
        // cell depends on the cursor.
        _item.setMessageid(_cursor.getLong(_cursorIndexOfMessageid));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setDirection(_cursor.getInt(_cursorIndexOfDirection));
        _item.setBody(_cursor.getString(_cursorIndexOfBody));
        _item.setFileurl(_cursor.getString(_cursorIndexOfFileurl));
        _item.setLat(_cursor.getString(_cursorIndexOfLat));
        _item.setLng(_cursor.getString(_cursorIndexOfLng));
        _item.setFilebiturl(_cursor.getString(_cursorIndexOfFilebiturl));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
        _item.setFiledecodeurl(_cursor.getString(_cursorIndexOfFiledecodeurl));
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        final Integer _tmpCodetype;
        if (_cursor.isNull(_cursorIndexOfCodetype)) {
          _tmpCodetype = null;
        } else {
          _tmpCodetype = _cursor.getInt(_cursorIndexOfCodetype);
        }
        _item.setCodetype(_tmpCodetype);
        _item.setPackjson(_cursor.getString(_cursorIndexOfPackjson));
        _item.setProgress(_cursor.getFloat(_cursorIndexOfProgress));
        _item.setTotalpacknum(_cursor.getInt(_cursorIndexOfTotalpacknum));
        _item.setFailreason(_cursor.getInt(_cursorIndexOfFailreason));
        _item.setFrameid(_cursor.getInt(_cursorIndexOfFrameid));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every path, including a throw during mapping, so the cursor is closed and the
      // pooled query returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TalkBean getOnById(int id) {
    // limit 1 stops at the first match. The int id is widened to long when bound, so ids above
    // Integer.MAX_VALUE cannot be looked up through this method.
    final String _sql = "select * from tb_talk where id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfMessageid = _cursor.getColumnIndexOrThrow("messageid");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
      final int _cursorIndexOfFileurl = _cursor.getColumnIndexOrThrow("fileurl");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfFilebiturl = _cursor.getColumnIndexOrThrow("filebiturl");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfFiledecodeurl = _cursor.getColumnIndexOrThrow("filedecodeurl");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfCodetype = _cursor.getColumnIndexOrThrow("codetype");
      final int _cursorIndexOfPackjson = _cursor.getColumnIndexOrThrow("packjson");
      final int _cursorIndexOfProgress = _cursor.getColumnIndexOrThrow("progress");
      final int _cursorIndexOfTotalpacknum = _cursor.getColumnIndexOrThrow("totalpacknum");
      final int _cursorIndexOfFailreason = _cursor.getColumnIndexOrThrow("failreason");
      final int _cursorIndexOfFrameid = _cursor.getColumnIndexOrThrow("frameid");
      final TalkBean _result;
      // moveToFirst is false on an empty result, so an unknown id returns null rather than
      // throwing, and callers must check for null.
      if(_cursor.moveToFirst()) {
        _result = new TalkBean();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _result.setUserid(_tmpUserid);
        _result.setMessageid(_cursor.getLong(_cursorIndexOfMessageid));
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setDirection(_cursor.getInt(_cursorIndexOfDirection));
        _result.setBody(_cursor.getString(_cursorIndexOfBody));
        _result.setFileurl(_cursor.getString(_cursorIndexOfFileurl));
        _result.setLat(_cursor.getString(_cursorIndexOfLat));
        _result.setLng(_cursor.getString(_cursorIndexOfLng));
        _result.setFilebiturl(_cursor.getString(_cursorIndexOfFilebiturl));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.setDuration(_cursor.getLong(_cursorIndexOfDuration));
        _result.setFiledecodeurl(_cursor.getString(_cursorIndexOfFiledecodeurl));
        _result.setTime(_cursor.getLong(_cursorIndexOfTime));
        final Integer _tmpCodetype;
        if (_cursor.isNull(_cursorIndexOfCodetype)) {
          _tmpCodetype = null;
        } else {
          _tmpCodetype = _cursor.getInt(_cursorIndexOfCodetype);
        }
        _result.setCodetype(_tmpCodetype);
        _result.setPackjson(_cursor.getString(_cursorIndexOfPackjson));
        _result.setProgress(_cursor.getFloat(_cursorIndexOfProgress));
        _result.setTotalpacknum(_cursor.getInt(_cursorIndexOfTotalpacknum));
        _result.setFailreason(_cursor.getInt(_cursorIndexOfFailreason));
        _result.setFrameid(_cursor.getInt(_cursorIndexOfFrameid));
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
  public TalkBean getOnByFrameId(int frameId, long userid) {
    // Placeholder 1 is userid and placeholder 2 is frameId, the reverse of the parameter order,
    // and the binds below follow the SQL. Ordering by id descending with limit 1 picks the match
    // with the highest id. For example, rows with ids 4, 9 and 7 for the same user and frame yield
    // the row with id 9.
    final String _sql = "select * from tb_talk where userid=? and frameid = ? order by id desc limit 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, frameId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfMessageid = _cursor.getColumnIndexOrThrow("messageid");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
      final int _cursorIndexOfFileurl = _cursor.getColumnIndexOrThrow("fileurl");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfFilebiturl = _cursor.getColumnIndexOrThrow("filebiturl");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfFiledecodeurl = _cursor.getColumnIndexOrThrow("filedecodeurl");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfCodetype = _cursor.getColumnIndexOrThrow("codetype");
      final int _cursorIndexOfPackjson = _cursor.getColumnIndexOrThrow("packjson");
      final int _cursorIndexOfProgress = _cursor.getColumnIndexOrThrow("progress");
      final int _cursorIndexOfTotalpacknum = _cursor.getColumnIndexOrThrow("totalpacknum");
      final int _cursorIndexOfFailreason = _cursor.getColumnIndexOrThrow("failreason");
      final int _cursorIndexOfFrameid = _cursor.getColumnIndexOrThrow("frameid");
      final TalkBean _result;
      // Returns null when this user has no row with the given frame id.
      if(_cursor.moveToFirst()) {
        _result = new TalkBean();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _result.setUserid(_tmpUserid);
        _result.setMessageid(_cursor.getLong(_cursorIndexOfMessageid));
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setDirection(_cursor.getInt(_cursorIndexOfDirection));
        _result.setBody(_cursor.getString(_cursorIndexOfBody));
        _result.setFileurl(_cursor.getString(_cursorIndexOfFileurl));
        _result.setLat(_cursor.getString(_cursorIndexOfLat));
        _result.setLng(_cursor.getString(_cursorIndexOfLng));
        _result.setFilebiturl(_cursor.getString(_cursorIndexOfFilebiturl));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.setDuration(_cursor.getLong(_cursorIndexOfDuration));
        _result.setFiledecodeurl(_cursor.getString(_cursorIndexOfFiledecodeurl));
        _result.setTime(_cursor.getLong(_cursorIndexOfTime));
        final Integer _tmpCodetype;
        if (_cursor.isNull(_cursorIndexOfCodetype)) {
          _tmpCodetype = null;
        } else {
          _tmpCodetype = _cursor.getInt(_cursorIndexOfCodetype);
        }
        _result.setCodetype(_tmpCodetype);
        _result.setPackjson(_cursor.getString(_cursorIndexOfPackjson));
        _result.setProgress(_cursor.getFloat(_cursorIndexOfProgress));
        _result.setTotalpacknum(_cursor.getInt(_cursorIndexOfTotalpacknum));
        _result.setFailreason(_cursor.getInt(_cursorIndexOfFailreason));
        _result.setFrameid(_cursor.getInt(_cursorIndexOfFrameid));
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
  public List<TalkBean> getOnByMessageId(long messageid) {
    // Rows sharing a messageid come back in ascending id order, for example ids 12, 15 and 20 in
    // that order.
    final String _sql = "select * from tb_talk where messageid = ? order by id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, messageid);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfMessageid = _cursor.getColumnIndexOrThrow("messageid");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
      final int _cursorIndexOfFileurl = _cursor.getColumnIndexOrThrow("fileurl");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfFilebiturl = _cursor.getColumnIndexOrThrow("filebiturl");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfFiledecodeurl = _cursor.getColumnIndexOrThrow("filedecodeurl");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfCodetype = _cursor.getColumnIndexOrThrow("codetype");
      final int _cursorIndexOfPackjson = _cursor.getColumnIndexOrThrow("packjson");
      final int _cursorIndexOfProgress = _cursor.getColumnIndexOrThrow("progress");
      final int _cursorIndexOfTotalpacknum = _cursor.getColumnIndexOrThrow("totalpacknum");
      final int _cursorIndexOfFailreason = _cursor.getColumnIndexOrThrow("failreason");
      final int _cursorIndexOfFrameid = _cursor.getColumnIndexOrThrow("frameid");
      // A messageid with no rows yields an empty list rather than null.
      final List<TalkBean> _result = new ArrayList<TalkBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TalkBean _item;
        _item = new TalkBean();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _item.setUserid(_tmpUserid);
        _item.setMessageid(_cursor.getLong(_cursorIndexOfMessageid));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setDirection(_cursor.getInt(_cursorIndexOfDirection));
        _item.setBody(_cursor.getString(_cursorIndexOfBody));
        _item.setFileurl(_cursor.getString(_cursorIndexOfFileurl));
        _item.setLat(_cursor.getString(_cursorIndexOfLat));
        _item.setLng(_cursor.getString(_cursorIndexOfLng));
        _item.setFilebiturl(_cursor.getString(_cursorIndexOfFilebiturl));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
        _item.setFiledecodeurl(_cursor.getString(_cursorIndexOfFiledecodeurl));
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        final Integer _tmpCodetype;
        if (_cursor.isNull(_cursorIndexOfCodetype)) {
          _tmpCodetype = null;
        } else {
          _tmpCodetype = _cursor.getInt(_cursorIndexOfCodetype);
        }
        _item.setCodetype(_tmpCodetype);
        _item.setPackjson(_cursor.getString(_cursorIndexOfPackjson));
        _item.setProgress(_cursor.getFloat(_cursorIndexOfProgress));
        _item.setTotalpacknum(_cursor.getInt(_cursorIndexOfTotalpacknum));
        _item.setFailreason(_cursor.getInt(_cursorIndexOfFailreason));
        _item.setFrameid(_cursor.getInt(_cursorIndexOfFrameid));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TalkBean> getByUserId(long userid) {
    // There is no ORDER BY, so callers must not rely on row order. A userid with no rows yields an
    // empty list, and rows with a NULL userid are never returned.
    final String _sql = "select * from tb_talk where userid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userid);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfMessageid = _cursor.getColumnIndexOrThrow("messageid");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
      final int _cursorIndexOfFileurl = _cursor.getColumnIndexOrThrow("fileurl");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfFilebiturl = _cursor.getColumnIndexOrThrow("filebiturl");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfFiledecodeurl = _cursor.getColumnIndexOrThrow("filedecodeurl");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfCodetype = _cursor.getColumnIndexOrThrow("codetype");
      final int _cursorIndexOfPackjson = _cursor.getColumnIndexOrThrow("packjson");
      final int _cursorIndexOfProgress = _cursor.getColumnIndexOrThrow("progress");
      final int _cursorIndexOfTotalpacknum = _cursor.getColumnIndexOrThrow("totalpacknum");
      final int _cursorIndexOfFailreason = _cursor.getColumnIndexOrThrow("failreason");
      final int _cursorIndexOfFrameid = _cursor.getColumnIndexOrThrow("frameid");
      final List<TalkBean> _result = new ArrayList<TalkBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TalkBean _item;
        _item = new TalkBean();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _item.setUserid(_tmpUserid);
        _item.setMessageid(_cursor.getLong(_cursorIndexOfMessageid));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setDirection(_cursor.getInt(_cursorIndexOfDirection));
        _item.setBody(_cursor.getString(_cursorIndexOfBody));
        _item.setFileurl(_cursor.getString(_cursorIndexOfFileurl));
        _item.setLat(_cursor.getString(_cursorIndexOfLat));
        _item.setLng(_cursor.getString(_cursorIndexOfLng));
        _item.setFilebiturl(_cursor.getString(_cursorIndexOfFilebiturl));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
        _item.setFiledecodeurl(_cursor.getString(_cursorIndexOfFiledecodeurl));
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        final Integer _tmpCodetype;
        if (_cursor.isNull(_cursorIndexOfCodetype)) {
          _tmpCodetype = null;
        } else {
          _tmpCodetype = _cursor.getInt(_cursorIndexOfCodetype);
        }
        _item.setCodetype(_tmpCodetype);
        _item.setPackjson(_cursor.getString(_cursorIndexOfPackjson));
        _item.setProgress(_cursor.getFloat(_cursorIndexOfProgress));
        _item.setTotalpacknum(_cursor.getInt(_cursorIndexOfTotalpacknum));
        _item.setFailreason(_cursor.getInt(_cursorIndexOfFailreason));
        _item.setFrameid(_cursor.getInt(_cursorIndexOfFrameid));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled query after the cursor is closed, on both the normal and the exception
      // path.
      _statement.release();
    }
  }
}
