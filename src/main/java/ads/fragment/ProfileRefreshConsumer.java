package ads.fragment;

import app.core.Profile;

import i.a.i0.d_2;

/**
 * Refreshes the Profile it receives. Any other object throws ClassCastException.
 */
public final class ProfileRefreshConsumer implements d_2 {
    ProfileRefreshConsumer() {
    }

    public final void accept(Object obj) {
        ((Profile) obj).refresh();
    }

    public static final ProfileRefreshConsumer INSTANCE = new ProfileRefreshConsumer();
}
