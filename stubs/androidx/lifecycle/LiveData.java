// Stand-in for androidx LiveData: values reach observers while their owner is started.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LiveData<T> {
    private final LinkedHashMap<Observer<? super T>, Runnable> observers = new LinkedHashMap<>();
    private T value;
    private int version = -1;

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        Lifecycle lifecycle = owner.getLifecycle();
        // A repeat observer is ignored even with another owner; androidx throws
        // IllegalArgumentException then.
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
                    observer.onChanged(value);
                }
            }
        };
        observers.put(observer, dispatch);
        lifecycle.addObserver(dispatch);
    }

    public T getValue() {
        return value;
    }

    /**
     * No main-thread check here; androidx throws when called off it.
     */
    protected void setValue(T newValue) {
        value = newValue;
        version++;
        for (Runnable dispatch : new ArrayList<>(observers.values())) {
            dispatch.run();
        }
    }
}
