/*
 * Implements the bind_info queries over a Room database and wraps each call in a Sentry child span
 * when a parent span is active. Writes run in an explicit transaction. Inserts go through one
 * shared insertion adapter that uses INSERT OR REPLACE, and the two deletes acquire a reusable
 * prepared statement, bind it, execute it and release it. Reads acquire a pooled query and map
 * cursor rows to BindInfo objects. Every method blocks the calling thread until its database work
 * finishes.
 */
package com.calledor.core.keyboard;

import android.database.Cursor;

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

public final class BindInfoDao_Impl implements BindInfoDao {
  private final RoomDatabase __db;

  /**
   * Binds one BindInfo into the insert statement and is shared by the single insert and the list
   * insert.
   */
  private final EntityInsertionAdapter<BindInfo> __insertionAdapterOfBindInfo;

  /**
   * Prepared once and reused by deleteBind, so acquire and release must be paired around each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBind;

  private final SharedSQLiteStatement __preparedStmtOfClearBinds;

  public BindInfoDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBindInfo = new EntityInsertionAdapter<BindInfo>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement, final BindInfo entity) {
        // Bind indices are 1-based and follow the column order in createQuery: id, name,
        // textsJsonArray.
        statement.bindLong(1, entity.id);
        // Null strings are bound as SQL NULL explicitly instead of going through bindString.
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        if (entity.textsJsonArray == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.textsJsonArray);
        }
      }

      @Override
      protected String createQuery() {
        // With REPLACE, inserting an id that already exists swaps the row: inserting id 3 twice
        // leaves one row holding the second call's values.
        return "INSERT OR REPLACE INTO `bind_info` (`id`,`name`,`textsJsonArray`) VALUES (?,?,?)";
      }
    };
    this.__preparedStmtOfDeleteBind = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from bind_info where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearBinds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from bind_info";
        return _query;
      }
    };
  }

  @Override
  public void insertBind(final BindInfo bindInfo) {
    final ISpan _sentrySpan = Sentry.getSpan();
    // Without an active span, __ormSpan stays null and every span call below is skipped.
    final ISpan __ormSpan = _sentrySpan != null ? _sentrySpan.startChild("db.sql.room", "com.calledor.core.keyboard.BindInfoDao") : null;
    // Throws if a suspending transaction is open, so this blocking call is not run inside one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBindInfo.insert(bindInfo);
      // Marked successful only after the insert returns; if the insert throws, endTransaction
      // rolls back and the span status is left unset.
      __db.setTransactionSuccessful();
      if (__ormSpan != null) {
        __ormSpan.setStatus(SpanStatus.OK);
      }
    }
    finally {
      // Runs on every exit path and commits only when the transaction was marked successful; the
      // span is finished either way.
      __db.endTransaction();
      if (__ormSpan != null) {
        __ormSpan.finish();
      }
    }
  }

  @Override
  public void insertBindList(final List<BindInfo> bindInfo) {
    final ISpan _sentrySpan = Sentry.getSpan();
    final ISpan __ormSpan = _sentrySpan != null ? _sentrySpan.startChild("db.sql.room", "com.calledor.core.keyboard.BindInfoDao") : null;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each list element is inserted in turn inside this one transaction, so a failure part-way
      // rolls back the whole batch; an empty list inserts nothing.
      __insertionAdapterOfBindInfo.insert(bindInfo);
      __db.setTransactionSuccessful();
      if (__ormSpan != null) {
        __ormSpan.setStatus(SpanStatus.OK);
      }
    }
    finally {
      __db.endTransaction();
      if (__ormSpan != null) {
        __ormSpan.finish();
      }
    }
  }

  @Override
  public void deleteBind(final int id) {
    final ISpan _sentrySpan = Sentry.getSpan();
    final ISpan __ormSpan = _sentrySpan != null ? _sentrySpan.startChild("db.sql.room", "com.calledor.core.keyboard.BindInfoDao") : null;
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBind.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // Deleting an id that has no row removes nothing and is not an error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        if (__ormSpan != null) {
          __ormSpan.setStatus(SpanStatus.OK);
        }
      }
      finally {
        __db.endTransaction();
        if (__ormSpan != null) {
          __ormSpan.finish();
        }
      }
    }
    finally {
      // Released after the transaction ends, even on failure, so the shared statement can be
      // acquired again.
      __preparedStmtOfDeleteBind.release(_stmt);
    }
  }

  @Override
  public void clearBinds() {
    final ISpan _sentrySpan = Sentry.getSpan();
    final ISpan __ormSpan = _sentrySpan != null ? _sentrySpan.startChild("db.sql.room", "com.calledor.core.keyboard.BindInfoDao") : null;
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearBinds.acquire();
    try {
      __db.beginTransaction();
      try {
        // Removes every row, and the affected-row count is discarded.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        if (__ormSpan != null) {
          __ormSpan.setStatus(SpanStatus.OK);
        }
      }
      finally {
        __db.endTransaction();
        if (__ormSpan != null) {
          __ormSpan.finish();
        }
      }
    }
    finally {
      __preparedStmtOfClearBinds.release(_stmt);
    }
  }

  @Override
  public List<BindInfo> getBinds() {
    final ISpan _sentrySpan = Sentry.getSpan();
    final ISpan __ormSpan = _sentrySpan != null ? _sentrySpan.startChild("db.sql.room", "com.calledor.core.keyboard.BindInfoDao") : null;
    final String _sql = "Select * from bind_info order by id asc";
    // Takes zero bind arguments; the pooled query is handed back by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name and a missing one throws, so the mapping does not rely on the
      // column order of SELECT *.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTextsJsonArray = CursorUtil.getColumnIndexOrThrow(_cursor, "textsJsonArray");
      // Sized to the row count; an empty table yields an empty list, not null.
      final List<BindInfo> _result = new ArrayList<BindInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BindInfo _item;
        _item = new BindInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfTextsJsonArray)) {
          _item.textsJsonArray = null;
        } else {
          _item.textsJsonArray = _cursor.getString(_cursorIndexOfTextsJsonArray);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Reads only finish the span and never set its status.
      if (__ormSpan != null) {
        __ormSpan.finish();
      }
      _statement.release();
    }
  }

  @Override
  public int findFreeId() {
    final ISpan _sentrySpan = Sentry.getSpan();
    final ISpan __ormSpan = _sentrySpan != null ? _sentrySpan.startChild("db.sql.room", "com.calledor.core.keyboard.BindInfoDao") : null;
    // Example: ids 0, 4 and 7 give 8; an empty table makes MAX null, so IFNULL returns 0.
    final String _sql = "SELECT IFNULL(MAX(id) + 1, 0) FROM bind_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The aggregate always yields one row; the 0 branch only covers an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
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

  /**
   * Empty because every column is an int or a String, which need no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
