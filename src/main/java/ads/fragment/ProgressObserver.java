/*
 * Maps each Integer update straight to showProgress or hideProgress on the fragment and keeps no
 * state of its own.
 */
package ads.fragment;

import androidx.lifecycle.Observer;

/**
 * Shows progress while a purchase runs (0 to 99), hides it when it ends.
 */
public final class ProgressObserver implements Observer<Integer> {
    public final ProductOfferingFragment fragment;

    public ProgressObserver(ProductOfferingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Integer progress) {
        // Example: 42 shows, while 100, -1 and null all hide. The null check comes before
        // unboxing.
        if (progress != null && progress >= 0 && progress < 100) {
            fragment.showProgress();
        } else {
            fragment.hideProgress();
        }
    }
}
