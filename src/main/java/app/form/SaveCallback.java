/*
 * Handles the reply to saving the user's form. The returned user is stored through
 * Network.setUser, and the form closes if still attached; a failed request is logged and shown as
 * an error dialog.
 */
package app.form;

import com.codes.network.exception.DataRequestException;
import com.viva.kidsflix.R;

import app.browsemedia.ApiResponse;
import app.browsemedia.ApiResponseCallback;
import app.main.helper.common.DialogUtils;
import app.model.User;
import app.core.account.Network;

import timber.log.Timber;

@SuppressWarnings("NullableProblems")
public final class SaveCallback implements ApiResponseCallback {

    public final AbstractFormFragment fragment;

    public SaveCallback(AbstractFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse response) {

        try {

            Network.setUser((User) response.getResult());

            if (fragment.isAdded()) {
                fragment.closeScreen();
            }

        } catch (DataRequestException e) {

            Timber.e(e);
            DialogUtils.showError(fragment.getActivity(), R.string.request_failed);
        } finally {
            // In finally, so the loading indicator goes away on both paths, after the screen is
            // closed or the error is shown.
            fragment.hideLoading();
        }
    }
}
