/*
 * Column-group screen for a single post. onCreate takes the post from the "key_post" argument, or
 * only its id from "postId" when no post object was passed. onViewCreated applies the optional
 * background image and fills the toolbar. If no section is held yet, it shows progress and asks
 * the API client to load the "post" item, whose reply goes to PostSectionCallback.
 */
package app.ui.sections;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.codes.app.App;
import com.viva.kidsflix.R;

import app.core.model.social.Post;
import app.network.DefaultApiClient;
import app.core.config.AdSettings;
import app.playback.ColumnGroupFragment;
import app.util.TextStyler;

public class PostDetailFragment extends ColumnGroupFragment {

    public static final int REQUEST_CODE = 0;
    public Post post;
    public String postId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            post = (Post) bundle.getSerializable("key_post");
            if (post != null) {
                // A serialized post takes precedence over a separate postId argument; with no
                // arguments at all postId stays null and is passed to loadItem as it is.
                postId = post.getId();
            } else {
                postId = bundle.getString("postId");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_column_section, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The background is applied only when settings has a value, getContext() is non-null and an
        // asset is returned.
        if (settings.orElse(null) != null) {
            AdSettings ads = (AdSettings) settings.orElse(null);
            if (getContext() != null) {
                String asset = ads.getBackgroundImage(getContext());
                if (asset != null) {
                    TextStyler.setBackgroundImage(getContext(), view, asset);
                }
            }
        }
        populateToolbar();

        // When a section is already set no request is made and the default group is shown
        // directly.
        if (section == null) {
            showProgress();
            ((DefaultApiClient) App.instance.component.api).loadItem(postId, "post", new PostSectionCallback(this));
        } else {
            showDefaultGroup();
        }
    }
}
