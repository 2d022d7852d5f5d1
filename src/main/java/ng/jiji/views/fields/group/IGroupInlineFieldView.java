package ng.jiji.views.fields.group;

import android.view.View;

import java.util.List;

import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.utils.collections.Triple;

/**
 * Field view listing groups of values inline, each row editable in place.
 */
public interface IGroupInlineFieldView<Item> extends IFieldView {

    void showAddLabel(CharSequence label);

    void setDelegate(IInlineGroupFieldViewDelegate<Item> delegate);

    /**
     * Each entry holds a row's texts (title first, then info), its error (or null) and its item.
     */
    void showValuesWithErrors(List<Triple<String[], String, Item>> items);

    /**
     * Opens the editor of the row at position with these field views; a position one past the
     * last row adds a row.
     */
    void showGroupEditor(int position, Item item, List<? extends View> blocks, boolean addNew);

    void hideGroupEditor(int position, Item item);

    void scrollIntoView();
}
