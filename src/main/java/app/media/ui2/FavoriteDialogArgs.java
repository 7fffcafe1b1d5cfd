/*
 * Bundles what the favorite flow needs outside the cell: the click action that built it, the
 * cell's Lottie favorite view and confirm icon, and the media. FavoriteClickAction hands it to
 * MediaDetailsDialog as its listener, and FavoriteAnimationListener reads the views and media from
 * it.
 */
package app.media.ui2;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.valnetia.iptv.objects.AMedia;

import app.dialog.MediaDetailsDialog;

public class FavoriteDialogArgs implements MediaDetailsDialog.Listener {
    public final MediaItem.FavoriteClickAction favoriteAction;
    public final LottieAnimationView favoriteView;
    public final AMedia media;
    public final AppCompatImageView confirmView;

    public FavoriteDialogArgs(MediaItem.FavoriteClickAction favoriteAction, LottieAnimationView favoriteView, AMedia media, AppCompatImageView confirmView) {
        this.favoriteAction = favoriteAction;
        this.favoriteView = favoriteView;
        this.media = media;
        this.confirmView = confirmView;
    }
}
