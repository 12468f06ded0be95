/*
 * Handles the reply to a feedback submission. A successful result thanks the user and closes the
 * form; a failed request is logged and reported in an error dialog.
 */
package app.form;

import com.codes.network.exception.DataRequestException;
import com.viva.kidsflix.R;

import app.browsemedia.ApiResponse;
import app.browsemedia.ApiResponseCallback;
import app.main.helper.common.DialogUtils;

import timber.log.Timber;

@SuppressWarnings({"NullableProblems", "ConstantConditions"})
public final class FeedbackCallback implements ApiResponseCallback {

    public final AbstractFormFragment fragment;

    public FeedbackCallback(AbstractFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse response) {

        fragment.hideLoading();

        try {

            // The value is ignored; the call is kept for the DataRequestException it can raise,
            // which routes control to the error branch.
            response.getResult();

            DialogUtils.showNotice(fragment.getActivity(), R.string.thank_you_feedback);

            // The screen is closed only while the fragment is still attached.
            if (fragment.isAdded()) {
                fragment.closeScreen();
            }

        } catch (DataRequestException e) {

            Timber.e(e);
            DialogUtils.showError(fragment.getActivity(), R.string.request_failed);
        }
    }
}
