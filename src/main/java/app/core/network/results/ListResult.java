/*
 * Response data type for list results; it adds nothing to ResponseData.
 */
package app.core.network.results;

import app.core.loader.response.ResponseData;

public class ListResult<T> extends ResponseData<T> {
}
