package app.search;

import app.core.event.content.ContentEvent;
import app.core.model.ContentItem;

import i.a.i0.d_2;

public final class PostContentEventConsumer implements d_2 {
    public static final PostContentEventConsumer INSTANCE;

    static {
        INSTANCE = new PostContentEventConsumer();
    }

    /**
     * Wraps the item in a ContentEvent and hands it to p.c.a.c.b(). A non-ContentItem argument
     * throws ClassCastException.
     */
    public final void accept(Object contentItem) {
        p.c.a.c.b().g(new ContentEvent((ContentItem)contentItem));
    }
}
