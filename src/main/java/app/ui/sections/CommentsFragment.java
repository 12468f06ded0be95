/*
 * Shows a post's comments and lets the user add one. The post comes from the fragment arguments in
 * onCreate; onViewCreated sets up a vertical list and asks the API for the comments once.
 * sendComment posts new text only for a signed-in user. New comments arrive as CommentAddedEvent
 * on the EventBus and are appended, but only while the screen is resumed, because it is registered
 * only between onResume and onPause. The adapter's list holds everything shown.
 */
package app.ui.sections;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codes.app.App;
import com.codes.network.exception.DataRequestException;
import com.google.gson.reflect.TypeToken;
import com.viva.kidsflix.R;

import app.core.account.Network;
import app.core.api.ApiClient;
import app.core.api.request.ResponseHandler;
import app.core.network.response.PagedResponse;
import app.events.CommentAddedEvent;
import app.main.helper.common.DialogUtils;
import app.model.ContentItem;
import app.model.post.Comment;
import app.network.DataResult;
import app.network.response.ListResponse;
import app.ui.screen.BaseEpisodeFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The comments of a post ("param_object") and a field to add one.
 */
public class CommentsFragment extends BaseEpisodeFragment {
    public static final int REQUEST_CODE = 0;
    public ContentItem item;
    public EditText commentInput;
    /**
     * Created with the fragment, not with the view, so its list lasts across views of this
     * fragment.
     */
    public final CommentsAdapter adapter = new CommentsAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The post is read once; both the comments request and sendComment use its content id.
            item = (ContentItem) getArguments().getSerializable("param_object");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comments, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView commentsView = view.findViewById(R.id.commentsView);
        commentsView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        commentsView.setAdapter(adapter);
        commentInput = view.findViewById(R.id.commentInput);
        // The listener is given this fragment; the input it reads is the commentInput field set
        // just above.
        view.findViewById(R.id.sendButton).setOnClickListener(new SendCommentClickListener(this));
        // The response is parsed as a PagedResponse of Comment and handed to showComments.
        App.instance.component.api.call("comments", ApiClient.params("post_id", item.getContentId()),
                new ResponseHandler<>(TypeToken.getParameterized(PagedResponse.class, Comment.class).getType(), this::showComments));
    }

    public void showComments(DataResult result) {
        try {
            // getResult throws DataRequestException for a failed request; the catch then only logs
            // it, and the list stays as it was. On success the comments are added after any
            // already in the list.
            adapter.comments.addAll(((PagedResponse<Comment>) result.getResult()).getItems());
            adapter.notifyDataSetChanged();
        } catch (DataRequestException e) {
            e.printStackTrace();
        }
    }

    /** Posts the typed comment; signing in comes first. */
    public void sendComment() {
        // Text is trimmed, so a comment of only spaces counts as empty and is not sent.
        String text = commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // A signed-out user sees the login message; nothing is sent and the typed text stays in
        // the field.
        if (!Network.isLoggedIn()) {
            DialogUtils.showMessage(getContext(), R.string.post_login);
            return;
        }
        // Progress is shown before the request; the result goes to CommentPostCallback, not to
        // this method.
        showProgress();
        App.instance.component.api.call("comment_add", ApiClient.params("post_id", item.getContentId(), "text", text),
                new ResponseHandler<>(TypeToken.getParameterized(ListResponse.class, Comment.class).getType(), new CommentPostCallback(this)));
    }

    /**
     * The event is handled on the main thread, so the adapter can be changed directly; the new
     * comment goes at the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentAdded(CommentAddedEvent event) {
        adapter.comments.add(event.comment);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps the two calls paired;
        // comments added while the screen is paused are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /** One line per comment: its author and text. */
    public static class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<Comment> comments = new ArrayList<>();

        @Override
        public int getItemCount() {
            return comments.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // Padding is in pixels, not dp.
            view.setPadding(24, 12, 24, 12);
            return new RecyclerView.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Comment comment = comments.get(position);
            ((TextView) holder.itemView).setText(comment.getTitle() + ": " + comment.getText());
        }
    }
}
