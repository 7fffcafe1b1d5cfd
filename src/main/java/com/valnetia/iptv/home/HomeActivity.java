/*
 * Hosts the home screen: a leanback view pager with movie, series, TV and settings tabs, a toolbar
 * for refresh, playlist choice and search, and the signed-in user's playlists. On a fresh start
 * the selected playlist is either read back through an async DataSupplier or fetched by a
 * PlayListCloudLoader on a single background thread. Loaded medias go to the tab fragments, then
 * an XMLTV request is made whose programs setPrograms groups per channel into the TV tab. The user
 * object is the shared state: it is read from the intent or saved state, replaced when DBHelper
 * returns a fresh copy, and written as JSON to preferences and to a Firestore users document when
 * playlists change.
 */
package com.valnetia.iptv.home;


import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.leanback.tab.LeanbackTabLayout;
import androidx.leanback.tab.LeanbackViewPager;

import callbacks.XmlTvRequestListener;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.R;
import com.valnetia.iptv.common.DBHelper;
import com.valnetia.iptv.objects.AMedia;
import com.valnetia.iptv.objects.PlayList;
import com.valnetia.iptv.objects.User;
import com.valnetia.iptv.playlist.PlayListCloudLoader;
import com.valnetia.iptv.providers.xmlTv.XmlTv;
import com.valnetia.iptv.providers.xmlTv.models.Program;
import com.valnetia.iptv.search.SearchActivity;
import com.valnetia.iptv.splash.SplashActivity;

import app.ui.BaseActivity;
import app.ui.BaseFragment;
import app.ui.DataSupplier;
import app.ui.FragmentListAdapter;
import app.ui.HomeListCallback;



import errors.VolleyErrorListener;


import java.time.Clock;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


import com.google.gson.Gson;

import requests.VolleyMediaRequest;

import home.tabs.MoviesTab;
import home.tabs.SeriesTab;
import home.tabs.SettingsFragment;
import home.tabs.TvTab;

import app.media.ui.MyPlaylistsSheet;

import tabs.BaseTabFragment;
import tabs.LoadingRunnable;
import tabs.ParseStatusRunnable;



import com.google.common.base.Preconditions;
import app.tasks.SavePlaylistMediasTask;
import com.google.firebase.TaskCallbacks;
import com.google.firebase.firestore.FieldPath;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.UserDataReader;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.core.ParseAccumulator;
import com.google.firebase.firestore.core.ParseContext;
import com.google.firebase.firestore.core.UserDataSource;
import com.google.firebase.firestore.model.BasePath;
import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.model.ObjectValue;
import com.google.firebase.firestore.model.mutation.FieldMask;
import com.google.firebase.firestore.model.mutation.PatchMutation;
import com.google.firebase.firestore.model.mutation.Precondition;
import com.google.firebase.firestore.util.Util;
import com.google.firestore.v1.Value;

/**
 * Acts as the callback target for the cloud loader, XMLTV, DBHelper user lookups, the search view
 * and the toolbar buttons, so most results from other classes land back in this activity.
 */
public class HomeActivity extends BaseActivity
		implements PlayListCloudLoader.PlayListHost, XmlTv.Listener, DBHelper.MarkerInterface, DBHelper.UserCallback, SearchView.OnQueryTextListener, View.OnClickListener
{
	/**
	 * Set in onCreate; every fragment loop below reads its adapter, so those methods must not run
	 * before onCreate has assigned it.
	 */
	public          LeanbackViewPager viewPager;
	public          User              user     = null;
	/**
	 * One thread runs loaders one at a time in submission order, so a refresh queued behind a
	 * running load waits for it rather than racing it.
	 */
	public final    ExecutorService   executor = Executors.newSingleThreadExecutor();

	/**
	 * Clearing the task makes Home the root of a new stack; fromOnBoarding true forces onCreate to
	 * fetch the playlist from the network instead of the cache.
	 */
	public static void launch(final Context appCompatActivity, final User user, boolean fromOnBoarding){
		Intent intent = new Intent(appCompatActivity, HomeActivity.class);
			   intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("user", user);
		intent.putExtra("fromOnBoarding", fromOnBoarding);
		appCompatActivity.startActivity(intent, ActivityOptions.makeCustomAnimation(appCompatActivity, R.anim.fade_start, R.anim.fade_end).toBundle());
	}

	/***** Clear All Fragments Lists ************************************************************************/
	public final void clearFragmentLists()
	{
		// Empties items and medias of every tab fragment and redraws it; fragments that are not
		// BaseTabFragment, such as settings, are skipped, and a pager with no adapter yet makes
		// this a no-op.
		FragmentListAdapter adapter = (FragmentListAdapter) viewPager.getAdapter();

		if(adapter != null){
			for(int i = 0; i < adapter.getCount(); i++){
				BaseFragment fragment = (BaseFragment) adapter.getFragment(i);

				if (fragment instanceof BaseTabFragment) {
					BaseTabFragment fragmentTab = (BaseTabFragment) fragment;
									fragmentTab.items.clear();
									fragmentTab.medias.clear();
									fragmentTab.refresh();
				}
			}
		}
	}

	/***** Stop All Fragments When No Medias Loaded *********************************************************/
	public final void stopFragmentsLoading()
	{
		// Posts a ParseStatusRunnable with false and -1 to each tab's activity UI thread; tabs
		// with no appContext yet are skipped and keep their current state.
		FragmentListAdapter adapter = (FragmentListAdapter) viewPager.getAdapter();

		if(adapter != null){
			for(int i = 0; i < adapter.getCount(); i++){
				BaseFragment fragment = (BaseFragment) adapter.getFragment(i);

				if (fragment instanceof BaseTabFragment) {
					BaseTabFragment fragmentTab = (BaseTabFragment) fragment;
									if (fragmentTab.appContext != null) {
										((BaseActivity) fragmentTab.appContext).runOnUiThread(new ParseStatusRunnable(fragmentTab, false, -1));
									}
				}
			}
		}
	}

	/***** Start All Fragments Before Medias Loaded *********************************************************/
	public final void startFragmentsLoading()
	{
		// The loading flag is set right away on every tab, even one without a context, while the
		// visual change is posted to the UI thread through LoadingRunnable.
		FragmentListAdapter adapter = (FragmentListAdapter) viewPager.getAdapter();

		if(adapter != null){
			for(int i = 0; i < adapter.getCount(); i++){
				BaseFragment fragment = (BaseFragment) adapter.getFragment(i);

				if (fragment instanceof BaseTabFragment) {
					BaseTabFragment fragmentTab = (BaseTabFragment) fragment;
									fragmentTab.loading = true;
									if (fragmentTab.appContext != null)	{
										((BaseActivity) fragmentTab.appContext).runOnUiThread(new LoadingRunnable(fragmentTab, 1));
									}
				}
			}
		}
	}

	/***** Get Fragment of Tabs *****************************************************************************/
	public final <T extends BaseFragment> T getFragment(int position){
		// Looks the fragment up by the "android:switcher:<pagerId>:<position>" tag form used by
		// FragmentPagerAdapter, so after recreation the restored instance is reused; it returns
		// null on a first launch, and the unchecked cast fails only where the caller assigns it.
		return (T) findFragment("android:switcher:" + viewPager.getId() + ":" + position);
	}

	/***** Init All the Fragments of The Tabs ***************************************************************/
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		LinearLayoutCompat toolBar = findViewById(R.id.action_bar_custom);
						  		   toolBar.findViewById(R.id.action_refresh).setOnClickListener(this);
						  		   toolBar.findViewById(R.id.action_playlist).setOnClickListener(this);
						  		   toolBar.findViewById(R.id.action_search).setOnClickListener(this);

		viewPager = findViewById(R.id.viewPager);
		// The order of the four adds fixes the tab positions 0 to 3, which must match the
		// positions passed to getFragment above each add.
		FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), 1);
		BaseTabFragment		MOVIES  = getFragment(0);
			if(MOVIES == null) MOVIES = new MoviesTab();
			adapter.fragments.add(MOVIES);
		BaseTabFragment		SERIES  = getFragment(1);
			if(SERIES == null) SERIES = new SeriesTab();
			adapter.fragments.add(SERIES);
		BaseTabFragment 	TV = getFragment(2);
			if(TV == null) TV = new TvTab();
			adapter.fragments.add(TV);
		BaseFragment        OPTIONS = getFragment(3);
			if(OPTIONS == null) OPTIONS = new SettingsFragment();
		    adapter.fragments.add(OPTIONS);

		// A limit equal to the page count keeps every page alive off-screen, so the loops that
		// push medias and programs into tabs reach all of them.
		viewPager.setOffscreenPageLimit(adapter.getCount());
		viewPager.setAdapter(adapter);

		LeanbackTabLayout tabLayout = (LeanbackTabLayout) findViewById(R.id.tab_navigation);
						  tabLayout.setupWithViewPager(viewPager);

		// Tab labels come from each fragment's getTitleRes; the first tab's label also becomes the
		// activity title.
		for (int index = 0; index < adapter.getCount(); index++)
		{
			 TabLayout.Tab tabNode = tabLayout.getTabAt(index);
							if(tabNode != null){
					BaseFragment currentFragment = (BaseFragment) adapter.getFragment(index);
					int		 titleID = currentFragment.getTitleRes();
					// A tab without a parent view throws here instead of failing later when its
					// resources are read.
					HorizontalScrollView tabParent = tabNode.parent;
					if(tabParent == null)
						throw new IllegalArgumentException("Tab not attached to a TabLayout");
					tabNode.setText(tabParent.getResources().getText(titleID));
					if(index == 0)
						setTitle(tabNode.getText());
				}
		}

		/* user hidden when rotate screen */
		if(user == null) user = savedInstanceState == null?getIntent().getParcelableExtra("user"):savedInstanceState.getParcelable("user");

		// The user comes from saved state on recreation and from the launch intent otherwise; if
		// both give null, nothing below runs and the tabs stay empty.
		if(user != null)
		{
			/* Check if current playlist exists !*/
			PlayList playList = getSelectedPlaylist();
			// With no playlist, the tabs are cleared and the playlist sheet is opened so the user
			// can add one.
			if(playList == null){
				clearFragmentLists();
				GlobalApp.showCenteredToast(this, getString(R.string.you_ve_no_playlist_go_add_one));
				showPlaylistSheet();
			}
			else
			{
				/* Update activity layout on top */
				AppCompatTextView textView = findViewById(R.id.title);
								  // An empty playlist name falls back to the app name.
								  textView.setText(playList.getName().isEmpty()?getString(R.string.app_name):playList.getName());

				// Loading and the online user check run only on a fresh start, not when the
				// activity is recreated from saved state.
				if(savedInstanceState == null)
				{
					/* Reload the playlist when coming from onboarding or older than refreshRate, else load it from cache; then check the user online */
					long diffInHours = ChronoUnit.HOURS.between(Instant.ofEpochSecond(playList.getLastUpdatedAt()), Instant.now(Clock.systemDefaultZone()));
					// lastUpdatedAt is in epoch seconds and HOURS.between truncates, so an update
					// 5h59m ago counts as 5; with refreshRate 12 the cache is used. The extra
					// defaults to true, so an intent without it always reloads.
					if(!getIntent().getBooleanExtra("fromOnBoarding", true) && diffInHours <= playList.getRefreshRate())
						loadCachedPlaylist(playList);
					else
						startPlaylistLoader(playList);
					// Checks the user against the server by pseudo; the answer arrives in
					// onUserFetched.
					DBHelper.fetchUserByPseudo(user.getPseudo(), this);
				}
			}
		}
	}

	/*** Load Playlist Medias Asynchronously from the Stored User ******************************************/
	public void loadCachedPlaylist(PlayList playList)
	{
		// supplyAsync without an executor runs DataSupplier on the common fork-join pool;
		// HomeListCallback gets the result and the start time from nanoTime. With no user the tabs
		// are left in their loading state.
		clearFragmentLists();
		startFragmentsLoading();
		User currentUser = this.user;
		if(currentUser != null)
		{
			SharedPreferences preferences = GlobalApp.preferences;
			long nanoTime = System.nanoTime();
			CompletableFuture.supplyAsync(new DataSupplier(currentUser, playList)).thenApply(new HomeListCallback(nanoTime, this));
		}
	}

	/*** Switch the Home Screen to a Playlist ***************************************************************/
	public void setCurrentPlaylist(PlayList playList)
	{
		// Unlike onCreate, switching playlists always goes to the network loader and never checks
		// the cache age.
		AppCompatTextView textView = findViewById(R.id.title);
						  textView.setText(playList.getName().isEmpty()?getString(R.string.app_name):playList.getName());
		clearFragmentLists();
		startFragmentsLoading();
		startPlaylistLoader(playList);
	}

	/*** Get Selected Playlist, Select the First One if None ************************************************/
	public final PlayList getSelectedPlaylist()
	{
		// Returns the first playlist flagged selected; if none is, it flags the first one as a
		// side effect on the in-memory user, which is not saved here.
		if(user != null && user.getPlayList() != null && !user.getPlayList().isEmpty())
		{
			for(PlayList item : user.getPlayList())
			{
				if(item.isSelected()){
					return item;
				}
			}

			if(!user.getPlayList().isEmpty()){
				PlayList item = user.getPlayList().get(0);
						 item.setSelected(true);
				return item;
			}
		}

		return null;
	}

	/*************************************************************************************************************
	 *** Launch Medias Loader and Apply results on onMediasResult Callback
	 *************************************************************************************************************/
	public final void startPlaylistLoader(PlayList playList)
	{
		if(playList != null)
		{
			// The loader reports back through onMediasResult.
			PlayListCloudLoader r = new PlayListCloudLoader(this, playList);
								executor.submit(r);
		}
		else
		{
			showPlaylistSheet();
			clearFragmentLists();
			GlobalApp.showCenteredToast(this, getString(R.string.you_ve_no_playlist_go_add_one));
		}
	}

	/**
	 *** PlayList Listener *********************************************************************************************************/
	public void onMediasResult(boolean result, ArrayList<AMedia> medias)
	{
		// A failed or empty result queues another loader for whichever playlist is selected now,
		// which is the one just tried unless the selection changed meanwhile.
		if(result && !medias.isEmpty()){
			applyMedias(medias);
		}
		else{
			startPlaylistLoader(getSelectedPlaylist());
		}
	}

	/*** Apply Medias to Fragments & Fetch XMLTV **********************************************************/
	public final void applyMedias(ArrayList<AMedia> medias){
		// The shared holder is set before the empty check, so search sees the latest result even
		// when it is empty.
		AMedia.DataHolder.setData(medias);

		if(medias != null && !medias.isEmpty())
		{
			FragmentListAdapter adapter = (FragmentListAdapter) viewPager.getAdapter();

			if(adapter != null){
				for(int i = 0; i < adapter.getCount(); i++){
					BaseFragment fragment = (BaseFragment) adapter.getFragment(i);

					if (fragment instanceof BaseTabFragment) {
						BaseTabFragment fragmentTab = (BaseTabFragment) fragment;
											// Each tab receives the full list and groups it
											// itself.
											fragmentTab.groupMedia(medias);
											fragmentTab.refresh();
					}
				}
			}

			// XMLTV is requested only after medias are applied, so programs arrive at a TV tab
			// that already holds its channels.
			fetchXmlTv();
		}
		else{
			stopFragmentsLoading();
		}
	}

	/**
	 *** Get TV Fragment *********************************************************************************************************/
	public TvTab getTvFragment()
	{
		TvTab tvTab = null;
		FragmentListAdapter adapter = (FragmentListAdapter) viewPager.getAdapter();

		if(adapter != null){
			for(int i = 0; i < adapter.getCount(); i++)
			{
				BaseFragment fragment = (BaseFragment) adapter.getFragment(i);

				if (fragment instanceof BaseTabFragment) {
					BaseTabFragment fragmentTab = (BaseTabFragment) fragment;
									// The TV tab is found by the tag "tv" in any case, and the
									// cast assumes that tag belongs to a TvTab; null is returned
									// when no tab matches.
									if(fragmentTab.getTabTag().equalsIgnoreCase("tv")){
										tvTab = (TvTab) fragmentTab;
										break;
									}
				}
			}
		}

		return tvTab;
	}

	/*** Get XMLTV Programs *************************************************************************/
	public void fetchXmlTv()
	{
		PlayList playList = getSelectedPlaylist();
		if(playList != null)
		{
			playList.getXMLTvUrl();
			SharedPreferences preferences = GlobalApp.preferences;

					 // Volley method 0 is GET; the response goes to XmlTvRequestListener for this
					 // playlist and errors go to VolleyErrorListener, both given this activity.
					 GlobalApp.requestQueue.add(new VolleyMediaRequest(0, playList.getXMLTvUrl(),
																 new XmlTvRequestListener(playList, this, 13), new VolleyErrorListener(this, 28)));
		}
	}

	/*** Group XMLTV Programs by Channel *************************************************************************/
	public void setPrograms(List<Program> programs)
	{
		TvTab tvFragment = getTvFragment();
		if(tvFragment != null){
			if  (programs != null && !programs.isEmpty()){
				// The map is cleared before rebuilding so programs from an earlier fetch are not
				// mixed in. For A on ch1, B on ch2, C on ch1 it becomes ch1 to [A, C] and ch2 to
				// [B], keeping input order.
				if (tvFragment.programsByChannel == null) tvFragment.programsByChannel = new HashMap<>();
									tvFragment.programsByChannel.clear();
				for (Program program : programs)
				{
					List<Program> list = tvFragment.programsByChannel.get(program.getChannel());
					if (list == null) list = new ArrayList<>();
					list.add(program);
					tvFragment.programsByChannel.put(program.getChannel(), list);
				}
			}

			// Runs even for a null or empty list, in which case the previous map is left unchanged
			// and only redrawn.
			tvFragment.refreshPrograms();
		}
	}

	@Override
	public void onClick(View v)
	{
		// Refresh always goes to the network loader, skipping the cache age check.
		if(v.getId() == R.id.action_refresh){
			clearFragmentLists();
			startFragmentsLoading();
			startPlaylistLoader(getSelectedPlaylist());
		}else if(v.getId() == R.id.action_playlist){
			showPlaylistSheet();
		}else if(v.getId() == R.id.action_search){
			Intent intent = new Intent(this, SearchActivity.class);
			this.startActivity(intent, ActivityOptions.makeCustomAnimation(this, R.anim.fade_start, R.anim.fade_end).toBundle());
		}
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// A loader already queued still runs; the executor's thread ends after it.
		executor.shutdown();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState){
		super.onSaveInstanceState(savedInstanceState);
		// Stored under the same "user" key that onCreate reads back on recreation.
		savedInstanceState.putParcelable("user", user);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState){
		super.onRestoreInstanceState(savedInstanceState);
		user = savedInstanceState.getParcelable("user");
	}

	/*** Show PlayLists BottomSheet ****************************************************************************************************/
	public void showPlaylistSheet(){
		// The tag check stops repeated taps from stacking several sheets; the sheet gets the
		// current user as an argument.
		if (getSupportFragmentManager().findFragmentByTag("BottomSheetAllMedias") == null) {
			MyPlaylistsSheet sheet = new MyPlaylistsSheet();
			Bundle arguments = new Bundle();
			arguments.putParcelable("user", user);
			sheet.setArguments(arguments);
			sheet.show(getSupportFragmentManager(), "BottomSheetAllMedias");
		}
	}

	/*** User Listener Override *********************************************************************************************************/
	@Override
	public void onUserFetched(boolean result, User user)
	{
		// A failed lookup wipes stored preferences and restarts at the splash screen as a new
		// task; on success the JSON copy and the in-memory user are replaced, but loaded tabs are
		// not reloaded.
		if(!result){
			GlobalApp.clearPreferences();
			int splashState = SplashActivity.state;
			Intent intent = new Intent(this, SplashActivity.class);
				   intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent, ActivityOptions.makeCustomAnimation(this, R.anim.fade_start, R.anim.fade_end).toBundle());
		}else{
			GlobalApp.savePreference("user", new Gson().toJson(user));
			this.user = user;
		}
	}

	public void savePlaylists(List<PlayList> playlist) {
		// The user is saved locally first, so a user with no Firebase id still keeps the new
		// playlists.
		user.setPlayList(playlist);

		//Save user locally
		GlobalApp.savePreference("user", new Gson().toJson(user));

		//Update on Firebase
		if (!user.getFirebaseId().isEmpty()) {
			for(PlayList item : user.getPlayList()) {
				// Selected playlists get the current epoch seconds, so the cache check in onCreate
				// treats them as fresh for refreshRate hours.
				Instant instant = Instant.now(Clock.systemDefaultZone());
				if(item.isSelected()) item.setLastUpdatedAt(instant.getEpochSecond());
				if(item.getType().equals("m3u")){
					item.setM3uUrl(item.getM3uUrl());
					item.extractDomainFromM3U();
				}
			};

			//Save updated user locally
			GlobalApp.savePreference("user", new Gson().toJson(user));

			// Targets the users document whose id is the user's Firebase id.
			DocumentReference document = FirebaseFirestore.getInstance().collection("users").document(user.getFirebaseId());
			List<PlayList> cloudPlaylists = user.getPlayList();
			Object[] moreFieldsAndValues = new Object[0];
			UserDataReader dataReader = document.firestore.userDataReader;
			// Names and values alternate; with the single pair here the list holds two entries and
			// the name check loop runs once, at index 0.
			ArrayList fieldsAndValues = new ArrayList<>();
			fieldsAndValues.add("playList");
			fieldsAndValues.add(cloudPlaylists);
			Collections.addAll(fieldsAndValues, moreFieldsAndValues);
			for (int i = 0; i < fieldsAndValues.size(); i += 2) {
				Object fieldName = fieldsAndValues.get(i);
				if (!(fieldName instanceof String) && !(fieldName instanceof FieldPath)) {
					throw new IllegalArgumentException(new StringBuilder("Excepted field name at argument position ")
							.append(i + 1 + 1).append(" but got ").append(fieldName)
							.append(" in call to update.  The arguments to update should alternate between field names and values")
							.toString());
				}
			}
			Preconditions.checkArgument(fieldsAndValues.size() % 2 == 0, "Expected fieldAndValues to contain an even number of elements");
			// Each value is converted by Firestore's user data reader into updateData; a
			// DeleteFieldValue only adds its path to the mask and stores no value.
			ParseAccumulator accumulator = new ParseAccumulator(UserDataSource.Update);
			ParseContext parseContext = accumulator.M();
			ObjectValue updateData = new ObjectValue();
			Iterator iterator = fieldsAndValues.iterator();
			while (iterator.hasNext()) {
				Object fieldName = iterator.next();
				Object fieldValue = iterator.next();
				boolean isString = fieldName instanceof String;
				Preconditions.checkArgument(isString || fieldName instanceof FieldPath, "Expected argument to be String or FieldPath.");
				com.google.firebase.firestore.model.FieldPath fieldPath = (isString ? FieldPath.fromDotSeparatedPath((String) fieldName) : (FieldPath) fieldName).internalPath;
				if (fieldValue instanceof FieldValue.DeleteFieldValue) {
					// Field marked for deletion
					parseContext.a(fieldPath);
					continue;
				}
				BasePath parentPath = parseContext.path;
				com.google.firebase.firestore.model.FieldPath childPath = parentPath == null ? null : (com.google.firebase.firestore.model.FieldPath) parentPath.append(fieldPath);
				ParseContext childContext = new ParseContext(parseContext.accumulator, childPath, false);
				childContext.i();
				Value parsedValue = dataReader.convertAndParseFieldData(fieldValue, childContext);
				if (parsedValue != null) {
					parseContext.a(fieldPath);
					updateData.j(fieldPath, parsedValue);
				}
			}
			Set maskPaths = (Set) accumulator.g;
			FieldMask fieldMask = new FieldMask(maskPaths);
			List fieldTransforms = Collections.unmodifiableList((ArrayList) accumulator.b);
			FirestoreClient client = document.firestore.i;
			DocumentKey documentKey = document.key;
			// Requiring the document to exist means the patch does not create a missing users
			// document.
			Precondition precondition = Precondition.exists(true);
			List mutations = Collections.singletonList(new PatchMutation(documentKey, updateData, fieldMask, precondition, fieldTransforms));
			client.b();
			TaskCompletionSource completionSource = new TaskCompletionSource<>();
			// The write is queued and this method returns before it finishes; its outcome goes
			// only to WRITE_FAILURE_LOGGER, never to the caller.
			client.asyncQueue.enqueueAndForget(new SavePlaylistMediasTask(client, mutations, completionSource, 2));
			completionSource.getTask().continueWith(com.google.firebase.firestore.util.Executors.DIRECT_EXECUTOR, Util.VOID_ERROR_TRANSFORMER).addOnCompleteListener(TaskCallbacks.WRITE_FAILURE_LOGGER);
		}

		// The title follows the selected playlist, or asks the user to add one when the new list
		// is null or empty.
		if (playlist != null && !playlist.isEmpty()) {
			PlayList selectedPlaylist = getSelectedPlaylist();
			if(selectedPlaylist == null) return;
			setTitle(selectedPlaylist.getName());
		}
		else setTitle(R.string.no_playlists_add_one);
	}

	@Override
	public boolean onQueryTextChange(String marker) {
		// Returning false leaves typing to the search view's default handling.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String marker) {
		// Returns true, which consumes the submit, when no medias are loaded or the query is null
		// or shorter than 3 characters: "ab" shows need_more_precision, while "abc" returns false.
		if(AMedia.DataHolder.getData().isEmpty()) {
			GlobalApp.showCenteredToast(this, getString(R.string.no_medias_loaded));
		}else if(marker == null || marker.length() < 3){
			GlobalApp.showCenteredToast(this, getString(R.string.need_more_precision));
		}else{
			return false;
		}
		return true;
	}
}
