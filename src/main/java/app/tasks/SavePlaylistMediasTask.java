/*
 * Runs one of two jobs chosen by kind, with its inputs passed as untyped objects. Kind 2 hands a
 * list of Firestore mutations to a FirestoreClient and reports the outcome through a
 * TaskCompletionSource. Kind 11 replaces a playlist's stored medias in the local database under a
 * key derived from the user and the playlist name. Any other kind does nothing, because the switch
 * has no default branch.
 */
package app.tasks;

import app.ui.ImageUtils;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.objects.AMedia;
import com.valnetia.iptv.objects.PlayList;
import com.valnetia.iptv.objects.User;

import java.util.List;
import com.google.firebase.firestore.core.FirestoreClient;

/**
 * Several small tasks in one class; kind picks the behaviour. Kind 2 applies Firestore mutations
 * on the client and completes the source; kind 11 stores the medias of the selected playlist.
 */
public final class SavePlaylistMediasTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    /**
     * For kind 2, first is the client, second the mutation list and third the completion source.
     * For kind 11, they are the user, the playlist and the media list.
     */
    public SavePlaylistMediasTask(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                FirestoreClient client = (FirestoreClient) first;
                TaskCompletionSource<Void> source = (TaskCompletionSource<Void>) third;
                // A runtime exception from the write is turned into a failed task instead of
                // propagating on this thread, so whoever waits on the source always gets an
                // outcome.
                try {
                    client.write((List) second);
                    source.setResult(null);
                } catch (RuntimeException e) {
                    source.setException(e);
                }
                break;
            }
            case 11: {
                User user = (User) first;
                PlayList playList = (PlayList) second;
                List<AMedia> medias = (List<AMedia>) third;
                // The key DataSupplier reads the stored medias back with.
                String playListId = ImageUtils.crc32Hex(user.getFirebaseId() + playList.getName());
                // Every media is stamped with the key before insertion, which lets
                // DeletePlaylistTask and later reads find the same rows.
                for (AMedia media : medias) media.setPlayListId(playListId);
                AMedia.AMediaDao mediaDao = GlobalApp.database.getMediaDao();
                // Deleting before inserting replaces the playlist's previous rows. Running this
                // twice with the same list leaves one copy, not two.
                mediaDao.deleteAllFromPlayListId(playListId);
                mediaDao.insertAll(medias);
                break;
            }
        }
    }
}
