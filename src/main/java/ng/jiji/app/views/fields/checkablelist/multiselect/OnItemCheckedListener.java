/*
 * Callback for an item of a list being checked or unchecked.
 */
package ng.jiji.app.views.fields.checkablelist.multiselect;

public interface OnItemCheckedListener<Item> {
    void onCheckedChanged(Item item, boolean checked);
}
