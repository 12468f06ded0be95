/*
 * Function for Optional chains that casts its argument to PositionedItemList. Any other type
 * throws ClassCastException.
 */
package app.search;

import app.core.ui.list.PositionedItemList;

import java8.util.function.Function;

public final class ItemCaster implements Function {
    public static final ItemCaster INSTANCE;

    static {
        INSTANCE = new ItemCaster();
    }

    public final Object apply(Object list) {
        return (PositionedItemList) list;
    }
}
