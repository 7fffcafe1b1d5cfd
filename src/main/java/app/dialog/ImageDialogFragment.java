/*
 * Shows the image at a URL in a centered dialog with a transparent background and no title. The
 * URL arrives in the fragment arguments under "url" and is read in onCreate. onCreateDialog then
 * builds the dialog, sizes its window relative to the screen and hands the URL to
 * ImageUtils.loadImage. Tapping the image, pressing back or touching outside closes it.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;

import app.ui.ContextFragment;
import app.ui.ImageUtils;

import com.valnetia.iptv.R;

public class ImageDialogFragment extends ContextFragment implements View.OnClickListener {
    public String url = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle = getArguments();
        // A missing bundle or key leaves url as the empty string, which is still passed to
        // ImageUtils.loadImage.
        if (bundle != null) url = bundle.getString("url", "");
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // Only the image view is registered with this listener, so this is the one id that needs
        // handling.
        if (id == R.id.image) {
            dismiss();
        }
    }

    @Override
    public int getTheme() {
        return R.style.DialogZoomEffectTheme;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_fragment_image);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        final Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final Point screenSize = new Point();
            window.getWindowManager().getDefaultDisplay().getSize(screenSize);
            // The casts truncate, so a 1080 x 1920 screen gives a 918 x 1248 pixel window.
            window.setLayout((int) (screenSize.x * 0.85), (int) (screenSize.y * 0.65));
            window.setGravity(Gravity.CENTER);
        }

        final AppCompatImageView image = dialog.findViewById(R.id.image);
        ImageUtils.loadImage(url, image);
        image.setOnClickListener(this);

        return dialog;
    }

}
