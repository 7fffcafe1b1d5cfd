/*
 * Chooses the first real screen at launch. A user saved as JSON under "user" in the app
 * preferences opens the home screen; otherwise onboarding starts. The splash finishes right after
 * starting either one.
 */
package com.valnetia.iptv.splash;

import android.os.Bundle;

import com.google.gson.Gson;
import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.home.HomeActivity;
import com.valnetia.iptv.objects.User;
import com.valnetia.iptv.onBoarding.OnBoardingActivity;

import app.ui.BaseActivity;

/**
 * Launcher: a stored user goes to the home screen, anyone else to onboarding.
 */
public class SplashActivity extends BaseActivity {

    public static int state = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing key gives null and leads to onboarding.
        String storedUser = GlobalApp.preferences.getString("user", null);
        User user = storedUser == null ? null : new Gson().fromJson(storedUser, User.class);
        if (user != null)
            HomeActivity.launch(this, user, false);
        else
            OnBoardingActivity.start(this);
        // Finishing removes the splash from the back stack, so back from the next screen does not
        // return here.
        finish();
    }
}
