/*
 * Shared, stateless mapping function that turns an Editable into its String; any other argument
 * type makes apply throw ClassCastException.
 */
package app.search;

import android.text.Editable;

import java8.util.function.Function;

public final class EditableToStringMapper implements Function{

    public static final EditableToStringMapper INSTANCE=new EditableToStringMapper();

    @Override
    public final Object apply(Object charSequence) {
        return ((Editable)charSequence).toString();
    }
}
