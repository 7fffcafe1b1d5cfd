/*
 * Adapts Volley's success and error callbacks to one of two app callbacks: a search answer for a
 * media cell, or an episode answer. The constructor used decides which callback is set and how the
 * answer is cast. Errors are delivered as a null answer.
 */
package app.tmdb;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valnetia.iptv.providers.tmdb.models.TmdbData;
import com.valnetia.iptv.providers.tmdb.models.TmdbDetailsSeasonEpisode;

import callback.MediaCallback;

/**
 * Answer and error listener of a TMDB search or episode request: hands the data, or null on
 * error, to its callback.
 */
public class TmdbResponseListener implements Response.Listener<Object>, Response.ErrorListener {
    public final MediaCallback mediaCallback;
    public final TmdbApi.EpisodeCallback episodeCallback;

    /**
     * Exactly one of the two callback fields is non-null, and that field alone selects the branch
     * in onResponse.
     */
    public TmdbResponseListener(MediaCallback callback) {
        this.mediaCallback = callback;
        this.episodeCallback = null;
    }

    public TmdbResponseListener(TmdbApi.EpisodeCallback callback) {
        this.mediaCallback = null;
        this.episodeCallback = callback;
    }

    @Override
    public void onResponse(Object response) {
        // The response must be a TmdbData when a media callback is set, and a
        // TmdbDetailsSeasonEpisode otherwise; the casts fail for any other type.
        if (mediaCallback != null)
            mediaCallback.onResult((TmdbData) response);
        else
            episodeCallback.onEpisodeLoaded((TmdbDetailsSeasonEpisode) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Sending errors through onResponse means both callbacks must accept null as "no answer".
        onResponse(null);
    }
}
