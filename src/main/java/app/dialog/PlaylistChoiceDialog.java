/*
 * Offers select, delete and cancel actions for one playlist, received as a Parcelable under
 * "playList" in the fragment arguments. The choice is applied to the MyPlaylistsSheet assigned to
 * listener. Selecting marks the entries in the sheet user's list whose name matches as selected,
 * saves the list, makes this playlist current through HomeActivity and closes the sheet. Deleting
 * removes the last entry with that name from both the user list and the sheet's items, moves the
 * selection to the first remaining entry when needed, saves and starts a DeletePlaylistTask in the
 * background. Every click ends by dismissing the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;

import app.media.ui.MyPlaylistsSheet;
import app.tasks.DeletePlaylistTask;
import app.ui.ContextFragment;

import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.R;
import com.valnetia.iptv.home.HomeActivity;
import com.valnetia.iptv.objects.PlayList;
import com.valnetia.iptv.objects.User;

public class PlaylistChoiceDialog extends ContextFragment implements View.OnClickListener {
    /**
     * onClick casts this to MyPlaylistsSheet and its context to HomeActivity; while it is null,
     * select and delete only dismiss.
     */
    public PlaylistListener listener;
    /**
     * The default empty PlayList is kept only when there are no arguments; otherwise the value
     * stored under "playList" replaces it.
     */
    public PlayList playList = new PlayList();

    /**
     * Declares no methods; it only gives the listener field a type before onClick casts it.
     */
    public interface PlaylistListener { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle = getArguments();
        if (bundle != null) playList = bundle.getParcelable("playList");
    }

    @Override
    public void onClick(View view) {
        // The animation plays for all three buttons before the branch, including cancel.
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.view_scaler));

        final int id = view.getId();
        if (id == R.id.action_select) {
            if (listener != null) {
                final MyPlaylistsSheet sheet = (MyPlaylistsSheet) listener;
                // Choosing the playlist that is already selected shows a toast and leaves the
                // sheet open.
                if (playList.isSelected()) {
                    final Context context = sheet.context;
                    GlobalApp.showCenteredToast(context, context.getString(R.string.already_selected));
                } else {
                    // Clears every flag and sets it again on each entry whose name matches, so
                    // duplicate names all end up selected.
                    for (PlayList list : sheet.user.getPlayList()) {
                        list.setSelected(false);
                        if (list.getName().equals(playList.getName())) {
                            list.setSelected(true);
                        }
                    }
                    // Refreshes the sheet's list first, then persists the new flags and sets the
                    // current playlist before closing the sheet.
                    sheet.playListAdapter.notifyAdapterDataSetChanged();
                    ((HomeActivity) sheet.context).savePlaylists(sheet.user.getPlayList());
                    ((HomeActivity) sheet.context).setCurrentPlaylist(playList);
                    sheet.dismiss();
                }
            }
        } else if (id == R.id.action_delete) {
            if (listener != null) {
                final MyPlaylistsSheet sheet = (MyPlaylistsSheet) listener;
                // the last playlist with the same name is the one removed
                int index = -1;
                // The loop never breaks; if index is still -1 afterwards, no name matched and
                // nothing below runs.
                for (int i = 0; i < sheet.user.getPlayList().size(); i++) {
                    if (((PlayList) sheet.user.getPlayList().get(i)).getName().equals(playList.getName())) {
                        index = i;
                    }
                }
                if (index >= 0) {
                    sheet.user.getPlayList().remove(index);
                    // Only a deleted selected playlist hands selection to the first remaining
                    // entry; an emptied list skips this.
                    if (playList.isSelected() && !sheet.user.getPlayList().isEmpty()) {
                        ((PlayList) sheet.user.getPlayList().get(0)).setSelected(true);
                        sheet.playListAdapter.notifyAdapterDataSetChanged();
                        ((HomeActivity) sheet.context).setCurrentPlaylist((PlayList) sheet.user.getPlayList().get(0));
                    }
                    ((HomeActivity) sheet.context).savePlaylists(sheet.user.getPlayList());
                    final User user = ((HomeActivity) sheet.context).user;
                    // Runs on AsyncTask's shared executor with the HomeActivity's user and the
                    // constant 25.
                    AsyncTask.execute(new DeletePlaylistTask(playList, user, 25));
                    // Reuses the index found in the user list, which relies on playListItems
                    // having the same order.
                    sheet.playListItems.remove(index);
                }
            }
        }
        dismiss();
    }

    @Override
    public int getTheme() {
        return R.style.DialogZoomEffectTheme;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_fragment_choices_playlist);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        final Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final Point screenSize = new Point();
            window.getWindowManager().getDefaultDisplay().getSize(screenSize);
            // Width is 85% of the screen, e.g. 918 px on a 1080 px display, while the height
            // follows the content.
            window.setLayout((int) (screenSize.x * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }

        final AppCompatTextView title = dialog.findViewById(R.id.title);
        title.setText(playList.getName());

        dialog.findViewById(R.id.action_select).setOnClickListener(this);
        dialog.findViewById(R.id.action_delete).setOnClickListener(this);
        // Cancel has no branch in onClick, so it only plays the animation and reaches the final
        // dismiss.
        dialog.findViewById(R.id.action_cancel).setOnClickListener(this);

        return dialog;
    }

}
