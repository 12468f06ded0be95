/*
 * Configuration holder for audio, defining only the linear start mode.
 */
package app.core.model;

/** Audio settings of the configuration. */
public class AudioSettings {
    /** How linear playback starts. */
    public enum Mode {
        MUTED, UNMUTED
    }
}
