/*
 * Lets the keyboard's Done or Go key submit a form. The key press is turned into a programmatic
 * click on the fragment's submit button, but only when that button carries an option with an
 * action.
 */
package app.form;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.codes.app.App;
import com.viva.kidsflix.R;

import app.analytics.AnalyticsTracker;
import app.logging.AnalyticsInitLogger;

import java.util.Objects;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final AbstractFormFragment fragment;

    public EditorActionListener(AbstractFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // These two actions return true, which tells the editor the key was consumed even when
        // nothing is submitted; every other action returns false, so the default handling runs.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {

            if (fragment.formData != null) {
                if (fragment.formData.getName() != null) {

                    AnalyticsTracker tracker = App.instance.component.getAnalytics();
                    fragment.getString(R.string.event_submit_form, fragment.formData.getName());
                    Objects.requireNonNull((AnalyticsInitLogger) tracker);
                }

                // Each link is checked because a form may have no submit button, or one whose
                // option has no action, leaving nothing to trigger.
                if (fragment.submitButton != null &&
                        fragment.submitButton.option != null &&
                        fragment.submitButton.option.getAction() != null) {
                    fragment.submitButton.performClick();
                }
            }
            return true;
        }
        return false;
    }
}
