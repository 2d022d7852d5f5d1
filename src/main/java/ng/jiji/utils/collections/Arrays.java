package ng.jiji.utils.collections;

public final class Arrays {

    private Arrays() {
    }

    /**
     * Parses each string as an int; blank or invalid entries are skipped.
     */
    public static int[] parseInts(String[] values) {
        if (values == null) {
            return new int[0];
        }
        int[] result = new int[values.length];
        int n = 0;
        for (String value : values) {
            try {
                result[n] = Integer.parseInt(value.trim());
                n++;
            } catch (Exception ignored) {
            }
        }
        return java.util.Arrays.copyOf(result, n);
    }
}
