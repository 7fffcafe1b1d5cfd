/*
 * Feeds M3U text as UTF-8 bytes to PlayListCloudLoader's private nativeGetMedias through
 * reflection, with the playlist name as the first argument, and checks the AMedia array it
 * returns. The fixture mixes CRLF and LF line endings, an extra directive line and entries without
 * a URL. The tests therefore pin which entries survive and which fields are derived from each
 * title and attribute list.
 */
package com.valnetia.iptv.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.valnetia.iptv.objects.AMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/** The helperEngine M3U parser, loaded by the app as it starts, called as the loader calls it. */
@RunWith(RobolectricTestRunner.class)
public class HomePlaylistParserTest {

    /**
     * Seven EXTINF entries, five of them followed by a URL. "Lost entry" is followed by another
     * EXTINF and the last entry ends the text, so neither is expected in the result.
     */
    private static final String M3U = "#EXTM3U\r\n"
            + "#EXTINF:-1 tvg-id=\"news.fr\" tvg-name=\"News\" tvg-logo=\"http://logo/news.png\" group-title=\"FR | News\",FR: News HD\r\n"
            + "http://host/live/user/pass/1.ts\r\n"
            + "#EXTINF:-1 tvg-logo=\"http://logo/m.png\" group-title=\"Movies\",|EN| The Movie (2019) FHD\n"
            + "http://host/movie/user/pass/2.mkv\n"
            + "#EXTINF:-1 group-title=\"Shows\",FR - Show S01 E02\n"
            + "http://host/series/user/pass/3.mkv\n"
            + "#EXTINF:-1 group-title=\"Shows\",FR - Show S01 E03\n"
            + "#EXTVLCOPT:http-user-agent=x\n"
            + "http://host/series/user/pass/4.mkv\n"
            + "#EXTINF:-1 group-title=\"Shows\",FR - Lost entry\n"
            + "#EXTINF:-1 group-title=\"Movies\",Old Film 1999\n"
            + "http://host/movie/user/pass/5.mp4\n"
            + "#EXTINF:-1,No url at the end\n";

    /**
     * The loader is built with nulls since only this method is used. The name passed is what each
     * media reports as its source.
     */
    private static AMedia[] parse(String name, String text) throws Exception {
        Method nativeGetMedias = PlayListCloudLoader.class.getDeclaredMethod("nativeGetMedias", String.class, byte[].class);
        nativeGetMedias.setAccessible(true);
        return (AMedia[]) nativeGetMedias.invoke(new PlayListCloudLoader(null, null), name, text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * In the expected values a missing number is -1 and a missing text is an empty string, never
     * null.
     */
    private static void assertMedia(AMedia media, String category, String prettyName, String language, int season, int episode, String quality, String year) {
        assertEquals(category, media.getCategory());
        assertEquals(prettyName, media.getPrettyName());
        assertEquals(language, media.getLanguage());
        assertEquals(season, media.getSeason());
        assertEquals(episode, media.getEpisode());
        assertEquals(quality, media.getQuality());
        assertEquals(year, media.getYear());
        assertEquals("My list", media.getSource());
    }

    @Test
    public void parsesEntriesWithUrlsAndSkipsTheOthers() throws Exception {
        AMedia[] medias = parse("My list", M3U);

        assertEquals(5, medias.length);
        AMedia live = medias[0];
        assertEquals("news.fr", live.getId());
        assertEquals("http://host/live/user/pass/1.ts", live.getUrl());
        assertEquals("http://logo/news.png", live.getLogo());
        assertEquals("FR | News", live.getGroup());
        assertEquals("FR: News HD", live.getOriginalName());
        // The expected language FR and quality HD match the "FR:" prefix and "HD" suffix of the
        // title.
        assertMedia(live, "tv", "News", "FR", -1, -1, "HD", "");
        // "|EN|" and "(2019)" give language EN and year 2019, and FHD is the quality.
        assertMedia(medias[1], "movies", "The Movie", "EN", -1, -1, "FHD", "2019");
        // "S01 E02" becomes season 1, episode 2. The two episodes share a pretty name but not a
        // dbId.
        assertMedia(medias[2], "series", "Show", "FR", 1, 2, "", "");
        assertMedia(medias[3], "series", "Show", "FR", 1, 3, "", "");
        // The EXTVLCOPT line between the entry and its URL is skipped, and the URL after it still
        // belongs to the entry.
        assertEquals("http://host/series/user/pass/4.mkv", medias[3].getUrl());
        // A bare trailing year is read too, and with no language prefix the language is empty.
        assertMedia(medias[4], "movies", "Old Film", "", -1, -1, "", "1999");
        assertNotEquals(medias[2].getDbId(), medias[3].getDbId());
    }

    @Test
    public void sameEntryInTwoPlaylistsGetsTwoKeys() throws Exception {
        String entry = "#EXTINF:-1,Channel\nhttp://host/live/1.ts\n";

        // The playlist name takes part in the key, so one entry imported from two playlists gives
        // two distinct rows.
        assertNotEquals(parse("First", entry)[0].getDbId(), parse("Second", entry)[0].getDbId());
    }

    @Test
    public void inputWithoutEntryGivesAnEmptyArray() throws Exception {
        // Empty text, or a header with an entry but no URL, gives an empty array rather than null.
        assertEquals(0, parse("My list", "").length);
        assertEquals(0, parse("My list", "#EXTM3U\n#EXTINF:-1,Alone\n").length);
    }
}
