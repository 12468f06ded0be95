/*
 * Toggles the owner's episode in or out of a playlist. Without an auth token it shows a login
 * prompt. An episode marked in a playlist with a known playlist id is removed through the API, and
 * PlaylistRemoveCallback updates local data and closes the fragment on success. Any other case
 * asks the main activity to add it.
 */
package app.showdetail.assets;

import android.text.TextUtils;
import android.view.View;

import com.codes.app.App;
import com.codes.ui.CODESMainActivity;
import com.viva.kidsflix.R;

import app.main.helper.common.DialogUtils;
import app.core.api.ApiClient;

import timber.log.Timber;

/**
 * Handles click on toggle button which toggles playlist membership of the episode.
 */
public final class PlaylistToggleClickListener implements View.OnClickListener {
    public final EpisodeBaseFragment owner;

    public PlaylistToggleClickListener(EpisodeBaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (TextUtils.isEmpty(App.instance.getAuthToken())) {
            DialogUtils.showLoginDialog(owner.getActivity(),
                    R.string.need_login_playlists,
                    R.string.event_locked_alert,
                    new LoginDialogClickListener(owner, R.string.event_locked_alert));
        } else if (owner.episode.isInPlaylist() && owner.episode.getPlaylistId() != null) {
            Timber.d("Remove %s from playList", owner.episode.getTitle());
            ((ApiClient) App.instance.component
                    .api)
                    .removeFromPlaylist(owner.episode.getPlaylistId(),
                            owner.episode.getPlaylistEntryId(),
                            owner.episode.getId(),
                            new PlaylistRemoveCallback(owner));
        } else if (owner.getActivity() instanceof CODESMainActivity) {
            ((CODESMainActivity) owner.getActivity()).addToPlaylist(owner.episode);
        }
    }
}
