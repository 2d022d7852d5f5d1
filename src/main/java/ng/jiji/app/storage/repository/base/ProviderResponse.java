package ng.jiji.app.storage.repository.base;

/**
 * The state of one page load of an IAsyncProvider: its status, the page asked for and whether
 * more pages follow.
 */
public class ProviderResponse {

    public enum Status {
        /** Rejected: a page is loading already, or the last page has come. */
        CANCELED_ALREADY_LOADING,
        LOADING_DATA,
        SUCCESS,
        ERROR
    }

    private Status status;
    private final int page;
    private boolean hasMore;

    public ProviderResponse(Status status, int page, boolean hasMore) {
        this.status = status;
        this.page = page;
        this.hasMore = hasMore;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public int getPage() {
        return page;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isSuccess() {
        return status == Status.SUCCESS;
    }
}
