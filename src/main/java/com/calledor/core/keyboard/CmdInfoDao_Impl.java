/*
 * Implements CmdInfoDao with Room for the cmd_info table, turning CmdInfo objects into bound SQL
 * parameters and cursor rows back into new CmdInfo objects. Writes run inside a database
 * transaction, while reads run one query through DBUtil and copy every row into a list before the
 * cursor is closed. Each public method opens a child Sentry span under the current span, if there
 * is one, and finishes it when done; only the writes mark it OK. Rows with sectionId -2 are
 * handled apart: clearCmds keeps them, find and findBySubstr skip them, and findBySubstrInHistory
 * reads only them.
 */
package com.calledor.core.keyboard;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CmdInfoDao_Impl implements CmdInfoDao {
  // Database that every adapter and statement below is built against; each write begins and ends
  // its transaction on it.
  private final RoomDatabase __db;

  // Binds all six columns in the order of the INSERT placeholders; with OR REPLACE, a row that
  // clashes with a stored key or unique constraint is overwritten instead of raising an error.
  private final EntityInsertionAdapter<CmdInfo> __insertionAdapterOfCmdInfo;

  // Deletes by cmdId and sectionId together, so a CmdInfo whose cmdId matches a row in another
  // section deletes nothing.
  private final EntityDeletionOrUpdateAdapter<CmdInfo> __deletionAdapterOfCmdInfo;

  // Reusable compiled statement; each acquire must be paired with a release so it can be handed
  // out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCmdsBySection;

  // Removes every row whose sectionId is not -2.
  private final SharedSQLiteStatement __preparedStmtOfClearCmds;

  public CmdInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCmdInfo = new EntityInsertionAdapter<CmdInfo>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `cmd_info` (`cmdId`,`cmd`,`params`,`info`,`priority`,`sectionId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CmdInfo value) {
        // Nullable strings go through bindNull, and the int fields are widened to long for
        // bindLong.
        stmt.bindLong(1, value.cmdId);
        if (value.cmd == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.cmd);
        }
        if (value.params == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.params);
        }
        if (value.info == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.info);
        }
        stmt.bindLong(5, value.priority);
        stmt.bindLong(6, value.sectionId);
      }
    };
    this.__deletionAdapterOfCmdInfo = new EntityDeletionOrUpdateAdapter<CmdInfo>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `cmd_info` WHERE `cmdId` = ? AND `sectionId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CmdInfo value) {
        // Placeholder 1 is cmdId and 2 is sectionId, in the order of the WHERE clause.
        stmt.bindLong(1, value.cmdId);
        stmt.bindLong(2, value.sectionId);
      }
    };
    this.__preparedStmtOfDeleteCmdsBySection = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from cmd_info where sectionId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearCmds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from cmd_info where sectionId != -2";
        return _query;
      }
    };
  }

  @Override
  public void insertCmd(final CmdInfo cmd) {
    ISpan _sentrySpan = Sentry.getSpan();
    // A span is opened only when Sentry has an active span; otherwise __ormSpan stays null and
    // every later span call is skipped.
    ISpan __ormSpan = _sentrySpan != null ? _sentrySpan.startChild("db.sql.room", "com.calledor.core.keyboard.CmdInfoDao") : null;
    // Room throws here if this blocking call is made inside a suspending transaction, which it
    // could not join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCmdInfo.insert(cmd);
      // Marking success before endTransaction is what commits; if insert throws, this is skipped
      // and endTransaction rolls back.
      __db.setTransactionSuccessful();
      if (__ormSpan != null) {
        // OK is set only on success; after an exception the span is still finished in the finally
        // block, without that status.
        __ormSpan.setStatus(SpanStatus.OK);
      }
    } finally {
      __db.endTransaction();
      if (__ormSpan != null) {
        __ormSpan.finish();
      }
    }
  }

  @Override
  public void insertCmdList(final List<CmdInfo> cmds) {
    ISpan _sentrySpan = Sentry.getSpan();
    ISpan __ormSpan = _sentrySpan != null ? _sentrySpan.startChild("db.sql.room", "com.calledor.core.keyboard.CmdInfoDao") : null;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure on any element rolls back the
      // rows already inserted by this call; an empty list writes nothing.
      __insertionAdapterOfCmdInfo.insert(cmds);
      __db.setTransactionSuccessful();
      if (__ormSpan != null) {
        __ormSpan.setStatus(SpanStatus.OK);
      }
    } finally {
      __db.endTransaction();
      if (__ormSpan != null) {
        __ormSpan.finish();
      }
    }
  }

  @Override
  public void deleteCmd(final CmdInfo cmd) {
    ISpan _sentrySpan = Sentry.getSpan();
    ISpan __ormSpan = _sentrySpan != null ? _sentrySpan.startChild("db.sql.room", "com.calledor.core.keyboard.CmdInfoDao") : null;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once for this entity; if no row matches, nothing is deleted and no error
      // is raised.
      __deletionAdapterOfCmdInfo.handle(cmd);
      __db.setTransactionSuccessful();
      if (__ormSpan != null) {
        __ormSpan.setStatus(SpanStatus.OK);
      }
    } finally {
      __db.endTransaction();
      if (__ormSpan != null) {
        __ormSpan.finish();
      }
    }
  }

  @Override
  public void deleteCmdsBySection(final int id) {
    ISpan _sentrySpan = Sentry.getSpan();
    ISpan __ormSpan = _sentrySpan != null ? _sentrySpan.startChild("db.sql.room", "com.calledor.core.keyboard.CmdInfoDao") : null;
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction and released in the outer
    // finally, so it returns for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCmdsBySection.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // Deletes all rows of the given section; a section with no rows leaves the table
        // unchanged.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        if (__ormSpan != null) {
          __ormSpan.setStatus(SpanStatus.OK);
        }
      } finally {
        __db.endTransaction();
        if (__ormSpan != null) {
          __ormSpan.finish();
        }
      }
    } finally {
      __preparedStmtOfDeleteCmdsBySection.release(_stmt);
    }
  }

  @Override
  public void clearCmds() {
    ISpan _sentrySpan = Sentry.getSpan();
    ISpan __ormSpan = _sentrySpan != null ? _sentrySpan.startChild("db.sql.room", "com.calledor.core.keyboard.CmdInfoDao") : null;
    __db.assertNotSuspendingTransaction();
    // Nothing to bind: the -2 filter is part of the SQL text.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCmds.acquire();
    try {
      __db.beginTransaction();
      try {
        // The returned count of deleted rows is discarded, since this method returns nothing.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        if (__ormSpan != null) {
          __ormSpan.setStatus(SpanStatus.OK);
        }
      } finally {
        __db.endTransaction();
        if (__ormSpan != null) {
          __ormSpan.finish();
        }
      }
    } finally {
      __preparedStmtOfClearCmds.release(_stmt);
    }
  }

  @Override
  public List<CmdInfo> getCmds(final int id) {
    ISpan _sentrySpan = Sentry.getSpan();
    ISpan __ormSpan = _sentrySpan != null ? _sentrySpan.startChild("db.sql.room", "com.calledor.core.keyboard.CmdInfoDao") : null;
    // No ORDER BY, so rows come back in whatever order SQLite reads them; getCmdsSorted gives a
    // set order.
    final String _sql = "Select * from cmd_info where sectionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs outside any explicit transaction; false means the cursor is used directly rather than
    // copied, and null supplies no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name; getColumnIndexOrThrow fails at once if the
      // result lacks one of these columns.
      final int _cursorIndexOfCmdId = CursorUtil.getColumnIndexOrThrow(_cursor, "cmdId");
      final int _cursorIndexOfCmd = CursorUtil.getColumnIndexOrThrow(_cursor, "cmd");
      final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
      // getCount sizes the list up front, so it does not grow while rows are added.
      final List<CmdInfo> _result = new ArrayList<CmdInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CmdInfo _item;
        _item = new CmdInfo();
        _item.cmdId = _cursor.getInt(_cursorIndexOfCmdId);
        // A NULL column becomes a null field, keeping missing strings distinct from empty ones.
        if (_cursor.isNull(_cursorIndexOfCmd)) {
          _item.cmd = null;
        } else {
          _item.cmd = _cursor.getString(_cursorIndexOfCmd);
        }
        if (_cursor.isNull(_cursorIndexOfParams)) {
          _item.params = null;
        } else {
          _item.params = _cursor.getString(_cursorIndexOfParams);
        }
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _item.info = null;
        } else {
          _item.info = _cursor.getString(_cursorIndexOfInfo);
        }
        _item.priority = _cursor.getInt(_cursorIndexOfPriority);
        _item.sectionId = _cursor.getInt(_cursorIndexOfSectionId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released; on reads the span is finished on
      // success or failure but never given a status.
      _cursor.close();
      if (__ormSpan != null) {
        __ormSpan.finish();
      }
      _statement.release();
    }
  }

  @Override
  public List<CmdInfo> getCmdsSorted(final int id) {
    ISpan _sentrySpan = Sentry.getSpan();
    ISpan __ormSpan = _sentrySpan != null ? _sentrySpan.startChild("db.sql.room", "com.calledor.core.keyboard.CmdInfoDao") : null;
    // Highest priority first; rows with equal priority have no set order among them.
    final String _sql = "Select * from cmd_info where sectionId = ? ORDER BY priority desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCmdId = CursorUtil.getColumnIndexOrThrow(_cursor, "cmdId");
      final int _cursorIndexOfCmd = CursorUtil.getColumnIndexOrThrow(_cursor, "cmd");
      final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
      final List<CmdInfo> _result = new ArrayList<CmdInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CmdInfo _item;
        _item = new CmdInfo();
        _item.cmdId = _cursor.getInt(_cursorIndexOfCmdId);
        if (_cursor.isNull(_cursorIndexOfCmd)) {
          _item.cmd = null;
        } else {
          _item.cmd = _cursor.getString(_cursorIndexOfCmd);
        }
        if (_cursor.isNull(_cursorIndexOfParams)) {
          _item.params = null;
        } else {
          _item.params = _cursor.getString(_cursorIndexOfParams);
        }
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _item.info = null;
        } else {
          _item.info = _cursor.getString(_cursorIndexOfInfo);
        }
        _item.priority = _cursor.getInt(_cursorIndexOfPriority);
        _item.sectionId = _cursor.getInt(_cursorIndexOfSectionId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      if (__ormSpan != null) {
        __ormSpan.finish();
      }
      _statement.release();
    }
  }

  @Override
  public List<CmdInfo> findBySubstr(final String cmd, final int limit) {
    ISpan _sentrySpan = Sentry.getSpan();
    ISpan __ormSpan = _sentrySpan != null ? _sentrySpan.startChild("db.sql.room", "com.calledor.core.keyboard.CmdInfoDao") : null;
    // Outer filter: rows outside section -2 whose cmdId is the lowest cmdId for that cmd across
    // the whole table, so each cmd appears at most once, and not at all if its lowest-id row is in
    // section -2. The NOT IN subquery drops any cmd that findBySubstrInHistory returns for the
    // same text, its top 20 by cmdId. With text "ab", section -2 holding "abc" and other sections
    // holding "abc" and "xaby", only "xaby" is returned. Results run by sectionId ascending, then
    // priority descending.
    final String _sql = "SELECT * FROM cmd_info WHERE sectionId != -2 and cmdId IN (SELECT MIN(cmdId) FROM cmd_info GROUP BY cmd) and cmd not IN (SELECT cmd FROM cmd_info WHERE sectionId = -2 and cmdId IN (SELECT MIN(cmdId) FROM cmd_info where sectionId = -2 GROUP BY cmd) AND cmd LIKE '%' || ? || '%'  ORDER BY cmdId desc limit 20) AND cmd LIKE '%' || ? || '%' ORDER BY sectionId asc, priority desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null text makes '%' || ? || '%' NULL, so LIKE matches nothing and the list is empty; % and
    // _ inside the text still act as wildcards.
    if (cmd == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cmd);
    }
    // The same text is bound twice: placeholder 1 sits in the section -2 subquery, placeholder 2
    // in the outer filter.
    _argIndex = 2;
    if (cmd == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cmd);
    }
    _argIndex = 3;
    // SQLite treats a negative limit as no limit, so then every match is returned.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCmdId = CursorUtil.getColumnIndexOrThrow(_cursor, "cmdId");
      final int _cursorIndexOfCmd = CursorUtil.getColumnIndexOrThrow(_cursor, "cmd");
      final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
      final List<CmdInfo> _result = new ArrayList<CmdInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CmdInfo _item;
        _item = new CmdInfo();
        _item.cmdId = _cursor.getInt(_cursorIndexOfCmdId);
        if (_cursor.isNull(_cursorIndexOfCmd)) {
          _item.cmd = null;
        } else {
          _item.cmd = _cursor.getString(_cursorIndexOfCmd);
        }
        if (_cursor.isNull(_cursorIndexOfParams)) {
          _item.params = null;
        } else {
          _item.params = _cursor.getString(_cursorIndexOfParams);
        }
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _item.info = null;
        } else {
          _item.info = _cursor.getString(_cursorIndexOfInfo);
        }
        _item.priority = _cursor.getInt(_cursorIndexOfPriority);
        _item.sectionId = _cursor.getInt(_cursorIndexOfSectionId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      if (__ormSpan != null) {
        __ormSpan.finish();
      }
      _statement.release();
    }
  }

  @Override
  public List<CmdInfo> findBySubstrInHistory(final String cmd) {
    ISpan _sentrySpan = Sentry.getSpan();
    ISpan __ormSpan = _sentrySpan != null ? _sentrySpan.startChild("db.sql.room", "com.calledor.core.keyboard.CmdInfoDao") : null;
    // One row per cmd within section -2, the one with its lowest cmdId, kept if cmd contains the
    // text; highest cmdId first, at most 20 rows.
    final String _sql = "SELECT * FROM cmd_info WHERE sectionId = -2 and cmdId IN (SELECT MIN(cmdId) FROM cmd_info where sectionId = -2 GROUP BY cmd) AND cmd LIKE '%' || ? || '%'  ORDER BY cmdId desc limit 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cmd == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cmd);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCmdId = CursorUtil.getColumnIndexOrThrow(_cursor, "cmdId");
      final int _cursorIndexOfCmd = CursorUtil.getColumnIndexOrThrow(_cursor, "cmd");
      final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
      final List<CmdInfo> _result = new ArrayList<CmdInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CmdInfo _item;
        _item = new CmdInfo();
        _item.cmdId = _cursor.getInt(_cursorIndexOfCmdId);
        if (_cursor.isNull(_cursorIndexOfCmd)) {
          _item.cmd = null;
        } else {
          _item.cmd = _cursor.getString(_cursorIndexOfCmd);
        }
        if (_cursor.isNull(_cursorIndexOfParams)) {
          _item.params = null;
        } else {
          _item.params = _cursor.getString(_cursorIndexOfParams);
        }
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _item.info = null;
        } else {
          _item.info = _cursor.getString(_cursorIndexOfInfo);
        }
        _item.priority = _cursor.getInt(_cursorIndexOfPriority);
        _item.sectionId = _cursor.getInt(_cursorIndexOfSectionId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      if (__ormSpan != null) {
        __ormSpan.finish();
      }
      _statement.release();
    }
  }

  @Override
  public List<CmdInfo> find(final String cmd) {
    ISpan _sentrySpan = Sentry.getSpan();
    ISpan __ormSpan = _sentrySpan != null ? _sentrySpan.startChild("db.sql.room", "com.calledor.core.keyboard.CmdInfoDao") : null;
    // The text is the LIKE pattern as given, with no % added, so without wildcards it must match
    // the whole cmd, ignoring ASCII case under SQLite's default LIKE; limit 1 keeps the list at
    // zero or one row, and which row is unspecified when several match.
    final String _sql = "select * from cmd_info where sectionId != -2 and cmd like ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cmd == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cmd);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCmdId = CursorUtil.getColumnIndexOrThrow(_cursor, "cmdId");
      final int _cursorIndexOfCmd = CursorUtil.getColumnIndexOrThrow(_cursor, "cmd");
      final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
      final List<CmdInfo> _result = new ArrayList<CmdInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CmdInfo _item;
        _item = new CmdInfo();
        _item.cmdId = _cursor.getInt(_cursorIndexOfCmdId);
        if (_cursor.isNull(_cursorIndexOfCmd)) {
          _item.cmd = null;
        } else {
          _item.cmd = _cursor.getString(_cursorIndexOfCmd);
        }
        if (_cursor.isNull(_cursorIndexOfParams)) {
          _item.params = null;
        } else {
          _item.params = _cursor.getString(_cursorIndexOfParams);
        }
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _item.info = null;
        } else {
          _item.info = _cursor.getString(_cursorIndexOfInfo);
        }
        _item.priority = _cursor.getInt(_cursorIndexOfPriority);
        _item.sectionId = _cursor.getInt(_cursorIndexOfSectionId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      if (__ormSpan != null) {
        __ormSpan.finish();
      }
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, as every column maps to an int or a String.
    return Collections.emptyList();
  }
}
