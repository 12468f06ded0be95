/*
 * Declares one operation that runs a request for an activity and reports to a callback.
 */
package app.network;

import android.app.Activity;

import app.core.api.ResponseCallback;

public interface NetworkClient {

    void execute(Activity activity, ResponseCallback callback);
}
