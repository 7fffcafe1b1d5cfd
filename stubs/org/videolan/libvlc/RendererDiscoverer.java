/*
 * Stand-in for LibVLC's RendererDiscoverer (org.videolan.libvlc.RendererDiscoverer), native
 * Android code that cannot run here. It searches no network: the services it lists and the
 * renderers a started discoverer reports (one ItemAdded event each, on the main thread) are those
 * registered with register(); none by default.
 */
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.videolan.libvlc.interfaces.ILibVLC;

public class RendererDiscoverer {

    /** Service name to the display names of its renderers; tests register and clear entries. */
    public static final Map<String, String[]> registered = new LinkedHashMap<>();

    public static class Description {
        public final String name;

        Description(String name) {
            this.name = name;
        }
    }

    public static class Event {
        public static final int ItemAdded = 0x502;
        public static final int ItemDeleted = 0x503;

        public final int type;
        private final RendererItem item;

        Event(int type, RendererItem item) {
            this.type = type;
            this.item = item;
        }

        public RendererItem getItem() {
            return item;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String name;
    private EventListener listener;
    private boolean started;

    public static void register(String service, String... renderers) {
        registered.put(service, renderers);
    }

    /**
     * Lists only registered services and ignores libVlc, where LibVLC queries its native modules.
     */
    public static Description[] list(ILibVLC libVlc) {
        List<Description> descriptions = new ArrayList<>();
        for (String service : registered.keySet()) descriptions.add(new Description(service));
        return descriptions.toArray(new Description[0]);
    }

    /**
     * libVlc is ignored; LibVLC builds a native discoverer from it.
     */
    public RendererDiscoverer(ILibVLC libVlc, String name) {
        this.name = name;
    }

    public synchronized void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public synchronized boolean start() {
        String[] renderers = registered.get(name);
        if (started || renderers == null) return false;
        started = true;
        for (String renderer : renderers) {
            final Event event = new Event(Event.ItemAdded, new RendererItem(name + "/" + renderer, renderer));
            handler.post(() -> {
                EventListener current;
                synchronized (RendererDiscoverer.this) {
                    current = started ? listener : null;
                }
                if (current != null) current.onEvent(event);
            });
        }
        return true;
    }

    /**
     * Only clears the flag, dropping queued ItemAdded events; no ItemDeleted is ever sent, unlike
     * LibVLC when a renderer disappears.
     */
    public synchronized void stop() {
        started = false;
    }
}
