/*
 * Bridges a downloaded XMLTV guide to the home screen in three steps. The parse runs through
 * DataSupplier on a background pool. The resulting programme list is then posted to the activity's
 * main thread, where setPrograms runs.
 */
package callbacks;

import com.android.volley.Response;
import com.valnetia.iptv.home.HomeActivity;
import com.valnetia.iptv.objects.PlayList;
import com.valnetia.iptv.providers.xmlTv.models.Program;

import app.ui.DataSupplier;

import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Receives the XMLTV guide of a playlist, parses it off the main thread and hands the programmes
 * to the home screen on its main thread.
 */
public final class XmlTvRequestListener implements Response.Listener<byte[]> {
    public final int kind;
    public final PlayList playList;
    public final HomeActivity home;

    public XmlTvRequestListener(PlayList playList, HomeActivity home, int kind) {
        this.kind = kind;
        this.playList = playList;
        this.home = home;
    }

    @Override
    public final void onResponse(byte[] response) {
        // supplyAsync without an executor uses the common ForkJoinPool, and thenAccept runs on
        // that pool too, hence the runOnUiThread hop. If the supplier throws, the future completes
        // exceptionally and setPrograms is never called.
        CompletableFuture.supplyAsync(new DataSupplier(playList, response))
                .thenAccept(programs -> home.runOnUiThread(() -> home.setPrograms((List<Program>) programs)));
    }
}
