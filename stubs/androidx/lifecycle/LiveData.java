// Stand-in for androidx LiveData: e = observe, d = getValue; values reach observers while their owner is started.
package androidx.lifecycle;

import e.q.m_2;
import e.q.t;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LiveData<T> {
    private final LinkedHashMap<t<? super T>, Runnable> observers = new LinkedHashMap<>();
    private T value;
    private int version = -1;

    public void observe(m_2 owner, t<? super T> observer) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED || observers.containsKey(observer)) {
            return;
        }
        Runnable dispatch = new Runnable() {
            int seen = -1;

            @Override
            public void run() {
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    lifecycle.removeObserver(this);
                    observers.remove(observer);
                } else if (lifecycle.getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0 && seen < version) {
                    seen = version;
                    observer.a(value);
                }
            }
        };
        observers.put(observer, dispatch);
        lifecycle.addObserver(dispatch);
    }

    public void e(m_2 owner, t<? super T> observer) {
        observe(owner, observer);
    }

    public T getValue() {
        return value;
    }

    public T d() {
        return value;
    }

    protected void setValue(T newValue) {
        value = newValue;
        version++;
        for (Runnable dispatch : new ArrayList<>(observers.values())) {
            dispatch.run();
        }
    }
}
