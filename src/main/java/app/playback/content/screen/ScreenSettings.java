/*
 * Holds the layout mode, which starts as SINGLE and goes back to SINGLE on reset; the public field
 * can also be set directly.
 */
package app.playback.content.screen;

/**
 * Screen layout state of playback: the layout mode that the playback screens follow.
 */
public class ScreenSettings {
    public enum LayoutMode { SINGLE, SPLIT }

    public LayoutMode layoutMode = LayoutMode.SINGLE;

    public LayoutMode getLayoutMode() {
        return layoutMode;
    }

    public void reset() {
        layoutMode = LayoutMode.SINGLE;
    }
}
