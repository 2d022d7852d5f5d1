package ng.jiji.app.views.fields.checkablelist;

/**
 * An entry of a checkable list that wraps one value of the list.
 */
public class CheckableItem<T> implements ICheckableItem {

    private final T value;

    public CheckableItem(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
