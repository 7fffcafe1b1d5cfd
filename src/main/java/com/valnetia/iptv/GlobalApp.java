/*
 * Sets up process-wide objects at application start and exposes them and small helpers through
 * static members. onCreate forces dark mode, checks for the crash-reporting component, then fills
 * the preferences, request queue and database fields, loads emoji fonts, fixes Firestore settings
 * and configures purchases. Every static field stays null until onCreate has run, and if an
 * earlier step throws, later fields are never assigned. The preference helpers check for null, so
 * calling them before setup does nothing.
 */
package com.valnetia.iptv;

import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesConfiguration;
import com.valnetia.iptv.common.DBHelper;

import app.tmdb.TmdbApi;

import androidx.room.Room;
import androidx.room.RoomDatabase;


import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import androidx.core.provider.FontRequest;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;


import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class GlobalApp extends Application {
    /**
     * Shared Volley queue built from the application context; code that reads it before onCreate
     * gets null.
     */
    public static RequestQueue requestQueue;
    /**
     * Room database created once in onCreate; it stays null if any earlier setup step throws.
     */
    public static DBHelper.AppDatabase database;
    /**
     * App-wide preference store; clearPreferences and savePreference silently skip their work
     * while it is null.
     */
    public static SharedPreferences preferences;

    static {
        // Runs when the class is first loaded, before onCreate; if the native library cannot be
        // found, loading fails with UnsatisfiedLinkError.
        System.loadLibrary("helperEngine");
    }

    public static void clearPreferences() {
        if (preferences != null) {
            // Removes every key; apply updates memory at once and writes to disk in the
            // background, so no result is reported.
            preferences.edit().clear().apply();
        }
    }

    public static void logExecutionTime(String methodName, long startTimeNano, long endTimeNano) {
        long durationNano = endTimeNano - startTimeNano;
        TimeUnit nanoSeconds = TimeUnit.NANOSECONDS;

        long milliSeconds = nanoSeconds.toMillis(durationNano);
        long seconds = nanoSeconds.toSeconds(durationNano);
        long minutes = nanoSeconds.toMinutes(durationNano);
        long hours = nanoSeconds.toHours(durationNano);

        StringBuilder builder = new StringBuilder();
        if (hours > 0) {
            builder
                    .append("Execution Time: ")
                    .append(hours)
                    .append(" Hours, ");
        }
        if (minutes > 0) {
            long remainingMinutes = minutes % 60;
        }
        if (seconds > 0) {
            long remainingSeconds = seconds % 60;
        }
    }

    public static boolean hasPictureInPicture(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }

    public static boolean isTelevision(Context context) {
        // True for a TV UI mode, or when Build.BRAND equals "windows" in any letter case, even if
        // the UI mode is not TV.
        return ((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION
                || Build.BRAND.equalsIgnoreCase("windows");
    }

    public static void savePreference(String key, String value) {
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }

    public static void showCenteredToast(Context context, String text) {
        // Null text or text of two characters or fewer shows no toast at all, for example "OK".
        if (text != null && text.length() > 2) {
            SpannableString string = new SpannableString(text);
            string.setSpan(
                    new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                    0,
                    text.length() - 1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
            );
            Toast.makeText(context, string, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Force night mode and re-apply it to every live delegate
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        // Fails fast: if the crash-reporting component is missing, the NullPointerException ends
        // onCreate before any static field below is assigned.
        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        firebaseApp.checkNotDeleted();
        Objects.requireNonNull(
                firebaseApp.components.get(FirebaseCrashlytics.class),
                "FirebaseCrashlytics component is not present."
        );

        // The name is the package name plus "_preferences", for example
        // "com.valnetia.iptv_preferences", which is the file the default shared preferences also
        // use, so both see the same values.
        preferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);

        requestQueue = Volley.newRequestQueue(this);
        TmdbApi.init(this);

        FontRequest fontRequest;
        // Asks the downloadable-fonts provider for the emoji font; the certificate array resource
        // is used to check the provider's signature before the font is accepted.
        fontRequest = new FontRequest(
                "com.google.android.gms.fonts",
                "com.google.android.gms",
                "Noto Color Emoji Compat",
                R.array.com_google_android_gms_fonts_certs
        );

        // Enable Emoji Compatibility
        FontRequestEmojiCompatConfig config = new FontRequestEmojiCompatConfig(
                getApplicationContext(),
                fontRequest
        );
        // Only starts loading; the font arrives asynchronously, and EmojiCompat is not ready until
        // that load finishes.
        EmojiCompat.init(config);

        ////////////////////////
        FirebaseFirestore firestoreDatabase = FirebaseFirestore.getInstance();
        FirebaseFirestoreSettings.Builder settingsBuilder = new FirebaseFirestoreSettings.Builder();
        settingsBuilder.c = true;
        settingsBuilder.d = -1L;
        FirebaseFirestoreSettings settings = settingsBuilder.build();
        // Settings are replaced under the lock held in field b; once field i is non-null, settings
        // that differ from the current ones throw, while equal ones are stored again without
        // error.
        synchronized (firestoreDatabase.b) {
            if (firestoreDatabase.i != null && !firestoreDatabase.h.equals(settings)) {
                throw new IllegalStateException("FirebaseFirestore has already been started and its settings can no longer be changed. You can only call setFirestoreSettings() before calling any other methods on a FirebaseFirestore object.");
            }
            firestoreDatabase.h = settings;
        }
        ////////////////////////

        // Room Database
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Journal mode 3 on devices with enough RAM, 2 otherwise
        int journalMode = activityManager != null && !activityManager.isLowRamDevice() ? 3 : 2;
        // The database file is "mediasDb", and both query and transaction work run on the same IO
        // executor.
        // Builds the generated class name. For com.valnetia.iptv.common.DBHelper.AppDatabase the
        // result is com.valnetia.iptv.common.DBHelper_AppDatabase_Impl, so renaming or moving either
        // class breaks loading.
        // Write-ahead logging is on only for journal mode 3, so it is off on low-RAM devices or
        // when no ActivityManager is available.
        // Reached only after every check has passed. If any check throws, database is never
        // assigned.
        database = Room.databaseBuilder(this, DBHelper.AppDatabase.class, "mediasDb")
                .setJournalMode(journalMode == 3 ? RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING : RoomDatabase.JournalMode.TRUNCATE)
                .build();

        // Purchases instance
        Purchases.setDebugLogsEnabled(true);
        PurchasesConfiguration purchasesConfiguration = new PurchasesConfiguration
                .Builder(this, "YOUR_REVENUECAT_API_KEY")
                .build();
        // Configured last, so any exception from an earlier step leaves purchases unconfigured.
        Purchases.configure(purchasesConfiguration);
    }

    /**
     * Marker type with no members; RendererNetworkCallback casts it to StreamActivity, so any
     * other implementation fails at the first callback.
     */
    public interface StreamHost {

    }

}
