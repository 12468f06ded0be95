// Stand-in for androidx Lifecycle with its registry: a current state, and observers run on each change.
package androidx.lifecycle;

import java.util.ArrayList;

public class Lifecycle {
    public enum State { DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED }

    private State state = State.INITIALIZED;
    private final ArrayList<Runnable> observers = new ArrayList<>();

    public State getCurrentState() {
        return state;
    }

    /**
     * Observers just run here; androidx sends each step's Lifecycle.Event to them in turn.
     */
    public void setCurrentState(State newState) {
        if (newState == state) {
            return;
        }
        state = newState;
        for (Runnable observer : new ArrayList<>(observers)) {
            observer.run();
        }
    }

    public void addObserver(Runnable observer) {
        observers.add(observer);
        observer.run();
    }

    public void removeObserver(Runnable observer) {
        observers.remove(observer);
    }
}
