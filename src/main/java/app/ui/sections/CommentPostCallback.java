/*
 * Handles the response after a comment is posted from CommentsFragment. It clears the input box
 * and, when the server returns the new comment, posts a CommentAddedEvent and a CommentsCountEvent
 * on the default EventBus. A DataRequestException shows the comment_failed message instead. The
 * progress indicator is hidden in every case through the finally block.
 */
package app.ui.sections;

import com.codes.app.App;
import com.codes.network.exception.DataRequestException;
import com.viva.kidsflix.R;

import app.events.CommentAddedEvent;
import app.event.CommentsCountEvent;
import app.logging.AnalyticsInitLogger;
import app.model.post.Comment;
import app.network.DataResult;
import app.network.ListCallback;
import app.network.response.ListResponse;
import app.main.helper.common.DialogUtils;
import app.analytics.AnalyticsTracker;

import java.util.List;
import java.util.Objects;

import timber.log.Timber;

import org.greenrobot.eventbus.EventBus;

public final class CommentPostCallback implements ListCallback {

    public final CommentsFragment owner;

    public CommentPostCallback(final CommentsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(final DataResult result) {
        final CommentsFragment owner = this.owner;
        Objects.requireNonNull(owner);
        try {
            final List comments = ((ListResponse)result.getResult()).getItems();
            Timber.d("Comment added");
            // The input is cleared as soon as the list is read and before it is checked, so an
            // empty list still clears it.
            owner.commentInput.setText("");
            Objects.requireNonNull((AnalyticsInitLogger) App.instance.component.getAnalytics());
            final AnalyticsTracker tracker = App.instance.component.getAnalytics();
            owner.getActivity();
            Objects.requireNonNull((AnalyticsInitLogger) tracker);
            if (!comments.isEmpty()) {
                final Comment comment = (Comment)comments.get(0);
                EventBus.getDefault().post(new CommentAddedEvent(true, comment));
                // Both events use only the first returned item; the count event is keyed by the
                // content id of owner.item.
                EventBus.getDefault().post(new CommentsCountEvent(owner.item.getContentId(), true));
            }
        }
        catch (DataRequestException ex) {
            ex.printStackTrace();
            DialogUtils.showMessage(owner.getContext(), R.string.comment_failed);
        }
        finally {
            owner.hideProgress();
        }
    }
}
