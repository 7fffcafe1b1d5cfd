package com.valnetia.iptv.objects;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.network.GsonRequest;
import app.tmdb.TmdbApi;
import app.tmdb.TmdbResponseListener;
import app.ui.ImageUtils;

import com.android.volley.Request;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.R;
import com.valnetia.iptv.providers.tmdb.models.TmdbDetailsSeasonEpisode;

import java.util.List;
import java.util.Locale;

/**
 * List row for one episode. It carries the ids and numbers needed to fetch its details, and is
 * Parcelable so it can travel in a bundle.
 */
public class Episode extends AbstractItem<Episode.ViewHolder> implements Parcelable {

    /**
     * -1 marks an episode with no show id; such rows skip the network lookup and show the
     * not-available placeholder.
     */
    private int id = -1;
    private String img;
    private String title;
    private int seasonNum;
    private int nbr;
    private String summary;
    private String url;

    public Episode() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them: id, img, title, seasonNum,
     * nbr, summary, url. Changing one side alone shifts every later field.
     */
    public Episode(Parcel in) {
        id = in.readInt();
        img = in.readString();
        title = in.readString();
        seasonNum = in.readInt();
        nbr = in.readInt();
        summary = in.readString();
        url = in.readString();
    }

    public static final Creator<Episode> CREATOR = new Creator<>() {
        @Override
        public Episode createFromParcel(Parcel in) {
            return new Episode(in);
        }

        @Override
        public Episode[] newArray(int size) {
            return new Episode[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSeasonNum() {
        return seasonNum;
    }

    public void setSeasonNum(int seasonNum) {
        this.seasonNum = seasonNum;
    }

    public int getNbr() {
        return nbr;
    }

    public void setNbr(int nbr) {
        this.nbr = nbr;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(img);
        dest.writeString(title);
        dest.writeInt(seasonNum);
        dest.writeInt(nbr);
        dest.writeString(summary);
        dest.writeString(url);
    }

    @Override
    public int getType() {
        return R.id.fastAdapter_episodes_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_media_season;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(@NonNull ViewHolder holder, @NonNull List<?> payloads) {
        super.bindView(holder, payloads);
        final var context = holder.title.getContext();
        // Shows the localized episode label followed by the number, e.g. "<label> 3".
        holder.nbr.setText(String.format(Locale.getDefault(), "%s %d", context.getString(R.string.episode), nbr));
        // A recycled row drops the previous episode's title, summary and image.
        holder.title.setText(null);
        holder.summary.setText(null);
        ImageUtils.clearImage(holder.img);
        // A request is issued on every bind of a row that has an id. The URL takes the show id,
        // season number and episode number in that order, so EPISODE_URL_FORMAT's placeholders
        // must follow it. Both listeners hand their data to bindEpisode, so the row is filled
        // whichever one fires, unless the row shows another episode by then.
        if (id != -1) {

            // set the data with the callback
            final var sNu = seasonNum;
            final var eNu = nbr;

            // create a request, its listeners fill the item data with the result
            final TmdbApi.EpisodeCallback fill = data -> { if (FastAdapter.getHolderAdapterItemTag(holder) == this) bindEpisode(holder, context, data); };
            final var mJsonObjectRequest = new GsonRequest<>(Request.Method.GET,
                    String.format(TmdbApi.EPISODE_URL_FORMAT, id, sNu, eNu),
                    TmdbDetailsSeasonEpisode.class,
                    new TmdbResponseListener(fill),
                    new TmdbResponseListener(fill));

            // add the request to the RequestQueue
            GlobalApp.requestQueue.add(mJsonObjectRequest);
        } else {
            bindEpisode(holder, context, null);
        }
    }

    /**
     * utilitary function to bind the data (call at bind or not)
     *
     * @param holder  current holder
     * @param context current context
     * @param data    if exist the data to fill
     */
    static void bindEpisode(ViewHolder holder, Context context, @Nullable TmdbDetailsSeasonEpisode data) {
        // Null data fills the row with the system delete icon and the not-available text for both
        // title and summary.
        if (data == null) {
            holder.img.setImageDrawable(ContextCompat.getDrawable(context, android.R.drawable.ic_delete));
            final var naValue = context.getString(R.string.data_not_available);
            holder.title.setText(naValue);
            holder.summary.setText(naValue);
        } else {
            holder.title.setText(data.getName());
            holder.summary.setText(data.getOverview());
            // Stills go through TmdbHelper.getImageUrl, like the backdrops.
            ImageUtils.loadImage(TmdbApi.imageUrl(data.getStill_path()), holder.img);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatImageView img;
        private final AppCompatTextView nbr;
        private final AppCompatTextView title;
        private final AppCompatTextView summary;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.image);
            nbr = itemView.findViewById(R.id.nbr);
            title = itemView.findViewById(R.id.title);
            summary = itemView.findViewById(R.id.summary);
        }
    }

}
