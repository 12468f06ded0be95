/*
 * Wraps one poll choice in a final field set at construction.
 */
package app.event;

import app.model.poll.PollChoice;

public class PollChoiceEvent {
    public final PollChoice choice;

    public PollChoiceEvent(PollChoice choice) {
        this.choice = choice;
    }
}
