/*
 * Packs many small callbacks into one class: each shared instance carries an index, and apply and
 * c switch on it to choose what to do. apply covers database steps: reading a property of a
 * SupportSQLiteDatabase, running a prepared statement, and the transport_contexts query whose
 * cursor it hands to EVENT_LIST_READER. It also covers cursor readers for a row check, a single
 * long or concatenated blobs, and rethrowing timeouts as SynchronizationException. c parses
 * Crashlytics report JSON into custom attributes, descriptors, files, threads or binary images.
 * handle, b and d do not look at the index.
 */
package app.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.JsonReader;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.firebase.components.ComponentRegistrar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportContextValue;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.firebase.FailureCallbacks;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.components.OptionalProvider;
import com.google.firebase.crashlytics.internal.model.BinaryImage;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.ImmutableList;
import com.google.firebase.crashlytics.internal.model.ReportFile;
import com.google.firebase.crashlytics.internal.model.ReportThread;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class DispatchMapper implements Transformer, SQLiteEventStore.Function, FailureCallbacks.FailureListener, ComponentRegistrarProcessor, Deferred.DeferredHandler, CrashlyticsReportJsonTransform.ObjectParser {

    /**
     * Index 0 makes apply return null for any input.
     */
    public static final DispatchMapper NULL_MAPPER = new DispatchMapper(0);
    public static final DispatchMapper K_GETTER = new DispatchMapper(1);
    public static final DispatchMapper ID_GETTER = new DispatchMapper(2);
    public static final DispatchMapper PATH_GETTER = new DispatchMapper(3);
    public static final DispatchMapper UNIT_GETTER = new DispatchMapper(4);
    public static final DispatchMapper OWNER_GETTER = new DispatchMapper(5);
    public static final DispatchMapper NAME_GETTER = new DispatchMapper(6);
    /**
     * Index 8 has no case of its own in apply and takes the default branch: the next row's first
     * column as a Long, or null.
     */
    public static final DispatchMapper NULLABLE_LONG_READER = new DispatchMapper(8);

    public static final DispatchMapper TRANSPORT_CONTEXT_QUERY = new DispatchMapper(9);
    public static final DispatchMapper OPEN_TIMEOUT_MAPPER = new DispatchMapper(10);
    public static final DispatchMapper LONG_READER = new DispatchMapper(11);
    public static final DispatchMapper LOCK_TIMEOUT_MAPPER = new DispatchMapper(12);
    public static final DispatchMapper EVENT_LIST_READER = new DispatchMapper(13);
    public static final DispatchMapper HAS_ROWS_CHECKER = new DispatchMapper(14);
    public static final DispatchMapper CURSOR_ADVANCER = new DispatchMapper(15);
    public static final DispatchMapper BLOB_CONCATENATOR = new DispatchMapper(16);

    /**
     * Indexes 17 to 23 also have no case in apply, so they read a nullable long the same way; in c
     * they take the binary image branch.
     */
    public static final DispatchMapper NULLABLE_TEXT_READER = new DispatchMapper(17);
    public static final DispatchMapper CASE_18_HANDLER = new DispatchMapper(18);
    public static final DispatchMapper CASE_19_HANDLER = new DispatchMapper(19);
    public static final DispatchMapper CASE_20_HANDLER = new DispatchMapper(20);
    public static final DispatchMapper CASE_21_HANDLER = new DispatchMapper(21);
    public static final DispatchMapper CASE_22_HANDLER = new DispatchMapper(22);
    public static final DispatchMapper CASE_23_HANDLER = new DispatchMapper(23);

    /**
     * Only 24 to 28 have their own cases in c; 24 and 25 both parse a custom attribute, and 29
     * uses c's default branch.
     */
    public static final DispatchMapper ANNOTATION_READER = new DispatchMapper(24);
    public static final DispatchMapper BY_TYPE_READER = new DispatchMapper(25);
    public static final DispatchMapper DESCRIPTOR_READER = new DispatchMapper(26);
    public static final DispatchMapper FILE_READER = new DispatchMapper(27);
    public static final DispatchMapper FRAMES_READER = new DispatchMapper(28);
    public static final DispatchMapper BINARY_IMAGE_READER = new DispatchMapper(29);

    // selects the behaviour of each shared instance
    public final int index;

    /**
     * Any int is accepted, and an index without a case takes the default branch of apply and c.
     */
    public DispatchMapper(int index) {
        this.index = index;
    }

    @Override
    public void handle(Provider value) {
        final Deferred.DeferredHandler<Object> sink = OptionalProvider.NOOP_HANDLER;
    }

    @Override
    public List b(ComponentRegistrar registrar) {
        // Returns the registrar's component list as it comes back.
        return registrar.getComponents();
    }

    @Override
    public Object apply(Object o) {
        // The input type depends on the index: a database, a statement, a cursor or a Throwable; a
        // mismatched input fails with ClassCastException.
        switch (index) {
            case 0:
                return null;
            case 1:
                // Indexes 1 to 4 read one property of the database and return it, boxed where it
                // is a primitive.
                final SupportSQLiteDatabase item1 = (SupportSQLiteDatabase) o;
                return item1.getAttachedDbs();
            case 2:
                final SupportSQLiteDatabase item2 = (SupportSQLiteDatabase) o;
                return item2.isDatabaseIntegrityOk();
            case 3:
                final SupportSQLiteDatabase item3 = (SupportSQLiteDatabase) o;
                return item3.getPath();
            case 4:
                final SupportSQLiteDatabase item4 = (SupportSQLiteDatabase) o;
                return item4.isWriteAheadLoggingEnabled();
            case 5:
                // Indexes 5 and 6 execute the prepared statement, returning the insert's row id or
                // the count of updated or deleted rows.
                final SupportSQLiteStatement group1 = (SupportSQLiteStatement) o;
                return group1.executeInsert();
            case 6:
                final SupportSQLiteStatement group2 = (SupportSQLiteStatement) o;
                return group2.executeUpdateDelete();
            case 9:
                final SQLiteDatabase db2 = (SQLiteDatabase) o;
                // DISTINCT makes a context with several events appear only once; the cursor is
                // passed through SQLiteEventStore.tryWithCursor to EVENT_LIST_READER.
                return (List) SQLiteEventStore.tryWithCursor(db2.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), EVENT_LIST_READER);
            case 10:
                final Throwable failure = (Throwable) o;
                // This branch and case 12 always throw, keeping the input Throwable as the cause,
                // so they never return a value.
                throw new SynchronizationException("Timed out while trying to open db.", failure);
            case 11:
                final Cursor cursor4 = (Cursor) o;
                // Only the first row is read, and an empty cursor gives 0L, unlike the default
                // branch, which gives null.
                if (cursor4.moveToNext())
                    return cursor4.getLong(0);
                return 0L;
            case 12:
                final Throwable throwable1 = (Throwable) o;
                throw new SynchronizationException("Timed out while trying to acquire the lock.", throwable1);
            case 13:
                final Cursor cursor1 = (Cursor) o;
                final List<Object> events = new ArrayList<>();
                // Columns follow the SELECT in case 9: 1 is the backend name, 2 the priority and 3
                // the extras; the id in column 0 is not read.
                while (cursor1.moveToNext()) {
                    final TransportContext.Builder logEventBuilder = TransportContext.builder();
                    logEventBuilder.b(cursor1.getString(1));
                    logEventBuilder.setPriority(PriorityMapping.valueOf(cursor1.getInt(2)));
                    final String rawExtras = cursor1.getString(3);
                    // Extras are stored as Base64 text; a null column leaves the payload null
                    // without decoding.
                    final byte[] payload = rawExtras == null ? null : Base64.decode(rawExtras, 0);
                    // The builder is cast to its concrete type so the payload field can be set
                    // directly before building.
                    final TransportContextValue.Builder builderImpl = (TransportContextValue.Builder) logEventBuilder;
                    builderImpl.b = payload;
                    events.add(builderImpl.a());
                }
                return events;
            case 14:
                final Cursor cursor6 = (Cursor) o;
                // True when the cursor holds at least one row; its position is not moved.
                return cursor6.getCount() > 0;
            case 15:
                final Cursor cursor7 = (Cursor) o;
                // Advances one row and reports whether there was one.
                return cursor7.moveToNext();
            case 16:
                final Cursor cursor5 = (Cursor) o;
                final List<byte[]> chunks = new ArrayList<>();
                int size = 0;
                // The first pass collects the blobs and adds up their lengths so the result is
                // allocated once. Blobs of 3 and 5 bytes give an 8-byte array with the second
                // copied at offset 3, and no rows give a zero-length array.
                while (cursor5.moveToNext()) {
                    final byte[] chunk = cursor5.getBlob(0);
                    chunks.add(chunk);
                    size += chunk.length;
                }
                final byte[] buffer = new byte[size];
                int offset = 0;
                for (int i = 0; i < chunks.size(); i++) {
                    final byte[] chunk = chunks.get(i);
                    System.arraycopy(chunk, 0, buffer, offset, chunk.length);
                    offset += chunk.length;
                }
                return buffer;
            default:
                final Cursor nullableCursor = (Cursor) o;
                // Returns the next row's first column as a Long, or null when no row is left.
                return nullableCursor.moveToNext() ? Long.valueOf(nullableCursor.getLong(0)) : null;
        }
    }

    /**
     * Parses one JSON value, which the reader must be positioned at, according to index. The file,
     * thread and binary image branches read an object field by field, skip unknown names and then
     * report every missing required field in a single IllegalStateException.
     */
    public Object c(JsonReader reader) throws IOException {
        switch (index) {
            case 24:
                return CrashlyticsReportJsonTransform.parseCustomAttribute(reader);
            case 25:
                return CrashlyticsReportJsonTransform.parseCustomAttribute(reader);
            case 26:
                return CrashlyticsReportJsonTransform.parseDescriptor(reader);
            case 27: {
                String filename = null;
                byte[] contents = null;

                reader.beginObject();
                while (reader.hasNext()) {
                    switch (Objects.requireNonNull(reader.nextName())) {
                        case "filename":
                            filename = reader.nextString();
                            if (filename == null) {
                                throw new NullPointerException("Null filename");
                            }
                            break;
                        case "contents":
                            // Contents arrive as unwrapped Base64 text and are kept as the decoded
                            // raw bytes.
                            contents = Base64.decode(reader.nextString(), Base64.NO_WRAP);
                            if (contents == null) {
                                throw new NullPointerException("Null contents");
                            }
                            break;
                        default:
                            reader.skipValue();
                    }
                }
                reader.endObject();

                // Each missing name is appended with a leading space, so an object with neither
                // field fails with "Missing required properties: filename contents".
                String missing = filename == null ? " filename" : "";
                if (contents == null)
                    missing = missing + " contents";
                if (!missing.isEmpty())
                    throw new IllegalStateException("Missing required properties:" + missing);
                return new ReportFile(filename, contents, null);
            }
            case 28: {
                String name = null;
                Integer importance = null;
                ImmutableList frames = null;

                reader.beginObject();
                while (reader.hasNext()) {
                    switch (Objects.requireNonNull(reader.nextName())) {
                        case "name":
                            name = reader.nextString();
                            if (name == null) {
                                throw new NullPointerException("Null name");
                            }
                            break;
                        case "importance":
                            // importance is boxed so that an explicit 0 still counts as present;
                            // only an absent key leaves it null.
                            importance = reader.nextInt();
                            break;
                        // Each array element is parsed by CrashlyticsReportJsonTransform.parseFrame. An
                        // empty array still counts as present.
                        case "frames": {
                            final List<Object> list = new ArrayList<>();
                            reader.beginArray();
                            while (reader.hasNext())
                                list.add(CrashlyticsReportJsonTransform.parseFrame(reader));
                            reader.endArray();
                            frames = new ImmutableList<>(list);
                            break;
                        }
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();

                // A thread that has only a name fails with "Missing required properties:
                // importance frames".
                String missing = name == null ? " name" : "";
                if (importance == null)
                    missing = missing + " importance";
                if (frames == null)
                    missing = missing + " frames";
                if (!missing.isEmpty())
                    throw new IllegalStateException("Missing required properties:" + missing);
                return new ReportThread(name, importance, frames, null);
            }
            default: {
                Long baseAddress = null;
                Long size = null;
                String name = null;
                String uuid = null;

                reader.beginObject();
                while (reader.hasNext()) {
                    switch (Objects.requireNonNull(reader.nextName())) {
                        case "baseAddress":
                            // baseAddress and size are boxed Longs for the presence check below,
                            // while uuid is optional and never reported missing.
                            baseAddress = reader.nextLong();
                            break;
                        case "size":
                            size = reader.nextLong();
                            break;
                        case "name":
                            name = reader.nextString();
                            if (name == null) {
                                throw new NullPointerException("Null name");
                            }
                            break;
                        case "uuid":
                            // The uuid arrives Base64-encoded and is decoded to bytes, then read
                            // as text with CrashlyticsReport.UTF_8.
                            final byte[] bytes = Base64.decode(reader.nextString(), Base64.NO_WRAP);
                            uuid = new String(bytes, CrashlyticsReport.UTF_8);
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();

                String missing = baseAddress == null ? " baseAddress" : "";
                if (size == null)
                    missing = missing + " size";
                if (name == null)
                    missing = missing + " name";
                if (!missing.isEmpty())
                    throw new IllegalStateException("Missing required properties:" + missing);
                return new BinaryImage(baseAddress, size, name, uuid, null);
            }
        }
    }

    /**
     * Does nothing with the exception it receives.
     */
    @Override
    public void d(Exception e) {}
}
