// Stand-in for androidx Fragment: its manager calls the lifecycle callbacks (onAttach, onCreate, onCreateView, ...), whose defaults do nothing.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class Fragment implements LifecycleOwner {
    /** A flag set while resumed. */
    public boolean K;

    View mView;
    Bundle mArguments;
    Fragment mParentFragment;

    FragmentActivity host;
    FragmentManager manager;
    FragmentManager child;
    int state;
    int containerId;
    String tag;
    boolean added;
    final Lifecycle lifecycle = new Lifecycle();
    Lifecycle viewLifecycle;
    /** The state of the view's hierarchy while the fragment has none (on the back stack). */
    SparseArray<Parcelable> savedViewState;

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Always null, and there is no constructor taking a layout id, which androidx's default would
     * inflate.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public FragmentActivity getActivity() {
        return host;
    }

    public FragmentActivity requireActivity() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return getActivity();
    }

    public Context getContext() {
        return host;
    }

    public Context requireContext() {
        return requireActivity();
    }

    public FragmentManager getChildFragmentManager() {
        if (child == null) {
            throw new IllegalStateException("Fragment " + this + " has not been attached yet.");
        }
        return child;
    }

    public FragmentManager getParentFragmentManager() {
        if (manager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return manager;
    }

    public Resources getResources() {
        return requireContext().getResources();
    }

    public String getString(int resId) {
        return getResources().getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public LifecycleOwner getViewLifecycleOwner() {
        Lifecycle owner = viewLifecycle;
        if (owner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null");
        }
        // Each call returns a new LifecycleOwner wrapping the same Lifecycle, unlike androidx,
        // which keeps one owner object for the view's whole life.
        return () -> owner;
    }

    public boolean isAdded() {
        return host != null && added;
    }

    public boolean isResumed() {
        return state == FragmentManager.RESUMED;
    }

    public View getView() {
        return mView;
    }

    public View requireView() {
        if (mView == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return mView;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public Fragment getParentFragment() {
        return mParentFragment;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity();
        host.startFromFragment(this, intent, requestCode);
    }

    public void requestPermissions(String[] permissions, int requestCode) {
        requireActivity();
        host.requestFromFragment(this, permissions, requestCode);
    }
}
