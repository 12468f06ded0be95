/*
 * Gives the post settings of the configuration root, read through a method reference.
 */
package app.core.config.data.selectors;

import app.core.config.data.PostConfig;

/**
 * Selects parts of the configuration root (read through method references).
 */
public interface ConfigSelector {
    PostConfig getPostConfig();
}
