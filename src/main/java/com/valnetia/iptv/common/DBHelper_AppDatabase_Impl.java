package com.valnetia.iptv.common;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.valnetia.iptv.objects.AMedia;
import com.valnetia.iptv.objects.AMediaAMediaDao_Impl;

import app.storage.e_2;
import app.storage.k_2;
import app.storage.n_2;

import i1.d;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DBHelper_AppDatabase_Impl extends DBHelper.AppDatabase {
  public volatile AMedia.AMediaDao _mediaDao;

  @Override
  @NonNull
  public k1.b_2 e(@NonNull final e_2 config) {
    // The check below returns a failed result carrying both descriptions whenever the on-disk
    // `medias` table differs in any way from the schema built here.
    final n_2 _openCallback = new n_2(config, new n_2.a_2(2) {
      @Override
      @NonNull
      public n_2.b_2 a(@NonNull final k1.a_2 _db) {
        // Expected schema, built from the entity (origin 1)
        final HashMap<String, d.a_2> _columnsMedias = new HashMap<String, d.a_2>(18);
        // dbId is the only primary-key column (position 1). The INTEGER columns are all non-null,
        // and every other TEXT column is nullable.
        _columnsMedias.put("dbId", new d.a_2("dbId", "TEXT", true, 1, null, 1));
        _columnsMedias.put("id", new d.a_2("id", "TEXT", false, 0, null, 1));
        _columnsMedias.put("url", new d.a_2("url", "TEXT", false, 0, null, 1));
        _columnsMedias.put("logo", new d.a_2("logo", "TEXT", false, 0, null, 1));
        _columnsMedias.put("originalName", new d.a_2("originalName", "TEXT", false, 0, null, 1));
        _columnsMedias.put("group", new d.a_2("group", "TEXT", false, 0, null, 1));
        _columnsMedias.put("category", new d.a_2("category", "TEXT", false, 0, null, 1));
        _columnsMedias.put("prettyName", new d.a_2("prettyName", "TEXT", false, 0, null, 1));
        _columnsMedias.put("source", new d.a_2("source", "TEXT", false, 0, null, 1));
        _columnsMedias.put("language", new d.a_2("language", "TEXT", false, 0, null, 1));
        _columnsMedias.put("isFavorite", new d.a_2("isFavorite", "INTEGER", true, 0, null, 1));
        _columnsMedias.put("year", new d.a_2("year", "TEXT", false, 0, null, 1));
        _columnsMedias.put("quality", new d.a_2("quality", "TEXT", false, 0, null, 1));
        _columnsMedias.put("episode", new d.a_2("episode", "INTEGER", true, 0, null, 1));
        _columnsMedias.put("season", new d.a_2("season", "INTEGER", true, 0, null, 1));
        _columnsMedias.put("watchingDate", new d.a_2("watchingDate", "INTEGER", true, 0, null, 1));
        _columnsMedias.put("watchingTime", new d.a_2("watchingTime", "INTEGER", true, 0, null, 1));
        _columnsMedias.put("playListId", new d.a_2("playListId", "TEXT", false, 0, null, 1));
        // No foreign keys are expected, so any key found on disk causes a mismatch.
        final HashSet<d.b_2> _foreignKeysMedias = new HashSet<d.b_2>(0);
        final HashSet<d.d_2> _indicesMedias = new HashSet<d.d_2>(1);
        // Only indices created with CREATE INDEX are compared, so this unique ascending dbId index
        // must exist under exactly this name.
        _indicesMedias.add(new d.d_2("index_medias_dbId", true, Arrays.asList("dbId"), Arrays.asList("ASC")));
        final d _infoMedias = new d("medias", _columnsMedias, _foreignKeysMedias, _indicesMedias);

        // Existing columns, read from the database (origin 2)
        final HashMap<String, d.a_2> _existingColumns = new HashMap<String, d.a_2>();
        final Cursor _columnsCursor = _db.p0("PRAGMA table_info(`medias`)");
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
              final int _primaryKeyPosition = _columnsCursor.getInt(_primaryKeyIndex);
              final String _defaultValue = _columnsCursor.getString(_defaultValueIndex);
              _existingColumns.put(_name, new d.a_2(_name, _type, _notNull, _primaryKeyPosition, _defaultValue, 2));
            }
          }
        } finally {
          _columnsCursor.close();
        }

        final HashSet<d.b_2> _existingForeignKeys = new HashSet<d.b_2>();
        final Cursor _foreignKeysCursor = _db.p0("PRAGMA foreign_key_list(`medias`)");
        try {
          final int _idIndex = _foreignKeysCursor.getColumnIndex("id");
          final int _sequenceIndex = _foreignKeysCursor.getColumnIndex("seq");
          final int _tableIndex = _foreignKeysCursor.getColumnIndex("table");
          final int _onDeleteIndex = _foreignKeysCursor.getColumnIndex("on_delete");
          final int _onUpdateIndex = _foreignKeysCursor.getColumnIndex("on_update");
          final List<d.c_2> _mappings = d.a(_foreignKeysCursor);
          final int _count = _foreignKeysCursor.getCount();
          // The cursor is positioned explicitly for every row, so the loop does not depend on
          // where the call above left it.
          for (int _position = 0; _position < _count; _position++) {
            _foreignKeysCursor.moveToPosition(_position);
            // Each foreign key is built once, from its first row
            if (_foreignKeysCursor.getInt(_sequenceIndex) == 0) {
              final int _id = _foreignKeysCursor.getInt(_idIndex);
              final ArrayList<String> _columnNames = new ArrayList<String>();
              final ArrayList<String> _referenceColumnNames = new ArrayList<String>();
              for (d.c_2 _mapping : _mappings) {
                // Rows sharing an id belong to one composite key. A two-column key with id 0 has
                // rows with seq 0 and 1, giving one entry with two column names.
                if (_mapping.b == _id) {
                  _columnNames.add(_mapping.g);
                  _referenceColumnNames.add(_mapping.h);
                }
              }
              _existingForeignKeys.add(new d.b_2(_foreignKeysCursor.getString(_tableIndex),
                      _foreignKeysCursor.getString(_onDeleteIndex), _foreignKeysCursor.getString(_onUpdateIndex),
                      _columnNames, _referenceColumnNames));
            }
          }
        } finally {
          _foreignKeysCursor.close();
        }

        // Only indices created by CREATE INDEX ("c") are compared; null when they cannot be read
        HashSet<d.d_2> _existingIndices = null;
        final Cursor _indicesCursor = _db.p0("PRAGMA index_list(`medias`)");
        try {
          final int _nameIndex = _indicesCursor.getColumnIndex("name");
          final int _originIndex = _indicesCursor.getColumnIndex("origin");
          final int _uniqueIndex = _indicesCursor.getColumnIndex("unique");
          if (_nameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
            _existingIndices = new HashSet<d.d_2>();
            while (_indicesCursor.moveToNext()) {
              if (!"c".equals(_indicesCursor.getString(_originIndex))) {
                continue;
              }
              final d.d_2 _index = d.b(_db, _indicesCursor.getString(_nameIndex),
                      _indicesCursor.getInt(_uniqueIndex) == 1);
              // A single unreadable index discards the whole set and leaves it null.
              if (_index == null) {
                _existingIndices = null;
                break;
              }
              _existingIndices.add(_index);
            }
          }
        } finally {
          _indicesCursor.close();
        }

        final d _existingMedias = new d("medias", _existingColumns, _existingForeignKeys, _existingIndices);
        // The message names the entity class and prints the expected schema next to the found one.
        if (!_infoMedias.equals(_existingMedias)) {
          return new n_2.b_2(false, "medias(com.valnetia.iptv.objects.AMedia).\n"
                  + " Expected:\n" + _infoMedias + "\n"
                  + " Found:\n" + _existingMedias);
        }
        return new n_2.b_2(true, null);
      }
    }, "15fa6da0185e92ad27d6be9a35aab39e", "d7b5177c2ecefbee0ff7ee6e56b41d26");
    final Context _context = config.b;
    final String _name = config.c;
    // Only the context is checked; the name is passed on as given.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    return new l1.b_2(_context, _name, _openCallback, false);
  }

  @Override
  @NonNull
  public k_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // `medias` is the only table listed, with no shadow tables and no views.
    return new k_2(this, _shadowTablesMap, _viewTables, "medias");
  }

  @Override
  public void c() {
    // Deletes every row of `medias`. The checkpoint and the conditional VACUUM sit in the finally
    // block, so they run even when the delete throws.
    super.a();
    final k1.a_2 _db = super.c.n0();
    try {
      super.a();
      super.j();
      _db.o("DELETE FROM `medias`");
      super.n();
    } finally {
      super.k();
      _db.p0("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.K()) {
        _db.o("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> h() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Only the DAO class has an entry.
    _typeConvertersMap.put(AMedia.AMediaDao.class, AMediaAMediaDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends h1.a_2>> g(
      ) {
    // No auto-migration specs are declared, so this set is always empty.
    final HashSet<Class<? extends h1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends h1.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<h1.b_2> f(
      @NonNull final Map<Class<? extends h1.a_2>, h1.a_2> autoMigrationSpecs) {
    // Always an empty list.
    return Arrays.asList(new h1.b_2[0]);
  }

  @Override
  public AMedia.AMediaDao getMediaDao() {
    // The field is volatile, so the unlocked read sees a fully built DAO. The check is repeated
    // under the lock, so at most one DAO is created per database object.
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
}
