/*
 * Takes a SectionCallback and calls onSelected, then onHide, on it; any other argument type fails
 * the cast.
 */
package app.form;

import app.ui.screen.SectionCallback;

import java8.util.function.Consumer;

public final class RefreshConsumer implements Consumer {

    public static final RefreshConsumer INSTANCE = new RefreshConsumer();

    @Override
    public final void accept(Object value) {
        SectionCallback sectionCallback = (SectionCallback) value;
        sectionCallback.onSelected();
        sectionCallback.onHide();
    }
}
