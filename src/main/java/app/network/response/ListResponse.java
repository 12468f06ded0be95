/*
 * A generic ResponseData subtype that adds no fields or methods.
 */
package app.network.response;

import app.core.loader.response.ResponseData;

public class ListResponse<T> extends ResponseData<T> {
}
