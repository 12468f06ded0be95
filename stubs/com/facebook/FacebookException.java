// Stand-in for the Facebook SDK's error of a sign-in that could not be made.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
