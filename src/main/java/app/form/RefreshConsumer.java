package app.form;

import app.ui.screen.SectionCallback;

public final class RefreshConsumer implements i.a.i0.d_2 {

    public static final RefreshConsumer INSTANCE = new RefreshConsumer();

    /**
     * The value must be a SectionCallback; onSelected always runs before onHide.
     */
    @Override
    public final void accept(Object value) {
        SectionCallback sectionCallback = (SectionCallback) value;
        sectionCallback.onSelected();
        sectionCallback.onHide();
    }
}
