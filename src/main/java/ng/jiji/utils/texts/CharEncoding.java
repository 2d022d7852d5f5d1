package ng.jiji.utils.texts;

/**
 * Charset names for the byte/string conversions of the networking code.
 */
public final class CharEncoding {

    public static final String UTF_8 = "UTF-8";

    private CharEncoding() {
    }
}
