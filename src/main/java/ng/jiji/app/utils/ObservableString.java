package ng.jiji.app.utils;

import java.util.Objects;
import java.util.Observable;

/**
 * A string whose changes its observers hear of (the new value is passed to update()).
 */
@SuppressWarnings("deprecation")
public class ObservableString extends Observable {

    private String value;

    public ObservableString(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Observers hear only of a real change.
     */
    public void setValue(String value) {
        if (Objects.equals(this.value, value)) return;
        this.value = value;
        setChanged();
        notifyObservers(value);
    }
}
