/*
 * One class fills several roles, picked by how it is built: the type code and payload decide which
 * methods make sense. Each method casts payload to the one type it needs, such as ReportFileStore
 * for stale-file cleanup, CurrentTimeProvider for settings parsing and ArrayPool for stream
 * encoding. Byte counting needs an AtomicLong, the library snapshot a Set, and toString and
 * openConnection2 a URL. Calling a method whose cast does not match the payload throws
 * ClassCastException.
 */
package crashlytics.libraries;

import android.util.Log;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;


import org.json.JSONException;
import org.json.JSONObject;
import com.google.firebase.ByteCounter;
import com.google.firebase.ValueConsumer;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsReceiverRegistrar;
import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider;
import com.google.firebase.crashlytics.internal.persistence.ReportFileStore;
import com.google.firebase.crashlytics.internal.settings.DefaultSettingsJsonTransform;
import com.google.firebase.crashlytics.internal.settings.Settings;
import com.google.firebase.crashlytics.internal.settings.SettingsJsonTransform;
import com.google.firebase.crashlytics.internal.settings.SettingsV3JsonTransform;


public class MultiTypeHolder implements Encoder, ValueConsumer, AnalyticsReceiverRegistrar, ByteCounter {
    public static volatile MultiTypeHolder instance;
    public final int type;
    public Object payload;

    /**
     * Type 1 gets a HashMap, 10 an AtomicLong and 7 no payload at all; every other type gets a
     * HashSet.
     */
    public MultiTypeHolder(int type) {
        this.type = type;
        if (type == 1) {
            this.payload = new HashMap();
        } else if (type != 7) {
            if (type != 10) {
                this.payload = new HashSet();
            } else {
                this.payload = new AtomicLong();
            }
        }
    }

    @Override
    public void b(Object obj) {
        // obj must be a List of file names to keep. Each file from persistence.h() is checked
        // against that list and against the store's current value.
        ReportFileStore persistence = (ReportFileStore) this.payload;
        List<String> list = (List) obj;
        int current = persistence.b.a();
        for (File file : (ArrayList<File>) persistence.h()) {
            // A file reaches ReportFileStore.recursiveDelete only when its name is absent from the
            // list and its ReportFileStore.readVersion value also differs from current.
            if (!list.contains(file.getName()) && ReportFileStore.readVersion(file, true) != current) {
                ReportFileStore.recursiveDelete(file);
            }
        }
    }

    @Override
    public void registerReceiver(AnalyticsConnector connector) {
        // Overwrites whatever payload was there with the connector.
        this.payload = connector;
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    public Settings parseSettings(JSONObject jSONObject) throws JSONException {
        SettingsJsonTransform transform;
        int version = jSONObject.getInt("settings_version");
        // Only version 3 has its own transform. Any other version is logged and falls back to
        // DefaultSettingsJsonTransform. A missing key makes getInt throw JSONException.
        if (version != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.", null);
            transform = new DefaultSettingsJsonTransform();
        } else {
            transform = new SettingsV3JsonTransform();
        }
        // The payload must be a CurrentTimeProvider, and the chosen transform builds the Settings
        // from the whole JSON object.
        return transform.buildFromJson((CurrentTimeProvider) this.payload, jSONObject);
    }

    @Override
    public boolean encode(Object obj, File file, Options options) {
        InputStream inputStream = (InputStream) obj;
        // A 64 KiB buffer is borrowed from the pool and always returned in finally, even when
        // copying fails.
        byte[] buffer = ((ArrayPool) this.payload).get(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                // Copies until read returns -1, writing only the count read each time, so a short
                // last read adds no stale buffer bytes.
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // Closing before setting success means a close failure also returns false. The second
            // close in finally has no effect on an already closed stream.
            outputStream.close();
            success = true;
        } catch (IOException e) {
            // An IOException is only logged, at debug level when enabled, and leads to false.
            // Other exceptions propagate after the finally cleanup.
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            ((ArrayPool) this.payload).put(buffer);
        }
        return success;
    }

    @Override
    public String toString() {
        switch (this.type) {
            // Only type 9 prints its URL; every other type uses Object.toString.
            case 9:
                return ((URL) this.payload).toString();
            default:
                return super.toString();
        }
    }

    public MultiTypeHolder(Object payload, int type) {
        this.type = type;
        this.payload = payload;
    }

    /**
     * Adds delta atomically, so concurrent counters can call it. The payload must be an
     * AtomicLong, as type 10 creates.
     */
    @Override
    public void a(long delta) {
        ((AtomicLong) this.payload).getAndAdd(delta);
    }

    /**
     * Returns an unmodifiable view, not a copy. The lock is held only while wrapping, and later
     * changes to the set show through the view.
     */
    public Set snapshot() {
        Set unmodifiableSet;
        synchronized ((Set) this.payload) {
            unmodifiableSet = Collections.unmodifiableSet((Set) this.payload);
        }
        return unmodifiableSet;
    }

    /**
     * Each call opens a new connection from the URL payload.
     */
    public URLConnection openConnection2() throws IOException {
        return ((URL) this.payload).openConnection();
    }
}
