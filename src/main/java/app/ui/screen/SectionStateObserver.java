package app.ui.screen;

/** A change of the activity's section state adds the section's rows that are not shown yet. */
public final class SectionStateObserver implements e.q.t {
    public final ScrollingSectionFragment fragment;

    public SectionStateObserver(ScrollingSectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object state) {
        fragment.updateRows();
    }
}
