// Stand-in for androidx FragmentTransaction (obfuscated name): b = add, j = replace, h = doAddOp, i = remove, d = addToBackStack, e/f = commit, g/n = commitNow.
package e.n.b;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class k0 extends FragmentTransaction {
    protected k0(FragmentManager manager) {
        super(manager);
    }

    public k0 b(int containerViewId, Fragment fragment) {
        op(ADD, containerViewId, fragment, null);
        return this;
    }

    public k0 j(int containerViewId, Fragment fragment, String tag) {
        op(REPLACE, containerViewId, fragment, tag);
        return this;
    }

    public k0 h(int containerViewId, Fragment fragment, String tag, int cmd) {
        op(cmd, containerViewId, fragment, tag);
        return this;
    }

    public k0 i(Fragment fragment) {
        op(REMOVE, 0, fragment, null);
        return this;
    }

    public k0 d(String name) {
        addToBackStack = true;
        return this;
    }

    public int e() {
        return commit(false);
    }

    public int f() {
        return commit(false);
    }

    public void g() {
        commit(true);
    }

    public void n() {
        commit(true);
    }
}
