/*
 * Click callback for the media details sheet, where one class serves three lists and the kind
 * given at construction picks the behaviour. It is called with the clicked view, its adapter, the
 * item and its position, and uses the host sheet's context. An episode opens the stream player,
 * while an actor or an image asks the hosting activity to show an image dialog; every branch
 * returns true.
 */
package app.media.ui;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valnetia.iptv.R;
import com.valnetia.iptv.objects.AMediaDetails;
import com.valnetia.iptv.objects.Episode;
import com.valnetia.iptv.player.StreamActivity;

import app.ui.BaseActivity;

import com.mikepenz.fastadapter.IAdapter;

import kotlin.jvm.functions.Function4;

public final class DetailClickHandler implements Function4 {
    public final int kind;

    public final MediaDetailsSheet host;

    public DetailClickHandler(MediaDetailsSheet sheet, int kind) {
        this.kind = kind;

        this.host = sheet;
    }

    @Override
    public final Object invoke(Object objA, Object objB, Object objC, Object objD) {
        MediaDetailsSheet sheet = host;

        // Kind 0 expects an Episode and 1 an actor; any other kind goes to the image branch, so
        // passing the wrong item type for a kind throws ClassCastException.
        switch (kind) {
            case 0:
                Context context;
                View view = (View) objA;

                IAdapter holder = (IAdapter) objB;

                Episode episode = (Episode) objC;

                Integer position = (Integer) objD;

                context = sheet.context;
                Intent intent = new Intent(context, StreamActivity.class);
                intent.putExtra("media", episode);
                // The episode goes into the "media" extra, and the fade animations replace the
                // default activity transition.
                context.startActivity(intent, ActivityOptions.makeCustomAnimation(context, R.anim.fade_start, R.anim.fade_end).toBundle());

                return true;
            case 1:
                view = (View) objA;

                holder = (IAdapter) objB;

                AMediaDetails.Actor actor = (AMediaDetails.Actor) objC;

                position = (Integer) objD;

                // The sheet's context must be a BaseActivity, or this cast throws.
                BaseActivity baseActivity = (BaseActivity) sheet.context;
                baseActivity.showImageDialog(actor.getPhoto());

                return true;
            default:
                view = (View) objA;

                holder = (IAdapter) objB;

                AMediaDetails.Image image = (AMediaDetails.Image) objC;

                position = (Integer) objD;

                BaseActivity baseActivity1 = (BaseActivity) sheet.context;
                baseActivity1.showImageDialog(image.getUrl());

                return true;
        }
    }

}
