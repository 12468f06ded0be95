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
    public final CommentsAdapter adapter = new CommentsAdapter();

    @Override
    public void X0(Bundle savedInstanceState) {
        super.X0(savedInstanceState);
        if (r_2 != null) {
            item = (ContentItem) r_2.getSerializable("param_object");
        }
    }

    @Override
    public View a1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comments, container, false);
    }

    @Override
    public void r1(View view, Bundle savedInstanceState) {
        super.r1(view, savedInstanceState);
        RecyclerView commentsView = view.findViewById(R.id.commentsView);
        commentsView.setLayoutManager(new LinearLayoutManager(r0(), LinearLayoutManager.VERTICAL, false));
        commentsView.setAdapter(adapter);
        commentInput = view.findViewById(R.id.commentInput);
        view.findViewById(R.id.sendButton).setOnClickListener(new SendCommentClickListener(this));
        App.instance.component.apiClient.call("comments", ApiClient.params("post_id", item.getContentId()),
                new ResponseHandler<>(TypeToken.getParameterized(PagedResponse.class, Comment.class).getType(), this::showComments));
    }

    public void showComments(DataResult result) {
        try {
            adapter.comments.addAll(((PagedResponse<Comment>) result.getResult()).getItems());
            adapter.notifyDataSetChanged();
        } catch (DataRequestException e) {
            e.printStackTrace();
        }
    }

    /** Posts the typed comment; signing in comes first. */
    public void sendComment() {
        String text = commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (!Network.isLoggedIn()) {
            DialogUtils.showMessage(r0(), R.string.post_login);
            return;
        }
        showProgress();
        App.instance.component.apiClient.call("comment_add", ApiClient.params("post_id", item.getContentId(), "text", text),
                new ResponseHandler<>(TypeToken.getParameterized(ListResponse.class, Comment.class).getType(), new CommentPostCallback(this)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentAdded(CommentAddedEvent event) {
        adapter.comments.add(event.comment);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void n1() {
        super.n1();
        EventBus.getDefault().register(this);
    }

    @Override
    public void j1() {
        EventBus.getDefault().unregister(this);
        super.j1();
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
