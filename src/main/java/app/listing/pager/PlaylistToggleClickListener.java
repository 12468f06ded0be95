/*
 * Handles a tap on the playlist button of an item card. With no auth token it shows a login alert;
 * an item already in a playlist with a known parentId is removed through the API, with
 * PlaylistRemoveCallback handling the reply; anything else is handed to the main activity to add.
 */
package app.listing.pager;

import android.text.TextUtils;
import android.view.View;

import com.codes.app.App;
import com.codes.ui.CODESMainActivity;
import com.viva.kidsflix.R;

import app.main.helper.common.DialogUtils;
import app.core.api.ApiClient;

import java.util.Objects;

import timber.log.Timber;

public final class PlaylistToggleClickListener implements View.OnClickListener {
    public final ItemCardFragment fragment;

    public PlaylistToggleClickListener(ItemCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ItemCardFragment itemCardFragment = this.fragment;
        Objects.requireNonNull(itemCardFragment);
        // TextUtils.isEmpty covers both a null and an empty token, so either counts as logged out.
        if (TextUtils.isEmpty(App.instance.getAuthToken())) {
            DialogUtils.showAlert(itemCardFragment.getActivity(), R.string.need_login_playlists, R.string.event_locked_alert, new LoginPromptClickListener(itemCardFragment, R.string.event_locked_alert));
            return;
        }
        // An item marked as in a playlist but with a null parentId falls through to the add
        // branch.
        if ((itemCardFragment.item.isInPlaylist()) && itemCardFragment.parentId != null) {
            Timber.d("Remove %s from playList", itemCardFragment.item.getTitle());
            ((ApiClient) App.instance.component.api).removeFromPlaylist(itemCardFragment.parentId, itemCardFragment.item.getId(), itemCardFragment.item.getContentType(), new PlaylistRemoveCallback(itemCardFragment));
        } else if (itemCardFragment.getActivity() instanceof CODESMainActivity) {
            ((CODESMainActivity) itemCardFragment.getActivity()).addToPlaylist(itemCardFragment.item);
        }
    }
}
