/*
 * Stores a view holder and context, and on each episode-loaded callback rebinds that holder
 * through Episode.bindEpisode with the stored context.
 */
package com.valnetia.iptv.objects;

import android.content.Context;

import com.valnetia.iptv.providers.tmdb.models.TmdbDetailsSeasonEpisode;

import app.tmdb.TmdbApi;

public final class EpisodeLoadCallback implements TmdbApi.EpisodeCallback {
    public final Episode.ViewHolder viewHolder;
    public final Context context;

    public EpisodeLoadCallback(Episode.ViewHolder viewHolder, Context context) {
        this.viewHolder = viewHolder;
        this.context = context;
    }

    public final void onEpisodeLoaded(TmdbDetailsSeasonEpisode episode) {
        Episode.bindEpisode(viewHolder, context, null);
    }
}
