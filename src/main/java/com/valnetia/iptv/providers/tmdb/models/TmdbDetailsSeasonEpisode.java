/*
 * Maps an episode answer by JSON key names. Any key the answer lacks leaves its field null, so
 * callers must check each getter.
 */
package com.valnetia.iptv.providers.tmdb.models;

/**
 * Answer of a TMDB episode lookup.
 */
public class TmdbDetailsSeasonEpisode {

    private String name;
    private String overview;
    private String still_path;

    public String getName() {
        return name;
    }

    public String getOverview() {
        return overview;
    }

    public String getStill_path() {
        return still_path;
    }
}
