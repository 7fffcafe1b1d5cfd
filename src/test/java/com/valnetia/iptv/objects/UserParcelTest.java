/*
 * Writes a User holding two playlists into a Parcel, rewinds it, reads it back through
 * User.CREATOR and compares every field, including each playlist's fields in order.
 */
package com.valnetia.iptv.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserParcelTest {

    /**
     * Every text field is derived from the name, so values swapped between the two playlists would
     * show. lastUpdatedAt is offset by the rate: 1700000048 for one and 1700000072 for two.
     */
    private static PlayList playList(String name, String type, int refreshRate, boolean selected) {
        PlayList p = new PlayList();
        p.setName(name);
        p.setM3uUrl("http://" + name + "/get.php");
        p.setDomain("http://" + name);
        p.setUsername(name + "-u");
        p.setPassword(name + "-p");
        p.setType(type);
        p.setLastUpdatedAt(1700000000L + refreshRate);
        // 48 and 72 lie within 24 to 168, so they are stored as given.
        p.setRefreshRate(refreshRate);
        p.setSelected(selected);
        return p;
    }

    @Test
    public void userWithTwoPlaylistsSurvivesAParcel() {
        User user = new User();
        user.setFirebaseId("fid");
        user.setPseudo("neo");
        user.setPremium(true);
        // The two playlists differ in type and selected flag, so a mixed-up field in either would
        // be caught.
        user.setPlayList(Arrays.asList(playList("one", PlayList.TYPE_M3U, 48, false), playList("two", PlayList.TYPE_X_STREAM, 72, true)));

        Parcel parcel = Parcel.obtain();
        user.writeToParcel(parcel, 0);
        // Reading starts at the current position, which is at the end after writing, so the parcel
        // must be rewound.
        parcel.setDataPosition(0);
        User back = User.CREATOR.createFromParcel(parcel);
        // Recycled only after the user has been read from it.
        parcel.recycle();

        assertEquals("fid", back.getFirebaseId());
        assertEquals("neo", back.getPseudo());
        assertTrue(back.isPremium());
        assertEquals(2, back.getPlayList().size());
        for (int i = 0; i < 2; i++) {
            PlayList a = user.getPlayList().get(i), b = back.getPlayList().get(i);
            // Compared by index, so the playlists must also come back in the same order.
            assertEquals(Arrays.asList(a.getName(), a.getM3uUrl(), a.getDomain(), a.getUsername(), a.getPassword(), a.getType(),
                            a.getLastUpdatedAt(), a.getRefreshRate(), a.isSelected()),
                    Arrays.asList(b.getName(), b.getM3uUrl(), b.getDomain(), b.getUsername(), b.getPassword(), b.getType(),
                            b.getLastUpdatedAt(), b.getRefreshRate(), b.isSelected()));
        }
    }
}
