/*
 * Handles the answer to a form-definition request for an AbstractFormFragment. It hides the
 * loading indicator, then copies the result's options and form data into the fragment. Once the
 * fragment marks itself formReady, it builds the form on the fragment's view.
 */
package app.form;

import android.view.View;

import com.codes.network.exception.DataRequestException;

import app.browsemedia.ApiResponse;
import app.browsemedia.response.FormResponse;

import timber.log.Timber;

@SuppressWarnings({"ConstantConditions", "NullableProblems"})
public final class DataLoadCallback implements app.browsemedia.ApiResponseCallback {

    public final AbstractFormFragment fragment;

    public DataLoadCallback(AbstractFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse response) {

        // Hidden before parsing, so the indicator also goes away when the request failed.
        fragment.hideLoading();

        try {

            FormResponse formResponse = (FormResponse) response.getResult();

            if (formResponse != null && formResponse.getData() != null) {
                fragment.formOptions = formResponse.getData().getOptions();

                if (formResponse.getData().getForm() != null) {
                    fragment.formData.update(formResponse.getData().getForm());
                }
            }
        } catch (DataRequestException e) {

            Timber.e(e);
        }

        // Reached even after a failed request, so a ready fragment still builds its form from the
        // data it already held.
        if (fragment.formReady) {
            View rootView = fragment.getView();
            if (rootView != null) {
                fragment.buildForm(rootView);
            }
        }
    }

}
