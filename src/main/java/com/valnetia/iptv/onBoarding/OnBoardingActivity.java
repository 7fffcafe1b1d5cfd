/*
 * Runs first-time setup as a three-page pager: welcome, entry, then playlist. goToNextPage and
 * goToPreviousPage move through the pages. Going past the last page launches HomeActivity with the
 * user, and going back from the first page closes the activity. start opens it as the only
 * activity in a fresh task.
 */
package com.valnetia.iptv.onBoarding;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.leanback.tab.LeanbackViewPager;

import app.onboarding.EntryFragment;
import app.onboarding.PlaylistFragment;
import app.onboarding.WelcomeFragment;
import app.ui.BaseActivity;
import app.ui.FragmentListAdapter;

import com.valnetia.iptv.R;
import com.valnetia.iptv.home.HomeActivity;
import com.valnetia.iptv.objects.User;

import java.util.Objects;

public class OnBoardingActivity extends BaseActivity {

    /**
     * When this is 1 and the pager shows item 1, goToNextPage launches home at once instead of
     * advancing.
     */
    public int pageCount = 3;
    public LeanbackViewPager viewPager;

    /**
     * Passed to HomeActivity.launch when onboarding completes.
     */
    public User user = new User();

    public OnBoardingActivity() {
    }


    /**
     * Advances by one page. On the last page (index 2 of 3) it launches home with the user and
     * true instead.
     */
    public void goToNextPage() {
        if (pageCount == 1 && viewPager.getCurrentItem() == 1) {
            HomeActivity.launch(this, user, true);
            return;
        }

        var adapter = viewPager.getAdapter();
        // Throws if called before onCreate has set the adapter.
        Objects.requireNonNull(adapter);
        if (viewPager.getCurrentItem() < adapter.getCount() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else {
            HomeActivity.launch(this, user, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_starter);
        viewPager = findViewById(R.id.viewPager);

        // 1: only the current fragment is resumed
        var adapter = new FragmentListAdapter(getSupportFragmentManager(), 1);
        adapter.fragments.add(new WelcomeFragment());
        adapter.fragments.add(new EntryFragment());
        adapter.fragments.add(new PlaylistFragment());

        // The limit equals the page count, 3, so the pager never destroys a page while the user
        // swipes through.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
    }

    /**
     * Steps back one page, or finishes the activity when already on page 0.
     */
    public void goToPreviousPage() {
        if (viewPager.getCurrentItem() <= 0) {
            finish();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    /**
     * CLEAR_TASK together with NEW_TASK empties the existing task, so onboarding becomes its only
     * activity. The page change fades.
     */
    public static void start(Context view) {
        var intent = new Intent(view, OnBoardingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.startActivity(intent, ActivityOptions.makeCustomAnimation(view, R.anim.fade_start, R.anim.fade_end).toBundle());
    }
}
