/*
 * A shared Consumer that casts its argument to a Profile and calls refresh() on it.
 */
package ads.fragment;

import app.core.Profile;

import java8.util.function.Consumer;

public final class ProfileRefreshConsumer implements Consumer {
    ProfileRefreshConsumer() {
    }

    public final void accept(Object obj) {
        ((Profile) obj).refresh();
    }

    public static final ProfileRefreshConsumer INSTANCE = new ProfileRefreshConsumer();
}
