package ng.jiji.autocomplete;

import org.json.JSONObject;

/**
 * A row of the search suggestions: a section header, a past search of the user, or a suggestion
 * of the server (its "query").
 */
public class AutocompleteItem {

    public enum Type {
        HEADER,
        HISTORY,
        SUGGEST
    }

    private final String text;
    private final Type type;

    public AutocompleteItem(String text, Type type) {
        this.text = text;
        this.type = type;
    }

    /**
     * A server suggestion; a missing query gives an empty text.
     */
    public AutocompleteItem(JSONObject suggestion) {
        this(suggestion == null || suggestion.isNull("query") ? "" : suggestion.optString("query"), Type.SUGGEST);
    }

    public String getText() {
        return text;
    }

    public Type getType() {
        return type;
    }
}
