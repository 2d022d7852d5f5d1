/*
 * A chat timeline entry that pairs a preformatted date label with the raw time that getDateRaw
 * reports for IChronologicalItem.
 */
package ng.jiji.bl_entities.chat;

public class ChatDateItem implements IChronologicalItem {
    private final String date;
    private final long dateRaw;

    public ChatDateItem(long time, String date) {
        this.date = date;
        dateRaw = time;
    }

    public String getDate() {
        return date;
    }

    @Override
    public long getDateRaw() {
        return dateRaw;
    }
}
