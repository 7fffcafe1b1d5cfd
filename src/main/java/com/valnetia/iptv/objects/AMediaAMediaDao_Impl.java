/*
 * Implements AMedia.AMediaDao against the `medias` table. The constructor builds one insertion
 * adapter, one deletion adapter, one update adapter and one reusable delete statement. Each write
 * method runs inside a transaction that commits only if setTransactionSuccessful runs before
 * endTransaction; an exception rolls the transaction back. The two query methods turn cursor rows
 * back into AMedia objects: SQL NULL maps to null strings and integer columns map back to
 * booleans, ints and longs. Every public method asserts it is off the main thread, so callers must
 * use a background thread.
 */
package com.valnetia.iptv.objects;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;

public final class AMediaAMediaDao_Impl implements AMedia.AMediaDao
{
    /**
     * Shared by all adapters and methods for thread checks, transactions and queries.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<AMedia> __insertionAdapterOfAMedia;
    private final EntityDeletionOrUpdateAdapter<AMedia> __deletionAdapterOfAMedia;
    private final EntityDeletionOrUpdateAdapter<AMedia> __updateAdapterOfAMedia;
    /**
     * One compiled statement reused across calls; each call must acquire it and release it when
     * done.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllFromPlayListId;

    public AMediaAMediaDao_Impl(RoomDatabase __db)
    {
        this.__db = __db;
        this.__insertionAdapterOfAMedia = new EntityInsertionAdapter<AMedia>(__db)
        {
            public String createQuery()
            {
                // The 18 placeholders follow the column order listed here, and bind fills them by
                // the same 1-based indexes; reordering one side alone writes values into the wrong
                // columns. OR REPLACE makes a row that conflicts on a unique key replace the
                // stored one instead of failing.
                return "INSERT OR REPLACE INTO `medias` (`dbId`,`id`,`url`,`logo`,`originalName`,`group`,`category`,`prettyName`,`source`,`language`,`isFavorite`,`year`,`quality`,`episode`,`season`,`watchingDate`,`watchingTime`,`playListId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills each placeholder for one entity; insert calls this once per list element on
            // the same statement.
            public void bind(SupportSQLiteStatement statement, AMedia entity)
            {
                // Strings are bound as NULL when absent, because bindString cannot take null.
                if (entity.getDbId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getDbId());
                }
                if (entity.getId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getId());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getUrl());
                }
                if (entity.getLogo() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getLogo());
                }
                if (entity.getOriginalName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getOriginalName());
                }
                if (entity.getGroup() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getGroup());
                }
                if (entity.getCategory() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getCategory());
                }
                if (entity.getPrettyName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getPrettyName());
                }
                if (entity.getSource() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getSource());
                }
                if (entity.getLanguage() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getLanguage());
                }
                // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers
                // turn any nonzero value back into true.
                final int _tmp = entity.isFavorite() ? 1 : 0;
                statement.bindLong(11, _tmp);
                if (entity.getYear() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getYear());
                }
                if (entity.getQuality() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getQuality());
                }
                // Primitive fields are never null, so they are bound directly; an unset episode is
                // stored as -1.
                statement.bindLong(14, entity.getEpisode());
                statement.bindLong(15, entity.getSeason());
                statement.bindLong(16, entity.getWatchingDate());
                statement.bindLong(17, entity.getWatchingTime());
                if (entity.getPlayListId() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getPlayListId());
                }
            }
        };
        this.__deletionAdapterOfAMedia = new EntityDeletionOrUpdateAdapter<AMedia>(__db)
        {
            public String createQuery()
            {
                // Matches rows by dbId alone; if dbId is null the comparison with NULL is never
                // true, so nothing is deleted.
                return "DELETE FROM `medias` WHERE `dbId` = ?";
            }

            // Binds only the key; the other fields of the entity play no part in the delete.
            public void bind(SupportSQLiteStatement statement, AMedia entity)
            {
                if (entity.getDbId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getDbId());
                }
            }
        };
        this.__updateAdapterOfAMedia = new EntityDeletionOrUpdateAdapter<AMedia>(__db)
        {
            public String createQuery()
            {
                // Rewrites all 18 columns, including dbId itself, of the row found by the trailing
                // key. OR ABORT cancels this statement's changes if a constraint conflict occurs.
                return "UPDATE OR ABORT `medias` SET `dbId` = ?,`id` = ?,`url` = ?,`logo` = ?,`originalName` = ?,`group` = ?,`category` = ?,`prettyName` = ?,`source` = ?,`language` = ?,`isFavorite` = ?,`year` = ?,`quality` = ?,`episode` = ?,`season` = ?,`watchingDate` = ?,`watchingTime` = ?,`playListId` = ? WHERE `dbId` = ?";
            }

            // Indexes 1 to 18 follow the SET list in the same order as the insert binding.
            public void bind(SupportSQLiteStatement statement, AMedia entity)
            {
                if (entity.getDbId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getDbId());
                }
                if (entity.getId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getId());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getUrl());
                }
                if (entity.getLogo() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getLogo());
                }
                if (entity.getOriginalName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getOriginalName());
                }
                if (entity.getGroup() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getGroup());
                }
                if (entity.getCategory() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getCategory());
                }
                if (entity.getPrettyName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getPrettyName());
                }
                if (entity.getSource() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getSource());
                }
                if (entity.getLanguage() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getLanguage());
                }
                final int _tmp = entity.isFavorite() ? 1 : 0;
                statement.bindLong(11, _tmp);
                if (entity.getYear() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getYear());
                }
                if (entity.getQuality() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getQuality());
                }
                statement.bindLong(14, entity.getEpisode());
                statement.bindLong(15, entity.getSeason());
                statement.bindLong(16, entity.getWatchingDate());
                statement.bindLong(17, entity.getWatchingTime());
                if (entity.getPlayListId() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getPlayListId());
                }
                // Index 19 is the key of the WHERE clause.
                if (entity.getDbId() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getDbId());
                }
            }
        };
        this.__preparedStmtOfDeleteAllFromPlayListId = new SharedSQLiteStatement(__db)
        {
            public String createQuery()
            {
                // LIKE compares patterns rather than exact text: % and _ inside playListId act as
                // wildcards, and SQLite compares ASCII letters case-insensitively, so "pl_1" also
                // matches "PLx1".
                final String _query = "DELETE FROM medias WHERE playListId LIKE ?";
                return _query;
            }
        };
    }

    /**
     * The count of deleted rows from handle is discarded, so callers cannot tell whether a row
     * matched.
     */
    public void delete(final AMedia playListModels)
    {
        // Room throws here when called on the main thread unless the database was built to allow
        // main-thread queries.
        this.__db.assertNotMainThread();
        // Refuses to run inside a coroutine-based suspending transaction, which this blocking call
        // could deadlock.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfAMedia.handle(playListModels);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Removes every row whose playListId matches the pattern; an empty match deletes nothing and
     * still commits.
     */
    public void deleteAllFromPlayListId(final String playListId)
    {
        this.__db.assertNotMainThread();
        // Takes the shared statement, or a fresh one if another caller already holds it.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllFromPlayListId.acquire();
        int _argIndex = 1;
        // A null id binds NULL; LIKE NULL matches no row, so nothing is deleted.
        if (playListId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, playListId);
        }
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Runs in finally so the statement returns to the pool even when execution throws.
            this.__preparedStmtOfDeleteAllFromPlayListId.release(_stmt);
        }
    }

    /**
     * The whole list goes in one transaction: if any row fails, endTransaction rolls back the rows
     * already written, and an empty list just commits nothing.
     */
    public void insertAll(final List<AMedia> playListModels)
    {
        this.__db.assertNotMainThread();
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAMedia.insert(playListModels);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the number of rows rewritten, for example 0 when no stored row has this dbId and 1
     * when exactly one does.
     */
    public int updateMedia(final AMedia aMedia)
    {
        this.__db.assertNotMainThread();
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle runs the update once for this entity and returns the affected-row count.
            final int _total = 0 + this.__updateAdapterOfAMedia.handle(aMedia);
            this.__db.setTransactionSuccessful();
            return _total;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Loads every stored row; an empty table gives an empty list, never null.
     */
    public List<AMedia> getAll()
    {
        final String _sql = "SELECT * FROM medias";
        // Borrows a pooled query object with no arguments; it is handed back in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotMainThread();
        // Runs the query without copying the cursor and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop, so each row is read by
            // index.
            final int _cursorIndexOfDbId = CursorUtil.getColumnIndex(_cursor, "dbId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
            final int _cursorIndexOfLogo = CursorUtil.getColumnIndex(_cursor, "logo");
            final int _cursorIndexOfOriginalName = CursorUtil.getColumnIndex(_cursor, "originalName");
            final int _cursorIndexOfGroup = CursorUtil.getColumnIndex(_cursor, "group");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndex(_cursor, "category");
            final int _cursorIndexOfPrettyName = CursorUtil.getColumnIndex(_cursor, "prettyName");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndex(_cursor, "source");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndex(_cursor, "language");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndex(_cursor, "isFavorite");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndex(_cursor, "year");
            final int _cursorIndexOfQuality = CursorUtil.getColumnIndex(_cursor, "quality");
            final int _cursorIndexOfEpisode = CursorUtil.getColumnIndex(_cursor, "episode");
            final int _cursorIndexOfSeason = CursorUtil.getColumnIndex(_cursor, "season");
            final int _cursorIndexOfWatchingDate = CursorUtil.getColumnIndex(_cursor, "watchingDate");
            final int _cursorIndexOfWatchingTime = CursorUtil.getColumnIndex(_cursor, "watchingTime");
            final int _cursorIndexOfPlayListId = CursorUtil.getColumnIndex(_cursor, "playListId");
            // Sizes the list to the row count up front to avoid resizing while rows are added.
            final List<AMedia> _result = new ArrayList<AMedia>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AMedia _item;
                // The no-argument constructor sets defaults that the loop then overwrites column
                // by column; tmdbResult and hasTmdbNotified are not columns, so they stay null and
                // false.
                _item = new AMedia();
                final String _tmpDbId;
                // NULL columns map to null strings rather than empty text.
                if (_cursor.isNull(_cursorIndexOfDbId)) {
                    _tmpDbId = null;
                } else {
                    _tmpDbId = _cursor.getString(_cursorIndexOfDbId);
                }
                _item.setDbId(_tmpDbId);
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                _item.setUrl(_tmpUrl);
                final String _tmpLogo;
                if (_cursor.isNull(_cursorIndexOfLogo)) {
                    _tmpLogo = null;
                } else {
                    _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                }
                _item.setLogo(_tmpLogo);
                final String _tmpOriginalName;
                if (_cursor.isNull(_cursorIndexOfOriginalName)) {
                    _tmpOriginalName = null;
                } else {
                    _tmpOriginalName = _cursor.getString(_cursorIndexOfOriginalName);
                }
                _item.setOriginalName(_tmpOriginalName);
                final String _tmpGroup;
                if (_cursor.isNull(_cursorIndexOfGroup)) {
                    _tmpGroup = null;
                } else {
                    _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
                }
                _item.setGroup(_tmpGroup);
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                _item.setCategory(_tmpCategory);
                final String _tmpPrettyName;
                if (_cursor.isNull(_cursorIndexOfPrettyName)) {
                    _tmpPrettyName = null;
                } else {
                    _tmpPrettyName = _cursor.getString(_cursorIndexOfPrettyName);
                }
                _item.setPrettyName(_tmpPrettyName);
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                _item.setSource(_tmpSource);
                final String _tmpLanguage;
                if (_cursor.isNull(_cursorIndexOfLanguage)) {
                    _tmpLanguage = null;
                } else {
                    _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                }
                _item.setLanguage(_tmpLanguage);
                final boolean _tmpIsFavorite;
                final int _tmp;
                // Any nonzero integer reads back as true, matching the 1 or 0 written by bind.
                _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
                _tmpIsFavorite = _tmp != 0;
                _item.setFavorite(_tmpIsFavorite);
                final String _tmpYear;
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    _tmpYear = null;
                } else {
                    _tmpYear = _cursor.getString(_cursorIndexOfYear);
                }
                _item.setYear(_tmpYear);
                final String _tmpQuality;
                if (_cursor.isNull(_cursorIndexOfQuality)) {
                    _tmpQuality = null;
                } else {
                    _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
                }
                _item.setQuality(_tmpQuality);
                final int _tmpEpisode;
                // Episode and season come back as stored, so -1 from an unset value returns as -1.
                _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
                _item.setEpisode(_tmpEpisode);
                final int _tmpSeason;
                _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
                _item.setSeason(_tmpSeason);
                final long _tmpWatchingDate;
                // Watching date and time are read as 64-bit values, the width used when they were
                // bound.
                _tmpWatchingDate = _cursor.getLong(_cursorIndexOfWatchingDate);
                _item.setWatchingDate(_tmpWatchingDate);
                final long _tmpWatchingTime;
                _tmpWatchingTime = _cursor.getLong(_cursorIndexOfWatchingTime);
                _item.setWatchingTime(_tmpWatchingTime);
                final String _tmpPlayListId;
                if (_cursor.isNull(_cursorIndexOfPlayListId)) {
                    _tmpPlayListId = null;
                } else {
                    _tmpPlayListId = _cursor.getString(_cursorIndexOfPlayListId);
                }
                _item.setPlayListId(_tmpPlayListId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query run even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads the same columns as getAll but only for rows whose playListId matches the LIKE
     * pattern, with the same wildcard and case rules as the delete.
     */
    public List<AMedia> getAllMediaFromPlayList(final String playListId)
    {
        final String _sql = "SELECT * FROM medias WHERE playListId LIKE ?";
        // Borrows a pooled query with room for one bound argument.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, which LIKE never matches, so the result is an empty list.
        if (playListId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, playListId);
        }
        this.__db.assertNotMainThread();
        // The argument is bound before the thread check and query, so the statement is complete
        // when it runs.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfDbId = CursorUtil.getColumnIndex(_cursor, "dbId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
            final int _cursorIndexOfLogo = CursorUtil.getColumnIndex(_cursor, "logo");
            final int _cursorIndexOfOriginalName = CursorUtil.getColumnIndex(_cursor, "originalName");
            final int _cursorIndexOfGroup = CursorUtil.getColumnIndex(_cursor, "group");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndex(_cursor, "category");
            final int _cursorIndexOfPrettyName = CursorUtil.getColumnIndex(_cursor, "prettyName");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndex(_cursor, "source");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndex(_cursor, "language");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndex(_cursor, "isFavorite");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndex(_cursor, "year");
            final int _cursorIndexOfQuality = CursorUtil.getColumnIndex(_cursor, "quality");
            final int _cursorIndexOfEpisode = CursorUtil.getColumnIndex(_cursor, "episode");
            final int _cursorIndexOfSeason = CursorUtil.getColumnIndex(_cursor, "season");
            final int _cursorIndexOfWatchingDate = CursorUtil.getColumnIndex(_cursor, "watchingDate");
            final int _cursorIndexOfWatchingTime = CursorUtil.getColumnIndex(_cursor, "watchingTime");
            final int _cursorIndexOfPlayListId = CursorUtil.getColumnIndex(_cursor, "playListId");
            // Capacity follows the number of matching rows.
            final List<AMedia> _result = new ArrayList<AMedia>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AMedia _item;
                // Built row by row the same way as in getAll, so the two mappings must change
                // together.
                _item = new AMedia();
                final String _tmpDbId;
                if (_cursor.isNull(_cursorIndexOfDbId)) {
                    _tmpDbId = null;
                } else {
                    _tmpDbId = _cursor.getString(_cursorIndexOfDbId);
                }
                _item.setDbId(_tmpDbId);
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                _item.setUrl(_tmpUrl);
                final String _tmpLogo;
                if (_cursor.isNull(_cursorIndexOfLogo)) {
                    _tmpLogo = null;
                } else {
                    _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                }
                _item.setLogo(_tmpLogo);
                final String _tmpOriginalName;
                if (_cursor.isNull(_cursorIndexOfOriginalName)) {
                    _tmpOriginalName = null;
                } else {
                    _tmpOriginalName = _cursor.getString(_cursorIndexOfOriginalName);
                }
                _item.setOriginalName(_tmpOriginalName);
                final String _tmpGroup;
                if (_cursor.isNull(_cursorIndexOfGroup)) {
                    _tmpGroup = null;
                } else {
                    _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
                }
                _item.setGroup(_tmpGroup);
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                _item.setCategory(_tmpCategory);
                final String _tmpPrettyName;
                if (_cursor.isNull(_cursorIndexOfPrettyName)) {
                    _tmpPrettyName = null;
                } else {
                    _tmpPrettyName = _cursor.getString(_cursorIndexOfPrettyName);
                }
                _item.setPrettyName(_tmpPrettyName);
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                _item.setSource(_tmpSource);
                final String _tmpLanguage;
                if (_cursor.isNull(_cursorIndexOfLanguage)) {
                    _tmpLanguage = null;
                } else {
                    _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                }
                _item.setLanguage(_tmpLanguage);
                final boolean _tmpIsFavorite;
                final int _tmp;
                // Reads the stored 1 or 0 back as a boolean.
                _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
                _tmpIsFavorite = _tmp != 0;
                _item.setFavorite(_tmpIsFavorite);
                final String _tmpYear;
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    _tmpYear = null;
                } else {
                    _tmpYear = _cursor.getString(_cursorIndexOfYear);
                }
                _item.setYear(_tmpYear);
                final String _tmpQuality;
                if (_cursor.isNull(_cursorIndexOfQuality)) {
                    _tmpQuality = null;
                } else {
                    _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
                }
                _item.setQuality(_tmpQuality);
                final int _tmpEpisode;
                _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
                _item.setEpisode(_tmpEpisode);
                final int _tmpSeason;
                _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
                _item.setSeason(_tmpSeason);
                final long _tmpWatchingDate;
                _tmpWatchingDate = _cursor.getLong(_cursorIndexOfWatchingDate);
                _item.setWatchingDate(_tmpWatchingDate);
                final long _tmpWatchingTime;
                _tmpWatchingTime = _cursor.getLong(_cursorIndexOfWatchingTime);
                _item.setWatchingTime(_tmpWatchingTime);
                // The stored playListId is copied back, unlike a copy made from a Parcel.
                final String _tmpPlayListId;
                if (_cursor.isNull(_cursorIndexOfPlayListId)) {
                    _tmpPlayListId = null;
                } else {
                    _tmpPlayListId = _cursor.getString(_cursorIndexOfPlayListId);
                }
                _item.setPlayListId(_tmpPlayListId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even on failure, returning the query object to its pool after the cursor
            // closes.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list because every column maps to a string, integer or long that needs no
     * type converter.
     */
    public static List<Class<?>> getRequiredConverters()
    {
        return Collections.emptyList();
    }
}
