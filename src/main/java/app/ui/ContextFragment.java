/*
 * Dialog fragment that keeps the context it is attached to in a public field for subclasses.
 */
package app.ui;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

public class ContextFragment extends DialogFragment {
    //Variables

    public Context context;


    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
