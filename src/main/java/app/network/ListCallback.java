/*
 * Extends ResponseCallback without declaring any further methods.
 */
package app.network;

import app.core.api.ResponseCallback;

public interface ListCallback extends ResponseCallback {
}
