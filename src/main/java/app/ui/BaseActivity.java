/*
 * Base for activities that opens a single copy of a text bottom sheet or an image dialog, found by
 * fragment tag. On every creation it also sets the navigation bar colour and prepares Firebase
 * Remote Config. First it hands settings to the "firebase" config instance. It then reads
 * key/value defaults from the remote_config_defaults XML resource and stores them as the defaults
 * container. Last, it starts a fetch-and-activate bound to this activity.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.dialog.ImageDialogFragment;

import com.valnetia.iptv.R;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.TaskCallables;
import com.google.firebase.TaskCallbacks;
import com.google.firebase.remoteconfig.FetchAndActivateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigContainer;


public abstract class BaseActivity extends AppCompatActivity {
    //Variables



    public static final int      defaultValue = 0;

    /* Methods */

    public void showAnyTextSheet(String title, String text) {
        // The tag lookup stops a second sheet from stacking on a visible one. A call made while
        // one is showing is ignored, along with its new title and text.
        if(getSupportFragmentManager().findFragmentByTag("BottomSheetAnyText") == null) {
            AnyTextBottomSheet anyTextBottomSheet = new AnyTextBottomSheet();
            Bundle bundle = new Bundle();
            // These keys must match the ones AnyTextBottomSheet reads in onCreate.
            bundle.putString("text", text);
            bundle.putString("title", title);
            anyTextBottomSheet.setArguments(bundle);
            anyTextBottomSheet.show(getSupportFragmentManager(), "BottomSheetAnyText");
        }
    }

    public Fragment findFragment(String fragmentName) {
        return getSupportFragmentManager().findFragmentByTag(fragmentName);
    }

    public void showImageDialog(String imagePath) {
        // Uses the same one-at-a-time guard as the text sheet, with its own tag.
        if(getSupportFragmentManager().findFragmentByTag("DialogFragmentImage") == null) {
            ImageDialogFragment imageDialogFragment = new ImageDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", imagePath);
            imageDialogFragment.setArguments(bundle);
            imageDialogFragment.show(getSupportFragmentManager(), "DialogFragmentImage");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.black));

        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        firebaseApp.checkNotDeleted();
        FirebaseRemoteConfig remoteConfig = firebaseApp.components.get(RemoteConfigComponent.class).get("firebase");
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        settingsBuilder.a(30L);
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings(settingsBuilder, null);
        // The settings are handed to the config instance's executor as a task, so this line does
        // not wait for them to apply.
        Tasks.call(remoteConfig.executor, new TaskCallables(remoteConfig, configSettings, 4));

        // Read the default values from res/xml/remote_config_defaults
        Context context = remoteConfig.a;
        // The map stays empty if resources are missing or parsing fails early. An empty map still
        // becomes a defaults container below.
        HashMap<String, String> defaults = new HashMap<>();
        try {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlResourceParser xml = resources.getXml(R.xml.remote_config_defaults);
                int eventType = xml.getEventType();
                String tagName = null;
                String key = null;
                String value = null;
                // The expected shape is entry elements, each holding one key and one value. For
                // example, an entry with key k and value v adds k=v. A later entry with the same
                // key replaces it.
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        // Remembers the open tag so the next text event knows whether it is a key
                        // or a value.
                        tagName = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.getName().equals("entry")) {
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            // Reset after every entry so that a key or value cannot carry into the
                            // next one. An entry missing either part is dropped with a warning.
                            key = null;
                            value = null;
                        }
                        // Cleared on every end tag, so text after a closing tag is not assigned to
                        // the tag just closed.
                        tagName = null;
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        switch (tagName) {
                            case "key":
                                key = xml.getText();
                                break;
                            case "value":
                                value = xml.getText();
                                break;
                            // Text directly inside any other open tag, such as entry itself, only
                            // logs a warning and is not stored.
                            default:
                                Log.w("FirebaseRemoteConfig",
                                        "Encountered an unexpected tag while parsing the defaults XML.");
                                break;
                        }
                    }
                }
                xml.close();
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }

        ConfigContainer defaultsContainer = null;
        try {
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            JSONObject defaultsObject = new JSONObject(defaults);
            // The defaults map becomes the container's config object, paired with an empty array,
            // an empty object and the fixed defaults fetch time.
            defaultsContainer = new ConfigContainer(defaultsObject, ConfigContainer.DEFAULTS_FETCH_TIME, array, object);
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            Tasks.forResult(null);
        }
        if (defaultsContainer != null) {
            // The cache write is asynchronous, and the chained step runs only if the write
            // succeeds.
            remoteConfig.defaultConfigsCache.put(defaultsContainer).onSuccessTask(TaskCallbacks.SET_DEFAULTS_TAIL);
        }

        // Binding the listener to this activity lets Play services Tasks remove it when the
        // activity stops.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new FetchAndActivateListener(remoteConfig));
    }
}
