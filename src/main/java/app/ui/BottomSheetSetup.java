/*
 * Runnable posted after a sheet's view is laid out. It makes the view's parent background
 * transparent and, in mode 0, also expands the sheet to its measured height.
 */
package app.ui;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetSetup implements Runnable {

    public final int mode;
    public final View view;

    public BottomSheetSetup(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        // Any mode other than 0 falls to the default branch, which only clears the background.
        switch ( this.mode ) {
            case 0:
                {
                    View view = this.view;
                    View parent = (View) view.getParent();
                    parent.setBackgroundColor(0);
                    // The parent must sit in a CoordinatorLayout or this cast throws. A null
                    // behaviour skips the sizing.
                    BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) parent.getLayoutParams()).getBehavior();
                    if(bottomSheetBehavior != null) {
                        // The peek height equals the content's measured height, so a 900 px view
                        // peeks at the full 900 px.
                        bottomSheetBehavior.setPeekHeight(view.getMeasuredHeight());
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        bottomSheetBehavior.setMaxWidth(-1);
                    }
                    return;
                }
            default:
                {
                    View view = this.view;
                    ((View) view.getParent()).setBackgroundColor(0);
                    return;
                }
        }
    }
}
