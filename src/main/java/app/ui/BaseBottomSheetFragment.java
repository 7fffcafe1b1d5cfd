/*
 * Base for bottom sheets that either fill the screen or keep their wrapped height, as the subclass
 * chooses through isFullHeight. When full height is chosen, onViewCreated first resizes the
 * dialog. It then posts a BottomSheetSetup: mode 0 expands the sheet and clears its background,
 * while mode 1 only clears the background.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.valnetia.iptv.R;

public abstract class BaseBottomSheetFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    //Variables
    public static final int initialFlag = 0;

    public Context context;

    public abstract boolean isFullHeight();

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        BottomSheetSetup bottomSheetSetup;
        if(isFullHeight()) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                View bottomSheetInternal = dialog.findViewById(R.id.design_bottom_sheet);
                bottomSheetInternal.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                bottomSheetInternal.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    window.setGravity(Gravity.CENTER);
                }
            }
            bottomSheetSetup = new BottomSheetSetup(view, 0);
        } else {
            bottomSheetSetup = new BottomSheetSetup(view, 1);
        }

        // Posting defers the work until after layout, when the expand step can read the view's
        // measured height.
        view.post(bottomSheetSetup);
    }

    @Override
    public void onAttach( Context mcontext) {
        super.onAttach(mcontext);
        // Kept for subclasses to reach the host context; it is set only once the fragment is
        // attached.
        context = mcontext;
    }
}
