/*
 * Holds one playlist's settings: a display name and an M3U URL, or the domain, username and
 * password of an xStream panel, plus a selection flag, a refresh rate and the last update time.
 * extractDomainFromM3U derives the domain and credentials from the M3U URL, and
 * constructM3UUrlFromXStream builds the URL from them, so either form can be filled in from the
 * other. The Parcel constructor and writeToParcel share one fixed field order. Firestore maps the
 * class through its getters and setters.
 */
package com.valnetia.iptv.objects;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.valnetia.iptv.GlobalApp;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.time.temporal.ValueRange;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.IgnoreExtraProperties;


/**
 * Firestore skips document fields that have no matching property here, rather than failing or
 * warning on them.
 */
@IgnoreExtraProperties
public class PlayList implements Parcelable {

    /**
     * Templates filled by String.format in argument order. This one takes domain, username, then
     * password, while the series-info template takes series_id before the credentials.
     */
    private static final String URL_M3U = "%s/get.php?username=%s&password=%s&type=m3u_plus&output=ts";
    private static final String URL_X_STREAM_MOVIES = "%s/panel_api.php?username=%s&password=%s&type=m3u_plus&output=%s";
    private static final String URL_X_STREAM_SERIES = "%s/player_api.php?action=get_series&username=%s&password=%s";
    private static final String URL_X_STREAM_EPISODES_OF_SERIES = "%s/player_api.php?action=get_series_info&series_id=%s&username=%s&password=%s";
    /**
     * Used by getXMLTvUrl with the same domain, username, password order as the M3U template.
     */
    private static final String URL_TV_PROGRAM = "%s/xmltv.php?username=%s&password=%s";
    private static final String TAG = PlayList.class.getSimpleName();
    public static final String TYPE_M3U = "m3u";
    public static final String TYPE_X_STREAM = "xStream";

    private String name = "";

    private String m3uUrl = "";
    private String domain = "";
    private String password = "";
    private String username = "";
    private String type = "";
    /**
     * Defaults to the moment of construction, in epoch seconds.
     */
    private long lastUpdatedAt = ZonedDateTime.now().toEpochSecond();
    private boolean isSelected = false;
    /**
     * Kept as set, but getRefreshRate only reports values from 24 to 168.
     */
    private int refreshRate = 168;


    public PlayList() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with the boolean stored as one
     * byte. Reordering either side shifts every later field.
     */
    public PlayList(Parcel in) {
        name = in.readString();
        m3uUrl = in.readString();
        domain = in.readString();
        password = in.readString();
        username = in.readString();
        type = in.readString();
        lastUpdatedAt = in.readLong();
        isSelected = in.readByte() != 0;
        refreshRate = in.readInt();
    }

    public void constructM3UUrlFromXStream() {
        setM3uUrl(String.format(URL_M3U, domain, username, password));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * extract playlist domain, username and password from M3U
     */
    public void extractDomainFromM3U() {
        try {
            URI uri = new URI(getM3uUrl());
            var scheme = uri.toURL().getProtocol();
            var host = uri.getHost();
            // getPort returns -1 when the URL gives no port, so the port is appended only when one
            // is written explicitly.
            var port = uri.getPort();

            var domain = scheme + "://" + host;
            if (port > 0) {
                domain += ":" + port;
            }

            setDomain(domain);

            // Query parameters are decoded as UTF-8. A repeated parameter is applied in order, so
            // its last value wins.
            List<NameValuePair> params = URLEncodedUtils.parse(uri, StandardCharsets.UTF_8);
            for (NameValuePair param : params) {
                // The username key must match case exactly, while the password key below is
                // matched case-insensitively.
                if (param.getName().equals("username")) {
                    setUsername(param.getValue());
                    // A username parameter cannot also be the password, so the check below is
                    // skipped.
                    continue;
                }

                if (param.getName().equalsIgnoreCase("password")) {
                    setPassword(param.getValue());
                }
            }
        } catch (Exception e) {
            e.getMessage();
            final SharedPreferences prefs = GlobalApp.preferences;
        }
    }

    public String getDomain() {
        return domain;
    }

    public long getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public String getM3uUrl() {
        return m3uUrl;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public int getRefreshRate() {
        // ValueRange bounds are inclusive: 24 and 168 are returned as they are, while 12 or 200
        // return Integer.MAX_VALUE.
        if (!ValueRange.of(24L, 168L).isValidIntValue(refreshRate)) {
            return Integer.MAX_VALUE;
        }

        return refreshRate;
    }

    public String getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    @Exclude
    public String getXMLTvUrl() {
        // Returns "" when any of the three parts is empty, rather than producing a URL with blank
        // credentials.
        if (domain.isEmpty() || username.isEmpty() || password.isEmpty()) {
            return "";
        }

        return String.format(URL_TV_PROGRAM, domain, username, password);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setLastUpdatedAt(long lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public void setM3uUrl(String m3uUrl) {
        this.m3uUrl = m3uUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRefreshRate(int refreshRate) {
        this.refreshRate = refreshRate;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * The write order here must stay the same as the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(m3uUrl);
        dest.writeString(domain);
        dest.writeString(password);
        dest.writeString(username);
        dest.writeString(type);
        dest.writeLong(lastUpdatedAt);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(refreshRate);
    }

    /**
     * Parcelable factory used by readers such as User's createTypedArrayList.
     */
    public static final Creator<PlayList> CREATOR = new Creator<PlayList>() {
        @Override
        public PlayList createFromParcel(Parcel in) {
            return new PlayList(in);
        }

        @Override
        public PlayList[] newArray(int size) {
            return new PlayList[size];
        }
    };
}
