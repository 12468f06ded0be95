/*
 * Handles the server reply to removing a playlist element. If the reply says the playlist is now
 * empty, the local playlist for the fragment's parentId is deleted and the host screen is popped.
 * A PLAYLIST_ELEMENT_DELETED event is then broadcast.
 */
package app.ui.favorite;

import androidx.fragment.app.Fragment;

import com.codes.app.App;
import com.codes.network.exception.DataRequestException;

import app.browsemedia.ApiResponse;
import app.browsemedia.ApiResponseCallback;
import app.main.network.PlaylistResponse;
import app.core.event.PlaylistEvent;

import timber.log.Timber;

import org.greenrobot.eventbus.EventBus;

public final class PlaylistDeleteCallback implements ApiResponseCallback {

    public final GroupListFragment fragment;

    public PlaylistDeleteCallback(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(ApiResponse response) {
        try {
            // Reading the body can throw DataRequestException, and then nothing is deleted and no
            // event is posted; the error is only logged.
            PlaylistResponse playlistResponse = (PlaylistResponse) response.getBody();
            // The local playlist is removed only when its last item went. The event below is
            // posted either way.
            if (playlistResponse.isEmpty()) {
                // The playlist is deleted from the fragment's parentId before any navigation
                // happens.
                App.instance.component.contentManager.deletePlaylist(fragment.parentId);
                Fragment hostFragment = fragment.getParentFragment();
                // getParentFragmentManager throws when the host is not attached, so the pop runs
                // only while the host is added.
                if (hostFragment != null && hostFragment.isAdded()) {
                    hostFragment.getParentFragmentManager().popBackStack();
                }
            }
            Timber.d("POST PlaylistUpdatedEvent");
            EventBus.getDefault().post(new PlaylistEvent(PlaylistEvent.EventType.PLAYLIST_ELEMENT_DELETED));
        } catch (DataRequestException e) {
            Timber.e(e);
        }
    }
}
