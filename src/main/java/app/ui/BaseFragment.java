package app.ui;

import android.content.Context;

import androidx.fragment.app.m_2;

public abstract class BaseFragment extends m_2 {
    //Variables

    public Context     appContext;
    public abstract int getLayoutId();

    @Override
    public void L( Context context) {
        super.L(context);
        // Set on attach, so it is null until then.
        appContext = context;
    }



}
