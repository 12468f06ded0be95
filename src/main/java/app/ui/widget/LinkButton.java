/*
 * Button subclass whose only addition is the form item it stands for; both constructors end in
 * Button's two-argument constructor.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import core.config.model.form.FormItem;

/** A flat text button of a form that opens a link or runs the item's action. */
public class LinkButton extends Button {
    /**
     * Null until whoever builds the button sets it.
     */
    public FormItem option;

    public LinkButton(Context context) {
        this(context, null);
    }

    public LinkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
