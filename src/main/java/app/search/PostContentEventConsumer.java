package app.search;

import app.core.event.content.ContentEvent;
import app.model.ContentItem;

import i.a.i0.d_2;

import org.greenrobot.eventbus.EventBus;

public final class PostContentEventConsumer implements d_2 {
    public static final PostContentEventConsumer INSTANCE;

    static {
        INSTANCE = new PostContentEventConsumer();
    }

    /**
     * Wraps the item in a ContentEvent and hands it to EventBus.getDefault(). A non-ContentItem argument
     * throws ClassCastException.
     */
    public final void accept(Object contentItem) {
        EventBus.getDefault().post(new ContentEvent((ContentItem)contentItem));
    }
}
