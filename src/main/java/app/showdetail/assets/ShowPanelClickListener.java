/*
 * Click listener that calls onPanelClicked on the detail panel fragment it was created with, for
 * every click.
 */
package app.showdetail.assets;

import android.view.View;

public final class ShowPanelClickListener implements View.OnClickListener {
    public final DetailPanelFragment owner;

    public ShowPanelClickListener(DetailPanelFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.onPanelClicked();
    }
}
