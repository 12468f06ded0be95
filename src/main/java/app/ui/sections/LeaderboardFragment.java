/*
 * Profile-style screen for the leaderboard section. onViewCreated sets the toolbar title from any
 * section already held and styles the header background and round avatar frame from the optional
 * settings. For a logged-in user only, it shows the app bar with the name header and observes
 * UserSession. Last, it shows the default group or, with no section yet, shows progress and
 * requests the section with id "leaderboard", whose reply goes to LeaderboardSectionCallback.
 * Tapping the header background passes the current user's content id to Navigator.track.
 */
package app.ui.sections;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.codes.app.App;
import com.codes.ui.view.custom.RoundRectLayout;
import com.viva.kidsflix.R;

import app.logging.AnalyticsInitLogger;
import app.model.ContentItem;
import app.model.User;
import app.core.api.ApiClient;
import app.network.DefaultApiClient;
import app.core.api.request.ApiRequest;
import app.core.api.request.ResponseHandler;
import app.network.response.SectionResponse;
import app.util.navigation.Navigator;
import app.core.config.AdSettings;
import app.main.helper.common.DialogUtils;
import app.services.config.Endpoint;
import app.session.UserSession;
import app.util.TextStyler;

import java.util.Objects;

public class LeaderboardFragment  extends BaseProfileFragment{

    public static final int REQUEST_CODE = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Objects.requireNonNull((AnalyticsInitLogger) App.instance.component.getAnalytics());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leaderboard, container, false);

        return view;
    }


    @Override
    public void onClick(final View v) {
        int id = v.getId();
        // Only the header background view is handled and clicks from other views are ignored;
        // without a session user an empty id is passed.
        if (id == R.id.headerBackgroundView) {
            if (getContext() != null) {
                ContentItem user = (User) UserSession.instance.getValue();
                Navigator.track("user", (user != null) ? user.getContentId() : "");
            }
        }
    }


    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.section != null) {
            this.titleText = this.section.getTitle();
        }
        this.populateToolbar();
        // The background image and the round avatar frame are styled only when settings has a
        // value.
        if (settings.orElse(null) != null) {
            final AdSettings ads = (AdSettings) settings.orElse(null);
            if (this.getContext() != null) {
                final String background = ads.getBackgroundImage(this.getContext());
                if (background != null) {
                    TextStyler.setBackgroundImage(this.getContext(), view, background);
                }
            }
            final RoundRectLayout roundRectLayout = view.findViewById(R.id.imageLayout);
            // The corner radius is half the profile image dimension, e.g. a 96px dimension gives a
            // 48px radius.
            roundRectLayout.setCornerRadius(this.getResources().getDimension(R.dimen.user_profile_image_size) * 0.5f);
            roundRectLayout.setBorder(Color.WHITE, ads.getBorderWidth());
        }
        final View appBar = view.findViewById(R.id.main_appbar);
        if (UserSession.isLoggedIn()) {
            appBar.setVisibility(View.VISIBLE);
            final int imageSize = (int)this.getResources().getDimension(R.dimen.user_profile_small_image_size);
            // The header's maximum height is the name's text height plus the small avatar size
            // plus three spacings, e.g. a 20px text height, a 48px image and 16px spacing give 20
            // + 48 + 48 = 116px.
            final int headerHeight = TextStyler.textHeight(this.nameStyle.fontSize) + imageSize;
            this.headerImageView.setMaxHeight(this.spacing * 3 + headerHeight);
            TextStyler.applyStyle(this.nameView, this.nameStyle);
            // The name gets a top margin of half a spacing, using integer division, so a spacing
            // of 15 gives 7.
            TextStyler.setMargins(this.nameView, 0, this.spacing / 2, 0, 0);
            this.nameView.setTextColor(Color.WHITE);
            final View gradientView = view.findViewById(R.id.profileBackgroundGradient);
            // The gradient is set only when the layout contains profileBackgroundGradient.
            if (gradientView != null) {
                gradientView.setBackground(DialogUtils.createGradient(new int[] { 0, 0, 0, 0, 0, 285212672, -2013265920, -16777216 }, false));
            }
            // Registered against the view's lifecycle owner rather than the fragment itself, and
            // only on the logged-in path.
            UserSession.instance.observe(this.getViewLifecycleOwner(), new LeaderboardUserObserver(this));
        }
        else {
            appBar.setVisibility(View.GONE);
        }
        // The request is built for the get_section endpoint with section_id=leaderboard. It is
        // prepared under the same endpoint name and then executed with a handler that parses a
        // SectionResponse for LeaderboardSectionCallback.
        if (this.section == null) {
            showProgress();
            ApiClient apiClient = App.instance.component.api;
            LeaderboardSectionCallback callback = new LeaderboardSectionCallback(this);
            DefaultApiClient client = (DefaultApiClient) apiClient;
            Endpoint endpoint = client.endpoints.find("get_section");
            ApiRequest request = client.executor.create(endpoint);
            request.params.put("section_id", "leaderboard");
            ResponseHandler handler = new ResponseHandler<>(SectionResponse.class, callback);
            client.prepare("get_section", request);
            client.executor.execute(request, handler);
        }
        else {
            showDefaultGroup();
        }
    }
}
