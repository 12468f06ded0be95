package ads.fragment;

import app.common.content.ContentEventSource;
import app.model.ContentItem;

public final class ContainerItemListener implements ContentEventSource.ContentEventListener {
    public final AdFragment container;

    public ContainerItemListener(AdFragment adContainer) {
        this.container = adContainer;
    }

    /**
     * Forwards the item's choice index to the container's presenter through ChoiceIndexConsumer.
     * With no presenter, the update is dropped.
     */
    @Override
    public final void onItemUpdate(ContentItem contentItem) {
        PlaybackFragment playbackFragment = this.container;
        int code = AdFragment.DEFAULT_CODE;
        int choiceIndex = contentItem.getChoiceIndex();
        i.a.s session = playbackFragment.observeSession();
        ChoiceIndexConsumer consumer = new ChoiceIndexConsumer(choiceIndex);
        Object handler = session.a;
        if (handler != null) {
            consumer.accept(handler);
        }
    }
}
