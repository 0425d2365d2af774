/*
 * Room schema and DAO wiring for one table, new_mission_list, at schema version 2.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops, validates and opens that
 * table, and hands it to the configured SQLite helper factory. Room then calls the delegate when
 * the file is created, opened or migrated. The invalidation tracker watches the same table,
 * clearAllTables empties it, and getDatingDao lazily builds one MissionDaoImpl that every caller
 * shares.
 */
package com.zaldenex.boom.dating.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.mission.db.MissionDao;
import app.mission.db.MissionDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class datingDatabase_Impl extends datingDatabase {
  // Set by getDatingDao under a lock; volatile so a thread reading it outside the lock sees a
  // fully built instance.
  public volatile MissionDao _datingDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // RoomOpenHelper compares the identity hash stored in room_master_table with the hash strings
    // passed after the delegate, and calls the delegate's create, migrate or validate methods to
    // bring the file to version 2.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Column names, types and NOT NULL flags here must match onValidateSchema exactly, or a
        // freshly created file fails validation on open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `new_mission_list` (`missionId` INTEGER NOT NULL, `mission_name` TEXT NOT NULL, `missionDescription` TEXT NOT NULL, `missionMoney` INTEGER NOT NULL, `missionCount` INTEGER NOT NULL, `user_mission_status` TEXT NOT NULL, PRIMARY KEY(`missionId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single identity row, so running creation again does not add a
        // second one.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a092fa7491eb758d08a7759bc0bb1b51')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `new_mission_list`");
        // Registered callbacks are told all data was dropped only after the table is gone.
        final List<? extends RoomDatabase.Callback> _callbacks = datingDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = datingDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase and the invalidation tracker are set before user callbacks run, so queries
        // made by a callback go through an initialised database and are tracked.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = datingDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes full-text sync triggers before a migration; this delegate declares no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsNewMissionList = new HashMap<String, TableInfo.Column>(6);
        // Arguments are name, SQL type, not-null, primary key position and default value; only
        // missionId has position 1, matching PRIMARY KEY(missionId) in createAllTables.
        _columnsNewMissionList.put("missionId", new TableInfo.Column("missionId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewMissionList.put("mission_name", new TableInfo.Column("mission_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewMissionList.put("missionDescription", new TableInfo.Column("missionDescription", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewMissionList.put("missionMoney", new TableInfo.Column("missionMoney", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewMissionList.put("missionCount", new TableInfo.Column("missionCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewMissionList.put("user_mission_status", new TableInfo.Column("user_mission_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewMissionList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewMissionList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewMissionList = new TableInfo("new_mission_list", _columnsNewMissionList, _foreignKeysNewMissionList, _indicesNewMissionList);
        // Reads the live table layout from the file; equals compares columns, foreign keys and
        // indices, so any extra or changed column fails validation with both layouts in the
        // message.
        final TableInfo _existingNewMissionList = TableInfo.read(db, "new_mission_list");
        if (!_infoNewMissionList.equals(_existingNewMissionList)) {
          return new RoomOpenHelper.ValidationResult(false, "new_mission_list(com.zaldenex.boom.dating.bean.MDMission).\n"
                  + " Expected:\n" + _infoNewMissionList + "\n"
                  + " Found:\n" + _existingNewMissionList);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a092fa7491eb758d08a7759bc0bb1b51", "20d34c2a668b869c595a41a94eda5d75");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only new_mission_list is observed; the two empty maps add no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "new_mission_list");
  }

  @Override
  public void clearAllTables() {
    // Rejects a call on the main thread unless the builder allowed main-thread queries, since the
    // delete and vacuum below block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `new_mission_list`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends so the deletions are moved from the
      // write-ahead log into the main file before VACUUM shrinks it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so this step is skipped when an outer
      // transaction is still open on the connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MissionDao.class, MissionDaoImpl.getConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // No auto-migrations exist, so this set and the list below are empty and any version change
    // must be handled by what the builder supplies.
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public MissionDao getDatingDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second null check
    // under the lock stops two threads from each building a DAO.
    if (_datingDao != null) {
      return _datingDao;
    } else {
      synchronized(this) {
        if(_datingDao == null) {
          _datingDao = new MissionDaoImpl(this);
        }
        return _datingDao;
      }
    }
  }
}
