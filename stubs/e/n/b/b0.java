// Stand-in for androidx FragmentManager (obfuscated name): I/H = findFragmentByTag/ById, K = getBackStackEntryCount, N = getFragments, Z = popBackStack, l = back-stack listeners.
package e.n.b;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class b0 extends FragmentManager {
    /** OnBackStackChangedListener: Z = onBackStackChanged. */
    public interface m_2 {
        void Z();
    }

    public ArrayList<m_2> l;

    public b0(FragmentActivity host, Fragment parent) {
        super(host, parent);
    }

    @Override
    protected void onBackStackChanged() {
        if (l != null) {
            for (m_2 listener : new ArrayList<>(l)) {
                listener.Z();
            }
        }
    }

    public Fragment I(String tag) {
        return findFragmentByTag(tag);
    }

    public Fragment H(int id) {
        return findFragmentById(id);
    }

    public int K() {
        return getBackStackEntryCount();
    }

    public List<Fragment> N() {
        return getFragments();
    }

    public void Z() {
        popBackStack();
    }
}
