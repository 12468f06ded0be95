/*
 * Carries two flags saying which remote key triggers this button. Both default to false, and
 * nothing here stops both from being true.
 */
package app.model.cue;

import java.io.Serializable;

/** A button of an interaction cue, bound to the left or right remote key. */
public class Interaction implements Serializable {
    private boolean leftAction;
    private boolean rightAction;

    public boolean isLeftAction() {
        return leftAction;
    }

    public boolean isRightAction() {
        return rightAction;
    }
}
