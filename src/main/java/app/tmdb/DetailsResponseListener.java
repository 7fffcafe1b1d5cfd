/*
 * Serves as both the success listener and the error listener of one details request, so the sheet
 * gets exactly one showDetails call. A null argument means the request failed.
 */
package app.tmdb;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valnetia.iptv.providers.tmdb.models.TmdbDetails;

/**
 * Hands the details, or null on error, to the sheet that asked for them.
 */
public class DetailsResponseListener implements Response.Listener<TmdbDetails>, Response.ErrorListener {
    public final TmdbApi.DetailsListener sheet;

    public DetailsResponseListener(TmdbApi.DetailsListener sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onResponse(TmdbDetails response) {
        sheet.showDetails(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error itself is dropped; the sheet cannot tell a network failure from a parse
        // failure.
        sheet.showDetails(null);
    }
}
