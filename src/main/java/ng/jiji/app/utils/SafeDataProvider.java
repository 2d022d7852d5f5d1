package ng.jiji.app.utils;

/**
 * Reads a value that may fail to be had (a dictionary not loaded yet): failures give the
 * default instead of an exception.
 */
public final class SafeDataProvider {

    public interface Supplier<T> {
        T get() throws Exception;
    }

    private SafeDataProvider() {
    }

    public static <T> T provide(Supplier<T> supplier, T defaultValue) {
        try {
            T value = supplier.get();
            return value != null ? value : defaultValue;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static <T> T provide(Supplier<T> supplier) {
        return provide(supplier, null);
    }
}
