/*
 * Builds a media-screen display model from a TMDB details response and defines the three kinds of
 * list rows shown on that screen. fillFrom copies the overview, folds genres, release date and
 * runtime into one summary line, and maps cast, backdrops and videos into Actor, Image and Trailer
 * items in the order received. Each item is a FastAdapter AbstractItem. Its type id and layout
 * choose its row, getViewHolder looks up the row's views once, and bindView pushes the item's
 * fields into them. Photos load through ImageUtils and trailers load into a WebView.
 */
package com.valnetia.iptv.objects;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.tmdb.TmdbApi;
import app.ui.ImageUtils;

import com.google.android.material.imageview.ShapeableImageView;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.valnetia.iptv.R;
import com.valnetia.iptv.providers.tmdb.models.TmdbDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds the values shown for one media. Every field starts as an empty string or an empty list, so
 * the getters return non-null values on a fresh instance until a setter passes null.
 */
public class AMediaDetails {

    private String name = "";
    private String summary = "";
    /**
     * One summary line joining genres, release date and runtime, as built by fillFrom.
     */
    private String globalInfo = "";
    private List<Trailer> trailers = new ArrayList<>();
    private List<Image> images = new ArrayList<>();
    private List<Actor> actors = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getGlobalInfo() {
        return globalInfo;
    }

    public void setGlobalInfo(String globalInfo) {
        this.globalInfo = globalInfo;
    }

    public List<Trailer> getTrailers() {
        return trailers;
    }

    public void setTrailers(List<Trailer> trailers) {
        this.trailers = trailers;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public List<Actor> getActors() {
        return actors;
    }

    public void setActors(List<Actor> actors) {
        this.actors = actors;
    }

    /**
     * Used to display the item details on a MEDIA
     *
     * @param details the information from the provider
     */
    @Nullable
    public static AMediaDetails fillFrom(TmdbDetails details) {
        // A null response gives null rather than an empty object, so callers must check the
        // result.
        if (details == null) return null;

        // we set the values in a new object AMediaDetails
        final var tmp = new AMediaDetails();
        tmp.setSummary(details.getOverview());
        final var globalInfo = new StringBuilder();
        // Genres are joined with "/" and there is no separator after the last one, e.g. Drama and
        // Crime give Drama/Crime. With no genres the builder stays empty at this point.
        for (var i = 0; i < details.getGenres().size(); i++) {
            globalInfo.append(details.getGenres().get(i).getName());
            if (i < details.getGenres().size() - 1) globalInfo.append("/");
        }

        // release date from yyyy-MM-dd to dd/MM/yyyy, empty when missing or invalid
        var releaseDate = "";
        final var rawReleaseDate = details.getRelease_date();
        if (rawReleaseDate != null && !rawReleaseDate.isEmpty()) {
            try {
                // Parsing and formatting both use the device locale. The catch only prints the
                // stack trace, so a bad date never stops the rest of the details from being built.
                final Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(rawReleaseDate);
                final var format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                if (date != null) releaseDate = format.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each later part is prefixed with " - ". With no genres the line therefore starts with
        // the separator, e.g. " - 05/03/2021".
        if (!releaseDate.isEmpty()) globalInfo.append(" - ").append(releaseDate);
        // Runtime is split into hours and remaining minutes. 135 gives h=2 and min=15 and appends
        // "2h15min", 60 gives "1h", and 0 adds nothing, not even the separator. A full example is
        // "Drama/Crime - 05/03/2021 - 2h15min".
        final var h = details.getRuntime() / 60;
        final var min = details.getRuntime() % 60;
        if (h > 0 || min > 0) globalInfo.append(" - ");
        if (h > 0) globalInfo.append(h).append("h");
        if (min > 0) globalInfo.append(min).append("min");
        tmp.setGlobalInfo(globalInfo.toString());

        // get actors
        final var actors = new ArrayList<AMediaDetails.Actor>();
        // Cast order is kept as received. Each photo is the profile path appended to a fixed w185
        // image base; a cast member without a profile path has no photo.
        for (var c : details.getCredits().getCast()) {
            final var actor = new AMediaDetails.Actor();
            actor.setName(c.getName());
            actor.setPhoto(c.getProfile_path() == null ? null : String.format("https://image.tmdb.org/t/p/w185%s", c.getProfile_path()));
            actor.setRole(c.getCharacter());
            actors.add(actor);
        }
        tmp.setActors(actors);

        // get images
        final var images = new ArrayList<AMediaDetails.Image>();
        // Backdrop file paths go through TmdbApi.imageUrl rather than the fixed w185 prefix used
        // for actor photos, and they keep the order received.
        for (var c : details.getImages().getBackdrops()) {
            final var image = new AMediaDetails.Image();
            image.setUrl(TmdbApi.imageUrl(c.getFile_path()));
            images.add(image);
        }
        tmp.setImages(images);

        // get trailers
        final var trailers = new ArrayList<AMediaDetails.Trailer>();
        // Every video result becomes a Trailer whatever its site. The site string only decides the
        // embed URL later, in Trailer.bindView.
        for (var c : details.getVideos().getResults()) {
            final var trailer = new AMediaDetails.Trailer();
            trailer.setKey(c.getKey());
            trailer.setSite(c.getSite());
            trailers.add(trailer);
        }
        tmp.setTrailers(trailers);

        return tmp;
    }

    /**
     * Cast row. Its type id keeps its view holders apart from the image and trailer item kinds,
     * and bindView fills the photo, name and role.
     */
    public static class Actor extends AbstractItem<Actor.ViewHolder> {

        private String name;
        private String photo;
        private String role;

        @Override
        public int getType() {
            return R.id.fastAdapter_actors_id;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_media_actor;
        }

        @Override
        public ViewHolder getViewHolder(View v) {
            return new ViewHolder(v);
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        @Override
        public void bindView(@NonNull ViewHolder holder, @NonNull List<?> payloads) {
            super.bindView(holder, payloads);
            // A null photo is passed on as is, so ImageUtils.loadImage decides how a missing photo
            // looks. Both texts are set on every bind, so a recycled row never keeps another
            // actor's name or role.
            ImageUtils.loadImage(photo, holder.image);
            holder.name.setText(name);
            holder.role.setText(role);
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {

            private final ShapeableImageView image;
            private final AppCompatTextView name;
            private final AppCompatTextView role;

            /**
             * Views are looked up once per holder and reused across binds, so the item_media_actor
             * layout must contain the image, name and role ids.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                name = itemView.findViewById(R.id.name);
                role = itemView.findViewById(R.id.role);
            }
        }

    }

    /**
     * Backdrop row that holds only the URL built in fillFrom.
     */
    public static class Image extends AbstractItem<Image.ViewHolder> {

        private String url;

        @Override
        public int getType() {
            return R.id.fastAdapter_images_id;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_media_image;
        }

        @Override
        public AMediaDetails.Image.ViewHolder getViewHolder(View v) {
            return new AMediaDetails.Image.ViewHolder(v);
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public void bindView(@NonNull AMediaDetails.Image.ViewHolder holder, @NonNull List<?> payloads) {
            // The URL is loaded on every bind, so a recycled holder shows the new backdrop instead
            // of the previous one.
            super.bindView(holder, payloads);
            // bind image
            ImageUtils.loadImage(url, holder.image);
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {

            private final AppCompatImageView image;

            public ViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
            }
        }

    }

    /**
     * Video row that plays its trailer in an embedded player inside a WebView.
     */
    public static class Trailer extends AbstractItem<Trailer.ViewHolder> {

        private String key;
        private String site;

        @Override
        public int getType() {
            return R.id.fastAdapter_videos_id;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_media_trailer;
        }

        @Override
        public AMediaDetails.Trailer.ViewHolder getViewHolder(View v) {
            return new AMediaDetails.Trailer.ViewHolder(v);
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        @Override
        public void bindView(@NonNull AMediaDetails.Trailer.ViewHolder holder, @NonNull List<?> payloads) {
            super.bindView(holder, payloads);
            // Check if the site is YouTube
            var url = "";
            if (site.equalsIgnoreCase("youtube")) {
                url = "https://www.youtube.com/embed/" + key;
            } else {
                url = "https://player.vimeo.com/video/" + key;
            }
            // The page is loaded on every bind, so a recycled holder switches its WebView to the
            // new trailer's URL.
            holder.webView.loadUrl(url);
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {

            private final WebView webView;

            public ViewHolder(View itemView) {
                super(itemView);
                // The WebView is configured once when the holder is created, not on each bind, so
                // every trailer later loaded into it reuses these settings.
                webView = itemView.findViewById(R.id.web_video);
                webView.getSettings().setJavaScriptEnabled(true); // Enable JavaScript
                webView.setWebChromeClient(new WebChromeClient()); // Support HTML5 video
            }
        }

    }

}
