/*
 * Finds the header views once the layout exists, and loads the name, avatar and background from a
 * User through the shared image loader. The title text style is read once, in onCreate. The header
 * background view must be present in every subclass layout, because its click listener is set
 * without a null check.
 */
package app.ui.sections;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.codes.app.App;
import com.viva.kidsflix.R;

import app.model.User;
import app.playback.ColumnGroupFragment;
import app.util.StyleConfig;

/**
 * A column screen under a profile header: background image, avatar, name and description. A tap
 * on the header goes to onClick.
 */
public abstract class BaseProfileFragment extends ColumnGroupFragment implements View.OnClickListener {
    public StyleConfig.TextStyle nameStyle;
    public ImageView headerImageView;
    public ImageView avatarView;
    public TextView nameView;
    public TextView descriptionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per fragment; subclasses can use it to style the name.
        nameStyle = App.instance.component.getStyleConfig().getTitleStyle();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerImageView = view.findViewById(R.id.headerImageView);
        avatarView = view.findViewById(R.id.avatarView);
        nameView = view.findViewById(R.id.nameView);
        descriptionView = view.findViewById(R.id.descriptionView);
        // Only the header background is clickable, and the click goes to onClick, which does
        // nothing unless a subclass overrides it.
        view.findViewById(R.id.headerBackgroundView).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
    }

    /** Shows the user's name, avatar and background in the header. */
    public void showUser(User user) {
        // A null user leaves the header as it was.
        if (user == null) {
            return;
        }
        nameView.setText(user.getDisplayName());
        // With no avatar URL the avatar view keeps whatever image it had.
        if (!TextUtils.isEmpty(user.getAvatarUrl())) {
            App.instance.component.getImageLoader().loadImage(user.getAvatarUrl(), avatarView);
        }
        // The background takes the same empty check, in loadProfileBackground.
        loadProfileBackground(user.getBackgroundImage());
    }

    public void loadProfileBackground(String url) {
        // An empty or null URL loads nothing, so subclasses can pass an optional image straight
        // in.
        if (!TextUtils.isEmpty(url)) {
            App.instance.component.getImageLoader().loadImage(url, headerImageView);
        }
    }
}
