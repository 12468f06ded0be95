/*
 * Function that reads the serializable value stored under the "param_episode" key of a bundle; one
 * shared instance serves all callers.
 */
package app.showdetail.assets;

import android.os.Bundle;

import java8.util.function.Function;

import java.io.Serializable;

/**
 * Extracts serializable extra from bundle
 */
public final class EpisodeBundleExtractor implements Function<Bundle, Serializable> {
    public static final EpisodeBundleExtractor INSTANCE = new EpisodeBundleExtractor();

    @Override
    public final Serializable apply(Bundle value) {
        return value.getSerializable("param_episode");
    }
}
