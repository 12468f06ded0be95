/*
 * Listener that UpdateChecker calls, always on the main thread, during a download.
 */
package app.ui.update.checker;

/** Hears how an app update goes: its result, then its download progress in percent. */
public interface ProgressListener {
    void onUpdateResult(int result);

    void onUpdateProgress(int value);
}
