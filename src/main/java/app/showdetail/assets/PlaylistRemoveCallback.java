package app.showdetail.assets;

import com.codes.app.App;
import com.codes.network.exception.DataRequestException;

import app.browsemedia.ApiResponse;
import app.browsemedia.ApiResponseCallback;
import app.main.network.PlaylistResponse;

import timber.log.Timber;

public final class PlaylistRemoveCallback implements ApiResponseCallback {
    public final EpisodeBaseFragment owner;

    public PlaylistRemoveCallback(EpisodeBaseFragment owner) { this.owner = owner; }

    @Override
    public final void onResponse(ApiResponse response) {
        try {
            // If getData throws DataRequestException, it is logged and dismiss() is not called.
            PlaylistResponse playlistResponse = (PlaylistResponse) response.getData();
            // An empty response removes the playlist locally; any other response keeps the
            // playlist the server returned.
            if (playlistResponse.isEmpty()) {
                App.instance.component
                        .contentManager
                        .deletePlaylist(owner.episode.getPlaylistId());
            } else {
                App.instance.component
                        .contentManager
                        .updatePlaylist(playlistResponse.getAssetInfo());
            }
            owner.dismiss();
        } catch (DataRequestException e) {
            Timber.e(e);
        }
    }
}
