package ng.jiji.utils.common;

/**
 * Keeps one value that can be replaced later.
 */
public class Holder<T> {

    private volatile T value;

    public Holder() {
    }

    public Holder(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
