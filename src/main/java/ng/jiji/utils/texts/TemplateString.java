/*
 * Turns a template with named {placeholders} into a MessageFormat pattern with numbered arguments,
 * then fills it by name. The constructor records each distinct name in first-appearance order and
 * rewrites it to its index. format looks the names up in that same order to build the argument
 * array.
 */
package ng.jiji.utils.texts;

import com.annimon.stream.Stream;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ng.jiji.utils.json.IReadableMap;

public class TemplateString {

    /**
     * A name starts with a letter or underscore and needs at least one more character, so {x} is
     * left unchanged.
     */
    private static final String KEY_SEARCH_REGEX = "\\{([a-zA-Z_][a-zA-Z0-9_\\-]+)\\}";
    private static final String KEY_REPLACE_REGEX = "\\{%s\\}";

    private final List<String> fields = new ArrayList<>();
    private final String template;

    public TemplateString(String rawValue) {
        template = compile(rawValue);
    }

    private String compile(String rawValue) {
        String result = rawValue;
        Pattern pattern = Pattern.compile(KEY_SEARCH_REGEX);
        Matcher matcher = pattern.matcher(result);
        Set<String> parts = new HashSet<>();
        String group;
        while (matcher.find()) {
            group = matcher.group(1);
            if (parts.add(group)) {
                fields.add(group);
            }
        }

        // For example, "Hi {user}, {n-1} for {user}" gives fields [user, n-1] and the pattern "Hi
        // {0}, {1} for {0}"; replaceAll rewrites every repeat of a name at once.
        for (int index = 0; index < fields.size(); index++) {
            result = result.replaceAll(String.format(KEY_REPLACE_REGEX, fields.get(index)),
                    String.format(KEY_REPLACE_REGEX, String.valueOf(index)));
        }

        return result;
    }

    public CharSequence format(IReadableMap options) throws IllegalArgumentException {
        Object[] params = Stream.of(fields)
                .map(options::getString)
                .toArray(Object[]::new);
        return MessageFormat.format(template, params);
    }

    public CharSequence format(Map<String, String> options) throws IllegalArgumentException {
        Object[] params = Stream.of(fields)
                .map(options::get)
                .toArray(Object[]::new);
        // A key missing from the map yields a null argument, which MessageFormat prints as "null".
        return MessageFormat.format(template, params);
    }

    public List<String> getOrderedArgs() {
        return fields;
    }
}
