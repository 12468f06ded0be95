package app.data.model;

import java.io.Serializable;

/** Part of a toolbar button; ToolbarIconView draws it. */
public class ProgressMask implements Serializable {
    /** Share of the icon covered, 0 to 1. */
    public float progress;
}
