/*
 * Gives Room the schema, creation, validation and change tracking for the single
 * home_content_table. createOpenHelper wraps a RoomOpenHelper delegate at schema version 11 in a
 * helper from the configured factory. On open the delegate creates the tables on first use, drops
 * them when versions differ and the destructive fallback from getInstance applies, and checks the
 * on-disk table against the expected columns. The identity hash written into room_master_table
 * must equal the one passed to RoomOpenHelper, or Room reports the schema as changed.
 */
package com.br.selrenex.database.homeContent;

import androidx.room.util.DBUtil;
import androidx.room.DatabaseConfiguration;
import io.nn.lpop.HomeContentDAO;
import io.nn.lpop.HomeContentDAO_Impl;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HomeContentDatabase_Impl extends HomeContentDatabase {

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The two strings after the delegate are the identity hash and legacy hash that Room compares
    // with room_master_table on open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(11) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // Only home_content_id is NOT NULL and it is the primary key; the other nine columns are
        // nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `home_content_table` (`home_content_id` INTEGER NOT NULL, `slider` TEXT, `notifications` TEXT, `all_genre` TEXT, `football_game` TEXT, `banner` TEXT, `featured_tv_channel` TEXT, `features_home_content` TEXT, `features_genre_and_movie` TEXT, `popular_stars` TEXT, PRIMARY KEY(`home_content_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3820df98199911e629d91b58b010f140')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `home_content_table`");
        // Builder callbacks are told after the drop so they can react to the lost data.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // The database is stored before the invalidation tracker is set up and the callbacks run,
        // so both see it open.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsHomeContent = new HashMap<String, TableInfo.Column>(10);
        // Arguments are name, SQL type, not-null flag, primary-key position, default and origin;
        // only home_content_id is not-null, at key position 1, and the rest use position 0.
        _columnsHomeContent.put("home_content_id", new TableInfo.Column("home_content_id", "INTEGER", true, 1, null, 1));
        _columnsHomeContent.put("slider", new TableInfo.Column("slider", "TEXT", false, 0, null, 1));
        _columnsHomeContent.put("notifications", new TableInfo.Column("notifications", "TEXT", false, 0, null, 1));
        _columnsHomeContent.put("all_genre", new TableInfo.Column("all_genre", "TEXT", false, 0, null, 1));
        _columnsHomeContent.put("football_game", new TableInfo.Column("football_game", "TEXT", false, 0, null, 1));
        _columnsHomeContent.put("banner", new TableInfo.Column("banner", "TEXT", false, 0, null, 1));
        _columnsHomeContent.put("featured_tv_channel", new TableInfo.Column("featured_tv_channel", "TEXT", false, 0, null, 1));
        _columnsHomeContent.put("features_home_content", new TableInfo.Column("features_home_content", "TEXT", false, 0, null, 1));
        _columnsHomeContent.put("features_genre_and_movie", new TableInfo.Column("features_genre_and_movie", "TEXT", false, 0, null, 1));
        _columnsHomeContent.put("popular_stars", new TableInfo.Column("popular_stars", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysHomeContent = new HashSet(0);
        final HashSet _indicesHomeContent = new HashSet(0);
        final TableInfo _infoHomeContent = new TableInfo("home_content_table", _columnsHomeContent, _foreignKeysHomeContent, _indicesHomeContent);
        // The live table description is read from SQLite and must equal the expected one, which
        // has no foreign keys or indices.
        final TableInfo _existingHomeContent = TableInfo.read(_db, "home_content_table");
        if (! _infoHomeContent.equals(_existingHomeContent)) {
          // The message carries both descriptions so the mismatch can be read from the error Room
          // raises.
          return new RoomOpenHelper.ValidationResult(false, "home_content_table(com.br.selrenex.models.home_content.HomeContent).\n"
                  + " Expected:\n" + _infoHomeContent + "\n"
                  + " Found:\n" + _existingHomeContent);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3820df98199911e629d91b58b010f140", "444647b3a62e0509cdee90056dc70663");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The SQLite implementation comes from the builder's factory, and the file name from the
    // builder's configuration.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only writes to home_content_table notify observers of this database.
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "home_content_table");
  }

  @Override
  public List getAutoMigrations(final Map autoMigrationSpecsMap) {
    // With no automatic migrations, and none added in getInstance, version changes fall back to
    // dropping the table.
    return new ArrayList<>();
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    final Set _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO implementation reports which converter classes it needs, keyed here by the DAO
    // interface.
    _typeConvertersMap.put(HomeContentDAO.class, HomeContentDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
