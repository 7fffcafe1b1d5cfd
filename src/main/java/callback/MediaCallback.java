/*
 * Applies a TMDB search answer to one media cell. The media model is marked as answered, the
 * cell's progress bar is hidden, and then either a poster is loaded or the not-found mark is
 * shown. It receives its answer through TmdbResponseListener, which passes null on error.
 */
package callback;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.media.ui2.MediaItem;
import app.tmdb.TmdbApi;
import app.ui.ImageUtils;

import com.valnetia.iptv.objects.AMedia;
import com.valnetia.iptv.providers.tmdb.models.TmdbData;

/**
 * Receives the TMDB search answer of a media cell (kind 9): the first result becomes the media's
 * TMDB result and its poster is shown; no result or an error shows the not-found mark.
 */
public final class MediaCallback {
    public final MediaItem item;
    public final MediaItem.MediaViewHolder holder;
    public final AppCompatImageView view;
    public final int kind;

    public MediaCallback(MediaItem item, MediaItem.MediaViewHolder holder, AppCompatImageView view, int kind) {
        this.item = item;
        this.holder = holder;
        this.view = view;
        this.kind = kind;
    }

    public final void onResult(TmdbData data) {
        // The switch has only a default branch, so every kind gets the same handling.
        switch (kind) {
            default:
                AMedia media = item.getModel();
                // The flag is set whether or not anything was found, which records that this media
                // has already had its answer.
                media.setHasTmdbNotified(true);
                holder.progressBar.setVisibility(View.INVISIBLE);
                // A null answer (an error) and an empty result list are treated the same way.
                if (data != null && !data.getResults().isEmpty()) {
                    // Only the first result is kept; any later matches are ignored.
                    media.setTmdbResult(data.getResults().get(0));
                    ImageUtils.loadImage(TmdbApi.imageUrl(media.getTmdbResult().getPoster_path()), view);
                } else
                    holder.notFoundView.setVisibility(View.VISIBLE);
        }
    }
}
