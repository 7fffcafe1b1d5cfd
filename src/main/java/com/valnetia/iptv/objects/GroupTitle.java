/*
 * Represents one named group of medias as a row holding a title and a horizontal list of media
 * cards. It is Parcelable, so the whole group, title and medias together, can travel in a Bundle;
 * the parcel constructor must read fields in the order writeToParcel writes them. bindView builds
 * a fresh nested adapter for the group's medias each time the row is bound. SeeAllClick is a click
 * hook on the see-all view that opens a bottom sheet with the full group.
 */
package com.valnetia.iptv.objects;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.ui.MediaItemFactory;
import app.media.ui.SeeAllMediasSheet;
import app.media.ui2.MediaItem;
import app.ui.BaseActivity;

import com.valnetia.iptv.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.adapters.ModelAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.listeners.ClickEventHook;

public class GroupTitle extends AbstractItem<GroupTitle.ViewHolder> implements Parcelable {

    private static final String TAG = "GroupTitle";
    private String groupTitle;
    private ArrayList<AMedia> medias;

    public GroupTitle() {
    }

    /**
     * Reads in the same order writeToParcel writes: the title string, then the typed list rebuilt
     * with AMedia.CREATOR. Reordering either side would misread the data.
     */
    public GroupTitle(Parcel in) {
        groupTitle = in.readString();
        medias = in.createTypedArrayList(AMedia.CREATOR);
    }

    public static final Creator<GroupTitle> CREATOR = new Creator<GroupTitle>() {
        @Override
        public GroupTitle createFromParcel(Parcel in) {
            return new GroupTitle(in);
        }

        @Override
        public GroupTitle[] newArray(int size) {
            return new GroupTitle[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(groupTitle);
        // writeTypedList pairs with createTypedArrayList in the constructor, and both handle a
        // null list.
        parcel.writeTypedList(medias);
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public ArrayList<AMedia> getMedias() {
        return medias;
    }

    public void setMedias(ArrayList<AMedia> medias) {
        this.medias = medias;
    }

    @Override
    public int getType() {
        return R.id.fastAdapter_group_title_medias_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_group_title;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(@NonNull ViewHolder holder, @NonNull List<?> payloads) {
        super.bindView(holder, payloads);
        final var context = holder.itemView.getContext();

        // A new ModelAdapter and FastAdapter are created on every bind. A recycled row therefore
        // never keeps items or listeners from a group it showed earlier. FOR_MEDIA_ALT maps each
        // AMedia to a MediaItem.
        final var playlistStateHolder = new ModelAdapter<AMedia, MediaItem>(MediaItemFactory.FOR_MEDIA_ALT);
        final var positionMap = FastAdapter.with(playlistStateHolder);
        final var layoutManager = new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        holder.recyclerMedia.setLayoutManager(layoutManager);
        // setHasFixedSize declares that the nested list's own size does not change with its
        // contents.
        holder.recyclerMedia.setHasFixedSize(true);
        holder.recyclerMedia.setAdapter(positionMap);

        // A null or empty title shows the unknown string instead of a blank header.
        holder.groupTitle.setText(groupTitle != null && !groupTitle.isEmpty() ? groupTitle : context.getString(R.string.unknown));

        // Items are set after the adapter is attached, and the listeners below are added to that
        // same FastAdapter instance.
        playlistStateHolder.set(medias);

        // A tap runs the media action and a long press runs the favorite action, each built with
        // the row's context.
        positionMap.setOnClickListener(new MediaItem.MediaClickAction(holder.itemView.getContext()));
        positionMap.setOnLongClickListener(new MediaItem.FavoriteClickAction(holder.itemView.getContext()));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView groupTitle;
        private final AppCompatTextView seeAll;
        private final RecyclerView recyclerMedia;

        public ViewHolder(View itemView) {
            super(itemView);
            groupTitle = itemView.findViewById(R.id.group_tile);
            seeAll = itemView.findViewById(R.id.see_all);
            recyclerMedia = itemView.findViewById(R.id.recycler_medias);
        }
    }

    /**
     * Hook for the see-all view of group rows. The type string given at construction is passed
     * unchanged to the sheet as its "type" argument.
     */
    public static class SeeAllClick extends ClickEventHook<GroupTitle> {

        private final String mType;

        public SeeAllClick(String t) {
            mType = t;
        }

        @Override
        public List<View> onBindMany(@NonNull RecyclerView.ViewHolder holder) {

            // Only GroupTitle holders expose their seeAll view; any other holder falls back to the
            // default binding.
            if (holder instanceof ViewHolder viewHolder)
                return Collections.singletonList(viewHolder.seeAll);

            return super.onBindMany(holder);
        }

        @Override
        public void onClick(@NonNull View v, int position, @NonNull FastAdapter<GroupTitle> fastAdapter, @NonNull GroupTitle groupTitle) {

            // we extract information from the clicked item
            final var baseActivity = (BaseActivity) v.getContext();
            // The view's context must be a BaseActivity, because the cast above throws otherwise.
            final var groupTitleT = groupTitle.getGroupTitle();
            final var type = mType;
            final var medias = groupTitle.getMedias();

            // to handle the creation
            final var previous = baseActivity.getSupportFragmentManager().findFragmentByTag("BottomSheetAllMedias");

            // to check if we have not add the fragment
            if (previous == null) {

                // The sheet is created only when no fragment with the BottomSheetAllMedias tag
                // exists, so repeated taps while it is open do nothing instead of stacking sheets.
                final var instance = new SeeAllMediasSheet();

                // Prepare the arguments bundle to carry the parcel
                final var args = new Bundle();
                // The arguments carry the title, the type and the medias as a parcelable list,
                // which relies on AMedia being Parcelable. The same tag string is used both to
                // look the sheet up and to show it.
                args.putString("groupTitle", groupTitleT);
                args.putString("type", type);
                args.putParcelableArrayList("medias", medias);
                instance.setArguments(args);

                // new fragment
                instance.show(baseActivity.getSupportFragmentManager(), "BottomSheetAllMedias");
            }
        }
    }
}
