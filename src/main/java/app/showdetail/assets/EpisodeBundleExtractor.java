package app.showdetail.assets;

import android.os.Bundle;

import i.a.i0.g_2;

import java.io.Serializable;

/**
 * Extracts serializable extra from bundle
 */
public final class EpisodeBundleExtractor implements g_2<Bundle, Serializable> {
    public static final EpisodeBundleExtractor INSTANCE = new EpisodeBundleExtractor();

    @Override
    public final Serializable apply(Bundle value) {
        // Returns null when the bundle has no "param_episode" entry.
        return value.getSerializable("param_episode");
    }
}
