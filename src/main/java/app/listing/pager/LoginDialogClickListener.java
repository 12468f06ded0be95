/*
 * Listener for the login dialog that ListingFragment shows when favoriting without a session; a
 * click sends the user to the "loginregister" destination.
 */
package app.listing.pager;

import android.content.DialogInterface;

import app.logging.AnalyticsInitLogger;
import app.util.navigation.Navigator;

import com.codes.app.App;

import java.util.Objects;

public final class LoginDialogClickListener implements DialogInterface.OnClickListener {

    public final RowListFragment host;
    public final int eventRes;

    public LoginDialogClickListener(RowListFragment host, int eventRes) {
        this.host = host;
        this.eventRes = eventRes;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // requireNonNull throws NullPointerException when the analytics component is absent, so
        // navigation does not happen in that case.
        Objects.requireNonNull((AnalyticsInitLogger) App.instance.component.getAnalytics());
        // Every button, whatever i or eventRes holds, navigates to loginregister.
        Navigator.navigate("loginregister");
    }
}
