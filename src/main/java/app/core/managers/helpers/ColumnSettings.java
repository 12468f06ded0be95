/*
 * Holds the column layout settings of a configured row; initialIndex is boxed, so an absent value
 * stays null.
 */
package app.core.managers.helpers;

import java.io.Serializable;

/**
 * Column settings of a row of the configuration.
 */
public class ColumnSettings {
    public static class Layout implements Serializable {
        public Integer initialIndex;
        /** The layout's name, e.g. "linear_channel". */
        public String name;

        public Integer getInitialIndex() {
            return initialIndex;
        }
    }
}
