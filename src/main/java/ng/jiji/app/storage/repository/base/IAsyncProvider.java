package ng.jiji.app.storage.repository.base;

/**
 * A list that loads page by page; each getNextItems() reports its progress and the page's items
 * through the callback.
 */
public interface IAsyncProvider<T> {

    void getNextItems(ResultCallback<T> callback);

    /**
     * Cancels a load in flight and starts again from the first page.
     */
    void reset();
}
