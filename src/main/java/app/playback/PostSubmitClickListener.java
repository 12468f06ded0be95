/*
 * Submit button handler that builds the post payload from the fragment and sends it to the API;
 * PostCreatedCallback then completes the request.
 */
package app.playback;

import android.view.View;

import com.codes.app.App;

import app.core.model.requests.PostPayload;
import app.core.api.ApiClient;
import app.core.network.AppServices;

public final class PostSubmitClickListener implements View.OnClickListener {
    public final CreatePostFragment fragment;

    public PostSubmitClickListener(CreatePostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        PostPayload postPayload = fragment.buildPost();
        // Ignore taps while a submission is still running
        if (postPayload != null && !fragment.isLoading) {
            // The flag is set before the request starts and stays set until PostCreatedCallback
            // clears it; a null payload sends nothing and leaves the flag unchanged.
            fragment.isLoading = true;
            fragment.showProgress();

            AppServices appServices = App.instance.component.api;
            PostCreatedCallback callback = new PostCreatedCallback(fragment);
            ((ApiClient) appServices).createPost(postPayload, callback);
        }
    }
}
