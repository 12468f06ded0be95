/*
 * Handles the button of the error dialog from GroupListFragment.onError. It requires the analytics
 * object to be a non-null AnalyticsInitLogger, so a null throws and another type fails the cast,
 * and then opens the "loginregister" screen.
 */
package app.ui.favorite;

import android.content.DialogInterface;

import app.logging.AnalyticsInitLogger;
import app.util.navigation.Navigator;

import com.codes.app.App;

import java.util.Objects;

/**
 * Dialog button handler. fragment and status are stored but not read in onClick.
 */
public final class LoginClickListener implements DialogInterface.OnClickListener {
    public final GroupListFragment fragment;
    public final int status;

    public LoginClickListener(GroupListFragment fragment, int status) {
        this.fragment = fragment;
        this.status = status;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Objects.requireNonNull((AnalyticsInitLogger) App.instance.component.getAnalytics());
        Navigator.openScreen("loginregister");
    }
}
