/*
 * Wraps one ContentPage. The no-argument constructor leaves item null, so code that reads it must
 * allow for that.
 */
package app.model.cue;

import java.io.Serializable;

import app.model.ContentPage;

/** What a cue offers (the target of a login redirect): the item it comes with. */
public class CueContent implements Serializable {
    public ContentPage item;

    public CueContent() {
    }

    public CueContent(ContentPage item) {
        this.item = item;
    }
}
