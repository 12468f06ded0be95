/*
 * Handles a click in the login prompts that ShowSearchRowFragment shows. It throws
 * NullPointerException if the fragment or the analytics component is null, and otherwise logs the
 * "loginregister" event through Navigator.
 */
package app.search;

import android.content.DialogInterface;

import com.codes.app.App;

import app.util.navigation.Navigator;

import java.util.Objects;

public final class ShowLoginClickListener implements DialogInterface.OnClickListener {
    public final ShowSearchRowFragment fragment;
    public final int eventResId;

    public ShowLoginClickListener(final ShowSearchRowFragment fragment, final int eventResId) {
        super();
        this.fragment = fragment;
        this.eventResId = eventResId;
    }

    public final void onClick(final DialogInterface dialogInterface, final int which) {
        final ShowSearchRowFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        Objects.requireNonNull(App.instance.component.getAnalytics());
        Navigator.logEvent("loginregister");
    }
}
