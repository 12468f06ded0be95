/*
 * A ContentPage holding a choice's text and an enabled flag that reads false when unset.
 */
package app.model.poll;

import app.model.ContentPage;

/** One answer of a poll cue. */
public class PollChoice extends ContentPage {
    private String text;
    private boolean enabled;

    public String getText() {
        return text;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
