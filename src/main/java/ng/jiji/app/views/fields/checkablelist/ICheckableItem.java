package ng.jiji.app.views.fields.checkablelist;

/**
 * An entry of a checkable list.
 */
public interface ICheckableItem {
}
