/*
 * Stores and reads TalkNewBean rows in the tb_new_talk table through a Room database, mapping each
 * of its 24 columns to a bean property and back. Whole-entity writes go through three adapters
 * built once in the constructor: insert-or-replace, delete by id, and full rewrite by id.
 * Fixed-shape deletes and read-counter resets go through reusable shared statements that each
 * method acquires, binds, runs and releases. Reads build a pooled query, run it, and copy every
 * cursor row into a new bean. Each write runs in its own transaction that commits only after the
 * statement succeeds, and the class holds no state besides the database handle and these statement
 * holders, so methods may be called in any order.
 */
package com.sh.db.talknewbean;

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
 * Unchecked warnings are suppressed because the adapter fields below are declared with raw types
 * while the instances assigned to them are parameterized with TalkNewBean, so calls such as
 * insert(entites) compile as unchecked.
 */
@SuppressWarnings("unchecked")
public final class TalkNewDao_Impl implements TalkNewDao {
  /**
   * The one database every statement, query and transaction in this class uses; Room's transaction
   * and query calls on it reject the main thread unless the database was built to allow
   * main-thread queries.
   */
  private final RoomDatabase db;

  /**
   * Builds and binds the INSERT OR REPLACE used by both insertTalk and insertOneTalk; its
   * statement is compiled the first time it is acquired and then reused.
   */
  private final EntityInsertionAdapter insertionAdapterOfTalkNewBean;

  /**
   * Deletes a single row located only by the bean's id; every other field of the bean is ignored.
   */
  private final EntityDeletionOrUpdateAdapter deletionAdapterOfTalkNewBean;

  /**
   * Rewrites all columns of the row whose id equals the bean's id; the id is bound twice, once as
   * a SET value and once in the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapterOfTalkNewBean;

  /**
   * Reusable delete for one user and one key; acquire hands back the cached compiled statement
   * when no other caller holds it, so each use must end with release.
   */
  private final SharedSQLiteStatement deleteByKeyStatement;

  /**
   * Same as deleteByKeyStatement but matching either of two keys for the user in a single
   * statement.
   */
  private final SharedSQLiteStatement deleteByKey2Statement;

  /**
   * Same as deleteByKeyStatement but matching any of three keys for the user in a single
   * statement.
   */
  private final SharedSQLiteStatement deleteByKey3Statement;

  /**
   * Reusable update that zeros readstatus for one user and one key without removing any rows.
   */
  private final SharedSQLiteStatement cleanReadNumStatement;

  /**
   * Two-key form of cleanReadNumStatement, run as a single update.
   */
  private final SharedSQLiteStatement cleanReadNum2Statement;

  /**
   * Three-key form of cleanReadNumStatement, run as a single update.
   */
  private final SharedSQLiteStatement cleanReadNum3Statement;

  /**
   * Reusable update that changes status by key alone; unlike the other shared statements it has no
   * userid condition.
   */
  private final SharedSQLiteStatement updateScTalkErrorStatement;

  /**
   * Reusable delete that removes every row belonging to one userid.
   */
  private final SharedSQLiteStatement deleteByUserIdStatement;

  /**
   * Only creates the adapter and statement holders; createQuery on each holder runs lazily when
   * the statement is first acquired, so no SQL is compiled or executed during construction.
   */
  public TalkNewDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // The anonymous subclass supplies the SQL text and the per-bean binding;
    // EntityInsertionAdapter handles acquiring, executing and releasing the statement around it.
    this.insertionAdapterOfTalkNewBean = new EntityInsertionAdapter<TalkNewBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a bean whose id was left at 0 gets a key
        // chosen by SQLite when id is the integer primary key, instead of being stored under 0. OR
        // REPLACE means a bean whose id, or any other unique value, already exists removes the old
        // row and writes this one in its place rather than failing.
        return "INSERT OR REPLACE INTO `tb_new_talk`(`id`,`userid`,`readstatus`,`key`,`mobile`,`satelid`,`virtual`,`type`,`direction`,`body`,`fileurl`,`lat`,`lng`,`filebiturl`,`status`,`duration`,`filedecodeurl`,`time`,`codetype`,`packjson`,`progress`,`totalpacknum`,`failreason`,`frameid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TalkNewBean value) {
        // Placeholder numbers follow the column list in createQuery exactly; adding, removing or
        // moving a column means renumbering every bind after it here and in the update adapter as
        // well.
        stmt.bindLong(1, value.getId());
        // userid is checked for null before binding, so a bean without a user is stored with SQL
        // NULL rather than failing when the value is unboxed.
        if (value.getUserid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserid());
        }
        // Columns bound without a null branch, such as readstatus, type, direction and status, are
        // always written as numbers; only the columns with an explicit null branch can reach the
        // database as NULL.
        stmt.bindLong(3, value.getReadstatus());
        // Each nullable text column follows the same pattern: a null getter result becomes SQL
        // NULL, and any other value is bound as text.
        if (value.getKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getKey());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMobile());
        }
        if (value.getSatelid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSatelid());
        }
        if (value.getVirtual() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVirtual());
        }
        stmt.bindLong(8, value.getType());
        stmt.bindLong(9, value.getDirection());
        if (value.getBody() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBody());
        }
        if (value.getFileurl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFileurl());
        }
        if (value.getLat() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLat());
        }
        if (value.getLng() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLng());
        }
        if (value.getFilebiturl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFilebiturl());
        }
        stmt.bindLong(15, value.getStatus());
        stmt.bindLong(16, value.getDuration());
        if (value.getFiledecodeurl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFiledecodeurl());
        }
        stmt.bindLong(18, value.getTime());
        // codetype is checked for null like userid, and a present value is widened to long for
        // binding; the reads later restore NULL as a null Integer.
        if (value.getCodetype() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getCodetype());
        }
        if (value.getPackjson() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPackjson());
        }
        // progress is bound as a double but every read uses getFloat, so a value round-trips at
        // float precision.
        stmt.bindDouble(21, value.getProgress());
        stmt.bindLong(22, value.getTotalpacknum());
        stmt.bindLong(23, value.getFailreason());
        // frameid fills placeholder 24, the last of the 24 columns named in the INSERT; the counts
        // must stay equal or the statement fails when it runs.
        stmt.bindLong(24, value.getFrameid());
      }
    };
    // Used only by deleteOne; the adapter's handle method binds and executes the delete and
    // returns the number of rows it removed.
    this.deletionAdapterOfTalkNewBean = new EntityDeletionOrUpdateAdapter<TalkNewBean>(__db) {
      @Override
      public String createQuery() {
        // Only the id takes part in the match, so a bean whose id is not in the table deletes
        // nothing and handle returns 0.
        return "DELETE FROM `tb_new_talk` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TalkNewBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Used only by updateBean; handle binds all 25 placeholders and returns the number of rows
    // changed.
    this.updateAdapterOfTalkNewBean = new EntityDeletionOrUpdateAdapter<TalkNewBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict abort this statement and throw, which in turn rolls
        // back the transaction updateBean opened. Because SET id = ? receives the same value as
        // WHERE id = ?, the row keeps its key.
        return "UPDATE OR ABORT `tb_new_talk` SET `id` = ?,`userid` = ?,`readstatus` = ?,`key` = ?,`mobile` = ?,`satelid` = ?,`virtual` = ?,`type` = ?,`direction` = ?,`body` = ?,`fileurl` = ?,`lat` = ?,`lng` = ?,`filebiturl` = ?,`status` = ?,`duration` = ?,`filedecodeurl` = ?,`time` = ?,`codetype` = ?,`packjson` = ?,`progress` = ?,`totalpacknum` = ?,`failreason` = ?,`frameid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TalkNewBean value) {
        // Placeholders 1 to 24 are bound exactly as in the insert adapter, so both adapters must
        // change together when a column changes.
        stmt.bindLong(1, value.getId());
        if (value.getUserid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserid());
        }
        stmt.bindLong(3, value.getReadstatus());
        if (value.getKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getKey());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMobile());
        }
        if (value.getSatelid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSatelid());
        }
        if (value.getVirtual() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVirtual());
        }
        stmt.bindLong(8, value.getType());
        stmt.bindLong(9, value.getDirection());
        if (value.getBody() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBody());
        }
        if (value.getFileurl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFileurl());
        }
        if (value.getLat() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLat());
        }
        if (value.getLng() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLng());
        }
        if (value.getFilebiturl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFilebiturl());
        }
        stmt.bindLong(15, value.getStatus());
        stmt.bindLong(16, value.getDuration());
        if (value.getFiledecodeurl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFiledecodeurl());
        }
        stmt.bindLong(18, value.getTime());
        if (value.getCodetype() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getCodetype());
        }
        if (value.getPackjson() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPackjson());
        }
        stmt.bindDouble(21, value.getProgress());
        stmt.bindLong(22, value.getTotalpacknum());
        stmt.bindLong(23, value.getFailreason());
        stmt.bindLong(24, value.getFrameid());
        // Placeholder 25 is the WHERE id and is read from the same getter as placeholder 1, so the
        // row is located under its current id and rewritten in place.
        stmt.bindLong(25, value.getId());
      }
    };
    this.deleteByKeyStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches one user and one key; a NULL key bound here never satisfies `key`=? in SQL, so a
        // null key deletes nothing.
        String _query = "delete from tb_new_talk where userid=? and `key`=? ";
        return _query;
      }
    };
    this.deleteByKey2Statement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The parentheses keep both key tests inside the userid filter; without them the OR would
        // match rows under the second key for every user.
        String _query = "delete from tb_new_talk where userid=? and (`key`=? or `key`=?)";
        return _query;
      }
    };
    this.deleteByKey3Statement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Passing the same key more than once is harmless, since duplicates only repeat a
        // condition; an unused slot filled with NULL matches no row.
        String _query = "delete from tb_new_talk where userid=? and (`key`=? or `key`=? or `key`=?)";
        return _query;
      }
    };
    this.cleanReadNumStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Setting readstatus to 0 on every matching row is what makes the SUM in the two grouped
        // queries report 0 for that key afterwards.
        String _query = "update tb_new_talk set readstatus=0 where userid=? and `key`=?";
        return _query;
      }
    };
    this.cleanReadNum2Statement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // As in the two-key delete, the parentheses confine the OR to the given user's rows.
        String _query = "update tb_new_talk set readstatus=0 where userid=? and ( `key`=? or `key`=?)";
        return _query;
      }
    };
    this.cleanReadNum3Statement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Three-key form; any NULL among the keys simply contributes no matches.
        String _query = "update tb_new_talk set readstatus=0 where userid=? and ( `key`=? or `key`=? or `key`=?)";
        return _query;
      }
    };
    this.updateScTalkErrorStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows under the key whose status is exactly 10 move to 17, for every user; rows in
        // any other status stay as they are, so a repeated call touches only rows that reached 10
        // since the previous one.
        String _query = "update tb_new_talk set status=17 where `key`=? and status=10";
        return _query;
      }
    };
    this.deleteByUserIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all of a user's rows regardless of key; deleteByUserId returns how many were
        // removed.
        String _query = "delete from tb_new_talk where userid=?";
        return _query;
      }
    };
  }

  @Override
  public void insertTalk(final List<TalkNewBean> entites) {
    // One transaction spans the whole list, so either every bean is written or, if any bind or
    // insert throws, none of them stay; an empty list commits an empty transaction.
    db.beginTransaction();
    try {
      // Each bean goes through insert-or-replace, so a bean whose id already exists replaces that
      // row instead of raising a conflict.
      insertionAdapterOfTalkNewBean.insert(entites);
      db.setTransactionSuccessful();
    } finally {
      // endTransaction always runs; when setTransactionSuccessful was not reached because of an
      // exception, it rolls the batch back instead of committing.
      db.endTransaction();
    }
  }

  @Override
  public long insertOneTalk(final TalkNewBean entity) {
    // Returns the rowid SQLite reports for the written row; when the bean's id was 0 this is the
    // key the database just assigned.
    db.beginTransaction();
    try {
      long _result = insertionAdapterOfTalkNewBean.insertAndReturnId(entity);
      db.setTransactionSuccessful();
      // The return inside try still runs endTransaction in finally before the caller receives the
      // value, so the id is only handed back once the transaction has ended.
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int deleteOne(final TalkNewBean entity) {
    // _total starts at 0 and receives the adapter's count, so the method returns how many rows
    // matched the bean's id.
    int _total = 0;
    db.beginTransaction();
    try {
      // handle binds the id, executes the delete and reports the rows affected; an exception here
      // skips setTransactionSuccessful and the delete is rolled back.
      _total +=deletionAdapterOfTalkNewBean.handle(entity);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int updateBean(final TalkNewBean entity) {
    // _total ends as the number of rows rewritten; 0 means no row had the bean's id, and nothing
    // is inserted in that case.
    int _total = 0;
    db.beginTransaction();
    try {
      // If the update throws, for example on an aborted constraint, setTransactionSuccessful is
      // skipped and the row keeps its old values.
      _total +=updateAdapterOfTalkNewBean.handle(entity);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteByKey(final long userid, final String key) {
    // The statement is acquired before the transaction starts and released only after it ends, so
    // it is not handed to another caller while still in use.
    final SupportSQLiteStatement _stmt = deleteByKeyStatement.acquire();
    db.beginTransaction();
    try {
      // Placeholder indexes follow the order of ? in the SQL: userid is 1 and the key is 2.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, userid);
      _argIndex = 2;
      // A null key is bound as NULL, which never equals any stored key, so the delete then removes
      // nothing.
      if (key == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, key);
      }
      // The affected-row count from executeUpdateDelete is discarded, so callers cannot tell
      // whether any row matched.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Releasing in finally returns the statement to its holder for reuse even when binding or
      // execution threw.
      deleteByKeyStatement.release(_stmt);
    }
  }

  @Override
  public void deleteByKey2(final long userid, final String key, final String key2) {
    // Deletes a user's rows under either of two keys in one statement and one transaction.
    // Example: userid 7 with keys "a" and "b" removes user 7's rows keyed a or b and leaves every
    // other user's rows untouched.
    final SupportSQLiteStatement _stmt = deleteByKey2Statement.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, userid);
      _argIndex = 2;
      if (key == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, key);
      }
      _argIndex = 3;
      // A null key2 binds NULL, which matches nothing, so the call then behaves like deleteByKey
      // with only the first key.
      if (key2 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, key2);
      }
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      deleteByKey2Statement.release(_stmt);
    }
  }

  @Override
  public void deleteByKey3(final long userid, final String key, final String key2, final String key3) {
    // Same flow as deleteByKey2 with a third key bound at index 4; all matching rows are removed
    // together or not at all.
    final SupportSQLiteStatement _stmt = deleteByKey3Statement.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, userid);
      _argIndex = 2;
      if (key == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, key);
      }
      _argIndex = 3;
      if (key2 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, key2);
      }
      _argIndex = 4;
      // A null key3 only drops that slot from the match; the first two keys still apply.
      if (key3 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, key3);
      }
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Returned to its own holder, deleteByKey3Statement; releasing to a different holder would
      // leave this one locked and force new statements each time.
      deleteByKey3Statement.release(_stmt);
    }
  }

  @Override
  public void cleanReadNum(final long userid, final String key) {
    // Zeros the read counter of every row the user has under the key, in its own transaction; the
    // rows themselves and their other columns stay as they were.
    final SupportSQLiteStatement _stmt = cleanReadNumStatement.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, userid);
      _argIndex = 2;
      // A null key matches no rows, so nothing is reset in that case.
      if (key == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, key);
      }
      // The number of rows reset is not reported; a user with no rows under the key completes
      // without error.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      cleanReadNumStatement.release(_stmt);
    }
  }

  @Override
  public void cleanReadNum2(final long userid, final String key, final String key2) {
    // Resets readstatus for the user's rows under either of two keys in a single update. Example:
    // userid 7 with keys "a" and "b" leaves both keys' grouped sums at 0.
    final SupportSQLiteStatement _stmt = cleanReadNum2Statement.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, userid);
      _argIndex = 2;
      if (key == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, key);
      }
      _argIndex = 3;
      if (key2 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, key2);
      }
      // Both keys are handled by one statement, so there is no moment where one key is reset and
      // the other is not.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      cleanReadNum2Statement.release(_stmt);
    }
  }

  @Override
  public void cleanReadNum3(final long userid, final String key, final String key2, final String key3) {
    // Three-key form of cleanReadNum; unused key slots can be passed as null and then match
    // nothing.
    final SupportSQLiteStatement _stmt = cleanReadNum3Statement.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, userid);
      _argIndex = 2;
      if (key == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, key);
      }
      _argIndex = 3;
      if (key2 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, key2);
      }
      _argIndex = 4;
      if (key3 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, key3);
      }
      // All three keys are reset in one statement inside one transaction, so either every matching
      // row is zeroed or none is.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      cleanReadNum3Statement.release(_stmt);
    }
  }

  @Override
  public void updateScTalkError(final String key) {
    // Only one placeholder exists and no userid is bound, so rows under this key change for all
    // users at once.
    final SupportSQLiteStatement _stmt = updateScTalkErrorStatement.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null key matches no row, so the call then changes nothing.
      if (key == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, key);
      }
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      updateScTalkErrorStatement.release(_stmt);
    }
  }

  @Override
  public int deleteByUserId(final long userid) {
    // Returns how many rows were deleted. Example: a user with 12 rows spread over 3 keys gives
    // 12; an unknown userid gives 0.
    final SupportSQLiteStatement _stmt = deleteByUserIdStatement.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, userid);
      // The count is captured before setTransactionSuccessful so it can be returned after the
      // finally block ends the transaction and releases the statement.
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      deleteByUserIdStatement.release(_stmt);
    }
  }

  @Override
  public List<TalkNewBean> getTalkAll() {
    // Reads every row for every user; with no ORDER BY, the list order is whatever SQLite returns.
    // Unlike the writes, reads are not wrapped in an explicit transaction.
    final String _sql = "select * from tb_new_talk";
    // Zero is the argument count because the SQL has no placeholders; the pooled query must be
    // released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // Column positions are resolved by name once, before the loop; a missing column throws
      // IllegalArgumentException instead of silently reading the wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfReadstatus = _cursor.getColumnIndexOrThrow("readstatus");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfSatelid = _cursor.getColumnIndexOrThrow("satelid");
      final int _cursorIndexOfVirtual = _cursor.getColumnIndexOrThrow("virtual");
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
      // getCount presizes the list to the number of result rows; an empty table gives an empty
      // list, never null.
      final List<TalkNewBean> _result = new ArrayList<TalkNewBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TalkNewBean _item;
        _item = new TalkNewBean();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final Long _tmpUserid;
        // userid may be NULL in the table, so isNull is checked first; getLong alone would turn
        // NULL into 0 and lose the difference.
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _item.setUserid(_tmpUserid);
        // Primitive columns are read directly; a NULL in one of them is read back as 0.
        _item.setReadstatus(_cursor.getInt(_cursorIndexOfReadstatus));
        // getString returns null for a NULL text column, so the bean keeps the same nulls the
        // insert adapter wrote.
        _item.setKey(_cursor.getString(_cursorIndexOfKey));
        _item.setMobile(_cursor.getString(_cursorIndexOfMobile));
        _item.setSatelid(_cursor.getString(_cursorIndexOfSatelid));
        _item.setVirtual(_cursor.getString(_cursorIndexOfVirtual));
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
        // codetype is nullable, so isNull decides between a null Integer and the stored number,
        // mirroring the null branch in the binders.
        if (_cursor.isNull(_cursorIndexOfCodetype)) {
          _tmpCodetype = null;
        } else {
          _tmpCodetype = _cursor.getInt(_cursorIndexOfCodetype);
        }
        _item.setCodetype(_tmpCodetype);
        _item.setPackjson(_cursor.getString(_cursorIndexOfPackjson));
        // progress is read as a float even though it was bound as a double, so precision beyond
        // float is dropped on the way back.
        _item.setProgress(_cursor.getFloat(_cursorIndexOfProgress));
        _item.setTotalpacknum(_cursor.getInt(_cursorIndexOfTotalpacknum));
        _item.setFailreason(_cursor.getInt(_cursorIndexOfFailreason));
        _item.setFrameid(_cursor.getInt(_cursorIndexOfFrameid));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally frees both even when a column
      // lookup or a setter throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TalkNewBean> getTalkGroupNewestAll2(final long userid) {
    // Returns one row per key for the user: the full row with the highest id in that key, but with
    // its readstatus replaced by the sum over all the user's rows under that key, newest time
    // first. Example: rows keyed A with ids 3, 5, 8 and readstatus 1, 0, 1 give t2 = (A, 8, 2),
    // and the join returns row 8 reporting readstatus 2. Rows whose key is NULL form one group of
    // their own.
    final String _sql = "SELECT t1.id, t1.userid, t2.total_readstatus readstatus, t1.`key`, t1.mobile, t1.satelid, t1.`virtual`, t1.`type`, t1.direction, t1.`body`, t1.fileurl, t1.lat, t1.lng, t1.filebiturl, t1.status, t1.duration, t1.filedecodeurl, t1.`time`, t1.codetype, t1.packjson, t1.progress, t1.totalpacknum, t1.failreason, t1.frameid FROM tb_new_talk t1 JOIN ( SELECT `key`, MAX(id) AS max_id, SUM(readstatus) AS total_readstatus FROM tb_new_talk   WHERE userid = ? GROUP BY `key` ) t2 ON t1.id = t2.max_id order by `time` desc ;";
    // One argument, the userid in the subquery; the outer t1 has no userid filter, but it is
    // joined only on max_id values already taken from that user's rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userid);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      // The alias in the SELECT makes this index point at t2.total_readstatus, the summed value,
      // rather than the row's own readstatus.
      final int _cursorIndexOfReadstatus = _cursor.getColumnIndexOrThrow("readstatus");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfSatelid = _cursor.getColumnIndexOrThrow("satelid");
      final int _cursorIndexOfVirtual = _cursor.getColumnIndexOrThrow("virtual");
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
      // Each key appears at most once in the list, so its size is the number of distinct keys the
      // user has.
      final List<TalkNewBean> _result = new ArrayList<TalkNewBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TalkNewBean _item;
        _item = new TalkNewBean();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _item.setUserid(_tmpUserid);
        // The bean's readstatus here is the key's total from the subquery, not the single row's
        // value, so it drops to 0 only after cleanReadNum has reset every row under the key.
        _item.setReadstatus(_cursor.getInt(_cursorIndexOfReadstatus));
        _item.setKey(_cursor.getString(_cursorIndexOfKey));
        _item.setMobile(_cursor.getString(_cursorIndexOfMobile));
        _item.setSatelid(_cursor.getString(_cursorIndexOfSatelid));
        _item.setVirtual(_cursor.getString(_cursorIndexOfVirtual));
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
        // time comes from the max-id row, and the same column drives the ORDER BY that sorts the
        // groups.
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
  public List<TalkNewBean> getTalkGroupNewestAll(final long userid) {
    // Groups the user's rows by key in a single pass, with SUM(readstatus) as readstatus and
    // MAX(id) as id. The other columns are SQLite bare columns, each taken from a row of the group
    // as SQLite evaluates the aggregates; getTalkGroupNewestAll2 instead joins back on the max id.
    // Example: rows keyed A with ids 3, 5, 8 and readstatus 1, 0, 1 produce one bean with id 8 and
    // readstatus 2.
    final String _sql = "SELECT  t1.userid, t1.`key`, t1.mobile, t1.satelid, t1.`virtual`, t1.`type`, t1.direction, t1.`body`, t1.fileurl, t1.lat, t1.lng, t1.filebiturl, t1.status, t1.duration, t1.filedecodeurl, t1.`time`, t1.codetype, t1.packjson, t1.progress, t1.totalpacknum, t1.failreason, t1.frameid, SUM(t1.readstatus) AS readstatus ,MAX(t1.id) id  FROM   tb_new_talk t1  WHERE   userid =?  GROUP BY  `key`   order by time desc";
    // The single argument is the userid in the WHERE clause, applied before grouping, so other
    // users' rows never enter the sums.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userid);
    final Cursor _cursor = db.query(_statement);
    try {
      // Indexes are resolved by name, so this SELECT's different column order, with readstatus and
      // id last, does not affect the mapping.
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfSatelid = _cursor.getColumnIndexOrThrow("satelid");
      final int _cursorIndexOfVirtual = _cursor.getColumnIndexOrThrow("virtual");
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
      // readstatus and id are aliases of the aggregates, so these lookups find SUM(t1.readstatus)
      // and MAX(t1.id) under the names the bean expects.
      final int _cursorIndexOfReadstatus = _cursor.getColumnIndexOrThrow("readstatus");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      // One bean per distinct key for the user; a user with no rows gives an empty list.
      final List<TalkNewBean> _result = new ArrayList<TalkNewBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TalkNewBean _item;
        _item = new TalkNewBean();
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _item.setUserid(_tmpUserid);
        _item.setKey(_cursor.getString(_cursorIndexOfKey));
        _item.setMobile(_cursor.getString(_cursorIndexOfMobile));
        _item.setSatelid(_cursor.getString(_cursorIndexOfSatelid));
        _item.setVirtual(_cursor.getString(_cursorIndexOfVirtual));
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
        // readstatus is the key group's sum and id the group's largest id, both computed over only
        // this user's rows for that key.
        _item.setReadstatus(_cursor.getInt(_cursorIndexOfReadstatus));
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TalkNewBean getOnById(final int id) {
    // Looks up one row by id; the int argument is widened to long when bound, and limit 1 stops
    // after the first match.
    final String _sql = "select * from tb_new_talk where id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfReadstatus = _cursor.getColumnIndexOrThrow("readstatus");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfSatelid = _cursor.getColumnIndexOrThrow("satelid");
      final int _cursorIndexOfVirtual = _cursor.getColumnIndexOrThrow("virtual");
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
      final TalkNewBean _result;
      // moveToFirst returns false on an empty result, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        _result = new TalkNewBean();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _result.setUserid(_tmpUserid);
        _result.setReadstatus(_cursor.getInt(_cursorIndexOfReadstatus));
        _result.setKey(_cursor.getString(_cursorIndexOfKey));
        _result.setMobile(_cursor.getString(_cursorIndexOfMobile));
        _result.setSatelid(_cursor.getString(_cursorIndexOfSatelid));
        _result.setVirtual(_cursor.getString(_cursorIndexOfVirtual));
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
        // Callers get null, not an exception, when no row has this id, so they must check before
        // using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TalkNewBean getOnByFrameId(final int frameId, final long userid) {
    // Finds the user's row with the given frame id; when several rows share it, order by id desc
    // limit 1 returns the one with the highest id. Example: user 7 has rows 4 and 9 with frameid
    // 2, so getOnByFrameId(2, 7) returns row 9.
    final String _sql = "select * from tb_new_talk where userid=? and frameid = ? order by id desc limit 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Binding follows the order of ? in the SQL, not the parameter list: userid goes to
    // placeholder 1 and frameId to 2, even though frameId is the first argument.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, frameId);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfReadstatus = _cursor.getColumnIndexOrThrow("readstatus");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfSatelid = _cursor.getColumnIndexOrThrow("satelid");
      final int _cursorIndexOfVirtual = _cursor.getColumnIndexOrThrow("virtual");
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
      final TalkNewBean _result;
      // Only the first row of the sorted result is read, which is the highest id among the
      // matches.
      if(_cursor.moveToFirst()) {
        _result = new TalkNewBean();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _result.setUserid(_tmpUserid);
        _result.setReadstatus(_cursor.getInt(_cursorIndexOfReadstatus));
        _result.setKey(_cursor.getString(_cursorIndexOfKey));
        _result.setMobile(_cursor.getString(_cursorIndexOfMobile));
        _result.setSatelid(_cursor.getString(_cursorIndexOfSatelid));
        _result.setVirtual(_cursor.getString(_cursorIndexOfVirtual));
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
        // A userid with no row carrying this frame id gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TalkNewBean> getOnByKey(final long userid, final String key) {
    // Returns the user's rows under one key in ascending id order, so earlier inserts come first;
    // the list is empty when none match or the key is null.
    final String _sql = "select * from tb_new_talk where userid=? and `key`=? order by id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userid);
    _argIndex = 2;
    // A null key binds NULL, and since `key`=NULL is never true in SQL the result is then an empty
    // list.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfReadstatus = _cursor.getColumnIndexOrThrow("readstatus");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfSatelid = _cursor.getColumnIndexOrThrow("satelid");
      final int _cursorIndexOfVirtual = _cursor.getColumnIndexOrThrow("virtual");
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
      // The list holds every matching row, so its size can be large for a key with long history.
      final List<TalkNewBean> _result = new ArrayList<TalkNewBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TalkNewBean _item;
        _item = new TalkNewBean();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _item.setUserid(_tmpUserid);
        _item.setReadstatus(_cursor.getInt(_cursorIndexOfReadstatus));
        _item.setKey(_cursor.getString(_cursorIndexOfKey));
        _item.setMobile(_cursor.getString(_cursorIndexOfMobile));
        _item.setSatelid(_cursor.getString(_cursorIndexOfSatelid));
        _item.setVirtual(_cursor.getString(_cursorIndexOfVirtual));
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
  public List<TalkNewBean> getOnByKey2(final long userid, final String key, final String key2) {
    // Merges two keys' rows for the user into one list sorted by id, so rows of the two keys are
    // interleaved by insertion order. Example: key a with ids 2, 6 and key b with id 4 give 2, 4,
    // 6.
    final String _sql = "select * from tb_new_talk where userid=? and ( `key`=? or `key`=?) order by id asc";
    // The argument count 3 must equal the number of placeholders in the SQL above: userid plus two
    // keys.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userid);
    _argIndex = 2;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 3;
    // A null key2 matches nothing, so the result then holds only the first key's rows.
    if (key2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key2);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfReadstatus = _cursor.getColumnIndexOrThrow("readstatus");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfSatelid = _cursor.getColumnIndexOrThrow("satelid");
      final int _cursorIndexOfVirtual = _cursor.getColumnIndexOrThrow("virtual");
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
      // Empty when neither key has rows for this user.
      final List<TalkNewBean> _result = new ArrayList<TalkNewBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TalkNewBean _item;
        _item = new TalkNewBean();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _item.setUserid(_tmpUserid);
        _item.setReadstatus(_cursor.getInt(_cursorIndexOfReadstatus));
        _item.setKey(_cursor.getString(_cursorIndexOfKey));
        _item.setMobile(_cursor.getString(_cursorIndexOfMobile));
        _item.setSatelid(_cursor.getString(_cursorIndexOfSatelid));
        _item.setVirtual(_cursor.getString(_cursorIndexOfVirtual));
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
  public List<TalkNewBean> getOnByKey3(final long userid, final String key, final String key2,
      final String key3) {
    // Three-key form of getOnByKey2: the parentheses keep every key test inside the userid filter,
    // and the merged rows come back in ascending id order.
    final String _sql = "select * from tb_new_talk where userid=? and ( `key`=? or `key`=? or `key`=?) order by id asc";
    // Four placeholders: userid first, then the three keys in order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userid);
    _argIndex = 2;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 3;
    if (key2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key2);
    }
    _argIndex = 4;
    // Any of the three keys may be null; that slot then contributes no rows.
    if (key3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key3);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfReadstatus = _cursor.getColumnIndexOrThrow("readstatus");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfSatelid = _cursor.getColumnIndexOrThrow("satelid");
      final int _cursorIndexOfVirtual = _cursor.getColumnIndexOrThrow("virtual");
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
      // Rows of all three keys share one list, distinguished only by each bean's key field.
      final List<TalkNewBean> _result = new ArrayList<TalkNewBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TalkNewBean _item;
        _item = new TalkNewBean();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _item.setUserid(_tmpUserid);
        _item.setReadstatus(_cursor.getInt(_cursorIndexOfReadstatus));
        _item.setKey(_cursor.getString(_cursorIndexOfKey));
        _item.setMobile(_cursor.getString(_cursorIndexOfMobile));
        _item.setSatelid(_cursor.getString(_cursorIndexOfSatelid));
        _item.setVirtual(_cursor.getString(_cursorIndexOfVirtual));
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
  public List<TalkNewBean> getByUserId(final long userid) {
    // Returns all of one user's rows across every key; there is no ORDER BY, so callers needing a
    // particular order must sort the list themselves.
    final String _sql = "select * from tb_new_talk where userid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The userid is bound as a plain long, so this query cannot select the rows whose userid is
    // NULL.
    _statement.bindLong(_argIndex, userid);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfReadstatus = _cursor.getColumnIndexOrThrow("readstatus");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfSatelid = _cursor.getColumnIndexOrThrow("satelid");
      final int _cursorIndexOfVirtual = _cursor.getColumnIndexOrThrow("virtual");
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
      // Empty for a user with no rows; the list is never null.
      final List<TalkNewBean> _result = new ArrayList<TalkNewBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TalkNewBean _item;
        _item = new TalkNewBean();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _item.setUserid(_tmpUserid);
        _item.setReadstatus(_cursor.getInt(_cursorIndexOfReadstatus));
        _item.setKey(_cursor.getString(_cursorIndexOfKey));
        _item.setMobile(_cursor.getString(_cursorIndexOfMobile));
        _item.setSatelid(_cursor.getString(_cursorIndexOfSatelid));
        _item.setVirtual(_cursor.getString(_cursorIndexOfVirtual));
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
      // Every bean is a fresh object filled from one cursor row; changing it does not touch the
      // database until it is passed to updateBean or one of the insert methods.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
