package app.ui;

import android.content.Context;

import androidx.fragment.app.l;

public class ContextFragment extends l {
    //Variables

    public Context context;


    @Override
    public void L( Context context) {
        super.L(context);
        // Stored on attach, so it is null before that.
        this.context = context;
    }
}
