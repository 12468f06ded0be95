/*
 * Shows a post built elsewhere as a preview, from its arguments, and sends it when the user taps
 * Post. The payload is read in onCreate and shown in onViewCreated. submit hands it to the API
 * with this fragment as the callback. onResponse clears the progress, then either announces the
 * new post and closes or shows an error.
 */
package app.ui.sections;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.codes.app.App;
import com.codes.network.exception.DataRequestException;
import com.viva.kidsflix.R;

import app.core.events.PostCreatedEvent;
import app.core.model.requests.PostPayload;
import app.core.network.Response;
import app.core.network.ResponseCallback;
import app.core.network.results.ListResult;
import app.main.helper.common.DialogUtils;
import app.model.ContentItem;
import app.ui.screen.ToolBarFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows a post before it is sent ("key_post", a PostPayload): its text and link image or first picture; Post sends
 * it and closes the screen.
 */
public class PostPreviewFragment extends ToolBarFragment implements ResponseCallback {
    public PostPayload post;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar title is set in onCreate, before the view and toolbar are built.
        titleText = getString(R.string.post);
        if (getArguments() != null) {
            post = (PostPayload) getArguments().getSerializable("key_post");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_post_preview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolBar(view);
        ((TextView) view.findViewById(R.id.previewBodyView)).setText(post.text);
        ImageView imageView = view.findViewById(R.id.previewImageView);
        // A link preview image comes first, then the first attached picture; with neither, the
        // image view stays empty.
        if (post.linkPreview != null && !TextUtils.isEmpty(post.linkPreview.getImageUrl())) {
            App.instance.component.getImageLoader().loadImage(post.linkPreview.getImageUrl(), imageView);
        } else if (post.media != null && !post.media.isEmpty()) {
            App.instance.component.getImageLoader().loadImage(post.media.get(0).uri, imageView);
        }
        // Each tap submits again; the progress shown in submit is the only sign that a send is in
        // flight.
        view.findViewById(R.id.submitView).setOnClickListener(v -> submit());
    }

    public void submit() {
        showProgress();
        App.instance.component.api.createPost(post, this);
    }

    @Override
    public void onResponse(Response response) {
        // Progress is hidden before the result is checked, so both success and failure clear it.
        hideProgress();
        try {
            List items = ((ListResult) response.getBody()).getItems();
            // An empty result sends no event but still closes the screen.
            if (!items.isEmpty()) {
                // The event carries true and the first returned item as the created post.
                EventBus.getDefault().post(new PostCreatedEvent(true, (ContentItem) items.get(0)));
            }
            dismiss();
        } catch (DataRequestException e) {
            e.printStackTrace();
            // On failure the screen stays open with its post, so the user can tap Post again.
            DialogUtils.showError(getContext(), R.string.post_failed);
        }
    }
}
