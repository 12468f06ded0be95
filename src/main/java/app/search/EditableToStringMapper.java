package app.search;

import android.text.Editable;

/**
 * The input must be an Editable, or the cast throws ClassCastException.
 */
public final class EditableToStringMapper implements i.a.i0.g_2{

    public static final EditableToStringMapper INSTANCE=new EditableToStringMapper();

    @Override
    public final Object apply(Object charSequence) {
        return ((Editable)charSequence).toString();
    }
}
