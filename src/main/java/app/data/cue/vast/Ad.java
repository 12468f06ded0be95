/*
 * Serializable VAST ad model holding the ad system name and the duration text.
 */
package app.data.cue.vast;

import java.io.Serializable;

import app.model.ContentItem;

/** A parsed VAST ad (an item of an ad cue). */
public class Ad extends ContentItem {
    private AdSystem adSystem;
    private String duration;

    public Ad(String adSystemName, String duration) {
        // The outer class writes AdSystem's private name directly, which nested-class access
        // allows; there is no setter.
        adSystem = new AdSystem();
        adSystem.name = adSystemName;
        this.duration = duration;
    }

    public AdSystem getAdSystem() {
        return adSystem;
    }

    /** Whole seconds, as text. */
    public String getDuration() {
        return duration;
    }

    /**
     * Serializable like the enclosing item, and it holds only the name.
     */
    public static class AdSystem implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
