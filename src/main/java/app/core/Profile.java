/*
 * A serializable profile whose refresh asks the App instance to reload the user.
 */
package app.core;

import com.codes.app.App;

/** The viewing profile of the user. */
public class Profile implements java.io.Serializable {
    /** Reloads the user from the backend, so purchases and upgrades show. */
    public void refresh() {
        App.instance.refreshUser();
    }
}
