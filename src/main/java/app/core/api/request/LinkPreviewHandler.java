/*
 * A ResponseHandler that reads the body as a ListResult of LinkPreview and passes the result to a
 * core.network callback.
 */
package app.core.api.request;

import app.core.model.social.LinkPreview;
import app.core.network.results.ListResult;

import com.google.gson.reflect.TypeToken;

/**
 * The handler of a link preview request: a list of LinkPreview.
 */
public class LinkPreviewHandler<T> extends ResponseHandler<T> {

    public LinkPreviewHandler(app.core.network.ResponseCallback callback) {
        super(TypeToken.getParameterized(ListResult.class, LinkPreview.class).getType(), callback);
    }
}
