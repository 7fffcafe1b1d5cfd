package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import app.tmdb.TmdbApi;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.valnetia.iptv.objects.AMediaDetails;
import com.valnetia.iptv.providers.tmdb.models.TmdbDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DetailsTmdbTest {

    @Before
    public void setUp() {
        TmdbApi.init(RuntimeEnvironment.getApplication());
    }

    private static TmdbDetails parse(String json) {
        GsonRequest<TmdbDetails> request = new GsonRequest<>(0, "http://localhost/", TmdbDetails.class, r -> { }, e -> { });
        Response<TmdbDetails> response = request.parseNetworkResponse(new NetworkResponse(json.getBytes(StandardCharsets.UTF_8)));
        return response.result;
    }

    @Test
    public void fillFromBuildsTheDetailsShownBySheet() {
        AMediaDetails details = AMediaDetails.fillFrom(parse("{\"overview\":\"A story.\","
                + "\"genres\":[{\"id\":18,\"name\":\"Drama\"},{\"id\":80,\"name\":\"Crime\"}],"
                + "\"release_date\":\"2019-10-04\",\"runtime\":135,"
                + "\"credits\":{\"cast\":[{\"name\":\"Ann Lee\",\"character\":\"Mia\",\"profile_path\":\"/ann.jpg\"}]},"
                + "\"images\":{\"backdrops\":[{\"file_path\":\"/b1.jpg\"},{\"file_path\":\"/b2.jpg\"}]},"
                + "\"videos\":{\"results\":[{\"key\":\"k1\",\"site\":\"YouTube\"}]}}"));

        assertEquals("A story.", details.getSummary());
        assertEquals("Drama/Crime - 04/10/2019 - 2h15min", details.getGlobalInfo());
        assertEquals(1, details.getActors().size());
        assertEquals("Ann Lee", details.getActors().get(0).getName());
        assertEquals("Mia", details.getActors().get(0).getRole());
        assertEquals("https://image.tmdb.org/t/p/w185/ann.jpg", details.getActors().get(0).getPhoto());
        assertEquals(2, details.getImages().size());
        assertEquals("https://image.tmdb.org/t/p/w500/b2.jpg", details.getImages().get(1).getUrl());
        assertEquals("k1", details.getTrailers().get(0).getKey());
        assertEquals("YouTube", details.getTrailers().get(0).getSite());
    }

    @Test
    public void seriesWithoutDateOrRuntimeKeepsOnlyGenres() {
        AMediaDetails details = AMediaDetails.fillFrom(parse("{\"overview\":\"\",\"genres\":[{\"name\":\"Comedy\"}],"
                + "\"first_air_date\":\"2020-01-01\",\"release_date\":\"not a date\"}"));

        assertEquals("Comedy", details.getGlobalInfo());
        assertEquals(0, details.getActors().size());
        assertEquals(0, details.getImages().size());
    }

    @Test
    public void nullDetailsGiveNull() {
        assertNull(AMediaDetails.fillFrom(null));
    }
}
