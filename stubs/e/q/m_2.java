// Stand-in for androidx LifecycleOwner (obfuscated name): anything with a Lifecycle that LiveData can follow.
package e.q;

import androidx.lifecycle.Lifecycle;

public interface m_2 {
    Lifecycle getLifecycle();
}
