// Stand-in for Facebook Login (a sign-in service not rebuilt here): it signs nobody in.
package com.facebook.login;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Starts a Facebook sign-in; no account is ever returned, so nobody is signed in. */
    public void logIn() {
    }
}
