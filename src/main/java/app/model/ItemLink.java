/*
 * Holds an optional target made of a URL and a label, read through accessors named like the
 * fields. target() returns null when no target is set.
 */
package app.model;

import java.io.Serializable;

/** Where an item leads when it is opened from a row. */
public class ItemLink implements Serializable {
    private Target target;

    public Target target() {
        return target;
    }

    public static class Target implements Serializable {
        private String url;
        private String label;

        public String url() {
            return url;
        }

        public String label() {
            return label;
        }
    }
}
