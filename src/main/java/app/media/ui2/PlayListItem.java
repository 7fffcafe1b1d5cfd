/*
 * Shows one PlayList in a FastAdapter cell built from item_playlist. The cell carries the labelled
 * name and type, the refresh interval in days, the last update time, the M3U URL for m3u lists,
 * and a check mark on the selected list.
 */
package app.media.ui2;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.valnetia.iptv.R;
import com.valnetia.iptv.objects.PlayList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PlayListItem extends com.mikepenz.fastadapter.items.ModelAbstractItem<PlayList, PlayListItem.PlayListViewHolder> {

    public PlayListItem(PlayList playList) {
        super(playList);
    }

    @Override
    public int getType() {
        // All playlist cells share one view type, as they use one layout.
        return R.id.fastAdapter_playLists_id;
    }

    /**
     * Looks up the six cell views once per inflated layout.
     */
    public static class PlayListViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatTextView nameView;
        public final AppCompatTextView typeView;
        public final AppCompatTextView refreshView;
        public final AppCompatTextView lastUpdateView;
        public final AppCompatTextView urlView;
        public final LottieAnimationView checkedView;

        public PlayListViewHolder(View itemView) {
            super(itemView);

            lastUpdateView = itemView.findViewById(R.id.playListLastUpdateAt);
            nameView = itemView.findViewById(R.id.playListName);
            typeView = itemView.findViewById(R.id.playListType);
            refreshView = itemView.findViewById(R.id.playListRefreshTime);
            urlView = itemView.findViewById(R.id.playListUrl);
            checkedView = itemView.findViewById(R.id.playListChecked);
        }
    }

    @Override
    public PlayListViewHolder getViewHolder(View v) {
        return new PlayListViewHolder(v);
    }

    @Override
    public void bindView(PlayListViewHolder holder, List<?> payloads) {
        super.bindView(holder, payloads);

        Context context = holder.itemView.getContext();

        holder.nameView.setText(
                String.format(
                        "%s: %s",
                        context.getString(R.string.name),
                        getModel().getName()
                )
        );
        holder.typeView.setText(
                String.format(
                        "%s: %s",
                        context.getString(R.string.type),
                        getModel().getType()
                )
        );
        // The refresh rate is in hours and toDays truncates, so 36 hours shows as 1 day and
        // anything under 24 hours shows 0.
        holder.refreshView.setText(
                String.format(
                        Locale.getDefault(),
                        "%d jours",
                        TimeUnit.HOURS.toDays(
                                getModel().getRefreshRate()
                        )
                )
        );

        // The last update is stored in seconds. Multiplying by the long 1000L gives milliseconds
        // without int overflow, and the result is formatted as day/month/year with 24-hour time in
        // the default locale.
        Date date = new Date(getModel().getLastUpdatedAt() * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
        holder.lastUpdateView.setText(sdf.format(date));

        // Only m3u playlists show a URL; xStream and any other type show the not-managed text.
        switch (getModel().getType()) {
            case "m3u":
                holder.urlView.setText(getModel().getM3uUrl());
                break;

            case "xStream":
                // same as default
            default:
                holder.urlView.setText(R.string.not_managed_yet);
        }

        // Uses GONE rather than INVISIBLE, so an unselected cell leaves no space for the check
        // mark.
        if (getModel().isSelected())
            holder.checkedView.setVisibility(View.VISIBLE);

         else
            holder.checkedView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_playlist;
    }
}
