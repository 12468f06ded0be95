// Stand-in for androidx LifecycleOwner: anything with a Lifecycle that LiveData can follow.
package androidx.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
