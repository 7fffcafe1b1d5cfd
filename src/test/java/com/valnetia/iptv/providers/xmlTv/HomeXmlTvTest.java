/*
 * Feeds an XMLTV guide as UTF-8 bytes to XmlTv.parse and checks the programmes it returns, in
 * document order. Start and stop come back as epoch seconds in UTC. Channel elements yield no
 * Program; each programme element takes its channel, its first title, and its icon as url.
 */
package com.valnetia.iptv.providers.xmlTv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valnetia.iptv.objects.PlayList;
import com.valnetia.iptv.providers.xmlTv.models.Program;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeXmlTvTest {

    /**
     * The first programme has +0100 on both times. The second has -0500 on its start, no offset on
     * its stop, and two titles in different languages.
     */
    private static final String GUIDE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<tv>\n"
            + "  <channel id=\"news.fr\"><display-name>News</display-name><icon src=\"http://logo/channel.png\"/></channel>\n"
            + "  <programme start=\"20240101120000 +0100\" stop=\"20240101133000 +0100\" channel=\"news.fr\">\n"
            + "    <title lang=\"fr\">Midday news</title><desc>Today</desc><icon src=\"http://img/noon.png\"/>\n"
            + "  </programme>\n"
            + "  <programme start=\"20240101070000 -0500\" stop=\"20240101080000\" channel=\"movies.us\">\n"
            + "    <title>Morning</title><title lang=\"fr\">Matin</title>\n"
            + "  </programme>\n"
            + "</tv>\n";

    @Test
    public void readsProgrammesWithTheirOffsets() {
        List<Program> programs = XmlTv.parse(new PlayList(), GUIDE.getBytes(StandardCharsets.UTF_8));

        assertEquals(2, programs.size());
        Program noon = programs.get(0);
        assertEquals("news.fr", noon.getChannel());
        assertEquals("Midday news", noon.getTitle());
        assertEquals("http://img/noon.png", noon.getUrl());
        // 12:00 at +0100 is 11:00 UTC. The stop, 13:30 at +0100, is 5400 s later.
        assertEquals(1704106800L, noon.getStart()); // 2024-01-01T11:00:00Z
        assertEquals(1704112200L, noon.getStop());
        Program morning = programs.get(1);
        assertEquals("movies.us", morning.getChannel());
        // The first title wins even though a later one exists, and with no icon the url stays
        // null.
        assertEquals("Morning", morning.getTitle());
        assertNull(morning.getUrl());
        // 07:00 at -0500 is 12:00 UTC. 08:00 with no offset is read as UTC, which is 14400 s
        // before the start, and it is kept as read.
        assertEquals(1704110400L, morning.getStart()); // 12:00 UTC
        assertEquals(1704096000L, morning.getStop()); // no offset: UTC
    }

    @Test
    public void keepsWhatWasReadBeforeABrokenGuide() {
        // Cuts the text inside the second programme's opening tag, so the XML breaks right after
        // the first programme.
        String broken = GUIDE.substring(0, GUIDE.indexOf("<programme start=\"20240101070000")) + "<programme start=";

        List<Program> programs = XmlTv.parse(new PlayList(), broken.getBytes(StandardCharsets.UTF_8));

        // The parser returns what it had read before the error instead of failing the whole guide.
        assertEquals(1, programs.size());
        assertEquals("Midday news", programs.get(0).getTitle());
    }
}
