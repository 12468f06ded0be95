/*
 * Tracks the tapped choice's text through Navigator.trackSelection first, then ends the offer. The
 * selection is therefore recorded before the session presenter is released.
 */
package ads.fragment;

import android.view.View;

import app.model.poll.PollChoice;
import app.util.navigation.Navigator;

/**
 * A poll choice of the offer is the viewer's answer; the offer ends.
 */
public final class PollChoiceClickListener implements View.OnClickListener {
    public final ProductOfferingFragment fragment;
    public final PollChoice choice;

    public PollChoiceClickListener(ProductOfferingFragment fragment, PollChoice choice) {
        this.fragment = fragment;
        this.choice = choice;
    }

    @Override
    public void onClick(View view) {
        Navigator.trackSelection(choice.getText());
        fragment.finishOffering();
    }
}
