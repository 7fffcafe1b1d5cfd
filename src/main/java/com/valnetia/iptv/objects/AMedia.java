/*
 * Models one media item that Room stores as a row, Android can pass between components as a
 * Parcelable, and Java serialization can carry. Every constructor first sets the same defaults:
 * episode and season -1, watchingDate -1, watchingTime 0, and an empty playListId. Setters and the
 * Parcel reader then overwrite those defaults. writeToParcel and the Parcel constructor must
 * handle fields in the same order. The nested AMediaAMediaDao interface declares the storage calls
 * for these objects, and DataHolder keeps one process-wide list reference that callers set and
 * read.
 */
package com.valnetia.iptv.objects;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;

import com.valnetia.iptv.providers.tmdb.models.TmdbResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Entity
public class AMedia implements Parcelable, Serializable
{
    private static final String TAG = "AMedia";
    /**
     * Instances serialized under this value fail to deserialize if it changes.
     */
    private static final long serialVersionUID = 1240240259L;
    /**
     * Rebuilds an object through the Parcel constructor, so field order there must mirror
     * writeToParcel.
     */
    public static final Parcelable.Creator<AMedia> CREATOR = new Parcelable.Creator<AMedia>()
    {
        public AMedia createFromParcel(Parcel source)
        {
            return new AMedia(source);
        }

        public AMedia[] newArray(int size)
        {
            return new AMedia[size];
        }
    };
    /**
     * The category field's default literal equals TYPE_TV.
     */
    public static final String TYPE_MOVIES = "movies";
    public static final String TYPE_SERIES = "series";
    public static final String TYPE_TV = "tv";
    private String category = "tv";
    private boolean isFavorite;
    private String id;
    private String url;
    private String logo;
    private String originalName;
    private String group;
    private String prettyName;
    private String source;
    private String language;
    private String year;
    private String quality;
    /**
     * Only the no-argument constructor keeps this default; the Parcel and full constructors
     * overwrite it with whatever value they are given, including null.
     */
    private String dbId = "";

    /**
     * Every constructor sets -1 here; only the full constructor and the Parcel reader replace it.
     */
    private int episode;

    private int season;

    /**
     * Not stored by Room, but it is written to and read from parcels.
     */
    @Ignore
    private boolean hasTmdbNotified = false;

    /**
     * Kept out of the database; it travels through parcels, where readParcelable uses TmdbResult's
     * class loader.
     */
    @Ignore
    private TmdbResult tmdbResult;

    private long watchingDate;
    private long watchingTime;
    /**
     * Stored by Room but never parceled, so a copy built from a Parcel keeps the empty default.
     */
    private String playListId;

    public boolean isFavorite()
    {
        return isFavorite;
    }

    public void setFavorite(boolean favorite)
    {
        isFavorite = favorite;
    }

    public AMedia()
    {
        isFavorite = false;
        this.episode = -1;
        this.season = -1;
        hasTmdbNotified = false;
        watchingDate = -1;
        watchingTime = 0;
        playListId = "";
    }

    /**
     * Sets the defaults, then reads 19 values in exactly the order writeToParcel writes them;
     * booleans come back from a byte where any nonzero value means true.
     */
    public AMedia(Parcel in)
    {
        isFavorite = false;
        this.episode = -1;
        this.season = -1;
        hasTmdbNotified = false;
        watchingDate = -1;
        watchingTime = 0;
        playListId = "";
        this.dbId = in.readString();
        this.id = in.readString();
        this.url = in.readString();
        this.logo = in.readString();
        this.originalName = in.readString();
        this.group = in.readString();
        this.category = in.readString();
        this.prettyName = in.readString();
        this.source = in.readString();
        this.language = in.readString();
        this.isFavorite = in.readByte() != 0;
        this.episode = in.readInt();
        this.season = in.readInt();
        this.hasTmdbNotified = in.readByte() != 0;
        this.tmdbResult = in.readParcelable(TmdbResult.class.getClassLoader());
        this.watchingDate = in.readLong();
        this.watchingTime = in.readLong();
        this.year = in.readString();
        this.quality = in.readString();
    }


    /**
     * Episode, season and isFavorite are each assigned twice; the later assignments win, so the
     * result uses the caller's episode and season and an unset favorite flag.
     */
    public AMedia(String dbId, String id, String url, String logo, String originalName, String group, String category, String prettyName, String source, String language, int episode, int season, String quality, String year)
    {
        this.isFavorite = false;
        this.episode = -1;
        this.season = -1;
        hasTmdbNotified = false;
        watchingDate = -1;
        watchingTime = 0;
        playListId = "";
        this.dbId = dbId;
        this.id = id;
        this.url = url;
        this.logo = logo;
        this.originalName = originalName;
        this.group = group;
        this.category = category;
        this.prettyName = prettyName;
        this.source = source;
        this.language = language;
        this.episode = episode;
        this.season = season;
        this.isFavorite = false;
        this.quality = quality;
        this.year = year;
    }


    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes 10 strings, then favorite as byte 1 or 0, episode, season, the notified byte,
     * tmdbResult, both watching longs, then year and quality; any change here needs the same
     * change in the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.dbId);
        dest.writeString(this.id);
        dest.writeString(this.url);
        dest.writeString(this.logo);
        dest.writeString(this.originalName);
        dest.writeString(this.group);
        dest.writeString(this.category);
        dest.writeString(this.prettyName);
        dest.writeString(this.source);
        dest.writeString(this.language);
        dest.writeByte((byte) (this.isFavorite ? 1 : 0));
        dest.writeInt(this.episode);
        dest.writeInt(this.season);
        dest.writeByte((byte) (this.hasTmdbNotified ? 1 : 0));
        dest.writeParcelable(this.tmdbResult, flags);
        dest.writeLong(this.watchingDate);
        dest.writeLong(this.watchingTime);
        dest.writeString(this.year);
        dest.writeString(this.quality);
    }

    public String getCategory()
    {
        return this.category;
    }

    public String getDbId()
    {
        return this.dbId;
    }

    public int getEpisode()
    {
        return this.episode;
    }

    public String getGroup()
    {
        return this.group;
    }

    public String getId()
    {
        return this.id;
    }

    public String getLanguage()
    {
        return this.language;
    }

    public String getLogo()
    {
        return this.logo;
    }

    public String getOriginalName()
    {
        return this.originalName;
    }

    public String getPlayListId()
    {
        return this.playListId;
    }

    public String getPrettyName()
    {
        return this.prettyName;
    }

    public String getQuality()
    {
        return this.quality;
    }

    public int getSeason()
    {
        return this.season;
    }

    public String getSource()
    {
        return this.source;
    }

    /**
     * The annotation matches the field's, which Room skips.
     */
    @Ignore
    public TmdbResult getTmdbResult()
    {
        return this.tmdbResult;
    }

    public String getUrl()
    {
        return this.url;
    }

    public long getWatchingDate()
    {
        return this.watchingDate;
    }

    public long getWatchingTime()
    {
        return this.watchingTime;
    }

    public String getYear()
    {
        return this.year;
    }

    public boolean hasTmdbNotified()
    {
        return this.hasTmdbNotified;
    }

    // Two media are equal when category, pretty name and language match.
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass()))
        {
            return false;
        }
        AMedia aMedia = (AMedia) o;
        return (Objects.equals(this.category, aMedia.category)) && (Objects.equals(this.prettyName, aMedia.prettyName)) && (Objects.equals(this.language, aMedia.language));
    }

    /**
     * Hashes the same three fields that equals compares, so equal objects share a hash; items
     * differing only in episode, season or url also collide and count as duplicates in hash sets.
     */
    public int hashCode()
    {
        return Objects.hash(new Object[]{this.category, this.prettyName, this.language});
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public void setDbId(String dbId)
    {
        this.dbId = dbId;
    }

    public void setEpisode(int episode)
    {
        this.episode = episode;
    }

    public void setGroup(String group)
    {
        this.group = group;
    }

    public void setHasTmdbNotified(boolean hasTmdbNotified)
    {
        this.hasTmdbNotified = hasTmdbNotified;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public void setLogo(String logo)
    {
        this.logo = logo;
    }

    public void setOriginalName(String originalName)
    {
        this.originalName = originalName;
    }

    public void setPlayListId(String playListId)
    {
        this.playListId = playListId;
    }

    public void setPrettyName(String prettyName)
    {
        this.prettyName = prettyName;
    }

    public void setQuality(String quality)
    {
        this.quality = quality;
    }

    public void setSeason(int season)
    {
        this.season = season;
    }

    public void setSource(String source)
    {
        this.source = source;
    }

    public void setTmdbResult(TmdbResult tmdbResult)
    {
        this.tmdbResult = tmdbResult;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setWatchingDate(long watchingDate)
    {
        this.watchingDate = watchingDate;
    }

    public void setWatchingTime(long watchingTime)
    {
        this.watchingTime = watchingTime;
    }

    public void setYear(String year)
    {
        this.year = year;
    }

    /**
     * Leaves out dbId and playListId, so two rows with different keys can print identically.
     */
    public String toString()
    {
        return "AMedia{id='" + this.id + '\'' + ", url='" + this.url + '\'' + ", logo='" + this.logo + '\'' + ", originalName='" + this.originalName + '\'' + ", group='" + this.group + '\'' + ", category='" + this.category + '\'' + ", prettyName='" + this.prettyName + '\'' + ", source='" + this.source + '\'' + ", language='" + this.language + '\'' + ", isFavorite=" + this.isFavorite + ", year='" + this.year + '\'' + ", quality='" + this.quality + '\'' + ", episode=" + this.episode + ", season=" + this.season + ", hasTmdbNotified=" + this.hasTmdbNotified + ", tmdbResult=" + this.tmdbResult + ", watchingDate='" + this.watchingDate + '\'' + ", watchingTime=" + this.watchingTime + '}';
    }


    /**
     * AMediaAMediaDao_Impl implements these calls; updateMedia returns how many rows changed.
     */
    public static interface AMediaDao
    {
        List<AMedia> getAll();

        void insertAll(List<AMedia> paramList);

        void delete(AMedia paramAMedia);

        int updateMedia(AMedia paramAMedia);

        List<AMedia> getAllMediaFromPlayList(String playListId);

        void deleteAllFromPlayListId(String playListId);
    }

    // Singleton holder for a shared media list.
    public static enum DataHolder
    {
        Instance;

        /**
         * Null until setData is called; hasData reports exactly that.
         */
        private ArrayList<AMedia> gMediaList;

        public static ArrayList<AMedia> getData()
        {
            return Instance.gMediaList;
        }

        public static boolean hasData()
        {
            return Instance.gMediaList != null;
        }

        /**
         * Stores the caller's list reference itself, so later changes to that list show through
         * getData.
         */
        public static void setData(ArrayList<AMedia> medias)
        {
            Instance.gMediaList = medias;
        }
    }
}
