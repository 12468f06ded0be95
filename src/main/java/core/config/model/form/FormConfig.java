/*
 * A mutable form description with getters only. Its update method copies every non-null field of
 * another form over this one.
 */
package core.config.model.form;

import java.util.List;

/** A form of the configuration: its items and which one takes the focus. */
public class FormConfig {
    private String name;
    private String title;
    private Integer focusIndex;
    private Integer defaultFocusIndex;
    private List<FormItem> items;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public Integer getFocusIndex() {
        return focusIndex;
    }

    public Integer getDefaultFocusIndex() {
        return defaultFocusIndex;
    }

    public List<FormItem> getItems() {
        return items;
    }

    /** Takes over the form the server sent, keeping what it leaves out. */
    public void update(FormConfig form) {
        // A field that is null in the incoming form keeps its current value, so an update carrying
        // only a title changes just the title. The items list is replaced as a whole and is not
        // merged item by item.
        if (form.name != null) name = form.name;
        if (form.title != null) title = form.title;
        if (form.focusIndex != null) focusIndex = form.focusIndex;
        if (form.defaultFocusIndex != null) defaultFocusIndex = form.defaultFocusIndex;
        if (form.items != null) items = form.items;
    }
}
