/*
 * Handles the reply to a login or register request. On success it posts a LoginEvent carrying the
 * fragment's username, password and returned user. It then creates the shared ParentalGateFlow on
 * the app component if needed, starts it, hides the keyboard and lets the fragment finish its
 * login, posting UserUpdatedEvent last. On failure it maps the server's error message to a
 * localized text and shows it in a dialog, but only while the fragment is still attached to an
 * activity.
 */
package app.form;

import com.codes.app.App;
import com.codes.network.exception.DataRequestException;
import com.viva.kidsflix.R;

import app.analytics.AnalyticsTracker;
import app.browsemedia.ApiResponse;
import app.browsemedia.ApiResponseCallback;
import app.main.helper.common.DialogUtils;
import app.event.LoginEvent;
import app.event.UserUpdatedEvent;
import app.flow.ParentalGateFlow;
import app.core.di.component.AppComponent;
import app.logging.AnalyticsInitLogger;
import app.logging.EventLogger;
import app.model.User;

import java.util.Objects;
import java8.util.Maps;

import timber.log.Timber;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings({"NullableProblems", "ConstantConditions"})
public final class LoginCallback implements ApiResponseCallback {

    public final AbstractFormFragment fragment;

    public LoginCallback(AbstractFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse response) {

        // Hidden first, so both the success and the error path leave no spinner.
        fragment.hideLoading();

        try {

            User user = (User) response.getResult();

            Timber.d("login / register success");

            Objects.requireNonNull((AnalyticsInitLogger) App.instance.component.getAnalytics());

            // A null user still reaches the LoginEvent below; only this logging block is skipped.
            if (user != null) {

                if ("register".equalsIgnoreCase(fragment.formName)) {

                    Objects.requireNonNull(App.instance.component.getEventLogger());
                }

                EventLogger eventLogger = App.instance.component.getEventLogger();

                user.getId();

                Objects.requireNonNull(eventLogger);
            }

            EventBus.getDefault().post(new LoginEvent(fragment.username, fragment.password, user));

            AppComponent component = App.instance.component;
            // Created once and cached on the component, so later logins start the same flow
            // instance.
            if (component.parentalGateFlow == null) {
                Objects.requireNonNull(component.appModule);
                component.parentalGateFlow = new ParentalGateFlow();
            }

            ((ParentalGateFlow) component.parentalGateFlow).start();

            fragment.hideKeyboard();
            fragment.onLoginCompleted();

            // Posted last, after the fragment has completed its own login handling.
            EventBus.getDefault().post(new UserUpdatedEvent());

        } catch (DataRequestException e) {

            String message = e.getMessage();

            Timber.w("login error: %s", message);

            // getString and the dialog need an attached fragment with an activity; a detached
            // fragment only gets the warning logged.
            if (fragment.getActivity() != null && fragment.isAdded()) {

                String errorText;

                int errorKind;
                // Two steps: an exact, case-sensitive server message becomes a kind, and the kind
                // picks the text. For example, "Max devices activated." gives kind 1 and the
                // max-devices description. Any other wording falls to kind -1 and the generic
                // request-failed text.
                switch (message) {
                    case "Email exists":
                        errorKind = 2;
                        break;
                    case "Username is taken":
                        errorKind = 3;
                        break;
                    case "Invalid username/password.":
                        errorKind = 0;
                        break;
                    case "Max devices activated.":
                        errorKind = 1;
                        break;
                    default:
                        errorKind = -1;
                        break;
                }
                switch (errorKind) {
                    case 0:
                        errorText = fragment.getString(R.string.login_invalid_description);
                        break;
                    case 1:
                        errorText = fragment.getString(R.string.login_max_devices_description);
                        break;
                    case 2:
                        errorText = fragment.getString(R.string.register_email_exists);
                        break;
                    case 3:
                        errorText = fragment.getString(R.string.register_username_taken);
                        break;
                    default:
                        errorText = fragment.getString(R.string.request_failed);
                        break;
                }

                AnalyticsTracker tracker = App.instance.component.getAnalytics();

                Maps.of("Error", errorText);
                Objects.requireNonNull((AnalyticsInitLogger) tracker);
                DialogUtils.showError(fragment.getActivity(), R.string.whoops, errorText);
            }
        }
    }

}
