// Stand-in for androidx ViewModelProvider: one instance per class and activity, made with its no-argument constructor.
package androidx.lifecycle;

import androidx.fragment.app.FragmentActivity;

import java.util.Map;

public class ViewModelProvider {
    private final Map<Class<?>, Object> store;

    public ViewModelProvider(FragmentActivity activity) {
        store = activity.getViewModelStore();
    }

    /**
     * Takes any class here; androidx bounds T to ViewModel.
     */
    public <T> T get(Class<T> modelClass) {
        Object model = store.get(modelClass);
        if (model == null) {
            try {
                model = modelClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
            store.put(modelClass, model);
        }
        return modelClass.cast(model);
    }
}
