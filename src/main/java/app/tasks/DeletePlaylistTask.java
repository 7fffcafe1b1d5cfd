/*
 * Runs one of two unrelated jobs chosen by kind. Kind 25 removes the database medias of a playlist
 * for a user. Every other kind marks a media cell's title view as selected. The first and second
 * fields are plain objects cast according to the kind.
 */
package app.tasks;

import app.media.ui2.MediaItem;
import app.ui.ImageUtils;

import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.objects.PlayList;
import com.valnetia.iptv.objects.User;

/**
 * Kind 25 deletes the stored medias of a removed playlist. Kind 26 is posted to a media cell's
 * title after binding and selects it, so a long title scrolls.
 */
public final class DeletePlaylistTask implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The argument order (first, second, kind) differs from SavePlaylistMediasTask, which takes
     * kind last after three objects.
     */
    public DeletePlaylistTask(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch ( this.kind ) {
            case 25:
                {
                    PlayList playList = (PlayList) this.first;
                    User user = (User) this.second;
                    // The same key the loader stores the medias under.
                    GlobalApp.database.getMediaDao().deleteAllFromPlayListId(ImageUtils.crc32Hex(user.getFirebaseId() + playList.getName()));
                    return;
                }
            // Any kind other than 25 lands here. It expects second to be a MediaViewHolder and
            // ignores first.
            default:
                {
                    ((MediaItem.MediaViewHolder) this.second).titleView.setSelected(true);
                    return;
                }
        }
    }
}
