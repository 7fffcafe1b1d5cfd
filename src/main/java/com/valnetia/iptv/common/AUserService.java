/*
 * Finds a user document in Firestore by its creation timestamp and reports the result through a
 * callback. The callback always gets exactly one call.
 */
package com.valnetia.iptv.common;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.valnetia.iptv.objects.User;

import java.util.List;

public class AUserService {

    /**
     * Looks up the user whose "createdAt" matches and builds it, its firebaseId being the
     * document id. A failed query and an empty result both report (false, null).
     */
    public static void fetchUserMetadata(double createdAt, DBHelper.UserCallback callback) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        // The match is exact equality on a double, so the stored value must be bit-for-bit the
        // same number.
        db.collection("users")
                .whereEqualTo("createdAt", createdAt)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            // When several documents share the timestamp, only the first is used.
                            List<DocumentSnapshot> snapshots = task.getResult().getDocuments();
                            if (!snapshots.isEmpty()) {
                                User user = snapshots.get(0).toObject(User.class);
                                // The document id is not a field of the document, so it is copied
                                // onto the user after mapping.
                                user.setFirebaseId(snapshots.get(0).getId());
                                callback.onUserFetched(true, user);
                            }else
                                callback.onUserFetched(false, null);
                        }else
                            callback.onUserFetched(false, null);
                    }
                });
    }
}
