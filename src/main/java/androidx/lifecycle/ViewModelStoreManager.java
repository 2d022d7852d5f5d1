package androidx.lifecycle;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Removes a single ViewModel from an owner's store, so the next lookup under the same key creates a
 * fresh instance. ViewModelStore only clears all of its ViewModels at once; this class sits in the
 * lifecycle package to reach ViewModel.clear(), which runs onCleared() and closes the ViewModel's
 * coroutine scope.
 */
public class ViewModelStoreManager {

    private final ViewModelStoreOwner owner;

    public ViewModelStoreManager(ViewModelStoreOwner owner) {
        this.owner = owner;
    }

    public void clearViewModel(String key) {
        ViewModelStore store = owner.getViewModelStore();
        ViewModel viewModel = store.get(key);
        if (viewModel == null) {
            return;
        }
        storeMap(store).remove(key);
        viewModel.clear();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, ViewModel> storeMap(ViewModelStore store) {
        try {
            Field map = ViewModelStore.class.getDeclaredField("map");
            map.setAccessible(true);
            return (Map<String, ViewModel>) map.get(store);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ViewModelStore keeps its ViewModels elsewhere", e);
        }
    }
}
