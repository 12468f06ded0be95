/*
 * Holds one mutable static default; the private constructor prevents instances.
 */
package app.constants;

/**
 * Values the app falls back to when the configuration names none.
 */
public final class AppDefaults {
    /** Layout of a post shown on its own. */
    public static Integer postLayout = 0;

    private AppDefaults() {
    }
}
