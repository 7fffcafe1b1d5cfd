/*
 * Builds and holds the TMDB endpoint patterns as static fields, filled by init from preferences or
 * string resources. The fields stay null until init has run, so init must run before any request
 * is built. Running it again picks up changed preferences. The URL fields are String.format
 * patterns that callers fill with a search type and query, or with numeric ids.
 */
package app.tmdb;

import android.content.Context;
import android.content.SharedPreferences;

import com.valnetia.iptv.R;
import com.valnetia.iptv.providers.tmdb.models.TmdbDetails;
import com.valnetia.iptv.providers.tmdb.models.TmdbDetailsSeasonEpisode;

/**
 * Addresses of the TMDB service. The base URL, image base and key are string resources; a stored
 * preference of the same name (in the preferences GlobalApp uses) points them elsewhere.
 */
public class TmdbApi {

    public static String SEARCH_URL;
    public static String MOVIE_DETAILS_URL;
    public static String SERIES_DETAILS_URL;
    public static String EPISODE_URL_FORMAT;
    public static String IMAGE_URL;

    public interface DetailsListener {
        void showDetails(TmdbDetails details);
    }

    public interface EpisodeCallback {
        void onEpisodeLoaded(TmdbDetailsSeasonEpisode episode);
    }

    public static void init(Context context) {
        String baseUrl = setting(context, "tmdb_base_url", R.string.tmdb_base_url);
        String key = "api_key=" + setting(context, "tmdb_api_key", R.string.tmdb_api_key);
        SEARCH_URL = baseUrl + "/search/%s?" + key + "&query=%s";
        // For example, with base B and key K, formatting with 550 gives
        // B/movie/550?api_key=K&append_to_response=credits,images,videos. The series pattern
        // differs only in /tv/.
        MOVIE_DETAILS_URL = baseUrl + "/movie/%d?" + key + "&append_to_response=credits,images,videos";
        SERIES_DETAILS_URL = baseUrl + "/tv/%d?" + key + "&append_to_response=credits,images,videos";
        // The three %d values are the series id, the season number and the episode number, in that
        // order.
        EPISODE_URL_FORMAT = baseUrl + "/tv/%d/season/%d/episode/%d?" + key;
        // The image base gets no api key, unlike the other endpoints.
        IMAGE_URL = setting(context, "tmdb_image_url", R.string.tmdb_image_url);
    }

    private static String setting(Context context, String name, int defaultRes) {
        // The preferences file named packageName + "_preferences" is the one that default shared
        // preferences use. That is why values saved there override the resources.
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // A stored string wins. The resource is used only when no value is stored under that name.
        return preferences.getString(name, context.getString(defaultRes));
    }

    /**
     * A null path has no image and gives null.
     */
    public static String imageUrl(String path) {
        // Plain concatenation adds no separator, so IMAGE_URL and the path must already join
        // correctly.
        return path == null ? null : IMAGE_URL + path;
    }
}
