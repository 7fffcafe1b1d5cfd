/*
 * Collects either an M3U URL or an xStream domain, username and password, validates them, and
 * turns them into a PlayList handed to a MyPlaylistsSheet listener. The radio group sets
 * playlistType, and updateFieldVisibility shows only the fields for that type. onCreateDialog
 * binds every view field, so onCheckedChanged and onClick rely on it having run first. After a
 * valid submit, the sheet rejects duplicates by name or M3U URL. Otherwise the playlist is added
 * to the sheet's adapter and user list, and the whole list is saved through HomeActivity.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;

import app.media.ui.MyPlaylistsSheet;
import app.ui.ContextFragment;
import app.ui.ImageUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.R;
import com.valnetia.iptv.home.HomeActivity;
import com.valnetia.iptv.objects.PlayList;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class AddPlaylistDialog extends ContextFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    public AppCompatEditText nameEdit;
    public AppCompatEditText m3uUrlEdit;
    public AppCompatEditText domainEdit;
    public AppCompatEditText usernameEdit;
    public AppCompatEditText passwordEdit;

    public AppCompatImageButton createButton;
    public LottieAnimationView loaderAnimation;
    /**
     * Starts as "m3u", so the first updateFieldVisibility call shows the URL field. onClick
     * handles only "m3u" and "xStream", and any other value leaves the form invalid.
     */
    public String playlistType = "m3u";

    public Listener listener;


    public interface Listener {
    }

    /**
     * Checked ids other than the two choices keep the previous type, but visibility is refreshed
     * either way.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == R.id.choice_xStream) {
            this.playlistType = "xStream";
        } else if (i == R.id.choice_m3u) {
            this.playlistType = "m3u";
        }
        updateFieldVisibility();
    }

    /**
     * Maps the type to a code: "m3u" to 1, "xStream" to 2 and anything else to -1, so the i != 0
     * test always passes. Code 1 shows the URL field and hides the three xStream fields. Code 2
     * falls through to the block below, which does the reverse. -1 returns and leaves those fields
     * as they were. The name field is always shown; visibility 0 is View.VISIBLE and 8 is
     * View.GONE.
     */
    public final void updateFieldVisibility() {
        this.nameEdit.setVisibility(0);
        String str = this.playlistType;
        Objects.requireNonNull(str);
        int i = !str.equals("m3u") ? !str.equals("xStream") ? -1 : 2 : 1;
        if (i != 0) {
            if (i == 1) {
                this.m3uUrlEdit.setVisibility(0);
                this.domainEdit.setVisibility(8);
                this.usernameEdit.setVisibility(8);
                this.passwordEdit.setVisibility(8);
                return;
            } else if (i != 2) {
                return;
            }
        }
        this.m3uUrlEdit.setVisibility(8);
        this.domainEdit.setVisibility(0);
        this.usernameEdit.setVisibility(0);
        this.passwordEdit.setVisibility(0);
    }

    @Override
    public int getTheme() {
        return R.style.DialogZoomEffectTheme;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView or
        // Android throws.
        Dialog dialog = super.onCreateDialog(bundle);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_fragment_add_new_playlist);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent background lets only the layout's own drawing show around the content.
            window.setBackgroundDrawable(new ColorDrawable(0));
            Point point = new Point();
            window.getWindowManager().getDefaultDisplay().getSize(point);
            // Width is 85% of the display width, truncated, so a 1080 px display gives 918 px. -2
            // is WRAP_CONTENT height and gravity 17 is Gravity.CENTER.
            window.setLayout((int) (((double) point.x) * 0.85d), -2);
            window.setGravity(17);
        }
        ((RadioGroup) dialog.findViewById(R.id.playlist_choice)).setOnCheckedChangeListener(this);
        LottieAnimationView lottie_playlist = (LottieAnimationView) dialog.findViewById(R.id.lottie_playlist);
        this.loaderAnimation = lottie_playlist;
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) dialog.findViewById(R.id.create_account);
        this.createButton = appCompatImageButton;
        appCompatImageButton.setOnClickListener(this);
        this.nameEdit = (AppCompatEditText) dialog.findViewById(R.id.name_edit);
        this.m3uUrlEdit = (AppCompatEditText) dialog.findViewById(R.id.m3u_url_edit);

        this.domainEdit = (AppCompatEditText) dialog.findViewById(R.id.domain_edit);
        this.usernameEdit = (AppCompatEditText) dialog.findViewById(R.id.username_edit);
        this.passwordEdit = (AppCompatEditText) dialog.findViewById(R.id.password_edit);
        // Runs after all five edit fields are bound, because it dereferences each of them.
        updateFieldVisibility();
        dialog.findViewById(R.id.action_cancel).setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.view_scaler));
        int id = view.getId();
        // Cancel goes straight to dismiss at the end. Ids other than cancel and create return without
        // calling it.
        if (id != R.id.action_cancel) {
            if (id != R.id.create_account) {
                return;
            }
            // For "m3u" the URL must be non-empty and pass URLUtil.isValidUrl. For "xStream" the
            // domain, username and password are checked in that order, only the first empty one
            // gets an error, and then the domain must be a valid URL. At most one error is set per
            // tap, and invalid stays true for any other type.
            String selectedType = this.playlistType;
            Objects.requireNonNull(selectedType);
            boolean invalid = true;
            if (selectedType.equals("m3u")) {
                if (!TextUtils.isEmpty(this.m3uUrlEdit.getText())) {
                    Editable text2 = this.m3uUrlEdit.getText();
                    Objects.requireNonNull(text2);
                    if (URLUtil.isValidUrl(text2.toString())) {
                        invalid = false;
                    } else {
                        this.m3uUrlEdit.setError(this.context.getString(R.string.invalid_url));
                    }
                } else {
                    this.m3uUrlEdit.setError(this.context.getString(R.string.empty_field));
                }
            } else if (selectedType.equals("xStream")) {
                if (TextUtils.isEmpty(this.domainEdit.getText())) {
                    this.domainEdit.setError(this.context.getString(R.string.empty_field));
                } else if (TextUtils.isEmpty(this.usernameEdit.getText())) {
                    this.usernameEdit.setError(this.context.getString(R.string.empty_field));
                } else if (TextUtils.isEmpty(this.passwordEdit.getText())) {
                    this.passwordEdit.setError(this.context.getString(R.string.empty_field));
                } else {
                    Editable text = this.domainEdit.getText();
                    Objects.requireNonNull(text);
                    if (URLUtil.isValidUrl(text.toString())) {
                        invalid = false;
                    } else {
                        this.domainEdit.setError(this.context.getString(R.string.invalid_url));
                    }
                }
            }
            if (invalid) {
                return;
            }
            // Disabling the create button stops further taps on it from starting another submit.
            this.loaderAnimation.setAnimation(R.raw.loader);
            this.loaderAnimation.playAnimation();
            this.createButton.setEnabled(false);
            PlayList playList = new PlayList();
            playList.setType(this.playlistType);
            // This value is replaced below by the sheet's empty-list check whenever a listener is
            // present.
            playList.setSelected(true);
            Editable text3 = this.nameEdit.getText();
            Objects.requireNonNull(text3);
            String name = text3.toString().trim();
            // A blank or whitespace-only name falls back to ImageUtils.randomString(4), so the
            // duplicate check below always compares a non-empty name.
            if (name.isEmpty()) {
                name = ImageUtils.randomString(4);
            }
            playList.setName(name);
            String chosenType = this.playlistType;
            Objects.requireNonNull(chosenType);
            if (chosenType.equals("m3u")) {
                Editable text7 = this.m3uUrlEdit.getText();
                Objects.requireNonNull(text7);
                // The M3U URL is trimmed before extractDomainFromM3U derives the domain. The
                // xStream branch stores its three fields untrimmed and lets
                // constructM3UUrlFromXStream build the URL from them.
                playList.setM3uUrl(text7.toString().trim());
                playList.extractDomainFromM3U();
            } else if (chosenType.equals("xStream")) {
                Editable text4 = this.domainEdit.getText();
                Objects.requireNonNull(text4);
                playList.setDomain(text4.toString());
                Editable text5 = this.usernameEdit.getText();
                Objects.requireNonNull(text5);
                playList.setUsername(text5.toString());
                Editable text6 = this.passwordEdit.getText();
                Objects.requireNonNull(text6);
                playList.setPassword(text6.toString());
                playList.constructM3UUrlFromXStream();
            }
            Listener playlistListener = this.listener;
            if (playlistListener != null) {
                // The listener must be a MyPlaylistsSheet, or the cast throws ClassCastException.
                // With no listener, nothing is saved and dismiss still runs.
                MyPlaylistsSheet playlistsSheet = (MyPlaylistsSheet) playlistListener;
                Objects.requireNonNull(playlistsSheet);
                // Names clash case-insensitively across both types, while URLs are compared only
                // when both playlists are "m3u". Either clash shows a toast and dismisses without
                // saving, so the first matching entry decides.
                for (PlayList playList2 : playlistsSheet.user.getPlayList()) {
                    if (playList2.getName().equalsIgnoreCase(playList.getName())) {
                        GlobalApp.showCenteredToast(playlistsSheet.context, playlistsSheet.context.getString(R.string.already_playlist_with_name));
                        dismiss();
                        return;
                    } else if (playList2.getType().equals("m3u") && playList.getType().equals("m3u") && playList2.getM3uUrl().equalsIgnoreCase(playList.getM3uUrl())) {
                        Context context = playlistsSheet.context;
                        GlobalApp.showCenteredToast(context, context.getString(R.string.already_have_playlist_with_same_url_m3u));
                        dismiss();
                        return;
                    }
                }
                // Evaluated before the playlist joins the user list, so only a user's first
                // playlist becomes selected and, below, current.
                playList.setSelected(playlistsSheet.user.getPlayList().isEmpty());
                // The adapter's items and the user's list are separate lists, and both get the
                // playlist. The sheet's context must be a HomeActivity for the save and select
                // calls.
                playlistsSheet.playListItems.add(playList);
                playlistsSheet.playListAdapter.notifyAdapterDataSetChanged();
                playlistsSheet.user.getPlayList().add(playList);
                ((HomeActivity) playlistsSheet.context).savePlaylists(playlistsSheet.user.getPlayList());
                if (playList.isSelected()) {
                    ((HomeActivity) playlistsSheet.context).setCurrentPlaylist(playList);
                }
            }
        }
        dismiss();
    }
}
