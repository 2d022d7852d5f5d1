package ng.jiji.app.storage.repository.base;

import java.util.List;

/**
 * The progress and result of one page load: items is null unless the response status is SUCCESS.
 */
public interface ResultCallback<T> {
    void onResult(List<T> items, ProviderResponse response);
}
