/*
 * Runs one onboarding page in two modes, chosen by what EnumOrdinal.ordinal returns for the
 * activity's pageCount: case 0 asks for a pseudo and a code, and case 1 asks only for a pseudo.
 * onResume sets up the views for the mode. The keyboard Done action validates the fields and
 * starts DBHelper.fetchUserByPseudo with this fragment as callback. onUserFetched checks the
 * result for the mode and then calls goToNextPage, reading and writing the activity's user along
 * the way.
 */
package app.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.ui.BaseFragment;
import app.ui.ImageUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.R;
import com.valnetia.iptv.common.DBHelper;
import com.valnetia.iptv.objects.User;
import com.valnetia.iptv.onBoarding.OnBoardingActivity;

import java.util.Locale;
import java.util.Objects;

import com.google.gson.Gson;

import enums.EnumOrdinal;

public class EntryFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener, DBHelper.UserCallback, View.OnFocusChangeListener {

	public LottieAnimationView animationView;
	public ProgressBar progressBar;
	public AppCompatEditText pseudoEdit;
	public AppCompatEditText uuidEdit;

	@Override
	public void onPause() {
		super.onPause();
		// Dropping focus runs onFocusChange with false, which hides the keyboard before the page
		// leaves view.
		pseudoEdit.clearFocus();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Any other case value leaves the animation, field visibility and IME actions as they
		// were.
		switch (EnumOrdinal.ordinal(((OnBoardingActivity) appContext).pageCount)) {
			case 0:
				animationView.setAnimation(R.raw.backup);
				animationView.playAnimation();
				pseudoEdit.setVisibility(View.VISIBLE);
				// With Next on the pseudo field the keyboard moves on to the code field, and only
				// the code field's Done starts the lookup.
				pseudoEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
				uuidEdit.setVisibility(View.VISIBLE);
				uuidEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
				break;
			case 1:
				animationView.setAnimation(R.raw.register);
				animationView.playAnimation();
				pseudoEdit.setVisibility(View.VISIBLE);
				pseudoEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
				uuidEdit.setVisibility(View.INVISIBLE);
				uuidEdit.setImeOptions(EditorInfo.IME_ACTION_UNSPECIFIED);
				break;
		}

		// Focusing the pseudo field fires onFocusChange, which shows the keyboard.
		pseudoEdit.requestFocus();
	}

	@Override
	public void onUserFetched(boolean success, User user) {
		// The spinner shown in onEditorAction is hidden whatever the outcome.
		progressBar.setVisibility(View.INVISIBLE);

		switch (EnumOrdinal.ordinal(((OnBoardingActivity) appContext).pageCount)) {
			case 0:
				// Restoring needs an existing user; a failed lookup and a missing user get the
				// same toast.
				if (!success || user == null) {
					GlobalApp.showCenteredToast(appContext, appContext.getString(R.string.user_does_not_exists));
					pseudoEdit.requestFocus();
					return;
				} else {
					// The expected code is what ImageUtils.crc32Hex returns for the user's
					// firebase id. It is compared with the entered code ignoring case, so a code
					// typed in capitals still matches.
					String generatedUUID = ImageUtils.crc32Hex(user.getFirebaseId());
					String enteredUUID = Objects.requireNonNull(uuidEdit.getText()).toString().toLowerCase(Locale.ROOT);
					if (!generatedUUID.equalsIgnoreCase(enteredUUID)) {
						GlobalApp.showCenteredToast(appContext, appContext.getString(R.string.no_match_code_pseudo));
						uuidEdit.requestFocus();
						return;
					} else {
						// Only after a match is the user stored as JSON under the "user"
						// preference and set on the activity.
						GlobalApp.savePreference("user", new Gson().toJson(user));
						((OnBoardingActivity) appContext).user = user;
					}
				}
				break;
			case 1:
				// Here a found user means the pseudo is taken. Any unsuccessful fetch, not only a
				// missing user, is treated as the pseudo being free, and the trimmed pseudo is set
				// on the activity's existing user.
				if (success) {
					GlobalApp.showCenteredToast(appContext, appContext.getString(R.string.pseudo_already_taken));
					return;
				} else {
					((OnBoardingActivity) appContext).user.setPseudo(Objects.requireNonNull(pseudoEdit.getText()).toString().trim());
				}
				break;
		}

		((OnBoardingActivity) appContext).goToNextPage();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only Done is handled; returning false for Next lets the system move focus to the next
		// field.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			if (v != null) {
				InputMethodManager imm = (InputMethodManager) v.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}

			switch (EnumOrdinal.ordinal(((OnBoardingActivity) appContext).pageCount)) {
				// Case 0 has no break: after the code check it falls through into case 1, so both
				// fields must be filled, with the code checked first.
				case 0:
					if (TextUtils.isEmpty(uuidEdit.getText())) {
						uuidEdit.setError(appContext.getString(R.string.empty_field));
						return true;
					}
				case 1:
					if (TextUtils.isEmpty(pseudoEdit.getText())) {
						pseudoEdit.setError(appContext.getString(R.string.empty_field));
						return true;
					}
					progressBar.setVisibility(View.VISIBLE);
					// The trimmed pseudo is looked up, and the spinner stays visible until
					// onUserFetched runs.
					DBHelper.fetchUserByPseudo(Objects.requireNonNull(pseudoEdit.getText()).toString().trim(), this);
					break;
				default:
					return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// The cast holds because onViewCreated registers this listener only on the two edit
		// fields.
		AppCompatEditText editText = (AppCompatEditText) view;
		if (hasFocus) {
			editText.requestFocus();
			InputMethodManager imm = (InputMethodManager) editText.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		} else {
			editText.clearFocus();
			InputMethodManager imm = (InputMethodManager) editText.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS leaves open a keyboard that the user opened explicitly.
			imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public int getTitleRes() {
		return R.string.entry;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_start_entry, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		view.findViewById(R.id.cancel).setOnClickListener(this);

		animationView = view.findViewById(R.id.lottie_entry);
		progressBar = view.findViewById(R.id.progressBar_loading);

		pseudoEdit = view.findViewById(R.id.pseudo_edit);
		uuidEdit = view.findViewById(R.id.uuid_edit);

		pseudoEdit.setOnFocusChangeListener(this);
		uuidEdit.setOnFocusChangeListener(this);

		pseudoEdit.setOnEditorActionListener(this);
		uuidEdit.setOnEditorActionListener(this);
	}

	@Override
	public void onClick(View view) {
		view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.view_scaler));

		if (view.getId() == R.id.cancel) {
			((OnBoardingActivity) appContext).goToPreviousPage();
		}
	}

}
