/*
 * One search result that Gson fills from JSON and that Android's Parcel machinery can copy between
 * components. It uses the no-argument constructor for Gson, and the Parcel constructor through
 * CREATOR.
 */
package com.valnetia.iptv.providers.tmdb.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One result of a TMDB search; it travels with its AMedia in a Parcel.
 */
public class TmdbResult implements Parcelable {

    /**
     * -1 marks a result whose answer had no id.
     */
    private int id = -1;
    private String poster_path;
    private String backdrop_path;

    /**
     * Gson uses this constructor, so the field initialisers run and a missing id stays -1.
     */
    public TmdbResult() {
    }

    /**
     * The fields must be read in the order writeToParcel writes them: int, poster, then backdrop.
     * A mismatch would shift every value.
     */
    public TmdbResult(Parcel in) {
        id = in.readInt();
        poster_path = in.readString();
        backdrop_path = in.readString();
    }

    public static final Creator<TmdbResult> CREATOR = new Creator<>() {
        @Override
        public TmdbResult createFromParcel(Parcel in) {
            return new TmdbResult(in);
        }

        @Override
        public TmdbResult[] newArray(int size) {
            return new TmdbResult[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getPoster_path() {
        return poster_path;
    }

    public String getBackdrop_path() {
        return backdrop_path;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(poster_path);
        dest.writeString(backdrop_path);
    }
}
