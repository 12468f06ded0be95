/*
 * Column screen that, once its view exists, shows progress and requests one section from the
 * server. It asks for the id of the section it already holds, or for "profile" when it holds none.
 * The answer is parsed as a SectionResponse and handed to a ProfileFetchCallback built around this
 * fragment.
 */
package app.ui.sections;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.codes.app.App;
import com.viva.kidsflix.R;

import app.core.api.ApiClient;
import app.core.api.request.ResponseHandler;
import app.network.response.SectionResponse;
import app.playback.ColumnGroupFragment;

/**
 * The columns of a profile section, loaded from the server: the section given in "section", or
 * the "profile" section.
 */
public class ProfileSectionFragment extends ColumnGroupFragment {
    public static final int REQUEST_CODE = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_column_section, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Progress is shown before the request is sent, so the wait is visible while the section
        // loads.
        showProgress();
        ApiClient api = App.instance.component.api;
        api.call("get_section", ApiClient.params("section_id", section != null ? section.getId() : "profile"),
                new ResponseHandler<>(SectionResponse.class, new ProfileFetchCallback(this)));
    }
}
