package ng.jiji.utils.interfaces;

/**
 * Something running that the caller may stop; after cancel() its result is dropped.
 */
public interface ICancellable {

    void cancel();

    boolean isCancelled();
}
