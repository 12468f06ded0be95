package app.search;

import app.core.ui.list.PositionedItemList;

import i.a.i0.g_2;

public final class ItemCaster implements g_2 {
    public static final ItemCaster INSTANCE;

    static {
        INSTANCE = new ItemCaster();
    }

    /**
     * Must run after SearchItemFilter; any other type throws ClassCastException here.
     */
    public final Object apply(Object list) {
        return (PositionedItemList) list;
    }
}
