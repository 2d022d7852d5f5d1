package ng.jiji.views.fields.checkablelist.multiselect;

import java.util.List;
import java.util.Set;

import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.app.views.fields.checkablelist.multiselect.OnItemCheckedListener;
import ng.jiji.views.fields.checkablelist.ICheckableItemViewFactory;

/**
 * Field view listing items of which any number are checked, its rows made by a factory.
 */
public interface IMultiSelectItemView<Item> extends IFieldView {

    void setViewFactory(ICheckableItemViewFactory<Item> factory);

    void setListener(OnItemCheckedListener<Item> listener);

    void showAllItems(List<? extends Item> items, Set<Item> selectedItems);
}
