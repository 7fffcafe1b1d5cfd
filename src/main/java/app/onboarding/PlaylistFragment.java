/*
 * Collects one playlist during onboarding: either an m3u URL, or an xStream domain, username and
 * password. playlistType, set through the radio group, decides which fields are shown and checked.
 * On create, the fields are validated and a PlayList is built and appended to the activity's user.
 * That whole user is then written to a new, randomly named document in the Firestore users
 * collection: the set mutation is built by hand and queued on the client's async queue. When the
 * write completes, the user is fetched back by pseudo with this fragment as callback, and
 * onUserFetched stores the user and advances the page.
 */
package app.onboarding;


import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;

import app.ui.BaseFragment;
import app.ui.ImageUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.R;
import com.valnetia.iptv.common.DBHelper;
import com.valnetia.iptv.objects.PlayList;
import com.valnetia.iptv.objects.User;
import com.valnetia.iptv.onBoarding.OnBoardingActivity;



import com.google.android.gms.common.internal.Preconditions;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import com.google.gson.Gson;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import app.tasks.SavePlaylistMediasTask;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentTaskContinuation;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.UserDataReader;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.core.ParseAccumulator;
import com.google.firebase.firestore.core.ParsedSetData;
import com.google.firebase.firestore.core.UserDataSource;
import com.google.firebase.firestore.model.FieldPath;
import com.google.firebase.firestore.model.ObjectValue;
import com.google.firebase.firestore.model.mutation.FieldMask;
import com.google.firebase.firestore.model.mutation.FieldTransform;
import com.google.firebase.firestore.model.mutation.Precondition;
import com.google.firebase.firestore.util.Executors;
import com.google.firebase.firestore.util.Util;


public class PlaylistFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, DBHelper.UserCallback {

	/**
	 * Starts at m3u, which matches the field layout that updateFieldVisibility applies in
	 * onViewCreated before any radio change.
	 */
	public String playlistType = "m3u";
	public LottieAnimationView lottieAnimationView;
	public AppCompatImageButton createButton;

	public AppCompatEditText nameEdit;
	public AppCompatEditText m3uUrlEdit;
	public AppCompatEditText domainEdit;
	public AppCompatEditText usernameEdit;
	public AppCompatEditText passwordEdit;

	@Override
	public int getTitleRes() {
		return R.string.playlist;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_start_playlist, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		view.findViewById(R.id.cancel).setOnClickListener(this);

		RadioGroup radioGroupPlaylistChoice = view.findViewById(R.id.playlist_choice);
		radioGroupPlaylistChoice.setOnCheckedChangeListener(this);

		lottieAnimationView = view.findViewById(R.id.lottie_playlist);

		createButton = view.findViewById(R.id.create_account);
		createButton.setOnClickListener(this);

		nameEdit = view.findViewById(R.id.name_edit);
		m3uUrlEdit = view.findViewById(R.id.m3u_url_edit);
		domainEdit = view.findViewById(R.id.domain_edit);
		usernameEdit = view.findViewById(R.id.username_edit);
		passwordEdit = view.findViewById(R.id.password_edit);

		updateFieldVisibility();
	}

	@Override
	public void onClick(View view) {
		view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.view_scaler));

		if (view.getId() == R.id.create_account) {
			// Stays 1 unless every check for the current type passes. An unknown playlistType also
			// keeps it at 1, so nothing is saved.
			int hasErrors = 1;

			switch (playlistType) {
				case "m3u":
					// The URL is checked untrimmed with URLUtil.isValidUrl, while the trimmed text
					// is what gets stored.
					if (!TextUtils.isEmpty(m3uUrlEdit.getText())) {
						if (URLUtil.isValidUrl(Objects.requireNonNull(m3uUrlEdit.getText()).toString()))
							hasErrors = 0;
						else
							m3uUrlEdit.setError(appContext.getString(R.string.invalid_url));
					} else
						m3uUrlEdit.setError(appContext.getString(R.string.empty_field));
					break;
				case "xStream":
					// The nested checks report only the first failing field, in this order:
					// domain, username, password, then domain validity. For example, with a domain
					// and password filled but no username, only the username error appears.
					if (!TextUtils.isEmpty(domainEdit.getText())) {
						if (!TextUtils.isEmpty(usernameEdit.getText())) {
							if (!TextUtils.isEmpty(passwordEdit.getText())) {
								if (URLUtil.isValidUrl(Objects.requireNonNull(domainEdit.getText()).toString()))
									hasErrors = 0;
								else
									domainEdit.setError(appContext.getString(R.string.invalid_url));
							} else
								passwordEdit.setError(appContext.getString(R.string.empty_field));
						} else
							usernameEdit.setError(appContext.getString(R.string.empty_field));
					} else
						domainEdit.setError(appContext.getString(R.string.empty_field));
					break;
			}

			if (hasErrors == 0) {
				lottieAnimationView.setAnimation(R.raw.loader);
				lottieAnimationView.playAnimation();
				// The button stays disabled and the loader plays until onUserFetched restores
				// both, which blocks a second submit while the write is in flight.
				createButton.setEnabled(false);

				PlayList playList = new PlayList();
				playList.setType(playlistType);
				playList.setSelected(true);

				String streamName = Objects.requireNonNull(nameEdit.getText()).toString().trim();
				// A blank name falls back to ImageUtils.randomString(4).
				playList.setName(streamName.isEmpty() ? ImageUtils.randomString(4) : streamName);

				switch (playlistType) {
					case "m3u":
						// The m3u URL is trimmed and its domain is derived from it. xStream fields
						// are stored as typed, and the m3u URL is built from them.
						playList.setM3uUrl(Objects.requireNonNull(m3uUrlEdit.getText()).toString().trim());
						playList.extractDomainFromM3U();
						break;
					case "xStream":
						playList.setDomain(Objects.requireNonNull(domainEdit.getText()).toString());
						playList.setUsername(Objects.requireNonNull(usernameEdit.getText()).toString());
						playList.setPassword(Objects.requireNonNull(passwordEdit.getText()).toString());
						playList.constructM3UUrlFromXStream();
						break;
				}

				((OnBoardingActivity) appContext).user.getPlayList().add(playList);

				User user = ((OnBoardingActivity) appContext).user;

				CollectionReference userTemp = FirebaseFirestore.getInstance()
						.collection("users");

				// Preconditions.checkNotNull throws a NullPointerException with this message when
				// the activity holds no user.
				Preconditions.checkNotNull(user, "Provided data must not be null.");

				// random 20 character document id
				StringBuilder autoId = new StringBuilder();
				// Each of the 20 positions takes one of the 62 letters and digits, since
				// nextInt(62) gives indexes 0 to 61. A fresh id on every run means the user is
				// written as a new document rather than over an earlier one.
				for (int i = 0; i < 20; i++) {
					autoId.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(Util.random.nextInt(62)));
				}

				DocumentReference userRef = userTemp.document(autoId.toString());

				SetOptions options = SetOptions.OVERWRITE;

				Preconditions.checkNotNull(options, "Provided options must not be null.");

				// build the set mutation for the user document
				ParsedSetData mutation;
				{
					UserDataReader mergeHelper = userRef.firestore.userDataReader;
					FieldMask mask = options.fieldMask;
					// options.a selects the MergeSet parse with field-mask checks; otherwise the
					// user is parsed as a plain Set with no mask.
					if (options.a) {
						ParseAccumulator parseContext = new ParseAccumulator(UserDataSource.MergeSet);
						ObjectValue docData = mergeHelper.a(user, parseContext.M());

						// Every mask path must match, through field.o, either a field path the
						// parse collected in parseContext.g or the path of a transform in
						// parseContext.b. Otherwise an IllegalArgumentException names the path.
						if (mask != null) {
							for (FieldPath field : mask.fieldPaths) {
								boolean found = false;
								for (FieldPath userDataField : parseContext.g) {
									if (field.o(userDataField)) {
										found = true;
										break;
									}
								}
								if (!found) {
									for (FieldTransform userDataField : parseContext.b) {
										if (field.o(userDataField.a)) {
											found = true;
											break;
										}
									}
								}
								if (!found) {
									throw new IllegalArgumentException(
											"Field '"
													+ field.e()
													+ "' is specified in your field mask but not in your input data.");
								}
							}

							// Only transforms whose path is matched by some mask path are kept for
							// the mutation.
							ArrayList<FieldTransform> filteredList = new ArrayList<>();
							for (FieldTransform entry : parseContext.b) {
								FieldPath field = entry.a;
								boolean found = false;
								for (FieldPath fieldMaskPath : mask.fieldPaths) {
									if (fieldMaskPath.o(field)) {
										found = true;
										break;
									}
								}
								if (found) {
									filteredList.add(entry);
								}
							}
							mutation =
									new ParsedSetData(docData, mask, Collections.unmodifiableList(filteredList), 0);

						} else {
							// Without a mask, one is built from every field path the parse
							// collected.
							mutation =
									new ParsedSetData(
											docData,
											new FieldMask((Set) parseContext.g),
											Collections.unmodifiableList((ArrayList) parseContext.b),
											0);
						}

					} else {
						ParseAccumulator parseContext = new ParseAccumulator(UserDataSource.Set);
						mutation =
								new ParsedSetData(
										mergeHelper.a(user, parseContext.M()),
										null,
										Collections.unmodifiableList((ArrayList) parseContext.b),
										0);
					}
				}

				// queue the write on the client's worker queue
				FirestoreClient client = userRef.firestore.i;
				// Precondition.NONE makes the write apply whether or not the document already
				// exists.
				List mutations = Collections.singletonList(mutation.toMutation(userRef.key, Precondition.NONE));
				client.b();
				TaskCompletionSource source = new TaskCompletionSource<>();
				client.asyncQueue.enqueueAndForget(new SavePlaylistMediasTask(client, mutations, source, 2));
				// The Task comes from source, so the continuations below run only once source is
				// completed.
				Task task = source.getTask();
				// DIRECT_EXECUTOR runs the continuations on whichever thread completes the task.
				Executor executor = Executors.DIRECT_EXECUTOR;

				task
						.continueWith(executor, Util.VOID_ERROR_TRANSFORMER)
						.continueWith(
								executor,
								new DocumentTaskContinuation(userRef, 15))
						.addOnCompleteListener(
								result -> {
									// addOnCompleteListener without an executor runs on the main
									// thread, which the view updates in onUserFetched need. On
									// success the user is fetched back by pseudo; on failure
									// onUserFetched receives false and null.
									if (result.isSuccessful()) {
										((OnBoardingActivity) appContext).user = user;
										DBHelper.fetchUserByPseudo(user.getPseudo(), this);
									} else onUserFetched(false, null);
								});
			}

		} else if (view.getId() == R.id.cancel) {
			((OnBoardingActivity) appContext).goToPreviousPage();
		}
	}

	@Override
	public void onUserFetched(boolean success, User user) {
		// The button is re-enabled and the playlist animation restored on both success and
		// failure.
		createButton.setEnabled(true);
		lottieAnimationView.setAnimation(R.raw.playlist);
		lottieAnimationView.playAnimation();

		// On failure the page stays so the user can retry. On success the fetched user is saved as
		// JSON under "user" and replaces the activity's user.
		if (!success) {
			GlobalApp.showCenteredToast(appContext, appContext.getString(R.string.failed_add_stream));
			return;
		} else {
			GlobalApp.savePreference("user", new Gson().toJson(user));
			((OnBoardingActivity) appContext).user = user;
		}

		((OnBoardingActivity) appContext).goToNextPage();
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int i) {
		// Ids other than the two choices leave playlistType unchanged, but visibility is refreshed
		// either way.
		if (i == R.id.choice_xStream)
			playlistType = "xStream";
		else if (i == R.id.choice_m3u)
			playlistType = "m3u";
		updateFieldVisibility();
	}

	public final void updateFieldVisibility() {
		nameEdit.setVisibility(View.VISIBLE);
		switch (playlistType) {
			case "m3u":
				m3uUrlEdit.setVisibility(View.VISIBLE);
				domainEdit.setVisibility(View.GONE);
				usernameEdit.setVisibility(View.GONE);
				passwordEdit.setVisibility(View.GONE);
				break;
			case "xStream":
				m3uUrlEdit.setVisibility(View.GONE);
				domainEdit.setVisibility(View.VISIBLE);
				usernameEdit.setVisibility(View.VISIBLE);
				passwordEdit.setVisibility(View.VISIBLE);
				break;
		}
	}

}
