package ng.jiji.bl_entities.chat;

/**
 * An entry of the chat feed, ordered by time (milliseconds); items of the same time are ordered
 * by id.
 */
public interface IChronologicalItem {

    long getDateRaw();

    default long getId() {
        return 0;
    }
}
