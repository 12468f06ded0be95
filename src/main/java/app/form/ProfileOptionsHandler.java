/*
 * Receives the profile options response for ProfileEditFragment and closes its progress dialog
 * first. It then converts the three option lists, stores each one and shows it in slot 0, 1 or 2,
 * and refreshes the views. A failed request is logged and shown as a network error dialog.
 */
package app.form;

import com.codes.network.exception.DataRequestException;
import com.viva.kidsflix.R;

import app.main.helper.common.DialogUtils;
import app.browsemedia.ApiResponse;
import app.browsemedia.ApiResponseCallback;
import app.core.network.response.ProfileOptionsResponse;

import timber.log.Timber;

public final class ProfileOptionsHandler implements ApiResponseCallback {

    public final ProfileEditFragment fragment;

    public ProfileOptionsHandler(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onResponse(ApiResponse response) {
        ProfileEditFragment fragment = this.fragment;
        // Nulling the field lets the same null check, here and in the update handler, skip an
        // already dismissed dialog.
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
            fragment.progressDialog = null;
        }

        try {
            ProfileOptionsResponse options = (ProfileOptionsResponse) response.get();
            fragment.primaryOptions = fragment.toOptions(options.getPrimaryOptions());
            fragment.showOptions(0, fragment.primaryOptions);
            fragment.secondaryOptions = fragment.toOptions(options.getSecondaryOptions());
            fragment.showOptions(1, fragment.secondaryOptions);
            fragment.tertiaryOptions = fragment.toOptions(options.getTertiaryOptions());
            fragment.showOptions(2, fragment.tertiaryOptions);
            // updateViews runs only after all three option lists are stored.
            fragment.updateViews();
        } catch (DataRequestException e) {
            Timber.e(e);
            DialogUtils.showError(fragment.getActivity(), R.string.data_error_title, R.string.network_problems);
        }

    }
}
