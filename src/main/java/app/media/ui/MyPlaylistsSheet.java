/*
 * Lists the playlists of the User passed as the "user" argument, in a full-height bottom sheet.
 * Each PlayList is wrapped in a PlayListItem by the ModelAdapter. A row tap reaches invoke, the
 * Function4 registered as FastAdapter's click listener. invoke opens PlaylistChoiceDialog with
 * that row's PlayList, and the add button opens AddPlaylistDialog. Both dialogs are shown on the
 * host HomeActivity's fragment manager under a fixed tag, only when no fragment with that tag
 * exists, so repeated taps do not stack them. The sheet registers itself as each dialog's
 * listener.
 */
package app.media.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.BaseBottomSheetFragment;

import com.valnetia.iptv.R;
import com.valnetia.iptv.home.HomeActivity;
import com.valnetia.iptv.objects.PlayList;
import com.valnetia.iptv.objects.User;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.adapters.ModelAdapter;

import kotlin.jvm.functions.Function4;

import app.dialog.AddPlaylistDialog;
import app.dialog.PlaylistChoiceDialog;
import app.media.ui2.PlayListItem;

public class MyPlaylistsSheet extends BaseBottomSheetFragment
        implements View.OnClickListener, Function4, PlaylistChoiceDialog.PlaylistListener, AddPlaylistDialog.Listener {

    /**
     * PlayListItem::new turns each PlayList model into the row item that FastAdapter displays.
     */
    public final ModelAdapter<PlayList, PlayListItem> playListItems = new ModelAdapter<>(PlayListItem::new);
    public final FastAdapter<PlayListItem> playListAdapter = FastAdapter.with(playListItems);
    public User user;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            user = bundle.getParcelable("user");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.fab_add_playlist).setOnClickListener(this);
        RecyclerView recyclerPlayLists = view.findViewById(R.id.recycler_my_playlists);
        recyclerPlayLists.setHasFixedSize(true);
        recyclerPlayLists.setAdapter(playListAdapter);
        // Restores the adapter's saved state, if any, from the bundle before items are set.
        playListAdapter.withSavedInstanceState(savedInstanceState);
        playListAdapter.setOnClickListener(this);
        // user must be set from the arguments by now, or this call fails.
        playListItems.set(user.getPlayList());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_my_playlists, container, false);
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.cancel) {
            dismiss();
        } else if (v.getId() == R.id.fab_add_playlist) {
            // Assumes the sheet is hosted by HomeActivity. Any other host fails this cast.
            HomeActivity activity = (HomeActivity) context;
            // The tag check keeps a second add dialog from opening while one is already showing.
            Fragment dialogFragment = activity.getSupportFragmentManager().findFragmentByTag("DialogFragmentAddNewPlayList");
            if (dialogFragment == null) {
                AddPlaylistDialog playListDialog = new AddPlaylistDialog();
                playListDialog.listener = this;
                playListDialog.show(activity.getSupportFragmentManager(), "DialogFragmentAddNewPlayList");
            }
        }
    }

    @Override
    public boolean isFullHeight() {
        return true;
    }

    @Override
    public Object invoke(Object o, Object o2, Object o3, Object o4) {
        View view = (View) o;
        IAdapter adapter = (IAdapter) o2;
        PlayListItem item = (PlayListItem) o3;
        Integer pos = (Integer) o4;
        HomeActivity activity = (HomeActivity) context;
        PlayList playList = item.getModel();
        // A separate tag from the add dialog, so the choice dialog is guarded the same way on its
        // own.
        Fragment dialogFragment = activity.getSupportFragmentManager().findFragmentByTag("DialogFragmentPlayList");
        if (dialogFragment == null) {
            PlaylistChoiceDialog playListDialog = new PlaylistChoiceDialog();
            Bundle bundle = new Bundle();
            // The choice dialog receives the tapped playlist under the "playList" key.
            bundle.putParcelable("playList", playList);
            playListDialog.setArguments(bundle);
            playListDialog.listener = this;
            playListDialog.show(activity.getSupportFragmentManager(), "DialogFragmentPlayList");
        }
        return true;
    }
}
