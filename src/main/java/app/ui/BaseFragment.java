/*
 * Base for fragments that keeps the attached context in appContext and asks each subclass for a
 * title string resource.
 */
package app.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    //Variables

    public Context     appContext;
    public abstract int getTitleRes();

    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
        appContext = context;
    }



}
