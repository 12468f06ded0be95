// Stand-in for androidx FragmentTransaction: add, replace and remove operations, run later on the manager's queue or at once, undone by a pop.
package androidx.fragment.app;

import java.util.ArrayList;

public abstract class FragmentTransaction implements FragmentManager.BackStackEntry {
    protected static final int ADD = 1, REPLACE = 2, REMOVE = 3;

    private static final class Op {
        int cmd;
        int containerId;
        Fragment fragment;
        String tag;
        ArrayList<Fragment> replaced = new ArrayList<>();
    }

    private final FragmentManager manager;
    private final ArrayList<Op> ops = new ArrayList<>();
    protected boolean addToBackStack;
    private int id = -1;

    protected FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    protected void op(int cmd, int containerId, Fragment fragment, String tag) {
        Op op = new Op();
        op.cmd = cmd;
        op.containerId = containerId;
        op.fragment = fragment;
        op.tag = tag;
        ops.add(op);
    }

    /** Runs the operations now (now = true) or from the manager's queue; returns the back-stack id, or -1. */
    protected int commit(boolean now) {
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
