/*
 * Holds one shared, stateless Runnable that wipes every table of the media database when run, so
 * the one instance can be posted any number of times.
 */
package actions;

import com.valnetia.iptv.GlobalApp;

/**
 * Work started by the settings rows. clearAllData empties every table of the media database; it
 * must run off the UI thread.
 */
public final class ClickActions implements Runnable {
    public static final ClickActions clearAllData = new ClickActions();

    @Override
    public final void run() {
        GlobalApp.database.clearAllTables();
    }

}
