/*
 * Holds one timestamped text entry of the chat feed, which places it by getDateRaw; getId keeps
 * the interface's 0. Two entries with the same date and text are equal and hash alike, so
 * duplicates collapse in sets.
 */
package ng.jiji.bl_entities.chat;

/**
 * A feed note that the other user viewed the contacts, at dateRaw (milliseconds).
 */
public class ChatShowContactsItem implements IChronologicalItem {

    private final long dateRaw;
    private final String text;

    public ChatShowContactsItem(long dateRaw, String text) {
        this.dateRaw = dateRaw;
        this.text = text;
    }

    @Override
    public long getDateRaw() {
        return dateRaw;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChatShowContactsItem)) return false;
        ChatShowContactsItem other = (ChatShowContactsItem) o;
        // Texts compare null-safely: two null texts match, while null and non-null do not.
        return dateRaw == other.dateRaw && (text == null ? other.text == null : text.equals(other.text));
    }

    @Override
    public int hashCode() {
        return 31 * Long.hashCode(dateRaw) + (text == null ? 0 : text.hashCode());
    }
}
