/*
 * Completes a profile update: closes the fragment's progress dialog, stores the returned profile
 * through Network.setProfile, refreshes the views and dismisses the fragment.
 */
package app.form;

import com.codes.network.exception.DataRequestException;

import app.core.account.Network;
import app.core.Profile;
import app.browsemedia.ApiResponse;
import app.browsemedia.ApiResponseCallback;

import java.util.Objects;

import timber.log.Timber;

public final class ProfileUpdateHandler implements ApiResponseCallback {

    public final ProfileEditFragment fragment;

    public ProfileUpdateHandler(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onResponse(ApiResponse response) {
        ProfileEditFragment fragment = this.fragment;
        // Throws NullPointerException before any dialog handling if the handler was built without
        // a fragment.
        Objects.requireNonNull(fragment);
        Timber.d("onProfileUpdated");
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
            fragment.progressDialog = null;
        }

        try {
            Profile profile = (Profile) response.get();
            Network.setProfile(profile);
            fragment.updateViews();
            fragment.dismiss();
        } catch (DataRequestException e) {
            // On failure the error is only logged; the fragment stays open and no dialog is shown.
            Timber.e(e);
        }
    }
}
