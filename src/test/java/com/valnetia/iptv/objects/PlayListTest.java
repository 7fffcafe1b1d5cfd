/*
 * Checks three PlayList rules: reading the domain and credentials from an m3u URL, the accepted
 * refresh-rate range and the XMLTV URL. It runs under a plain Application instead of the app's
 * own.
 */
package com.valnetia.iptv.objects;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayListTest {

    @Test
    public void extractDomainFromM3UTakesDomainAndCredentials_invalidUrlLeavesThem() {
        PlayList p = new PlayList();
        p.setM3uUrl("http://host:8080/get.php?username=u&password=p&type=m3u_plus");
        p.extractDomainFromM3U();
        assertEquals("http://host:8080", p.getDomain());
        assertEquals("u", p.getUsername());
        assertEquals("p", p.getPassword());

        // The space in the host makes the URL invalid, so the earlier values are kept.
        p.setM3uUrl("http://bad host/get.php?username=x&password=y");
        p.extractDomainFromM3U();
        assertEquals("http://host:8080", p.getDomain());
        assertEquals("u", p.getUsername());
        assertEquals("p", p.getPassword());
    }

    @Test
    public void refreshRateOutside24To168IsNever() {
        PlayList p = new PlayList();
        // The range is inclusive: 23 and 169 become Integer.MAX_VALUE, while 24 is kept.
        p.setRefreshRate(23);
        assertEquals(Integer.MAX_VALUE, p.getRefreshRate());
        p.setRefreshRate(169);
        assertEquals(Integer.MAX_VALUE, p.getRefreshRate());
        p.setRefreshRate(24);
        assertEquals(24, p.getRefreshRate());
    }

    @Test
    public void xmlTvUrlIsEmptyWhileACredentialIsEmpty() {
        PlayList p = new PlayList();
        p.setDomain("http://host:8080");
        p.setUsername("u");
        // Empty while the password is still unset, even though the domain and username are set.
        assertEquals("", p.getXMLTvUrl());
        p.setPassword("p");
        assertEquals("http://host:8080/xmltv.php?username=u&password=p", p.getXMLTvUrl());
    }
}
