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

import u9.b_2;
import v9.c_2;

import java.util.List;

public class SeeAllMediasSheet extends BaseBottomSheetFragment implements View.OnClickListener {

    public final c_2<AMedia, MediaItem> mediaAdapter = new c_2<>(MediaItemFactory.FOR_MEDIA);
    public final b_2<MediaItem> concatAdapter = b_2.v(mediaAdapter);
    public List<AMedia> medias;
    public String groupTitle;
    public String mediaType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = this.k;
        if (args != null) {
            medias = args.getParcelableArrayList("medias");

            groupTitle = args.getString("groupTitle", "");
            mediaType = args.getString("type", "");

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
        float targetWidth = mediaType.equals("") ? 200.0F : 140.0F;
        // Number of columns of targetWidth dp that fit the screen width, rounded
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        spanCount = (int) (displayMetrics.widthPixels / displayMetrics.density / targetWidth + 0.5);
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));

        recyclerView.setAdapter(concatAdapter);
        concatAdapter.w(savedInstanceState);

        concatAdapter.l = new MediaItem.MediaClickAction(context);
        concatAdapter.m = new MediaItem.FavoriteClickAction(context);

        mediaAdapter.e(medias);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_see_all_medias, container, false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            w0();
        }
    }

    @Override
    public boolean isFullHeight() {
        return true;
    }
}
