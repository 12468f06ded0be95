/*
 * Bundles the entered username and password with the User object, in final fields set once at
 * construction.
 */
package app.event;

import app.model.User;

public class LoginEvent {
    public final String username;
    public final String password;
    public final User user;

    public LoginEvent(String username, String password, User user) {
        this.username = username;
        this.password = password;
        this.user = user;
    }
}
