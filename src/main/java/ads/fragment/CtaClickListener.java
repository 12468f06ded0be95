/*
 * A tap ends the offer through finishOffering, which hides progress and releases the session
 * presenter when one exists.
 */
package ads.fragment;

import android.view.View;

import app.core.model.interactive.Cue;

/**
 * The call to action (skip): the offer ends and the content goes on.
 */
public final class CtaClickListener implements View.OnClickListener {
    public final ProductOfferingFragment fragment;
    public final Cue.CallToAction callToAction;

    public CtaClickListener(ProductOfferingFragment fragment, Cue.CallToAction callToAction) {
        this.fragment = fragment;
        this.callToAction = callToAction;
    }

    @Override
    public void onClick(View view) {
        fragment.finishOffering();
    }
}
