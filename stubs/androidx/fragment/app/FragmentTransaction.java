// Stand-in for androidx FragmentTransaction: add, replace and remove operations, run later on the manager's queue or at once, undone by a pop.
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentTransaction implements FragmentManager.BackStackEntry {
    private static final int ADD = 1, REPLACE = 2, REMOVE = 3;

    private static final class Op {
        int cmd;
        int containerId;
        Fragment fragment;
        String tag;
        ArrayList<Fragment> replaced = new ArrayList<>();
    }

    private final FragmentManager manager;
    private final ArrayList<Op> ops = new ArrayList<>();
    private boolean addToBackStack;
    private int id = -1;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        op(ADD, containerViewId, fragment, null);
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        op(ADD, containerViewId, fragment, tag);
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        op(REPLACE, containerViewId, fragment, tag);
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        op(REMOVE, 0, fragment, null);
        return this;
    }

    /**
     * The name is not kept here; androidx stores it as the back-stack entry's name.
     */
    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        return this;
    }

    public int commit() {
        return commit(false);
    }

    /**
     * Same as commit here, and neither throws for saved state or for a second call; androidx
     * commit throws IllegalStateException in both cases, and commitAllowingStateLoss throws only
     * for a second call.
     */
    public int commitAllowingStateLoss() {
        return commit(false);
    }

    public void commitNow() {
        commit(true);
    }

    public void commitNowAllowingStateLoss() {
        commit(true);
    }

    private void op(int cmd, int containerId, Fragment fragment, String tag) {
        Op op = new Op();
        op.cmd = cmd;
        op.containerId = containerId;
        op.fragment = fragment;
        op.tag = tag;
        ops.add(op);
    }

    /** Runs the operations now (now = true) or from the manager's queue; returns the back-stack id, or -1. */
    private int commit(boolean now) {
        if (addToBackStack) {
            id = manager.nextId++;
        }
        if (now) {
            if (addToBackStack) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            run();
        } else {
            manager.enqueue(this::run);
        }
        return id;
    }

    @Override
    public int getId() {
        return id;
    }

    private void run() {
        if (addToBackStack) {
            manager.backStack.add(this);
        }
        for (Op op : ops) {
            if (op.cmd == REPLACE) {
                for (Fragment old : new ArrayList<>(manager.added)) {
                    if (old.containerId == op.containerId && old != op.fragment) {
                        op.replaced.add(old);
                        manager.remove(old, addToBackStack);
                    }
                }
            }
            if (op.cmd == REMOVE) {
                manager.remove(op.fragment, addToBackStack);
            } else {
                manager.add(op.fragment, op.containerId, op.tag);
            }
        }
        if (addToBackStack) {
            manager.reportBackStackChanged();
        }
    }

    void undo() {
        for (int i = ops.size() - 1; i >= 0; i--) {
            Op op = ops.get(i);
            if (op.cmd == REMOVE) {
                manager.add(op.fragment, 0, null);
            } else {
                manager.remove(op.fragment, false);
                for (Fragment old : op.replaced) {
                    manager.add(old, 0, null);
                }
            }
        }
    }
}
