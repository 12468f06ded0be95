/*
 * Text and its color string, both null until assigned.
 */
package app.data.model;

import java.io.Serializable;

/** Part of a toolbar button; ToolbarIconView draws it. */
public class IconText implements Serializable {
    public String text;
    public String color;
}
