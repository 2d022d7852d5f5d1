package ng.jiji.app.api;

import java.net.URLDecoder;
import java.util.regex.Pattern;

/**
 * Recognises the parts of site paths: numeric ids, slugs ("red-shoes") and category tags
 * ("12-red-shoes", an id, a dash and a slug).
 */
public final class RegexUtils {

    private static final Pattern ID = Pattern.compile("^\\d+$");
    private static final Pattern SLUG = Pattern.compile("^[\\p{L}\\p{N}%+._~-]*[\\p{L}%][\\p{L}\\p{N}%+._~-]*$");
    private static final Pattern CATEGORY_TAG = Pattern.compile("^\\d+-.+$");

    private RegexUtils() {
    }

    public static boolean isId(String s) {
        return s != null && ID.matcher(s).matches();
    }

    /**
     * A path part with at least one letter, of letters, digits, dashes and url-encoded bytes.
     */
    public static boolean isSlug(String s) {
        return s != null && !s.isEmpty() && SLUG.matcher(s).matches();
    }

    public static boolean isCategoryTag(String s) {
        return s != null && CATEGORY_TAG.matcher(s).matches();
    }

    /**
     * A slug as words: url-decoded, with dashes, pluses and underscores as spaces.
     */
    public static String decodeSlug(String slug) {
        if (slug == null) return "";
        String s = slug;
        try {
            s = URLDecoder.decode(slug.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            // an undecodable slug is used as it is
        }
        return s.replace('-', ' ').replace('+', ' ').replace('_', ' ').trim();
    }
}
