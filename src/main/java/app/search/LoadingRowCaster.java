/*
 * Maps row items to LoadingRow in a java8 stream; the shared instance keeps no state, and a null
 * row passes through as null.
 */
package app.search;

import app.core.ui.row.LoadingRow;
import app.core.ui.rows.RowItem;

import java8.util.function.Function;

/**
 * Casts each RowItem to LoadingRow. Any other RowItem type throws ClassCastException.
 */
public final class LoadingRowCaster implements Function {
    public static final LoadingRowCaster INSTANCE=new LoadingRowCaster();

    @Override
    public final Object apply(Object row){
        RowItem rowItem=(RowItem)row;
        return (LoadingRow)rowItem;
    }
}
