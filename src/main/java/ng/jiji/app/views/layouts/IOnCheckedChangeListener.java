package ng.jiji.app.views.layouts;

/**
 * Told when an item of a checkable group is checked or unchecked; tag is the item view's tag.
 */
public interface IOnCheckedChangeListener {
    void onCheckedChanged(int id, Object tag, boolean checked);
}
