/*
 * Keeps the signed-in user as one shared LiveData value, where null means signed out, and getUser
 * wraps the value in an Optional.
 */
package app.session;

import androidx.lifecycle.MutableLiveData;

import app.model.User;

import java8.util.Optional;

/**
 * The signed-in user as an observable value (null when nobody is signed in). Network sets it.
 */
public final class UserSession extends MutableLiveData<User> {
    public static final UserSession instance = new UserSession();

    public static boolean isLoggedIn() {
        return instance.getValue() != null;
    }

    public Optional<User> getUser() {
        return Optional.ofNullable(getValue());
    }

    /** The follow counts belong to the user's data on the backend; observers are told to read them again. */
    public void onFollowAdded() {
        // Setting the same value again makes LiveData deliver it to active observers; like any
        // setValue, it must run on the main thread.
        setValue(getValue());
    }

    public void onFollowRemoved() {
        setValue(getValue());
    }
}
