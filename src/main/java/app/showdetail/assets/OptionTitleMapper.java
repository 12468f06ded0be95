/*
 * Wraps an option text in the option_title format string from the owning fragment's resources.
 */
package app.showdetail.assets;

import androidx.fragment.app.Fragment;

import com.viva.kidsflix.R;

import java8.util.function.Function;

/**
 * Maps option text to the formatted option title
 */
public final class OptionTitleMapper implements Function<String, String> {
    public final EpisodeBaseFragment fragment;

    public OptionTitleMapper(EpisodeBaseFragment fragment) { this.fragment = fragment; }

    @Override
    public final String apply(String title) {
        Fragment owner = fragment;
        // getString needs the fragment attached to a context and throws otherwise.
        return owner.getString(R.string.option_title, title);
    }
}
