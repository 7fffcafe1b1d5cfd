/*
 * Shows a small action dialog for one AMedia: its title, a see-details action, a favorite toggle
 * and cancel. onCreate reads the media from the "media" argument, and onCreateDialog uses it for
 * the title and the favorite label. onClick hands the details and favorite actions to the
 * listener, which it casts to FavoriteDialogArgs, and every tap dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;

import app.media.ui2.FavoriteAnimationListener;
import app.media.ui2.FavoriteDialogArgs;
import app.media.ui2.MediaItem;
import app.ui.ContextFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.valnetia.iptv.R;
import com.valnetia.iptv.objects.AMedia;
import app.tasks.UpdateMediaTask;

public class MediaDetailsDialog extends ContextFragment implements View.OnClickListener {

    public Listener listener;
    /**
     * Replaced in onCreate by the "media" parcelable whenever arguments are present; otherwise
     * this empty AMedia supplies the title and favorite state.
     */
    public AMedia media = new AMedia();

    public interface Listener {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.media = (AMedia) arguments.getParcelable("media");
        }
    }

    @Override
    public int getTheme() {
        return R.style.DialogZoomEffectTheme;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_fragment_choices_amedia);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            Point point = new Point();
            window.getWindowManager().getDefaultDisplay().getSize(point);
            window.setLayout((int) (((double) point.x) * 0.85d), -2);
            window.setGravity(17);
        }
        ((AppCompatTextView) dialog.findViewById(R.id.title)).setText(this.media.getOriginalName());
        dialog.findViewById(R.id.action_see_details).setOnClickListener(this);
        dialog.findViewById(R.id.action_favorite).setOnClickListener(this);
        dialog.findViewById(R.id.action_cancel).setOnClickListener(this);
        // Only an already-favorite media changes the label; otherwise the layout's own text stays.
        if (this.media.isFavorite()) {
            ((AppCompatTextView) dialog.findViewById(R.id.text_favorite)).setText(this.context.getString(R.string.remove_from_favorites));
        }
        return dialog;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.view_scaler));
        int id = view.getId();
        // Details opens favoriteDialogArgs.media through MediaItem.openMedia with the favorite
        // action's context. Cancel and unknown ids skip straight to dismiss.
        if (id != R.id.action_favorite) {
            if (id == R.id.action_see_details) {
                Listener currentListener = this.listener;
                if (currentListener != null) {
                    FavoriteDialogArgs favoriteDialogArgs = (FavoriteDialogArgs) currentListener;
                    MediaItem.FavoriteClickAction mediaItem = favoriteDialogArgs.favoriteAction;
                    MediaItem.openMedia(mediaItem.context, favoriteDialogArgs.media);
                }
            }
        } else if (this.listener != null) {
            // The toggle acts on the listener's media, not this.media. The animation plays
            // backwards at speed -1 when removing and forwards at 1 when adding. The flag is
            // flipped before UpdateMediaTask is created with that media, and a new
            // FavoriteAnimationListener is added on every tap.
            FavoriteDialogArgs favoriteArgs = (FavoriteDialogArgs) this.listener;
            favoriteArgs.favoriteView.bringToFront();
            LottieAnimationView lottieAnimationView = favoriteArgs.favoriteView;
            FavoriteAnimationListener favoriteAnimationListener = new FavoriteAnimationListener(favoriteArgs);
            lottieAnimationView.addAnimatorListener(favoriteAnimationListener);
            if (favoriteArgs.media.isFavorite()) {
                lottieAnimationView.setSpeed(-1.0f);
                favoriteArgs.media.setFavorite(false);
            } else {
                lottieAnimationView.setSpeed(1.0f);
                favoriteArgs.media.setFavorite(true);
            }
            AsyncTask.execute(new UpdateMediaTask(favoriteArgs.media, 21));
            lottieAnimationView.setVisibility(0);
            lottieAnimationView.playAnimation();
        }
        // Reached for every id, including when the listener is null.
        dismiss();
    }
}
