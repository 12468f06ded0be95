package app.search;

import app.core.ui.row.LoadingRow;
import app.core.ui.rows.RowItem;

import java8.util.function.Function;

/**
 * Casts each RowItem to LoadingRow. Any other RowItem type throws ClassCastException.
 */
public final class ContentMapper implements Function {
    public static final ContentMapper INSTANCE=new ContentMapper();

    @Override
    public final Object apply(Object object){
        RowItem rowItem=(RowItem)object;
        return (LoadingRow)rowItem;
    }
}
