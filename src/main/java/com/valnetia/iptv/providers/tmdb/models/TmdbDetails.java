/*
 * Holds the details answer as Gson maps it: each field is named after its JSON key, which is why
 * the names are snake_case. Initial values cover keys the answer leaves out. The overview is
 * empty, lists are empty, and nested objects exist, so getter chains such as
 * getCredits().getCast() need no null checks. The release date is null and the runtime is 0 when
 * they are missing. The nested classes mirror the nested JSON objects and arrays.
 */
package com.valnetia.iptv.providers.tmdb.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of a TMDB movie or series details request, with credits, images and videos appended.
 */
public class TmdbDetails {

    private String overview = "";
    private List<Genre> genres = new ArrayList<>();
    /**
     * This stays null when the key is absent, unlike overview, which starts as an empty string.
     */
    private String release_date;
    private int runtime;
    private Credits credits = new Credits();
    private Images images = new Images();
    private Videos videos = new Videos();

    public String getOverview() {
        return overview;
    }

    public List<Genre> getGenres() {
        return genres;
    }

    public String getRelease_date() {
        return release_date;
    }

    public int getRuntime() {
        return runtime;
    }

    public Credits getCredits() {
        return credits;
    }

    public Images getImages() {
        return images;
    }

    public Videos getVideos() {
        return videos;
    }

    /**
     * Each nested class is static, which lets Gson create it without an enclosing TmdbDetails.
     */
    public static class Genre {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class Credits {
        private List<Cast> cast = new ArrayList<>();

        public List<Cast> getCast() {
            return cast;
        }
    }

    public static class Cast {
        private String name;
        private String character;
        private String profile_path;

        public String getName() {
            return name;
        }

        public String getCharacter() {
            return character;
        }

        public String getProfile_path() {
            return profile_path;
        }
    }

    public static class Images {
        private List<Image> backdrops = new ArrayList<>();

        public List<Image> getBackdrops() {
            return backdrops;
        }
    }

    public static class Image {
        private String file_path;

        public String getFile_path() {
            return file_path;
        }
    }

    /**
     * The answer's "videos" object wraps its list in "results", mirrored here.
     */
    public static class Videos {
        private List<Video> results = new ArrayList<>();

        public List<Video> getResults() {
            return results;
        }
    }

    public static class Video {
        private String key;
        private String site;

        public String getKey() {
            return key;
        }

        public String getSite() {
            return site;
        }
    }
}
