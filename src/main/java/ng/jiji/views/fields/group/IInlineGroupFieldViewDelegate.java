package ng.jiji.views.fields.group;

/**
 * Handles the taps of an inline group field: add a group, open one for editing, save or remove
 * it.
 */
public interface IInlineGroupFieldViewDelegate<Item> {

    void openAddNewGroup();

    void openEditGroup(Item item);

    void saveGroup(Item item);

    void removeGroup(Item item);
}
