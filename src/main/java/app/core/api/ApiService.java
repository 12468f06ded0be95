/*
 * An API service type that adds nothing beyond AppServices.
 */
package app.core.api;

import app.core.network.AppServices;

public interface ApiService extends AppServices {
}
