/*
 * Adds nothing to GridLayoutManager beyond its two-argument constructor, which lays items out
 * vertically in spanCount columns.
 */
package com.codes.ui.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid layout manager for lists that wrap their content height.
 */
public class WrapGridLayoutManager extends GridLayoutManager {
    public WrapGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
