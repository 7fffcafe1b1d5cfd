/*
 * Shows one media item, read from the "media" argument, in a full-height bottom sheet.
 * onViewCreated fills the title and cover, and starts a TMDB details request when the item has a
 * TMDB result whose id is not -1. showDetails, the DetailsListener callback, later fills the
 * summary, info, cast, images and trailers sections from that response. For series, onViewCreated
 * also groups matching items from the host activity into episodesBySeason and shows a season
 * spinner over an episode list. onItemSelected then swaps the episode list using the same map and
 * the shared episodeItems/episodeAdapter pair.
 */
package app.media.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.GsonRequest;
import tabs.BaseTabFragment;
import app.tmdb.DetailsResponseListener;
import app.tmdb.TmdbApi;
import app.ui.BaseBottomSheetFragment;
import app.ui.BaseFragment;
import app.ui.FragmentListAdapter;
import app.ui.ImageUtils;

import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.R;
import com.valnetia.iptv.home.HomeActivity;
import com.valnetia.iptv.objects.AMedia;
import com.valnetia.iptv.objects.AMediaDetails;
import com.valnetia.iptv.objects.Episode;
import com.valnetia.iptv.player.StreamActivity;
import com.valnetia.iptv.providers.tmdb.models.TmdbDetails;
import com.valnetia.iptv.search.SearchActivity;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MediaDetailsSheet extends BaseBottomSheetFragment implements View.OnClickListener, TmdbApi.DetailsListener, AdapterView.OnItemSelectedListener {

    /**
     * Index of the single slot in the holder array used by onItemSelected.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Maps a season number to its episodes. It is filled only in onViewCreated and later read by
     * onItemSelected, so a season absent here can never be selected into view.
     */
    public final HashMap<Integer, List<Episode>> episodesBySeason = new HashMap<>();
    /**
     * Backs episodeAdapter. Both the initial season in onViewCreated and each spinner choice
     * replace its contents.
     */
    public final ItemAdapter<Episode> episodeItems = new ItemAdapter<>();
    public final FastAdapter<Episode> episodeAdapter = FastAdapter.with(episodeItems);
    /**
     * Stays null when there are no arguments or no "media" entry. onViewCreated then returns
     * before wiring anything, including the cancel button.
     */
    public AMedia media;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_media_details, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            media = bundle.getParcelable("media");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (media == null) return;

        // An id of -1 counts as no TMDB match, so no request is made and the progress view is
        // hidden at once.
        if (media.getTmdbResult() != null && media.getTmdbResult().getId() != -1) {
            // The id is formatted into the series URL only when the category equals "series"
            // exactly. Every other category, including other casings, uses the movie URL. The same
            // object handles both the success and error callbacks.
            GsonRequest<TmdbDetails> request =
                    new GsonRequest<>(0, String.format("series".equals(media.getCategory()) ? TmdbApi.SERIES_DETAILS_URL : TmdbApi.MOVIE_DETAILS_URL, media.getTmdbResult().getId()), TmdbDetails.class, new DetailsResponseListener(this), new DetailsResponseListener(this));
            GlobalApp.requestQueue.add(request);
        } else
            view.findViewById(R.id.progress).setVisibility(View.INVISIBLE);

        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.media_play).setOnClickListener(this);
        ((AppCompatTextView) view.findViewById(R.id.title_media)).setText(media.getPrettyName());
        ((AppCompatTextView) view.findViewById(R.id.title_media_2)).setText(media.getPrettyName());

        // The item's own logo is the fallback. With a TMDB result the poster is used in portrait
        // and the backdrop in landscape, and any other orientation value keeps the logo.
        String posterPath = media.getLogo();
        if (media.getTmdbResult() != null) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                posterPath = TmdbApi.imageUrl(media.getTmdbResult().getPoster_path());
            } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                posterPath = TmdbApi.imageUrl(media.getTmdbResult().getBackdrop_path());
            }
        }
        ImageUtils.loadImage(posterPath, (AppCompatImageView) view.findViewById(R.id.cover));

        // getCategory() must be non-null here, and this check ignores case.
        if (media.getCategory().equalsIgnoreCase("series")) {
            ArrayList<AMedia> items = new ArrayList<>();
            // Candidates depend on the host. In HomeActivity they come from the first series tab
            // of the pager: its filtered groups when a filter is active and non-empty, otherwise
            // all its medias. In SearchActivity they are the series items in the data holder. Any
            // other host ends setup here with no episode list.
            if (context instanceof HomeActivity) {
                // Assumes the pager's adapter is a FragmentListAdapter; a different adapter type
                // fails this cast.
                FragmentListAdapter adapter = (FragmentListAdapter) ((HomeActivity) context).viewPager.getAdapter();
                if (adapter != null) {
                    for (int i=0; i<adapter.getCount(); i++) {
                        BaseFragment fragment = adapter.getFragment(i);
                        if (fragment instanceof BaseTabFragment && ((BaseTabFragment) fragment).getTabTag().equalsIgnoreCase("series")) {
                            BaseTabFragment tabFragment = (BaseTabFragment) fragment;
                            // Either a single list holding every media of the tab, or one list per
                            // filtered group. The groups are used only when a filter is set and it
                            // produced at least one group.
                            ArrayList<ArrayList<AMedia>> itemsList = new ArrayList<>(
                                    (!(tabFragment).hasFilter() || (tabFragment).filteredGroups.isEmpty())
                                            ? java.util.Collections.singletonList((tabFragment).medias)
                                            : (tabFragment).filteredGroups.values());
                            items = new ArrayList<>();
                            for (ArrayList<AMedia> list : itemsList) {
                                items.addAll(list);
                            }
                            // Only the first tab tagged "series" is used.
                            break;
                        }
                    }
                }
            } else if (context instanceof SearchActivity) {
                items.addAll(AMedia.DataHolder.getData()
                        .stream()
                        .filter(item -> "series".equalsIgnoreCase(item.getCategory()))
                        .collect(Collectors.toList()));
            } else
                return;
            // The loop variable shadows the field, which is why the sheet's own item is reached
            // through this.media. Names match ignoring case. Each match becomes one Episode under
            // its season. For example, three matches in seasons 1, 1 and 2 give {1: two episodes,
            // 2: one episode}.
            for (AMedia media : items) {
                if (media.getPrettyName().equalsIgnoreCase(this.media.getPrettyName())) {
                    List<Episode> episodeList = episodesBySeason.get(media.getSeason());
                    // The first match of a season creates its list. Putting it back on every match
                    // is harmless, because later matches find the same list.
                    if (episodeList == null)
                        episodeList = new ArrayList<>();

                    Episode episode = new Episode();
                    episode.setNbr(media.getEpisode());
                    episode.setSeasonNum(media.getSeason());
                    // The episode keeps the TMDB id of its series
                    if (this.media.getTmdbResult() != null) {
                        episode.setId(this.media.getTmdbResult().getId());
                    }
                    episode.setTitle(media.getOriginalName());
                    episode.setUrl(media.getUrl());

                    episodeList.add(episode);
                    episodesBySeason.put(media.getSeason(), episodeList);
                }
            }
            // With no match, the spinner and episode list keep the visibility the layout gives
            // them.
            if (!episodesBySeason.isEmpty()) {
                AppCompatSpinner spinner = view.findViewById(R.id.title_seasons);
                ArrayList<String> strings = new ArrayList<>();
                ArrayList<Episode> episodes = new ArrayList<>();
                // Labels follow the HashMap's iteration order, not season order. The initial
                // episodes come from the first entry, which is also the first label, so the list
                // and spinner agree before any selection.
                for (Map.Entry<Integer, List<Episode>> item : episodesBySeason.entrySet()) {
                    // Labels take the form "<season text> N", and onItemSelected recovers N by
                    // keeping only the digits.
                    strings.add(context.getString(R.string.season) + " " + item.getKey());
                    if (episodes.isEmpty())
                        episodes.addAll(item.getValue());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                        R.layout.style_spinner_item, strings);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                spinner.setOnItemSelectedListener(this);

                LinearLayoutManager layoutManager =
                        new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                RecyclerView seasonsRecycler = view.findViewById(R.id.recycler_seasons);
                seasonsRecycler.setLayoutManager(layoutManager);
                seasonsRecycler.setHasFixedSize(true);

                // episodes is a copy of the map's list, so this sort leaves the stored list in its
                // insertion order.
                if (!episodes.isEmpty())
                    episodes.sort(Comparator.comparing(Episode::getNbr));
                seasonsRecycler.setAdapter(episodeAdapter);
                episodeItems.set(episodes);
                // A tap opens the player on the tapped episode.
                episodeAdapter.setOnClickListener(new DetailClickHandler(this, 0));
                spinner.setVisibility(View.VISIBLE);
                seasonsRecycler.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean isFullHeight() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            dismiss();
        } else if (v.getId() == R.id.media_play) {
            // Plays the whole media item passed to the sheet, not an episode.
            StreamActivity.start(context, media);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // -1 means no season number could be read. It is a key the map never gets from labels
        // built in onViewCreated.
        int[] seasonNum = {-1};
        // Assumes the selected row view is a text view, as inflated from style_spinner_item.
        AppCompatTextView textView = ((AppCompatTextView) view);
        if (textView.getText() != null) {
            if (textView.getText().length() > 0) {
                // Keep only the digits of the season label
                String season = ImageUtils.DIGIT_RANGE
                        .retainFrom(textView.getText());
                // For example, the label "Season 3" keeps "3", which parses to 3 and selects that
                // season's list.
                if (season != null && !season.isEmpty())
                    seasonNum[0] = Integer.parseInt(season);
            }
        }
        // When no list exists for the number, the previous episode list stays on screen.
        List<Episode> episodes = episodesBySeason.get(seasonNum[DEFAULT_INDEX]);
        if (episodes != null && !episodes.isEmpty()) {
            // Unlike onViewCreated, this sorts the map's own list in place. It stays sorted for
            // later selections.
            if (!episodes.isEmpty())
                episodes.sort(Comparator.comparing(Episode::getNbr));
            episodeItems.set(episodes);
            episodeAdapter.notifyAdapterDataSetChanged();
        }
    }

    /**
     * The list keeps showing the last selected season.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Called once the details arrive. If the sheet's view is already gone, nothing is touched.
     */
    @Override
    public void showDetails(TmdbDetails details) {
        View view = getView();
        if (view == null) return;

        // The progress view is hidden before the null check, so it stops even when fillFrom yields
        // no details.
        view.findViewById(R.id.progress).setVisibility(View.INVISIBLE);
        AMediaDetails details_ = AMediaDetails.fillFrom(details);

        if (details_ == null) return;

        // Each section is shown when its data is non-empty and set to GONE otherwise. The summary,
        // info and list getters must therefore return non-null values.
        if (!details_.getSummary().isEmpty()) {
            view.findViewById(R.id.summary_media).setVisibility(View.VISIBLE);

            ((AppCompatTextView) view.findViewById(R.id.summary_media)).setText(details_.getSummary());
        } else view.findViewById(R.id.summary_media).setVisibility(View.GONE);

        if (!details_.getGlobalInfo().isEmpty()) {
            view.findViewById(R.id.info_global_media).setVisibility(View.VISIBLE);

            ((AppCompatTextView) view.findViewById(R.id.info_global_media)).setText(details_.getGlobalInfo());
        } else view.findViewById(R.id.info_global_media).setVisibility(View.GONE);

        // Every call builds a new layout manager and adapter for each list section.
        if (!details_.getActors().isEmpty()) {
            LinearLayoutManager layoutManager =
                    new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            RecyclerView castAndCrewRecycler = view.findViewById(R.id.recycler_cast_and_crew);
            castAndCrewRecycler.setHasFixedSize(true);
            castAndCrewRecycler.setLayoutManager(layoutManager);
            ItemAdapter<AMediaDetails.Actor> personItems = new ItemAdapter<>();
            FastAdapter<AMediaDetails.Actor> adapter = FastAdapter.with(personItems);
            // On click handling
            adapter.setOnClickListener(new DetailClickHandler(this, 1));
            castAndCrewRecycler.setAdapter(adapter);
            personItems.set(details_.getActors());
            view.findViewById(R.id.title_cast_and_crew).setVisibility(View.VISIBLE);
            castAndCrewRecycler.setVisibility(View.VISIBLE);
        }
        else {
            view.findViewById(R.id.title_cast_and_crew).setVisibility(View.GONE);
            view.findViewById(R.id.recycler_cast_and_crew).setVisibility(View.GONE);
        }

        if (!details_.getImages().isEmpty()) {
            LinearLayoutManager layoutManager =
                    new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            RecyclerView imagesRecycler = view.findViewById(R.id.recycler_images);
            imagesRecycler.setLayoutManager(layoutManager);
            imagesRecycler.setHasFixedSize(true);
            ItemAdapter<AMediaDetails.Image> imageItems = new ItemAdapter<>();
            FastAdapter<AMediaDetails.Image> adapter = FastAdapter.with(imageItems);
            imagesRecycler.setAdapter(adapter);
            imageItems.set(details_.getImages());
            view.findViewById(R.id.title_images).setVisibility(View.VISIBLE);
            imagesRecycler.setVisibility(View.VISIBLE);

            adapter.setOnClickListener(new DetailClickHandler(this, 2));
        } else {
            view.findViewById(R.id.title_images).setVisibility(View.GONE);
            view.findViewById(R.id.recycler_images).setVisibility(View.GONE);
        }

        // Trailers get no click handler here, unlike the cast and image lists.
        if (!details_.getTrailers().isEmpty()) {
            LinearLayoutManager layoutManager =
                    new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            RecyclerView trailersRecycler = view.findViewById(R.id.recycler_trailers);
            trailersRecycler.setLayoutManager(layoutManager);
            trailersRecycler.setHasFixedSize(true);
            ItemAdapter<AMediaDetails.Trailer> trailerItems = new ItemAdapter<>();
            FastAdapter<AMediaDetails.Trailer> adapter = FastAdapter.with(trailerItems);
            trailersRecycler.setAdapter(adapter);
            trailerItems.set(details_.getTrailers());
            view.findViewById(R.id.title_trailers).setVisibility(View.VISIBLE);
            trailersRecycler.setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.title_trailers).setVisibility(View.GONE);
            view.findViewById(R.id.recycler_trailers).setVisibility(View.GONE);
        }
    }
}
