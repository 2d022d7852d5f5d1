package ng.jiji.utils.numbers;

public final class NumbersUtils {

    private NumbersUtils() {
    }

    /**
     * The number in the text (see Numbers.parse), or null when there is none.
     */
    public static Number parseNumber(String value) {
        return Numbers.parse(value);
    }
}
