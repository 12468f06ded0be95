/*
 * Handles the button of the login alert that PlaylistToggleClickListener shows when no auth token
 * is set, recording a "loginregister" event through Navigator.
 */
package app.listing.pager;

import android.content.DialogInterface;

import com.codes.app.App;

import app.util.navigation.Navigator;
import app.logging.AnalyticsInitLogger;

import java.util.Objects;

public final class LoginPromptClickListener implements DialogInterface.OnClickListener {
    public final ItemCardFragment fragment;
    public final int eventRes;

    public LoginPromptClickListener(ItemCardFragment fragment, int eventRes) {
        this.fragment = fragment;
        this.eventRes = eventRes;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        Objects.requireNonNull(this.fragment);
        // Throws NullPointerException if the analytics component is null and ClassCastException if
        // it is another type, in both cases before the event is logged.
        Objects.requireNonNull((AnalyticsInitLogger) App.instance.component.getAnalytics());
        Navigator.logEvent("loginregister");
    }
}
