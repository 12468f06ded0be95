/*
 * Forwards each focus change of the view it is set on to the owning fragment's updateFocus, along
 * with the new focus state.
 */
package app.ui.favorite;

import android.view.View;

public final class FavoriteFocusListener implements View.OnFocusChangeListener {
    public final FavoriteFocusFragment owner;

    public FavoriteFocusListener(FavoriteFocusFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        owner.updateFocus(hasFocus);
    }
}
