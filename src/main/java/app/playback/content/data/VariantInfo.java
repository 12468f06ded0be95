/*
 * Carries one flag, read through isUpdated, telling whether the stream's size variant changed.
 */
package app.playback.content.data;

/** Whether the size variant of the playing stream changed. */
public class VariantInfo {
    private boolean updated;

    public boolean isUpdated() {
        return updated;
    }
}
