/*
 * Callback pair for an email prompt: one method receives confirmed text and the other is called on
 * cancel.
 */
package app.util;

/** Answer of an email prompt. */
public interface EmailCallback {
    void onEmailEntered(String email);

    void onEmailCancelled();
}
