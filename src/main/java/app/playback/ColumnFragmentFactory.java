/*
 * Builds a new ShowcaseVideoFragment for the Row given at construction and stores that row under
 * "key_column", the key ColumnFragment reads in onCreate. The argument to apply is not used.
 */
package app.playback;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.config.Row;

import java8.util.function.Function;

/**
 * Creates a ShowcaseVideoFragment for the given column.
 */
public final class ColumnFragmentFactory implements Function {
    public final Row column;

    @Override
    public final Object apply(Object obj) {
        Fragment fragment = new ShowcaseVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_column", column);
        fragment.setArguments(bundle);
        return fragment;
    }

    public ColumnFragmentFactory(Row row) {
        this.column = row;
    }
}
