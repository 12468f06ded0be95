package app.playback;

import app.config.Row;

import i.a.i0.d_2;

public final class ColumnStateConsumer implements d_2 {
    public final ColumnPagerFragment fragment;

    /**
     * Replaces the row's config with the id, title and type of this fragment's section.
     */
    @Override
    public final void accept(Object obj) {
        ((Row) obj).setConfig(new Row.Config(fragment.section.getId(), fragment.section.getTitle(), fragment.section.getType()));
    }

    public ColumnStateConsumer(ColumnPagerFragment columnPagerFragment) {
        this.fragment = columnPagerFragment;
    }
}
