/*
 * Gson fills the list from the search answer; it starts empty, so an answer without "results"
 * gives an empty list rather than null.
 */
package com.valnetia.iptv.providers.tmdb.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of a TMDB search.
 */
public class TmdbData {

    private List<TmdbResult> results = new ArrayList<>();

    public List<TmdbResult> getResults() {
        return results;
    }
}
