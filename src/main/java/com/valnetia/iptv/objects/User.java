/*
 * Describes an app user: a Firestore id, a pseudo, a premium flag and the user's playlists. It
 * travels between components as a Parcel, which nests each PlayList through PlayList.CREATOR.
 * Firestore maps the other fields, while the id is kept out of the stored document and only
 * parcelled.
 */
package com.valnetia.iptv.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.IgnoreExtraProperties;


/**
 * Firestore ignores document fields that have no matching property here.
 */
@IgnoreExtraProperties
public class User implements Parcelable {
    private static final String TAG = User.class.getSimpleName();
    /**
     * Not written to Firestore, but still written to and read from the Parcel.
     */
    @Exclude
    private String firebaseId = "";
    private String pseudo = "";
    /**
     * Starts empty. The Parcel constructor replaces it with the list rebuilt from the parcel.
     */
    private List<PlayList> playList = new ArrayList<>();
    private boolean isPremium = false;


    public User() {
    }

    /**
     * Reads in the order writeToParcel writes: id, pseudo, playlists, then the premium byte.
     */
    public User(Parcel in) {
        firebaseId = in.readString();
        pseudo = in.readString();
        // Each playlist is rebuilt through PlayList.CREATOR, matching writeTypedList in
        // writeToParcel.
        playList = in.createTypedArrayList(PlayList.CREATOR);
        isPremium = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Exclude
    public String getFirebaseId() {
        return firebaseId;
    }

    public List<PlayList> getPlayList() {
        return playList;
    }

    public String getPseudo() {
        return pseudo;
    }

    public boolean isPremium() {
        return isPremium;
    }

    /**
     * The setter is excluded as well, so Firestore neither reads nor writes the id.
     */
    @Exclude
    public void setFirebaseId(String firebaseId) {
        this.firebaseId = firebaseId;
    }

    public void setPlayList(List<PlayList> playList) {
        this.playList = playList;
    }

    public void setPremium(boolean premium) {
        isPremium = premium;
    }

    public void setPseudo(String pseudo) {
        this.pseudo = pseudo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firebaseId);
        dest.writeString(pseudo);
        dest.writeTypedList(playList);
        dest.writeByte((byte) (isPremium ? 1 : 0));
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
