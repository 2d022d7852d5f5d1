/*
 * Callback that receives the one chosen item of the generic Item type.
 */
package ng.jiji.app.views.fields.select;

public interface OnItemSelectedListener<Item> {
	void onItemSelected(Item item);
}
