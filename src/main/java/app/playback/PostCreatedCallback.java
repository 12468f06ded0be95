/*
 * Finishes a post submission started by PostSubmitClickListener. On success it clears the form,
 * tracks the feed screen and calls Network.instance.refresh(). If the server returned an item, it
 * also posts a PostCreatedEvent carrying that item on the default EventBus. A request failure
 * shows an error dialog. In every case the progress and views are reset and the fragment's
 * isLoading flag is cleared.
 */
package app.playback;

import com.codes.app.App;
import com.codes.network.exception.DataRequestException;
import com.viva.kidsflix.R;

import app.logging.AnalyticsInitLogger;
import app.core.account.Network;
import app.core.events.PostCreatedEvent;
import app.core.logging.Logger;
import app.util.navigation.Navigator;
import app.main.helper.common.DialogUtils;
import app.model.ContentItem;
import app.core.network.Response;
import app.core.network.ResponseCallback;
import app.core.network.results.ListResult;

import java.util.List;
import java.util.Objects;

import timber.log.Timber;

import org.greenrobot.eventbus.EventBus;

public final class PostCreatedCallback implements ResponseCallback {
    public final CreatePostFragment postFragment;

    public PostCreatedCallback(CreatePostFragment postFragment) {
        this.postFragment = postFragment;
    }

    @Override
    public final void onResponse(Response response) {
        int defaultFlags = CreatePostFragment.defaultFlags;
        Objects.requireNonNull(postFragment);

        try {
            DataRequestException e;
            if (false)
                throw e;

            List items = ((ListResult) response.getBody()).getItems();
            Timber.d("Post created success");
            Logger appLogger = App.instance.component.getAnalytics();
            if (postFragment.editedPost != null) {
                ((AnalyticsInitLogger) appLogger).getClass();
                postFragment.getActivity();
            } else {
                postFragment.postType.name();
                ((AnalyticsInitLogger) appLogger).getClass();
                postFragment.getActivity();
            }
            postFragment.clearForm();
            Navigator.trackScreen("my%20feed");
            Network.instance.refresh();
            // An empty result sends no event; otherwise the first item is sent as the created
            // post.
            if (!items.isEmpty()) {
                EventBus.getDefault().post(new PostCreatedEvent(true, (ContentItem) items.get(0)));
            }
        } catch (DataRequestException e) {
            e.printStackTrace();
            DialogUtils.showError(postFragment.getContext(), R.string.post_failed);
        } finally {
            postFragment.hideProgress();
            postFragment.resetViews();
            // Clearing isLoading in the finally block lets PostSubmitClickListener accept the next
            // tap, even after a failed request.
            postFragment.isLoading = false;
        }
    }
}
