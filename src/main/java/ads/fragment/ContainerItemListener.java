/*
 * Forwards a content item's choice index to the ad fragment's presenter: each onItemUpdate reads
 * getChoiceIndex, wraps it in a new ChoiceIndexConsumer and applies it to the value of
 * observeSession(), doing nothing when that is empty.
 */
package ads.fragment;

import app.common.content.ContentEventSource;
import app.model.ContentItem;

import java8.util.Optional;

public final class ContainerItemListener implements ContentEventSource.ContentEventListener {
    public final AdFragment container;

    public ContainerItemListener(AdFragment adContainer) {
        this.container = adContainer;
    }

    @Override
    public final void onItemUpdate(ContentItem contentItem) {
        PlaybackFragment playbackFragment = this.container;
        int code = AdFragment.DEFAULT_CODE;
        int choiceIndex = contentItem.getChoiceIndex();
        Optional session = playbackFragment.observeSession();
        ChoiceIndexConsumer consumer = new ChoiceIndexConsumer(choiceIndex);
        Object handler = session.orElse(null);
        if (handler != null) {
            consumer.accept(handler);
        }
    }
}
