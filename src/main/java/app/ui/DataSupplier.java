/*
 * Supplier whose job is fixed by its constructor. Kind 0 loads a user's media for a playlist from
 * the database, and kind 1 parses the given bytes with XmlTv for a playlist. Either result is
 * returned as an untyped Object.
 */
package app.ui;

import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.objects.PlayList;
import com.valnetia.iptv.objects.User;
import com.valnetia.iptv.providers.xmlTv.XmlTv;

import java.util.function.Supplier;

public final class DataSupplier implements Supplier {
    public final int kind;
    public final PlayList playList;

    public DataSupplier(User user, PlayList playList) {
        this.kind = 0;
        this.data = user;
        this.playList = playList;
    }

    public DataSupplier(PlayList playList, byte[] bytes) {
        this.kind = 1;
        this.playList = playList;
        this.data = bytes;
    }

    public final Object get() {
        switch (this.kind) {
            case 0:
                User user = (User) this.data;
                PlayList playList = this.playList;
                // The playlist key is the CRC32 hex of the Firebase id followed by the playlist
                // name, so the same pair always gives the same key.
                return GlobalApp.database.getMediaDao().getAllMediaFromPlayList(ImageUtils.crc32Hex(user.getFirebaseId() + playList.getName()));
            default:
                return XmlTv.parse(this.playList, (byte[]) this.data);
        }
    }

    public final Object data;
}
