package com.valnetia.iptv.common;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.valnetia.iptv.objects.AMedia;
import com.valnetia.iptv.objects.AMediaAMediaDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DBHelper_AppDatabase_Impl extends DBHelper.AppDatabase {
  // Volatile so the unlocked first read in getMediaDao sees a DAO fully built by another thread.
  public volatile AMedia.AMediaDao _mediaDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 2 is the schema version; the two strings passed after the delegate are identity
    // hashes that RoomOpenHelper compares with what the database file holds.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // Every NOT NULL flag and primary-key position here must agree with the TableInfo columns
        // in onValidateSchema, or validation fails on the next open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `medias` (`dbId` TEXT NOT NULL, `id` TEXT, `url` TEXT, `logo` TEXT, `originalName` TEXT, `group` TEXT, `category` TEXT, `prettyName` TEXT, `source` TEXT, `language` TEXT, `isFavorite` INTEGER NOT NULL, `year` TEXT, `quality` TEXT, `episode` INTEGER NOT NULL, `season` INTEGER NOT NULL, `watchingDate` INTEGER NOT NULL, `watchingTime` INTEGER NOT NULL, `playListId` TEXT, PRIMARY KEY(`dbId`))");
        // Needed because the expected schema lists this index; being made by CREATE INDEX it has
        // origin "c", unlike the automatic primary-key index, which validation skips.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_medias_dbId` ON `medias` (`dbId`)");
        // Creates the master table in which Room keeps the identity hash.
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // Drops only medias; the master table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `medias`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        // Stores the open database in RoomDatabase and starts the invalidation tracker on it,
        // which needs a live connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      // Returns false with an Expected/Found message when the table differs in any column, foreign
      // key or readable index, which makes opening fail.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase _db) {
        // Expected schema, built from the entity (origin 1)
        final HashMap<String, TableInfo.Column> _columnsMedias = new HashMap<String, TableInfo.Column>(18);
        // Arguments are name, type, not-null, primary-key position, default and origin; dbId has
        // position 1 as the first and only key column, while 0 marks a column outside the key.
        _columnsMedias.put("dbId", new TableInfo.Column("dbId", "TEXT", true, 1, null, 1));
        _columnsMedias.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, 1));
        _columnsMedias.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsMedias.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, 1));
        _columnsMedias.put("originalName", new TableInfo.Column("originalName", "TEXT", false, 0, null, 1));
        _columnsMedias.put("group", new TableInfo.Column("group", "TEXT", false, 0, null, 1));
        _columnsMedias.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsMedias.put("prettyName", new TableInfo.Column("prettyName", "TEXT", false, 0, null, 1));
        _columnsMedias.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, 1));
        _columnsMedias.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
        _columnsMedias.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
        _columnsMedias.put("year", new TableInfo.Column("year", "TEXT", false, 0, null, 1));
        _columnsMedias.put("quality", new TableInfo.Column("quality", "TEXT", false, 0, null, 1));
        _columnsMedias.put("episode", new TableInfo.Column("episode", "INTEGER", true, 0, null, 1));
        _columnsMedias.put("season", new TableInfo.Column("season", "INTEGER", true, 0, null, 1));
        _columnsMedias.put("watchingDate", new TableInfo.Column("watchingDate", "INTEGER", true, 0, null, 1));
        _columnsMedias.put("watchingTime", new TableInfo.Column("watchingTime", "INTEGER", true, 0, null, 1));
        _columnsMedias.put("playListId", new TableInfo.Column("playListId", "TEXT", false, 0, null, 1));
        // No foreign keys are expected, so any foreign key found on the table breaks equality.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMedias = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMedias = new HashSet<TableInfo.Index>(1);
        _indicesMedias.add(new TableInfo.Index("index_medias_dbId", true, Arrays.asList("dbId"), Arrays.asList("ASC")));
        final TableInfo _infoMedias = new TableInfo("medias", _columnsMedias, _foreignKeysMedias, _indicesMedias);

        // Existing columns, read from the database (origin 2)
        final HashMap<String, TableInfo.Column> _existingColumns = new HashMap<String, TableInfo.Column>();
        // One row per column; if the table is missing no rows come back, the map stays empty and
        // validation fails.
        final Cursor _columnsCursor = _db.query("PRAGMA table_info(`medias`)");
        try {
          if (_columnsCursor.getColumnCount() > 0) {
            final int _nameIndex = _columnsCursor.getColumnIndex("name");
            final int _typeIndex = _columnsCursor.getColumnIndex("type");
            final int _notNullIndex = _columnsCursor.getColumnIndex("notnull");
            final int _primaryKeyIndex = _columnsCursor.getColumnIndex("pk");
            final int _defaultValueIndex = _columnsCursor.getColumnIndex("dflt_value");
            while (_columnsCursor.moveToNext()) {
              final String _name = _columnsCursor.getString(_nameIndex);
              final String _type = _columnsCursor.getString(_typeIndex);
              final boolean _notNull = _columnsCursor.getInt(_notNullIndex) != 0;
              // The pk field is 0 for non-key columns and the 1-based key position otherwise,
              // matching the value given for dbId above.
              final int _primaryKeyPosition = _columnsCursor.getInt(_primaryKeyIndex);
              final String _defaultValue = _columnsCursor.getString(_defaultValueIndex);
              _existingColumns.put(_name, new TableInfo.Column(_name, _type, _notNull, _primaryKeyPosition, _defaultValue, 2));
            }
          }
        } finally {
          _columnsCursor.close();
        }

        final HashSet<TableInfo.ForeignKey> _existingForeignKeys = new HashSet<TableInfo.ForeignKey>();
        final Cursor _foreignKeysCursor = _db.query("PRAGMA foreign_key_list(`medias`)");
        try {
          final int _idIndex = _foreignKeysCursor.getColumnIndex("id");
          final int _sequenceIndex = _foreignKeysCursor.getColumnIndex("seq");
          final int _tableIndex = _foreignKeysCursor.getColumnIndex("table");
          final int _onDeleteIndex = _foreignKeysCursor.getColumnIndex("on_delete");
          final int _onUpdateIndex = _foreignKeysCursor.getColumnIndex("on_update");
          // This call moves the cursor to its end, so the loop below repositions it explicitly
          // with moveToPosition.
          final List<TableInfo.ForeignKeyWithSequence> _mappings = readForeignKeyFieldMappings(_foreignKeysCursor);
          final int _count = _foreignKeysCursor.getCount();
          for (int _position = 0; _position < _count; _position++) {
            _foreignKeysCursor.moveToPosition(_position);
            // Each foreign key is built once, from its first row
            if (_foreignKeysCursor.getInt(_sequenceIndex) == 0) {
              final int _id = _foreignKeysCursor.getInt(_idIndex);
              final ArrayList<String> _columnNames = new ArrayList<String>();
              final ArrayList<String> _referenceColumnNames = new ArrayList<String>();
              // Collects every from/to column pair whose id matches, so a two-column key yields
              // two names in each list.
              for (TableInfo.ForeignKeyWithSequence _mapping : _mappings) {
                if (_mapping.getId() == _id) {
                  _columnNames.add(_mapping.getFrom());
                  _referenceColumnNames.add(_mapping.getTo());
                }
              }
              _existingForeignKeys.add(new TableInfo.ForeignKey(_foreignKeysCursor.getString(_tableIndex),
                      _foreignKeysCursor.getString(_onDeleteIndex), _foreignKeysCursor.getString(_onUpdateIndex),
                      _columnNames, _referenceColumnNames));
            }
          }
        } finally {
          _foreignKeysCursor.close();
        }

        // Only indices created by CREATE INDEX ("c") are compared; null when they cannot be read
        HashSet<TableInfo.Index> _existingIndices = null;
        final Cursor _indicesCursor = _db.query("PRAGMA index_list(`medias`)");
        try {
          final int _nameIndex = _indicesCursor.getColumnIndex("name");
          final int _originIndex = _indicesCursor.getColumnIndex("origin");
          final int _uniqueIndex = _indicesCursor.getColumnIndex("unique");
          if (_nameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
            _existingIndices = new HashSet<TableInfo.Index>();
            while (_indicesCursor.moveToNext()) {
              if (!"c".equals(_indicesCursor.getString(_originIndex))) {
                continue;
              }
              // readIndex returns null when index_xinfo lacks an expected column.
              final TableInfo.Index _index = readIndex(_db, _indicesCursor.getString(_nameIndex),
                      _indicesCursor.getInt(_uniqueIndex) == 1);
              if (_index == null) {
                // One unreadable index discards the whole set instead of comparing a partial one;
                // TableInfo equality then skips the index check.
                _existingIndices = null;
                break;
              }
              _existingIndices.add(_index);
            }
          }
        } finally {
          _indicesCursor.close();
        }

        // Built with the same table name so equals compares only columns, foreign keys and
        // indices.
        final TableInfo _existingMedias = new TableInfo("medias", _existingColumns, _existingForeignKeys, _existingIndices);
        if (!_infoMedias.equals(_existingMedias)) {
          return new RoomOpenHelper.ValidationResult(false, "medias(com.valnetia.iptv.objects.AMedia).\n"
                  + " Expected:\n" + _infoMedias + "\n"
                  + " Found:\n" + _existingMedias);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "15fa6da0185e92ad27d6be9a35aab39e", "d7b5177c2ecefbee0ff7ee6e56b41d26");
    final Context _context = config.context;
    final String _name = config.name;
    // Checked before any helper is built, so a missing context fails fast.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The two false flags leave the database outside the no-backup directory and disallow data
    // loss on corruption recovery; a null name gives an in-memory database.
    return config.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false));
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables and no views, so the tracker observes medias alone.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "medias");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.assertNotMainThread();
      super.beginTransaction();
      _db.execSQL("DELETE FROM `medias`");
      super.setTransactionSuccessful();
    } finally {
      // Without a successful mark the DELETE is rolled back here.
      super.endTransaction();
      // The full checkpoint moves WAL pages into the main file before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lets Room verify at build time that every converter this DAO needs was supplied.
    _typeConvertersMap.put(AMedia.AMediaDao.class, AMediaAMediaDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs(
      ) {
    // Empty because no auto-migration specs exist, matching the empty list from getAutoMigrations.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public AMedia.AMediaDao getMediaDao() {
    // Double-checked locking: the fast path skips the lock once set, and the second check inside
    // the lock stops two racing threads from each creating a DAO.
    if (_mediaDao != null) {
      return _mediaDao;
    } else {
      synchronized(this) {
        if(_mediaDao == null) {
          _mediaDao = new AMediaAMediaDao_Impl(this);
        }
        return _mediaDao;
      }
    }
  }

  // Each foreign_key_list row holds one column pair; id groups the rows of one key and seq gives
  // their order, so a key on (a, b) referencing (x, y) yields rows (0, 0, a, x) and (0, 1, b, y).
  // The list is sorted before return.
  private static List<TableInfo.ForeignKeyWithSequence> readForeignKeyFieldMappings(final Cursor _cursor) {
    final int _idIndex = _cursor.getColumnIndex("id");
    final int _sequenceIndex = _cursor.getColumnIndex("seq");
    final int _fromIndex = _cursor.getColumnIndex("from");
    final int _toIndex = _cursor.getColumnIndex("to");
    final List<TableInfo.ForeignKeyWithSequence> _result = new ArrayList<TableInfo.ForeignKeyWithSequence>();
    while (_cursor.moveToNext()) {
      _result.add(new TableInfo.ForeignKeyWithSequence(_cursor.getInt(_idIndex), _cursor.getInt(_sequenceIndex),
              _cursor.getString(_fromIndex), _cursor.getString(_toIndex)));
    }
    Collections.sort(_result);
    return _result;
  }

  // index_xinfo lists one row per indexed column plus the row id; results are keyed by seqno so
  // columns come out in index order whatever the row order.
  private static TableInfo.Index readIndex(final SupportSQLiteDatabase _db, final String _name, final boolean _unique) {
    final Cursor _cursor = _db.query("PRAGMA index_xinfo(`" + _name + "`)");
    try {
      final int _seqnoIndex = _cursor.getColumnIndex("seqno");
      final int _cidIndex = _cursor.getColumnIndex("cid");
      final int _nameIndex = _cursor.getColumnIndex("name");
      final int _descIndex = _cursor.getColumnIndex("desc");
      // Returning null tells the caller to give up comparing indices rather than build a wrong
      // one.
      if (_seqnoIndex == -1 || _cidIndex == -1 || _nameIndex == -1 || _descIndex == -1) {
        return null;
      }
      final TreeMap<Integer, String> _columns = new TreeMap<Integer, String>();
      final TreeMap<Integer, String> _orders = new TreeMap<Integer, String>();
      while (_cursor.moveToNext()) {
        // A negative cid is the row id, not a column of the index
        if (_cursor.getInt(_cidIndex) < 0) {
          continue;
        }
        final int _seqno = _cursor.getInt(_seqnoIndex);
        _columns.put(_seqno, _cursor.getString(_nameIndex));
        // A nonzero desc flag means descending; index_medias_dbId gives seqno 0, dbId, ASC,
        // matching the expected index.
        _orders.put(_seqno, _cursor.getInt(_descIndex) > 0 ? "DESC" : "ASC");
      }
      return new TableInfo.Index(_name, _unique, new ArrayList<String>(_columns.values()),
              new ArrayList<String>(_orders.values()));
    } finally {
      // Closed in finally so the cursor is released even when a read throws.
      _cursor.close();
    }
  }
}
