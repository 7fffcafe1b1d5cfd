/*
 * Looks up a user in the Firestore "users" collection by its pseudo field and reports the outcome
 * through UserCallback once the query completes, and declares the Room database type whose single
 * DAO is the media DAO. On a match, the first document's createdAt value is handed, together with
 * the same callback, to AUserService.fetchUserMetadata; otherwise the callback gets (false, null).
 */
package com.valnetia.iptv.common;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.valnetia.iptv.objects.AMedia;
import com.valnetia.iptv.objects.User;

import java.util.List;
import java.util.Map;

public class DBHelper {
    /**
     * Abstract so that DBHelper_AppDatabase_Impl can supply the open helper, the invalidation
     * tracker and the DAO instance.
     */
    public static abstract class AppDatabase extends RoomDatabase {
        public abstract AMedia.AMediaDao getMediaDao();
    }

    /**
     * Returns at once; the result arrives later through the completion listener, never as a return
     * value.
     */
    public static void fetchUserByPseudo(String pseudo, UserCallback callback) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        db.collection("users")
                .whereEqualTo("pseudo",pseudo)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // A failed query and an empty result both report (false, null), so a
                        // caller cannot tell an error from a missing user.
                        if (task.isSuccessful()) {
                            List<DocumentSnapshot> snapshots = task.getResult().getDocuments();
                            if (!snapshots.isEmpty()) {
                                // When several documents share the pseudo, only the first one
                                // returned is used.
                                Map<String, Object> userInfo = snapshots.get(0).getData();
                                Double createdAt = (Double) userInfo.get("createdAt");
                                // On this path the callback is not called here; it is passed on to
                                // fetchUserMetadata.
                                AUserService.fetchUserMetadata((double)createdAt,callback);
                            }else
                                callback.onUserFetched(false, null);
                        }else
                            callback.onUserFetched(false, null);
                    }
                });
    }

    public interface UserCallback{
        void onUserFetched(boolean isPresent, User userFetched);

    }

    public interface MarkerInterface{};
}
