package app.search;

import app.core.event.content.ContentEvent;
import app.model.ContentItem;

import java8.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;

public final class PostContentEventConsumer implements Consumer {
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
