/*
 * Immutable pair of width and height, set once in the constructor.
 */
package app.playback.device;

public class ViewSize {
    public final int width;
    public final int height;

    public ViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
