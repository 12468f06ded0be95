package app.ui.sections;

import androidx.fragment.app.Fragment;

/**
 * A screen that holds sections as its children; their columns take only its background colour.
 */
public class SectionsHostFragment extends Fragment {
}
