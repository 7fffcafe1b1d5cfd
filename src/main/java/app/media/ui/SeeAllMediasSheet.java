/*
 * Full-height bottom sheet that shows a titled grid of media passed in its arguments, with a
 * cancel button that dismisses it. onCreate reads the list, title and type from the arguments.
 * onViewCreated then sizes the grid columns from the type, attaches the model adapter and its
 * click and long-click actions, and finally loads the list. The arguments therefore have to be
 * read before the view is built.
 */
package app.media.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.BaseBottomSheetFragment;

import app.media.ui2.MediaItem;

import com.valnetia.iptv.R;
import com.valnetia.iptv.objects.AMedia;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.adapters.ModelAdapter;

import java.util.List;

public class SeeAllMediasSheet extends BaseBottomSheetFragment implements View.OnClickListener {

    public final ModelAdapter<AMedia, MediaItem> mediaAdapter = new ModelAdapter<>(MediaItemFactory.FOR_MEDIA);
    public final FastAdapter<MediaItem> concatAdapter = FastAdapter.with(mediaAdapter);
    public List<AMedia> medias;
    public String groupTitle;
    public String mediaType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            medias = args.getParcelableArrayList("medias");

            groupTitle = args.getString("groupTitle", "");
            mediaType = args.getString("type", "");

            // A non-empty list overrides the "type" argument with its first item's category, so
            // the column width follows the data itself.
            if (medias != null && !medias.isEmpty()) {
                mediaType = medias.get(0).getCategory();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.cancel).setOnClickListener(this);

        AppCompatTextView tv;
        tv = (AppCompatTextView) view.findViewById(R.id.group_tile);
        tv.setText(groupTitle);

        RecyclerView recyclerView;
        int spanCount;

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_all_medias);
        recyclerView.setHasFixedSize(true);

        Context context = this.context;
        // An empty type gives 200 dp columns, and any other type gives 140 dp columns.
        float targetWidth = mediaType.equals("") ? 200.0F : 140.0F;
        // Number of columns of targetWidth dp that fit the screen width, rounded
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // For example, a 1080 px wide screen at density 2.625 is about 411 dp wide: 411 / 140 ≈
        // 2.94, plus 0.5 truncates to 3 columns, while 411 / 200 ≈ 2.06 gives 2.
        spanCount = (int) (displayMetrics.widthPixels / displayMetrics.density / targetWidth + 0.5);
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));

        recyclerView.setAdapter(concatAdapter);
        // Restores the adapter's state from the saved bundle when the sheet is recreated.
        concatAdapter.withSavedInstanceState(savedInstanceState);

        // Taps and long presses on any grid item go to MediaItem's actions, which are built with
        // this sheet's context.
        concatAdapter.setOnClickListener(new MediaItem.MediaClickAction(context));
        concatAdapter.setOnLongClickListener(new MediaItem.FavoriteClickAction(context));

        // The list is set last, once the layout manager and listeners are in place.
        mediaAdapter.set(medias);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_see_all_medias, container, false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            dismiss();
        }
    }

    /**
     * Returning true has the base sheet open at full height, not at its default height.
     */
    @Override
    public boolean isFullHeight() {
        return true;
    }
}
