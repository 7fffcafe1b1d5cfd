/*
 * Builds the settings screen. onCreate starts the in-app review request early, so that its result
 * can be ready before the rate row is tapped. onViewCreated wires each row to a
 * SettingsRowClickListener whose action code selects its behaviour, sets the picture-in-picture
 * switch from stored preferences and attaches PipCheckListener. It then styles the premium row
 * from the HomeActivity's user. reviewManager and reviewInfo are shared with the rate-row
 * listener.
 */
package home.tabs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import app.ui.BaseFragment;
import com.google.android.play.core.review.ReviewInfo;
import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.R;
import com.valnetia.iptv.home.HomeActivity;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class SettingsFragment extends BaseFragment {

    public static final int defaultValue = 0;
    /**
     * Created in onCreate and used by the rate row to launch the review flow.
     */
    public ReviewManager reviewManager;
    /**
     * Null until the review request supplies one; while it is null, tapping the rate row only
     * plays its animation.
     */
    public ReviewInfo reviewInfo;

    @Override
    public int getTitleRes() { return R.string.params; }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // appContext must already be set here, because it is dereferenced. The review manager
        // falls back to appContext itself when getApplicationContext returns null.
        Context context = appContext.getApplicationContext();
        ReviewManager reviewManager = ReviewManagerFactory.create(context != null ? context : appContext);
        this.reviewManager = reviewManager;

        // Without a connection the request is never submitted. It becomes a task already failed
        // with a ReviewException, so either way the same callback attaches below.
        // The callback gets this fragment, where reviewInfo is checked by the rate row.
        reviewManager.requestReviewFlow().addOnCompleteListener(new callbacks.TaskCallback(this, 27));
    }

    /**
     * The version label is a fixed "v1.1" string, not read from package info.
     */
    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        ((TextView)v.findViewById(R.id.version)).setText(String.format("v%s", "1.1"));
        // Action codes must match the switch in SettingsRowClickListener: 0 contact, 1 rate, 2
        // follow, 3 playlists, 4 clear history, 5 clear playlists, 6 privacy and 7 terms. The
        // premium row below uses 8.
        v.findViewById(R.id.contact_us).setOnClickListener(new SettingsRowClickListener(this, 0));
        v.findViewById(R.id.rate_app).setOnClickListener(new SettingsRowClickListener(this, 1));
        v.findViewById(R.id.follow_us_twitter).setOnClickListener(new SettingsRowClickListener(this, 2));
        v.findViewById(R.id.my_playlists).setOnClickListener(new SettingsRowClickListener(this, 3));
        v.findViewById(R.id.delete_all_history).setOnClickListener(new SettingsRowClickListener(this, 4));
        v.findViewById(R.id.delete_all_playlist).setOnClickListener(new SettingsRowClickListener(this, 5));
        v.findViewById(R.id.privacy_policy).setOnClickListener(new SettingsRowClickListener(this, 6));
        v.findViewById(R.id.terms_of_services).setOnClickListener(new SettingsRowClickListener(this, 7));

        SwitchCompat activatePip = v.findViewById(R.id.switch_activate_pip);
        SharedPreferences sharedPrefs = GlobalApp.preferences;
        // The stored value wins when the device lacks picture-in-picture or the key already
        // exists, and the device capability is the default. For example, no support and no key
        // gives false, so the switch is unchecked. Otherwise this is the first visit on a capable
        // device, so true is stored and shown.
        if (!GlobalApp.hasPictureInPicture(appContext) || ( sharedPrefs != null && sharedPrefs.getAll().containsKey("pip") )){
            activatePip.setChecked(sharedPrefs != null && sharedPrefs.getBoolean("pip", GlobalApp.hasPictureInPicture(appContext)));
        }else{
            if (sharedPrefs != null) {
                sharedPrefs.edit().putBoolean("pip", true).apply();
            }
            activatePip.setChecked(true);
        }

        // The listener is attached after setChecked, so the initial state set above is not written
        // back as if the user had toggled it.
        activatePip.setOnCheckedChangeListener(new PipCheckListener(this));

        // Requires the host to be a HomeActivity with a non-null user.
        boolean isPremium = ((HomeActivity)appContext).user.isPremium();
        LinearLayoutCompat premium = v.findViewById(R.id.upgrade_premium);

        AppCompatImageView starPremium = premium.findViewById(R.id.premium_image);
        AppCompatTextView premiumText = premium.findViewById(R.id.premium_text);
        AppCompatImageView arrowImage = premium.findViewById(R.id.premium_arrow);
        // Premium users get a yellow star, a hidden arrow and no click listener, so the row does
        // nothing. Other users get action 8, which shows a toast.
        if (isPremium) {
            premiumText.setText(appContext.getString(R.string.you_re_premium));
            arrowImage.setVisibility(View.INVISIBLE);
            starPremium.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.yellow)));
        }else{
            premium.setOnClickListener(new SettingsRowClickListener(this, 8));
        }
    }

}
