/*
 * Plain data for posting settings, read as fields; the getters return the stored objects as they
 * are.
 */
package app.core.config.data;

import java.util.ArrayList;
import java.util.List;

import app.core.model.options.PostOptionType;
import app.core.model.social.Category;

import java8.util.Optional;

/**
 * Post creation settings of the configuration: whether posting is available, the post options
 * offered (each with its permission) and the default category.
 */
public class PostConfig {
    public boolean available;
    /**
     * Holds the offered post options and starts empty.
     */
    public List<PostOptionType> url = new ArrayList<>();
    public Category category;

    public boolean isAvailable() {
        return available;
    }

    public List<PostOptionType> getUrl() {
        return url;
    }

    public Optional<Category> getCategoryHolder() {
        // Empty when no category is set, so callers need no null check.
        return Optional.ofNullable(category);
    }
}
