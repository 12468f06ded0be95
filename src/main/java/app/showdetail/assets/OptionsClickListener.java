/*
 * On click, shows the options dialog for the owner's episode; requireContext throws when the
 * fragment is not attached.
 */
package app.showdetail.assets;

import android.view.View;

import app.main.helper.common.DialogUtils;

public final class OptionsClickListener implements View.OnClickListener {
    public final EpisodeBaseFragment owner;

    public OptionsClickListener(EpisodeBaseFragment owner) { this.owner = owner; }

    @Override
    public final void onClick(View v) {
        DialogUtils.showOptions(owner.requireContext(), owner.episode);
    }
}
