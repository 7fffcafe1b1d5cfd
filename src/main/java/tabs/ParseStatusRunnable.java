/*
 * Carries a load's status and total with its tab, and ends the tab's loading state.
 */
package tabs;

/**
 * Posted to the UI thread when a playlist load ends: the tab stops loading and shows what it holds.
 */
public final class ParseStatusRunnable implements Runnable {
    public final BaseTabFragment tab;
    public final boolean status;
    public final int total;

    public ParseStatusRunnable(BaseTabFragment tab, boolean status, int total) {
        this.tab = tab;
        this.status = status;
        this.total = total;
    }

    @Override
    public final void run() {
        // Cleared before refresh, so the rows refresh rebuilds show the empty message, not the
        // progress bar.
        this.tab.loading = false;
        this.tab.refresh();
    }
}
