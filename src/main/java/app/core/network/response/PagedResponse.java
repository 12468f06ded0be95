/*
 * Response data with paging position and page total, read through getters.
 */
package app.core.network.response;

import app.core.loader.response.ResponseData;

public class PagedResponse<T> extends ResponseData<T> {

    /**
     * Public and unset by default, so both fields read 0 until assigned.
     */
    public int page;
    public int totalPages;

    public int getPage() {
        return page;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
