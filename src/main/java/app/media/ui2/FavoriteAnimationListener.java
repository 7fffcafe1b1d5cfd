/*
 * Drives the favorite cell's Lottie view through one animation run, using the views held in a
 * FavoriteDialogArgs. The animation view shows while it plays and is hidden when the run ends or
 * is cancelled. At the end, the confirm icon shows only if the media is by then marked favorite.
 */
package app.media.ui2;

import android.animation.Animator;

import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

public class FavoriteAnimationListener implements Animator.AnimatorListener {

    public final FavoriteDialogArgs holder;

    public FavoriteAnimationListener(FavoriteDialogArgs holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        holder.favoriteView.setVisibility(VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        holder.favoriteView.setVisibility(INVISIBLE);
        holder.confirmView.setVisibility((holder.media.isFavorite()) ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancelling leaves the confirm icon as it was.
        holder.favoriteView.setVisibility(INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        holder.favoriteView.setVisibility(VISIBLE);
    }
}
