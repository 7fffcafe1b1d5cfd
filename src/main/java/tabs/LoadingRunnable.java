/*
 * Carries a tab and a kind so that showRows or showState, both package-private, can be posted to
 * the UI thread.
 */
package tabs;

/**
 * Posted to the UI thread for a tab. Kind 0 rebuilds its rows; kind 1 shows its loading state.
 */
public final class LoadingRunnable implements Runnable {
    public final int kind;
    public final BaseTabFragment tab;

    public LoadingRunnable(BaseTabFragment tab, int kind) {
        this.tab = tab;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.tab.showRows();
                return;
            // Every kind other than 0 lands here.
            default:
                this.tab.showState();
        }
    }
}
