package androidx.lifecycle;

import androidx.annotation.NonNull;

import javax.inject.Inject;

import java.io.Closeable;
import java.io.IOException;

/**
 * Removes one view model from a store by its key, which ViewModelStore itself does not offer. It
 * sits in this package to reach the view model's coroutine scope, so that the removed view model
 * stops its work as it would when the whole store is cleared.
 */
public class ViewModelStoreManager {

    private static final String JOB_KEY = "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY";

    private final ViewModelStoreOwner owner;

    @Inject
    public ViewModelStoreManager(@NonNull ViewModelStoreOwner owner) {
        this.owner = owner;
    }

    public void clearViewModel(@NonNull String key) {
        ViewModelStore store = owner.getViewModelStore();
        ViewModel viewModel = store.get(key);
        if (viewModel == null || viewModel instanceof Removed) {
            return;
        }
        // The store has no remove: the entry is overwritten by a placeholder, which makes the
        // store call onCleared() on the old view model. A placeholder is never an instance of the
        // class a provider asks for, so the next request for this key creates a new view model.
        store.put(key, new Removed());
        Object scope = viewModel.getTag(JOB_KEY);
        if (scope instanceof Closeable) {
            try {
                ((Closeable) scope).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static final class Removed extends ViewModel {
    }
}
