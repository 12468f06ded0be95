/*
 * Handles the server reply to removing an item from a playlist. It updates or deletes the local
 * playlist to match the reply, posts a PlaylistEvent on the default EventBus so listeners can
 * refresh, closes the item card, and when the playlist emptied also pops the playlist screen off
 * the back stack.
 */
package app.listing.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.codes.app.App;
import com.codes.network.exception.DataRequestException;

import app.core.event.PlaylistEvent;
import app.browsemedia.ApiResponse;
import app.browsemedia.ApiResponseCallback;
import app.main.network.PlaylistResponse;

import java.util.Objects;
import java8.util.Optional;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;


public final class PlaylistRemoveCallback implements ApiResponseCallback {
    public final ItemCardFragment fragment;

    public PlaylistRemoveCallback(ItemCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(ApiResponse apiResponse) {
        ItemCardFragment itemCardFragment = this.fragment;
        Objects.requireNonNull(itemCardFragment);
        try {
            // getData can throw DataRequestException; the catch below only logs it, so no local
            // change, event or dismissal happens and the card stays open.
            PlaylistResponse playlistResponse = (PlaylistResponse) apiResponse.getData();
            // An empty response means the playlist has no items left, so it is deleted locally.
            // Otherwise the local playlist is updated with the one the server returned.
            if (playlistResponse.isEmpty()) {
                // parentId is the same playlist id that PlaylistToggleClickListener passed as the
                // first argument of removeFromPlaylist.
                App.instance.component.contentManager.deletePlaylist(itemCardFragment.parentId);
            } else {
                App.instance.component.contentManager.updatePlaylist(playlistResponse.getAssetInfo());
            }
            Timber.d("POST PlaylistUpdatedEvent");
            EventBus.getDefault().post(new PlaylistEvent(PlaylistEvent.EventType.PLAYLIST_ELEMENT_DELETED));
            // The card is dismissed before the back stack is popped so it closes even when no
            // manager is found below.
            itemCardFragment.dismiss();
            if (playlistResponse.isEmpty()) {
                // The playlist is gone, so leave its screen
                Object fragmentManager = Optional.ofNullable(itemCardFragment.getParentFragment()).map(ParentFragmentMapper.instance).filter(f -> ((Fragment) f).isAdded()).map(f -> ((Fragment) f).getParentFragmentManager()).orElse(null);
                if (fragmentManager != null) {
                    ((FragmentManager) fragmentManager).popBackStack();
                }
            }
        } catch (DataRequestException e) {
            Timber.e(e);
        }
    }
}
