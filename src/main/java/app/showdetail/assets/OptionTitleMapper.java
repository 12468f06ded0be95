package app.showdetail.assets;

import androidx.fragment.app.Fragment;

import com.viva.kidsflix.R;

import i.a.i0.g_2;

/**
 * Maps option text to the formatted option title
 */
public final class OptionTitleMapper implements g_2<String, String> {
    public final EpisodeBaseFragment fragment;

    public OptionTitleMapper(EpisodeBaseFragment fragment) { this.fragment = fragment; }

    @Override
    public final String apply(String title) {
        Fragment owner = fragment;
        // getString needs the fragment attached to a context, otherwise it throws.
        return owner.getString(R.string.option_title, title);
    }
}
