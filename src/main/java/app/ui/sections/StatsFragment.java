/*
 * Column-group screen for a user's statistics. onViewCreated takes the title from a section
 * already held, builds the toolbar and applies the optional background image. With no section yet
 * it shows progress and, only if UserSession holds a user, requests section "user_stats" for that
 * user's content id; the reply goes to StatsSectionCallback. When a section exists the default
 * group is shown instead.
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

import app.logging.AnalyticsInitLogger;
import app.model.ContentItem;
import app.model.User;
import app.core.api.ApiClient;
import app.network.DefaultApiClient;
import app.core.api.request.ApiRequest;
import app.core.api.request.ResponseHandler;
import app.network.response.SectionResponse;
import app.core.config.AdSettings;
import app.services.config.Endpoint;
import app.session.UserSession;
import app.playback.ColumnGroupFragment;
import app.util.TextStyler;

import java.util.Objects;

public class StatsFragment extends ColumnGroupFragment {

    public static final int REQUEST_CODE = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Integer) settings.map(AdSettings::getColumnCount).orElse(0)).intValue();
        Objects.requireNonNull((AnalyticsInitLogger) App.instance.component.getAnalytics());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stats, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (section != null) {
            titleText = section.getTitle();
        }
        // The toolbar is built after titleText is set, so a held section's title appears on it.
        populateToolbar();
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
        if (section == null) {
            showProgress();
            // Without a session user the method ends after showProgress with no request sent.
            Object userValue = UserSession.instance.getUser().orElse(null);
            if (userValue != null) {
                ContentItem contentItem = (User) userValue;
                Objects.requireNonNull(this);
                ApiClient apiClient = App.instance.component.api;
                String userId = contentItem.getContentId();
                StatsSectionCallback callback = new StatsSectionCallback(this);
                DefaultApiClient client = (DefaultApiClient) apiClient;
                Endpoint endpoint = client.endpoints.find("get_section");
                ApiRequest request = client.executor.create(endpoint);
                // String.valueOf turns a null content id into the text "null" rather than failing.
                request.params.put("id", String.valueOf(userId));
                request.params.put("section_id", "user_stats");
                ResponseHandler handler = new ResponseHandler<>(SectionResponse.class, callback);
                // The request is prepared under the same endpoint name before the executor runs it
                // with a handler that parses a SectionResponse.
                client.prepare("get_section", request);
                client.executor.execute(request, handler);
            }
        } else {
            showDefaultGroup();
        }
    }
}
