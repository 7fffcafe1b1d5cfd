/*
 * Turns model objects into FastAdapter list items, for use as a ModelAdapter interceptor. Kind 1
 * wraps a PlayList in a PlayListItem, and any other kind wraps an AMedia in a MediaItem.
 */
package app.media.ui;

import com.valnetia.iptv.objects.AMedia;
import com.valnetia.iptv.objects.PlayList;

import app.media.ui2.MediaItem;
import app.media.ui2.PlayListItem;

import kotlin.jvm.functions.Function1;

public final class MediaItemFactory implements Function1 {

    public static final MediaItemFactory FOR_MEDIA = new MediaItemFactory(0);
    public static final MediaItemFactory FOR_PLAYLIST = new MediaItemFactory(1);
    public static final MediaItemFactory FOR_MEDIA_ALT = new MediaItemFactory(2);

    public final int kind;

    public MediaItemFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // FOR_MEDIA and FOR_MEDIA_ALT both fall to the default branch, so they build the same item
        // type.
        switch (kind) {
            case 1:
                return new PlayListItem((PlayList) obj);
            default:
                return new MediaItem((AMedia) obj);
        }
    }
}
