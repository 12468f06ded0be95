package app.ui;

import e.n.b.o_2;

/**
 * Activity base of the app's screens: a FragmentActivity, so fragments reach it through getActivity() and
 * its B() fragment manager, and a LifecycleOwner for LiveData.
 */
public abstract class BaseScreen extends o_2 {
}
