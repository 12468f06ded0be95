/*
 * Requests an ad only while the fragment's dialog flag is set. The flag is cleared first, so later
 * runs do nothing until it is set again.
 */
package ads.fragment;

public final class PendingStartRunner implements Runnable {
    public final AdFragment fragment;

    public PendingStartRunner(AdFragment adFragment) {
        this.fragment = adFragment;
    }

    @Override
    public final void run() {
        AdFragment adFragment = this.fragment;
        if (adFragment.isDialogShowing) {
            adFragment.isDialogShowing = false;
            adFragment.requestAd();
        }
    }
}
