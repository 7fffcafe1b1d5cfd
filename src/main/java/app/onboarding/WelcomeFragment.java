/*
 * Welcome page of onboarding with two buttons. Each sets the activity's pageCount, first-time to 2
 * and backup to 1, and then calls goToNextPage, so later pages learn from pageCount which path was
 * chosen.
 */
package app.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import app.ui.BaseFragment;

import com.valnetia.iptv.R;
import com.valnetia.iptv.onBoarding.OnBoardingActivity;

public class WelcomeFragment extends BaseFragment implements View.OnClickListener {

	@Override
	public int getTitleRes() {
		return R.string.welcome;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_start_welcome, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		view.findViewById(R.id.first_time_btn).setOnClickListener(this);
		view.findViewById(R.id.backup_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.view_scaler));

		// pageCount must be set before goToNextPage is called, so that the next page sees the
		// choice.
		if (view.getId() == R.id.first_time_btn)
			((OnBoardingActivity) appContext).pageCount = 2;
		else if (view.getId() == R.id.backup_btn)
			((OnBoardingActivity) appContext).pageCount = 1;

		((OnBoardingActivity) appContext).goToNextPage();
	}
}
