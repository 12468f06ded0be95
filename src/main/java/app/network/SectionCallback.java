/*
 * Extends ApiResponseCallback without declaring any further methods.
 */
package app.network;

import app.browsemedia.ApiResponseCallback;

public interface SectionCallback extends ApiResponseCallback {
}
