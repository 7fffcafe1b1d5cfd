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

import app.storage.ConfigurationAwareOpenHelper;
import app.storage.DatabaseConfiguration;
import app.storage.DatabaseHook;
import app.storage.RoomDatabase;

import crashlytics.CrashlyticsComponent;

import base.BaseApplication;

import theme.NightModeDelegate;

import fonts.FontRequest;

import migration.Migration;

import executor.ExecutorHolder;

import sqlite.OpenHelperFactory;

import emoji.EmojiCompat;
import emoji.EmojiConfig;

import firebase.FirebaseApp;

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

public class GlobalApp extends BaseApplication {
    public static RequestQueue requestQueue;
    public static DBHelper.AppDatabase database;
    public static SharedPreferences preferences;

    static {
        // Runs when the class is initialized. If the library is absent, UnsatisfiedLinkError stops
        // the class from loading.
        System.loadLibrary("helperEngine");
    }

    /**
     * Does nothing before onCreate has set preferences. apply writes to disk asynchronously.
     */
    public static void clearPreferences() {
        if (preferences != null) {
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

    /**
     * A device whose brand is "windows" counts as a television, whatever its UI mode.
     */
    public static boolean isTelevision(Context context) {
        return ((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION
                || Build.BRAND.equalsIgnoreCase("windows");
    }

    public static void savePreference(String key, String value) {
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }

    /**
     * Null text and text of two characters or fewer show no toast at all.
     */
    public static void showCenteredToast(Context context, String text) {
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
        // The base application must be set up before anything below runs.
        super.onCreate();

        // Force night mode and re-apply it to every live delegate
        if (NightModeDelegate.nightMode != 2) {
            NightModeDelegate.nightMode = 2;
            // The lock keeps the delegate list from changing during iteration. Delegates already
            // collected leave cleared references and are skipped.
            synchronized (NightModeDelegate.delegatesLock) {
                Iterator<WeakReference<NightModeDelegate>> iterator = NightModeDelegate.delegates.iterator();
                while (iterator.hasNext()) {
                    NightModeDelegate delegate = iterator.next().get();
                    if (delegate != null) {
                        delegate.applyNightMode();
                    }
                }
            }
        }

        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        firebaseApp.checkNotDeleted();
        // Startup fails right away if the Crashlytics component is not registered.
        Objects.requireNonNull(
                (CrashlyticsComponent) firebaseApp.components.get(CrashlyticsComponent.class),
                "FirebaseCrashlytics component is not present."
        );

        // This matches the file name used for the platform's default shared preferences, so both
        // views see the same values.
        preferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);

        // One request queue for the whole process, created before any screen can use it.
        requestQueue = Volley.newRequestQueue(this);

        FontRequest fontRequest;
        // Provider authority and package of Google Play services. The certificate array is what
        // the provider is verified against.
        fontRequest = new FontRequest(
                "com.google.android.gms.fonts",
                "com.google.android.gms",
                "Noto Color Emoji Compat",
                R.array.com_google_android_gms_fonts_certs
        );

        // Enable Emoji Compatibility
        EmojiConfig config = new EmojiConfig(
                getApplicationContext(),
                fontRequest
        );
        // Double-checked under EmojiCompat.lock, so only the first configuration installs an
        // instance and later calls keep it.
        if (EmojiCompat.instance == null) {
            synchronized (EmojiCompat.lock) {
                if (EmojiCompat.instance == null) {
                    EmojiCompat.instance = new EmojiCompat(config);
                }
            }
        }

        ////////////////////////
        FirebaseFirestore firestoreDatabase = FirebaseFirestore.getInstance();
        FirebaseFirestoreSettings.Builder settingsBuilder = new FirebaseFirestoreSettings.Builder();
        settingsBuilder.c = true;
        settingsBuilder.d = -1L;
        FirebaseFirestoreSettings settings = settingsBuilder.build();
        // Changing settings on an instance already in use throws, so this block must run before
        // any other Firestore call in the process.
        synchronized (firestoreDatabase.b) {
            if (firestoreDatabase.i != null && !firestoreDatabase.h.equals(settings)) {
                throw new IllegalStateException("FirebaseFirestore has already been started and its settings can no longer be changed. You can only call setFirestoreSettings() before calling any other methods on a FirebaseFirestore object.");
            }
            firestoreDatabase.h = settings;
        }
        ////////////////////////

        // Room Database
        RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();
        Executor ioExecutor = ExecutorHolder.ioExecutor;
        OpenHelperFactory openHelperFactory = new OpenHelperFactory();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Journal mode 3 on devices with enough RAM, 2 otherwise
        int journalMode = activityManager != null && !activityManager.isLowRamDevice() ? 3 : 2;
        // The database file is "mediasDb", and both query and transaction work run on the same IO
        // executor.
        DatabaseConfiguration configuration = new DatabaseConfiguration(this, "mediasDb", openHelperFactory,
                migrationContainer, null, false, journalMode, ioExecutor, ioExecutor, null, false, true, null, null,
                null, null, null, null);

        // Load the generated implementation of the database class
        String packageName = DBHelper.AppDatabase.class.getPackage().getName();
        // Builds the generated class name. For com.valnetia.iptv.common.DBHelper.AppDatabase the
        // result is com.valnetia.iptv.common.DBHelper_AppDatabase_Impl, so renaming or moving either
        // class breaks loading.
        String canonicalName = DBHelper.AppDatabase.class.getCanonicalName();
        String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                .replace('.', '_') + "_Impl";
        Object instance;
        try {
            instance = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName, true,
                    DBHelper.AppDatabase.class.getClassLoader()).newInstance();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("cannot find implementation for "
                    + DBHelper.AppDatabase.class.getCanonicalName() + ". " + implName + " does not exist");
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot access the constructor"
                    + DBHelper.AppDatabase.class.getCanonicalName());
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to create an instance of "
                    + DBHelper.AppDatabase.class.getCanonicalName());
        }
        RoomDatabase roomDatabase = (RoomDatabase) instance;
        // The open helper is created before the spec and converter checks, so a failed check still
        // leaves it built.
        roomDatabase.openHelper = roomDatabase.createOpenHelper(configuration);

        // Match every required auto migration spec with one from the configuration
        Set requiredSpecs = roomDatabase.getRequiredAutoMigrationSpecs();
        // Each bit marks a configured spec that matched some required spec.
        BitSet usedSpecs = new BitSet();
        Iterator specIterator = requiredSpecs.iterator();
        while (specIterator.hasNext()) {
            int foundIndex = -1;
            Class specClass = (Class) specIterator.next();
            // Searches from the end, so the last matching configured spec wins.
            for (int i = configuration.autoMigrationSpecs.size() - 1; i >= 0; i--) {
                if (specClass.isAssignableFrom(configuration.autoMigrationSpecs.get(i).getClass())) {
                    usedSpecs.set(i);
                    foundIndex = i;
                    break;
                }
            }
            if (foundIndex < 0) {
                throw new IllegalArgumentException("A required auto migration spec (" + specClass.getCanonicalName()
                        + ") is missing in the database configuration.");
            }
            roomDatabase.autoMigrationSpecs.put(specClass, configuration.autoMigrationSpecs.get(foundIndex));
        }
        // Every configured spec has to match a required one. A leftover spec fails startup.
        for (int i = configuration.autoMigrationSpecs.size() - 1; i >= 0; i--) {
            if (!usedSpecs.get(i)) {
                throw new IllegalArgumentException("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
            }
        }

        // Auto migrations are filed under start and end version 0, and only while no migration
        // starts at 0, so at most the first one is stored.
        for (Migration migration : roomDatabase.getAutoMigrations(roomDatabase.autoMigrationSpecs)) {
            Map migrationsByStart = Collections.unmodifiableMap(configuration.migrationContainer.migrations);
            if (!migrationsByStart.containsKey(0)) {
                RoomDatabase.MigrationContainer container = configuration.migrationContainer;
                Migration[] added = {migration};
                for (int i = 0; i < 1; i++) {
                    Migration addedMigration = added[i];
                    HashMap<Integer, TreeMap<Integer, Migration>> migrations = container.migrations;
                    // Start and end versions are both 0 here
                    Integer version = 0;
                    TreeMap<Integer, Migration> targets = migrations.get(version);
                    if (targets == null) {
                        targets = new TreeMap<>();
                        container.migrations.put(version, targets);
                    }
                    Migration existing = targets.get(version);
                    if (existing != null) {
                        Log.w("ROOM", "Overriding migration " + existing + " with " + addedMigration);
                    }
                    targets.put(version, addedMigration);
                }
            }
        }

        ConfigurationAwareOpenHelper configurationAwareHelper =
                roomDatabase.unwrapOpenHelper(ConfigurationAwareOpenHelper.class, roomDatabase.openHelper);
        // Hands the configuration to the helper when one is wrapped inside the open helper chain.
        if (configurationAwareHelper != null) {
            configurationAwareHelper.configuration = configuration;
        }
        if (roomDatabase.unwrapOpenHelper(DatabaseHook.class, roomDatabase.openHelper) != null) {
            Objects.requireNonNull(roomDatabase.autoCloser);
            throw null;
        }
        // Write-ahead logging is on only for journal mode 3, so it is off on low-RAM devices or
        // when no ActivityManager is available.
        boolean writeAheadLogging = configuration.journalMode == 3;
        roomDatabase.openHelper.setWriteAheadLoggingEnabled(writeAheadLogging);
        roomDatabase.callbacks = null;
        roomDatabase.allowMainThreadQueries = configuration.allowMainThreadQueries;
        new ArrayDeque<>();
        roomDatabase.multiInstanceInvalidation = false;

        // Match every required type converter with one from the configuration
        Map requiredConverters = roomDatabase.getRequiredTypeConverters();
        BitSet usedConverters = new BitSet();
        for (Map.Entry entry : (Set<Map.Entry>) requiredConverters.entrySet()) {
            Class ownerClass = (Class) entry.getKey();
            for (Class converterClass : (List<Class>) entry.getValue()) {
                // Scans configured converters from the end. i stops at the match, or at -1 when
                // none fits.
                int i = configuration.typeConverters.size() - 1;
                while (true) {
                    if (i < 0) {
                        i = -1;
                        break;
                    }
                    if (converterClass.isAssignableFrom(configuration.typeConverters.get(i).getClass())) {
                        usedConverters.set(i);
                        break;
                    }
                    i--;
                }
                if (i < 0) {
                    throw new IllegalArgumentException("A required type converter (" + converterClass + ") for "
                            + ownerClass.getCanonicalName() + " is missing in the database configuration.");
                }
                roomDatabase.typeConverters.put(converterClass, configuration.typeConverters.get(i));
            }
        }
        // Every configured converter must have been claimed by a required one, otherwise startup
        // fails.
        for (int i = configuration.typeConverters.size() - 1; i >= 0; i--) {
            if (!usedConverters.get(i)) {
                Object converter = configuration.typeConverters.get(i);
                throw new IllegalArgumentException("Unexpected type converter " + converter
                        + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.");
            }
        }
        // Reached only after every check has passed. If any check throws, database is never
        // assigned.
        database = (DBHelper.AppDatabase) roomDatabase;

        // Purchases instance
        Purchases.setDebugLogsEnabled(true);
        // Debug logging is switched on unconditionally. Purchases are configured last, so any
        // failure above stops this from running.
        PurchasesConfiguration purchasesConfiguration = new PurchasesConfiguration
                .Builder(this, "YOUR_REVENUECAT_API_KEY")
                .build();
        Purchases.configure(purchasesConfiguration);
    }

    /**
     * Has no methods, yet RendererNetworkCallback casts its host to StreamActivity. Any other
     * implementation fails there with ClassCastException.
     */
    public interface StreamHost {

    }

}
