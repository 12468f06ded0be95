// Stand-in for androidx ViewModelProvider (obfuscated name): a = get.
package e.q;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

public class c0 extends ViewModelProvider {
    public c0(FragmentActivity activity) {
        super(activity);
    }

    public <T> T a(Class<T> modelClass) {
        return get(modelClass);
    }
}
