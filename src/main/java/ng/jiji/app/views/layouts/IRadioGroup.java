package ng.jiji.app.views.layouts;

/**
 * A group where at most one item, keyed by view id, is checked; -1 means none.
 */
public interface IRadioGroup {

    void check(int id);

    void clearCheck();

    int getCheckedId();

    void setOnCheckedChangeListener(IOnCheckedChangeListener listener);
}
