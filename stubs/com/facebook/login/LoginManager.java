// Stand-in for Facebook Login (a sign-in service not rebuilt here): it signs nobody in, and says so to the registered callback.
package com.facebook.login;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Takes no CallbackManager, unlike the Facebook SDK, where registerCallback needs one with the
     * callback.
     */
    public void registerCallback(FacebookCallback callback) {
        this.callback = callback;
    }

    /** Starts a Facebook sign-in; no account is ever returned: the registered callback hears the error. */
    public void logIn() {
        if (callback != null) {
            callback.onError(new FacebookException("Facebook sign-in is not available"));
        }
    }
}
