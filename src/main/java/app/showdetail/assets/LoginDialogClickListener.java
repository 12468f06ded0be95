/*
 * Dialog listener for the login prompts shown by the favorite and playlist handlers; any button
 * press, whatever its index, tracks the "loginregister" screen through Navigator.
 */
package app.showdetail.assets;

import android.content.DialogInterface;

import com.codes.app.App;

import app.logging.AnalyticsInitLogger;
import app.util.navigation.Navigator;

import java.util.Objects;

public final class LoginDialogClickListener implements DialogInterface.OnClickListener {
    public final EpisodeBaseFragment owner;
    /**
     * Event string resource passed in by the handler that built the prompt.
     */
    public final int messageId;

    public LoginDialogClickListener(EpisodeBaseFragment owner, int messageId) {
        this.owner = owner;
        this.messageId = messageId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Objects.requireNonNull((AnalyticsInitLogger) App.instance.component
                .getAnalytics());
        Navigator.trackScreen("loginregister");
    }
}
