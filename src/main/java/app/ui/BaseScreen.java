package app.ui;

import androidx.fragment.app.FragmentActivity;

/**
 * Activity base of the app's screens: a FragmentActivity, so fragments reach it through getActivity() and
 * its getSupportFragmentManager() fragment manager, and a LifecycleOwner for LiveData.
 */
public abstract class BaseScreen extends FragmentActivity {
}
