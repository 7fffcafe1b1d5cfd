/*
 * Carries a track's id, name, type and active flag across a Bundle through Parcelable.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One audio or subtitle track of the playing media, as StreamView lists it for the track dialog.
 */
public class TrackInfo implements Parcelable {
    public int id;
    public String name;
    /** "audio" or "subtitle". */
    public String type;
    public boolean active;

    public TrackInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; changing one order without the
     * other misreads every field after the change.
     */
    protected TrackInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        type = in.readString();
        // The flag travels as a byte: 1 for true, 0 for false.
        active = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeByte((byte) (active ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrackInfo> CREATOR = new Creator<TrackInfo>() {
        @Override
        public TrackInfo createFromParcel(Parcel in) {
            return new TrackInfo(in);
        }

        @Override
        public TrackInfo[] newArray(int size) {
            return new TrackInfo[size];
        }
    };
}
