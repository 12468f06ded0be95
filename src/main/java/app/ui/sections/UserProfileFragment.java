/*
 * Profile screen that decides in onCreate whose profile it shows, then in onViewCreated binds the
 * header and loads the columns. For the signed-in user the header is fed from UserSession, first
 * with the current user and then through an observer registered with the view's lifecycle owner;
 * for another user it is bound once from the argument. The section is either already held or
 * fetched with "get_section" and answered by UserProfileCallback. Clicks toggle following through
 * the backend, or on the own profile open an image picker whose result is uploaded as the
 * background.
 */
package app.ui.sections;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.codes.app.App;
import com.codes.network.exception.DataRequestException;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.viva.kidsflix.R;

import app.core.api.ApiClient;
import app.core.api.request.ResponseHandler;
import app.main.helper.common.DialogUtils;
import app.model.User;
import app.model.social.FollowInfo;
import app.network.response.ListResponse;
import app.network.response.SectionResponse;
import app.session.UserSession;
import app.util.navigation.Navigator;

import java8.util.Optional;

/**
 * A user's profile: header (name, avatar, background, description, follow button and follower
 * count) over the columns of the user's profile section. Argument "param_user" (User); without
 * it the signed-in user is shown, kept up to date, and a tap on the header picks a new background.
 */
public class UserProfileFragment extends BaseProfileFragment {
    /**
     * Request code of the image picker; onActivityResult only handles answers that carry it.
     */
    public static final int REQUEST_CODE = 0;
    public User user;
    /**
     * Decided once in onCreate and read by updateHeader, onViewCreated and onClick.
     */
    public boolean ownProfile;
    public TextView followButton;
    public TextView followersCountView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            user = (User) getArguments().getSerializable("param_user");
        }
        User signedIn = (User) UserSession.instance.getUser().orElse(null);
        // True with no user argument, or when the argument's content id equals the signed-in
        // user's; example: ids 7 and 7 give true, 7 against 8 or nobody signed in give false. With
        // someone signed in, equals is called on the argument's content id, so it must be
        // non-null.
        ownProfile = user == null || signedIn != null && user.getContentId().equals(signedIn.getContentId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        followButton = view.findViewById(R.id.followButton);
        followersCountView = view.findViewById(R.id.followersCountView);
        // The fragment itself is the click listener; onClick tells the follow button and the
        // header background apart by view id.
        followButton.setOnClickListener(this);
        if (ownProfile) {
            Object value = UserSession.instance.getUser().orElse(null);
            if (value != null) {
                // The current session user, if any, is bound right away through UserDataReceiver;
                // the observer registered below handles later updates.
                new UserDataReceiver(this).accept(value);
            }
            UserSession.instance.observe(getViewLifecycleOwner(), new UserUpdateListener(this));
        } else {
            // bindUser must run before updateHeader, which reads the user field bindUser sets.
            bindUser(user);
            updateHeader();
        }
        // A section already held is shown directly, with no request.
        if (section != null) {
            showDefaultGroup();
        } else if (user != null) {
            showProgress();
            ApiClient api = App.instance.component.api;
            api.call("get_section", ApiClient.params("id", user.getContentId(), "section_id", "user_profile"),
                    new ResponseHandler<>(SectionResponse.class, new UserProfileCallback(this)));
        }
    }

    public void bindUser(User user) {
        this.user = user;
        showUser(user);
    }

    /** Follow label and description from the user's profile data. */
    public void updateHeader() {
        Object follow = user == null ? null : user.getFollowInfo();
        // The follow button is visible only for another user's profile that carries follow info;
        // on the own profile, or without follow info, it is gone.
        followButton.setVisibility(follow != null && !ownProfile ? View.VISIBLE : View.GONE);
        if (follow != null) {
            // FollowTextBinder receives the same follow info to set the button's label.
            new FollowTextBinder(this).accept(follow);
            FollowInfo info = (FollowInfo) follow;
            // Example: while following, the count line shows getFollowedText; otherwise it shows
            // getUnfollowedText.
            followersCountView.setText(info.isFollowing() ? info.getFollowedText() : info.getUnfollowedText());
        }
        Object profile = user == null ? null : user.getProfileInfo();
        // Without profile info the description is not touched, so any earlier text stays.
        if (profile != null) {
            new DescriptionBinder(this).accept(profile);
        }
    }

    public Optional getProfileSettings() {
        // Returns the settings Optional held by the base class as it is.
        return settings;
    }

    @Override
    public void onClick(View view) {
        // Following needs a user with follow info; the call is "unfollow" while following and
        // "follow" otherwise, sent with the user's content id.
        if (view.getId() == R.id.followButton && user != null && user.getFollowInfo() != null) {
            FollowInfo follow = user.getFollowInfo();
            App.instance.component.api.call(follow.isFollowing() ? "unfollow" : "follow", ApiClient.params("id", user.getContentId()),
                    new ResponseHandler<>(JsonElement.class, (app.core.api.ResponseCallback) result -> {
                        // the toggle shows once the backend took it; a refusal asks to log in
                        try {
                            // The value is unused; getResult is called because it throws
                            // DataRequestException on a failed answer, which skips the toggle
                            // below.
                            result.getResult();
                            new FollowToggleHandler(this).accept(follow);
                        } catch (DataRequestException e) {
                            // The listener passed to the prompt opens the "loginregister" route.
                            DialogUtils.showLoginPrompt(getContext(), R.string.follow_login, R.string.follow, (dialog, which) -> Navigator.navigate("loginregister"));
                        }
                    }));
        } else if (view.getId() == R.id.headerBackgroundView && ownProfile && user != null) {
            // Only the own profile with a bound user can change its background; the picker accepts
            // any image type and answers under REQUEST_CODE.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CODE);
        }
    }

    /** Sends the picked image as the new profile background. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks, other request codes and answers without a URI are ignored.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            ApiClient api = App.instance.component.api;
            // The image is sent as its URI string; the answer is parsed as a list of users and
            // handed to BackgroundUploadCallback.
            api.call("profile_background", ApiClient.params("image", data.getData().toString()),
                    new ResponseHandler<>(TypeToken.getParameterized(ListResponse.class, User.class).getType(), new BackgroundUploadCallback(this)));
        }
    }
}
