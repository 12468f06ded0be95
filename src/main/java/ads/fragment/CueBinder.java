/*
 * Accepts any Number as the state and passes its long value to the fragment's countdown text. A
 * non-Number argument makes the cast throw.
 */
package ads.fragment;

import java8.util.function.Consumer;

/**
 * Shows the cue's countdown (seconds until the content plays on).
 */
public final class CueBinder implements Consumer<Object> {
    public final ProductOfferingFragment fragment;

    public CueBinder(ProductOfferingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object state) {
        fragment.updateCountdownText(((Number) state).longValue());
    }
}
