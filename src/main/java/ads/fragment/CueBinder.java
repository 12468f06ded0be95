package ads.fragment;

import i.a.i0.d_2;

/**
 * Shows the cue's countdown (seconds until the content plays on).
 */
public final class CueBinder implements d_2<Object> {
    public final ProductOfferingFragment fragment;

    public CueBinder(ProductOfferingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object state) {
        fragment.updateCountdownText(((Number) state).longValue());
    }
}
