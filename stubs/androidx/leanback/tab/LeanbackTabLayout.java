// Stand-in for androidx.leanback:leanback-tab's LeanbackTabLayout (not served here): Material's
// TabLayout, which already does what the home screen calls (setupWithViewPager, getTabAt).
package androidx.leanback.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class LeanbackTabLayout extends TabLayout {

    public LeanbackTabLayout(Context context) {
        super(context);
    }

    public LeanbackTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
