/*
 * Abstract detail screen whose subclasses decide what a click on the panel does.
 */
package app.showdetail.assets;

import app.showdetail.DetailBaseFragment;

/**
 * A detail screen shown as a panel; a click on the panel goes to onPanelClicked.
 */
public abstract class DetailPanelFragment extends DetailBaseFragment {
    public abstract void onPanelClicked();
}
