package app.playback;

import androidx.fragment.app.Fragment;

/**
 * Base of the fragments that show a post's media.
 */
public class BasePostFragment extends Fragment {
}
