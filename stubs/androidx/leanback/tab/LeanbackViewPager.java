// Stand-in for androidx.leanback:leanback-tab's LeanbackViewPager (not served here): AndroidX's
// ViewPager, which already does what the home screen calls (adapter, off-screen page limit).
package androidx.leanback.tab;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class LeanbackViewPager extends ViewPager {

    public LeanbackViewPager(Context context) {
        super(context);
    }

    public LeanbackViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
