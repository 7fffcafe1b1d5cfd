/*
 * Holds one tab's medias grouped by group title and shows them as rows of a FastAdapter list.
 * groupMedia fills medias and mediaByGroup from a full media list. refresh then posts showRows,
 * which turns each group into a GroupTitle row and calls showState to switch the progress and
 * empty views by loading state and row count. The fragment is retained, so its lists outlive its
 * view, and onViewCreated shows them again.
 */
package tabs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.BaseFragment;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.valnetia.iptv.R;
import com.valnetia.iptv.objects.AMedia;
import com.valnetia.iptv.objects.GroupTitle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * List fragment of the Movies, Series and TV tabs: one GroupTitle row per group title of the
 * medias whose category is the tab's tag.
 */
public abstract class BaseTabFragment extends BaseFragment {

    public final ArrayList<AMedia> medias = new ArrayList<>();
    public final LinkedHashMap<String, ArrayList<AMedia>> mediaByGroup = new LinkedHashMap<>();
    /**
     * Only its emptiness is read here, through hasFilter.
     */
    public final LinkedHashMap<String, ArrayList<AMedia>> filteredGroups = new LinkedHashMap<>();
    public final ItemAdapter<GroupTitle> items = new ItemAdapter<>();
    public final FastAdapter<GroupTitle> fastAdapter = FastAdapter.with(items);
    /**
     * Callers set this while a load runs; ParseStatusRunnable clears it when the load ends.
     */
    public boolean loading = false;

    public abstract String getTabTag();

    public abstract boolean isGrouped();

    public boolean hasFilter() {
        return !filteredGroups.isEmpty();
    }

    /**
     * Keeps the medias of this tab's category, in list order, grouped by their group title.
     */
    public ArrayList<AMedia> groupMedia(ArrayList<AMedia> mediaList) {
        // Example: medias A in g1, B of another category, C in g2 and D in g1 give tabMedias A, C,
        // D and groups g1 [A, D] then g2 [C], in first-seen order as the LinkedHashMap keeps it. A
        // null group title becomes a key like any other.
        ArrayList<AMedia> tabMedias = new ArrayList<>();
        mediaByGroup.clear();
        for (AMedia media : mediaList) {
            if (!getTabTag().equals(media.getCategory())) continue;
            tabMedias.add(media);
            ArrayList<AMedia> group = mediaByGroup.get(media.getGroup());
            if (group == null) mediaByGroup.put(media.getGroup(), group = new ArrayList<>());
            group.add(media);
        }
        // medias is replaced only after grouping is done, so it and mediaByGroup describe the same
        // list.
        medias.clear();
        medias.addAll(tabMedias);
        return tabMedias;
    }

    /**
     * Rebuilds the rows on the UI thread; callable from any thread.
     */
    public void refresh() {
        // If appContext is not an Activity, nothing is posted and the rows stay as they were.
        if (appContext instanceof Activity) ((Activity) appContext).runOnUiThread(new LoadingRunnable(this, 0));
    }

    public void refreshPrograms() {
        // Rebinds every row without rebuilding it, so each cell can read programs that arrived
        // since the last bind.
        fastAdapter.notifyAdapterDataSetChanged();
    }

    final void showRows() {
        ArrayList<GroupTitle> rows = new ArrayList<>();
        // With no medias, no row is made, even if mediaByGroup still holds groups.
        if (!medias.isEmpty()) {
            for (Map.Entry<String, ArrayList<AMedia>> group : mediaByGroup.entrySet()) {
                GroupTitle row = new GroupTitle();
                row.setGroupTitle(group.getKey());
                row.setMedias(group.getValue());
                rows.add(row);
            }
        }
        items.set(rows);
        showState();
    }

    final void showState() {
        View view = getView();
        // There is nothing to update before the view exists or after it is gone; onViewCreated
        // calls showRows, which runs this again.
        if (view == null) return;
        boolean empty = items.getAdapterItemCount() == 0;
        // The progress bar shows only while loading with no rows, and the empty message only once
        // loading has ended with no rows; when there are rows, both are hidden.
        view.findViewById(R.id.progress_tab).setVisibility(loading && empty ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.no_medias).setVisibility(!loading && empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across a recreation of home, which loads nothing again: the groups stay listed.
        setRetainInstance(true);
        // The hook is given this tab's tag, and it is added once per fragment instance, since a
        // retained fragment is not created again with its activity.
        fastAdapter.addEventHook(new GroupTitle.SeeAllClick(getTabTag()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_groups);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(fastAdapter);
        // Lists what the retained fragment already holds, so a new view is not left blank until
        // the next refresh.
        showRows();
    }
}
