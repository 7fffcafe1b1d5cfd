/*
 * Binds one AMedia into a FastAdapter cell, using a channel layout or a general layout chosen from
 * the media category, and handles clicks, favorites and TV focus for it. getLayoutRes, getType and
 * getViewHolder all test the same case-insensitive "tv" category, so a holder and its layout
 * agree. bindView resets recycled state and loads the logo. For non-tv media it starts a TMDB
 * search; for channels it shows the program on air, taken from the home activity's tv tab. Clicks
 * go through openMedia, which streams channels directly and opens a details sheet for other media
 * once TMDB data has arrived.
 */
package app.media.ui2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.BaseActivity;
import app.ui.ImageUtils;
import app.dialog.MediaDetailsDialog;
import app.media.ui.MediaDetailsSheet;

import callback.MediaCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.R;
import com.valnetia.iptv.home.HomeActivity;
import com.valnetia.iptv.objects.AMedia;
import com.valnetia.iptv.player.StreamActivity;
import com.valnetia.iptv.providers.tmdb.models.TmdbData;
import com.valnetia.iptv.providers.xmlTv.models.Program;

import home.tabs.TvTab;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function4;

import app.network.GsonRequest;

import app.tasks.DeletePlaylistTask;

import app.tmdb.TmdbApi;
import app.tmdb.TmdbResponseListener;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.items.ModelAbstractItem;


import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import com.google.firebase.firestore.Exclude;

public class MediaItem extends ModelAbstractItem<AMedia, MediaItem.MediaViewHolder> implements View.OnFocusChangeListener {

    public MediaItem(AMedia media) {
        super(media);
    }

    @Override
    @Exclude
    public int getType() {
        // One type per layout: FastAdapter builds every cell of a type from its first item.
        if (getLayoutRes() == R.layout.item_media_tv)
            return R.layout.item_media_tv;
        // Every non-tv item shares this id, since they all use item_media.
        return R.id.fastAdapter_media_id;
    }

    /**
     * On TV devices each focus change gives the cell a fresh rounded background and a scale
     * animation. Gaining focus scales the cell in with a 2-pixel white stroke; losing it scales
     * the cell out with a transparent stroke.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        MaterialShapeDrawable background = new MaterialShapeDrawable();
        ShapeAppearanceModel shapeAppearanceModel = new ShapeAppearanceModel();

        ShapeAppearanceModel.Builder builder = shapeAppearanceModel.toBuilder();
        // All four corners get size 16, and the built model becomes the background's shape.
        builder.setAllCorners(0, 16.0f);
        ShapeAppearanceModel shapeRounded = builder.build();

        // A transparent fill keeps the cell content visible, so only the stroke shows.
        background.setFillColor(ContextCompat.getColorStateList(view.getContext(), android.R.color.transparent));
        background.setShapeAppearanceModel(shapeRounded);
        background.invalidateSelf();

        Animation animation;
        int strokeColor;
        if (hasFocus) {
            animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.scale_in_tv);
            strokeColor = ContextCompat.getColor(view.getContext(), android.R.color.white);
        } else {
            animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.scale_out_tv);
            strokeColor = ContextCompat.getColor(view.getContext(), android.R.color.transparent);
        }

        background.setStroke(2, strokeColor);
        // Keeps the view at the animation's final scale after it ends; without it the cell would
        // snap back to its original size.
        animation.setFillAfter(true);
        view.startAnimation(animation);
        // Replaces whatever background the cell had, so the stroke colour matches the current
        // focus state.
        ViewCompat.setBackground(view, background);
    }

    /**
     * Holds the views of either item layout; the tv layout adds a second cover, a program title
     * and a program progress view.
     */
    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        public final ShapeableImageView coverView;
        public final AppCompatTextView titleView;
        public final LottieAnimationView favoriteView;
        public final AppCompatImageView favoriteConfirmView;
        public final AppCompatImageView notFoundView;
        public final ProgressBar progressBar;
        /**
         * Not final, because only the tv branch of the constructor assigns these three.
         */
        public ShapeableImageView coverTvView;
        public AppCompatTextView titleProgramView;
        public LottieAnimationView progressTvView;

        /**
         * The tv-only views stay null unless category is "tv" in any letter case; bindView and unbindView
         * tell the two layouts apart by checking coverTvView for null.
         */
        public MediaViewHolder(View itemView, String category) {
            super(itemView);

            titleView = itemView.findViewById(R.id.title);
            coverView = itemView.findViewById(R.id.cover);
            favoriteView = itemView.findViewById(R.id.favorite);
            favoriteConfirmView = itemView.findViewById(R.id.favorite_confirm);
            progressBar = itemView.findViewById(R.id.progressbar_media_loading);
            // Raised so the loading bar draws above the cover image.
            progressBar.bringToFront();

            notFoundView = itemView.findViewById(R.id.not_found_tmdb);

            if (category.equalsIgnoreCase("tv")) {
                coverTvView = itemView.findViewById(R.id.cover_2);
                titleProgramView = itemView.findViewById(R.id.title_program);

                // Dims the main cover of a channel cell with the black_40 colour.
                coverView.setColorFilter(
                        ContextCompat.getColor(
                                itemView.getContext(),
                                R.color.black_40
                        )
                );

                progressTvView = itemView.findViewById(R.id.progressbar_media_tv_program);
                progressTvView.bringToFront();
            }
        }
    }

    @Override
    @Exclude
    public MediaItem.MediaViewHolder getViewHolder(View v) {
        // Passes the category so the holder looks up the tv-only views exactly when getLayoutRes
        // chose the tv layout.
        return new MediaViewHolder(v, getModel().getCategory());
    }

    /**
     * Resets every view a recycled cell may carry over, then fills it from the model. The favorite
     * and not-found views start hidden, the main progress bar shows until the model has had its
     * TMDB notification, and the confirm icon mirrors the favorite flag.
     */
    @Override
    public void bindView(MediaViewHolder holder, List<?> payloads) {
        super.bindView(holder, payloads);

        holder.favoriteView.setVisibility(INVISIBLE);
        holder.notFoundView.setVisibility(INVISIBLE);

        if (!getModel().hasTmdbNotified())
            holder.progressBar.setVisibility(VISIBLE);
        else
            holder.progressBar.setVisibility(INVISIBLE);

        holder.titleView.setText(getModel().getPrettyName());
        // Queued on the title view's message queue, so the task runs on the UI thread after this
        // bind returns.
        holder.titleView.post(
                new DeletePlaylistTask(this, holder, 26)
        );
        if (getModel().isFavorite())
            holder.favoriteConfirmView.setVisibility(VISIBLE);
        else
            holder.favoriteConfirmView.setVisibility(INVISIBLE);

        // Channels never wait on TMDB here, so their progress bar is hidden. The logo goes to
        // coverTvView only when it is non-empty; otherwise that view keeps its previous
        // visibility.
        if (holder.coverTvView != null) {

            holder.progressBar.setVisibility(INVISIBLE);

            if (getModel().getLogo() != null && !getModel().getLogo().isEmpty()) {
                holder.coverTvView.setVisibility(VISIBLE);

                ImageUtils.loadImage(
                        getModel().getLogo(),
                        holder.coverTvView
                );
            }

        } else {
            // Other media show the logo at once, then search TMDB by the pretty name; the response
            // reaches a MediaCallback tied to this item, holder and coverView.
            ImageUtils.loadImage(
                    getModel().getLogo(),
                    holder.coverView
            );

            loadTmdbData(
                    getModel().getPrettyName(),
                    holder,
                    holder.coverView
            );
        }

        Context context = holder.itemView.getContext();

        // The cell's context is either the activity itself or a ContextThemeWrapper around it; any
        // other context yields null.
        BaseActivity activity =
                (context instanceof BaseActivity)
                        ? (BaseActivity) context
                        : (context instanceof ContextThemeWrapper)
                        ? ((BaseActivity) ((ContextThemeWrapper) context).getBaseContext())
                        : null;

        // Focus highlighting is only wired up on television devices.
        if (GlobalApp.isTelevision(activity))
            holder.itemView.setOnFocusChangeListener(this);

        // Program data comes only from the home activity's tv tab; outside HomeActivity the
        // program progress view is hidden.
        if (activity instanceof HomeActivity) {
            TvTab tvFragment = ((HomeActivity) activity).getTvFragment();

            // A null map, from a missing tab or an unfilled map, means programs are still loading,
            // so the program progress view is shown instead.
            HashMap<String, List<Program>> programsByChannel =
                    (tvFragment != null)
                            ? tvFragment.programsByChannel
                            : null;

            if (programsByChannel != null) {
                if (holder.progressTvView != null)
                    holder.progressTvView.setVisibility(INVISIBLE);
                // A recycled cell drops the program of the channel it showed before.
                if (holder.titleProgramView != null)
                    holder.titleProgramView.setVisibility(INVISIBLE);

                // Programs are keyed by the media id; a channel with no programs keeps its program
                // title hidden.
                if (!programsByChannel.isEmpty()) {
                    List<Program> programs = programsByChannel.get(getModel().getId());

                    if (programs != null && !programs.isEmpty()) {
                        // The current time in epoch seconds, compared with each program's start
                        // and stop.
                        long timestamp = ZonedDateTime.now().toEpochSecond();

                        // show the first program currently on air
                        for (Program program : programs) {
                            long start = program.getStart();
                            long stop = program.getStop();

                            // Both bounds are inclusive and the loop breaks on the first match. At
                            // now = 1000, with programs 900–1000 and 1000–1100 in that order, the
                            // first program is shown.
                            if (timestamp >= start && timestamp <= stop) {
                                holder.titleProgramView.setVisibility(VISIBLE);
                                holder.titleProgramView.setText(program.getTitle());

                                // A program image replaces the cover; without one, a TMDB search
                                // by the program title is started for the cover.
                                if (program.getUrl() != null && !program.getUrl().isEmpty())
                                    ImageUtils.loadImage(
                                            program.getUrl(),
                                            holder.coverView
                                    );
                                else
                                    loadTmdbData(program.getTitle(), holder, holder.coverView);

                                break;
                            }
                        }
                    }
                }
            } else if (holder.progressTvView != null)
                holder.progressTvView.setVisibility(VISIBLE);

        } else if (holder.progressTvView != null)
            holder.progressTvView.setVisibility(INVISIBLE);
    }

    /**
     * series maps to "tv", movies to "movie", anything else to "multi". A null category throws
     * NullPointerException, and the name goes into SEARCH_URL URL-encoded.
     */
    public final void loadTmdbData(String name, MediaViewHolder holder, AppCompatImageView view) {
        // The switch is case-sensitive, so "Series" falls through to "multi".
        String type;
        switch (getModel().getCategory()) {
            case "series":
                type = "tv";
                break;
            case "movies":
                type = "movie";
                break;
            default:
                type = "multi";
        }

        // One callback serves both outcomes: the same MediaCallback is wrapped as both the success
        // listener and the error listener.
        MediaCallback tmdbCallback = new MediaCallback(this, holder, view, 9);

        GsonRequest<TmdbData> request = new GsonRequest<>(
                0, // GET
                String.format(TmdbApi.SEARCH_URL, type, Uri.encode(name)),
                TmdbData.class,
                new TmdbResponseListener(tmdbCallback),
                new TmdbResponseListener(tmdbCallback)
        );

        // The request runs asynchronously on the shared queue, so this method returns before any
        // response arrives.
        GlobalApp.requestQueue.add(request);
    }

    /**
     * Clears both cover images so a recycled cell does not show the previous item's picture while
     * new loads run; coverTvView stays null in the general layout.
     */
    @Override
    public void unbindView(MediaViewHolder holder) {
        super.unbindView(holder);
        ImageUtils.clearImage(holder.coverView);
        ImageUtils.clearImage(holder.coverTvView);
    }

    @Override
    @Exclude
    public int getLayoutRes() {
        if (getModel().getCategory().equalsIgnoreCase("tv"))
            return R.layout.item_media_tv;
        else
            return R.layout.item_media;
    }

    /**
     * Item click handler: opens the clicked media with the context given at construction, and
     * returns true so the adapter treats the click as handled.
     */
    public static class MediaClickAction implements Function4<View, IAdapter, MediaItem, Integer, Boolean> {
        public final Context context;

        public MediaClickAction(Context context) {
            this.context = context;
        }

        @Override
        public Boolean invoke(View view, IAdapter adapter, MediaItem item, Integer position) {
            MediaItem.openMedia(context, item.getModel());

            return true;
        }
    }

    /**
     * Channels start StreamActivity straight away. Other media open a details sheet only after
     * their TMDB notification, and only if no sheet with the same tag is already showing, which
     * keeps double taps from stacking sheets; before that notification a centred loading toast is
     * shown. The sheet path requires a BaseActivity context.
     */
    public static void openMedia(Context context, AMedia media) {
        if (media.getCategory().equalsIgnoreCase("tv")) {
            StreamActivity.start(context, media);

        } else {
            if (media.hasTmdbNotified()) {
                FragmentManager fragmentMgr = ((BaseActivity) context).getSupportFragmentManager();
                if (fragmentMgr.findFragmentByTag("BottomSheetDetailsMedia") == null) {
                    MediaDetailsSheet sheet = new MediaDetailsSheet();

                    Bundle arguments = new Bundle();
                    // The sheet receives the media as a Parcelable under the "media" key.
                    arguments.putParcelable("media", media);
                    sheet.setArguments(arguments);

                    sheet.show(fragmentMgr, "BottomSheetDetailsMedia");
                }
            } else
                GlobalApp.showCenteredToast(
                        context,
                        context.getString(R.string.media_is_loading)
                );
        }
    }

    /**
     * Favorite click handler: finds the favorite animation and confirm icon inside the clicked
     * cell, then opens MediaDetailsDialog with a FavoriteDialogArgs listener holding them, unless
     * a dialog with the same tag is already showing. The context must be a HomeActivity.
     */
    public static class FavoriteClickAction implements Function4<View, IAdapter, MediaItem, Integer, Boolean> {
        public final Context context;

        public FavoriteClickAction(Context context) {
            this.context = context;
        }

        @Override
        public Boolean invoke(View view, IAdapter adapter, MediaItem item, Integer position) {
            LottieAnimationView favoriteView = view.findViewById(R.id.favorite);
            AppCompatImageView confirmView = view.findViewById(R.id.favorite_confirm);

            BaseActivity activity = ((HomeActivity) context);
            FragmentManager fragmentMgr = activity.getSupportFragmentManager();
            if (fragmentMgr.findFragmentByTag("DialogFragmentChoicesAMedia") == null) {

                MediaDetailsDialog dialog = new MediaDetailsDialog();

                FavoriteDialogArgs args = new FavoriteDialogArgs(
                        this,
                        favoriteView,
                        item.getModel(),
                        confirmView
                );

                Bundle arguments = new Bundle();
                arguments.putParcelable("media", item.getModel());
                dialog.setArguments(arguments);

                // The listener, which holds live views, is set directly on the dialog field; only
                // the media goes into the bundle.
                dialog.listener = args;
                dialog.show(fragmentMgr, "DialogFragmentChoicesAMedia");
            }

            // Returns true even when the dialog was already open, so the click always counts as
            // handled.
            return true;
        }
    }
}
