/*
 * A Consumer that sets a menu row's icon from an icon name supplied later, binding one row holder
 * to whatever value the caller passes.
 */
package app.tv.menu;

import app.core.ui.widget.IconDrawable;
import app.util.TextStyler;

import java8.util.function.Consumer;

public final class MenuIconBinder implements Consumer {

    public final MenuAdapter.MenuViewHolder holder;

    public MenuIconBinder(MenuAdapter.MenuViewHolder holder) {
        this.holder = holder;
    }

    /**
     * The value is an icon name; it is resolved with the row's context and wrapped in an
     * IconDrawable.
     */
    @Override public final void accept(Object value) {
        MenuAdapter.MenuViewHolder holder = this.holder;
        // The value must be a String; any other type throws ClassCastException.
        String icon = (String) value;
        holder.iconView.setImageDrawable(new IconDrawable(TextStyler.getDrawable(holder.itemView.getContext(), icon)));
    }
}
