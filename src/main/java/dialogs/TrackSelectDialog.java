/*
 * Builds a dialog with no title bar and one checkable row per TrackInfo read from the arguments,
 * and sends a tap on a row back to the player. Each row keeps its TrackInfo as the view tag.
 * onClick reads that tag to tell audio from subtitle and to pass the track id on. listener must be
 * set before a row is tapped, or the choice has no effect.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckedTextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.valnetia.iptv.R;
import com.valnetia.iptv.player.StreamActivity;

import java.util.ArrayList;

import models.TrackInfo;

/**
 * Lists the audio and subtitle tracks passed as "cc", the active ones marked. Choosing one sets it
 * on the player of the listener, which must be a StreamActivity, and closes the dialog.
 */
public class TrackSelectDialog extends DialogFragment implements View.OnClickListener {
    public Listener listener;

    public interface Listener { }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must come before setContentView, because a window feature can't be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_player_select);

        ((AppCompatTextView) dialog.findViewById(R.id.select_title)).setText(R.string.player_tracks);
        final ViewGroup list = dialog.findViewById(R.id.select_list);
        final Bundle bundle = getArguments();
        // With no arguments, or no "cc" list in them, the dialog opens with its title and an empty
        // list.
        final ArrayList<TrackInfo> tracks = bundle == null ? null : bundle.getParcelableArrayList("cc");
        if (tracks != null) {
            for (TrackInfo track : tracks) {
                final CheckedTextView row = (CheckedTextView) LayoutInflater.from(dialog.getContext()).inflate(R.layout.item_player_select, list, false);
                // Any type other than "audio" is labelled as a subtitle here and set as a subtitle
                // track in onClick.
                row.setText(getString("audio".equals(track.type) ? R.string.player_track_audio : R.string.player_track_subtitle, track.name));
                row.setChecked(track.active);
                row.setTag(track);
                row.setOnClickListener(this);
                list.addView(row);
            }
        }
        return dialog;
    }

    @Override
    public void onClick(View view) {
        final TrackInfo track = (TrackInfo) view.getTag();
        // With no listener, a tap only closes the dialog; a listener that is not a StreamActivity
        // makes the cast below throw.
        if (listener != null) {
            final StreamActivity activity = (StreamActivity) listener;
            if ("audio".equals(track.type)) {
                activity.streamView.setAudioTrack(track.id);
            } else {
                activity.streamView.setSubtitlesTrack(track.id);
            }
        }
        // The dialog is dismissed whether or not a track was set.
        dismiss();
    }
}
