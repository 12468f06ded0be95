/*
 * Gives each Row it receives a new Row.Config built from the id, title and type of the pager
 * fragment's section, replacing any earlier config; the section is read at every call.
 */
package app.playback;

import app.config.Row;

import java8.util.function.Consumer;

public final class ColumnStateConsumer implements Consumer {
    public final ColumnPagerFragment fragment;

    @Override
    public final void accept(Object obj) {
        ((Row) obj).setConfig(new Row.Config(fragment.section.getId(), fragment.section.getTitle(), fragment.section.getType()));
    }

    public ColumnStateConsumer(ColumnPagerFragment columnPagerFragment) {
        this.fragment = columnPagerFragment;
    }
}
