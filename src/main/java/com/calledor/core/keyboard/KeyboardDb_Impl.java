/*
 * Opens the SQLite file behind KeyboardDb through Room and hands out its DAOs. createOpenHelper
 * gives Room a delegate that creates bind_info, cmd_info and Room's master table, drops the two
 * data tables in dropAllTables, and on each open keeps the database and starts invalidation
 * tracking. The invalidation tracker watches the same two tables, and clearAllTables empties them
 * together. The three DAO getters each build their DAO once per database object, handing it this
 * instance.
 */
package com.calledor.core.keyboard;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The database class that Room finds by name for KeyboardDb: its tables are the ones the DAO
 * implementations use, bind_info and cmd_info.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class KeyboardDb_Impl extends KeyboardDb {
  // Stored in room_master_table and checked on every open, so a file of another schema fails.
  private static final String IDENTITY_HASH = "keyboard_db:bind_info,cmd_info:1";

  // Volatile is what makes the unlocked null checks in the getters below work: a thread that sees
  // a non-null DAO also sees it fully built.
  private volatile CmdInfoDao _cmdInfoDao;

  private volatile BindInfoDao _bindInfoDao;

  private volatile SectionInfoDao _sectionInfoDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 1 is compared with the file's stored version on open, so a new schema needs this
    // number and IDENTITY_HASH raised together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `bind_info` (`id` INTEGER NOT NULL, `name` TEXT, `textsJsonArray` TEXT, PRIMARY KEY(`id`))");
        // The key pairs cmdId with sectionId, so one cmdId can be stored once in each section, as
        // the tests do with the same command in several sections.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cmd_info` (`cmdId` INTEGER NOT NULL, `cmd` TEXT, `params` TEXT, `info` TEXT, `priority` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, PRIMARY KEY(`cmdId`, `sectionId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one hash row, however often tables are
        // created.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[] {IDENTITY_HASH});
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `bind_info`");
        db.execSQL("DROP TABLE IF EXISTS `cmd_info`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The database must be kept before the tracker starts, since tracking and the DAOs both
        // run on mDatabase.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the configuration, so whoever builds the database picks the SQLite
    // implementation.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the tables created above, or writes to a table would notify no
    // observer.
    return new InvalidationTracker(this, "bind_info", "cmd_info");
  }

  @Override
  public void clearAllTables() {
    // Room throws here on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction makes both deletes land together or, on failure, neither.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `bind_info`");
      _db.execSQL("DELETE FROM `cmd_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint moves the write-ahead log into the main file first, so VACUUM then
      // shrinks all of it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CmdInfoDao cmdInfoDao() {
    // Fast path without the lock once the DAO exists.
    if (_cmdInfoDao != null) {
      return _cmdInfoDao;
    } else {
      synchronized(this) {
        // Checked again under the lock: two threads that both saw null create only one DAO.
        if(_cmdInfoDao == null) {
          _cmdInfoDao = new CmdInfoDao_Impl(this);
        }
        return _cmdInfoDao;
      }
    }
  }

  @Override
  public BindInfoDao bindInfoDao() {
    if (_bindInfoDao != null) {
      return _bindInfoDao;
    } else {
      synchronized(this) {
        if(_bindInfoDao == null) {
          _bindInfoDao = new BindInfoDao_Impl(this);
        }
        return _bindInfoDao;
      }
    }
  }

  @Override
  public SectionInfoDao sectionInfoDao() {
    if (_sectionInfoDao != null) {
      return _sectionInfoDao;
    } else {
      synchronized(this) {
        if(_sectionInfoDao == null) {
          // SectionInfoDao declares no queries, so its implementation has nothing to hold.
          _sectionInfoDao = new SectionInfoDao() {};
        }
        return _sectionInfoDao;
      }
    }
  }
}
