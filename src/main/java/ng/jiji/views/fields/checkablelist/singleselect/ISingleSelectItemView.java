package ng.jiji.views.fields.checkablelist.singleselect;

import java.util.List;

import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.app.views.fields.OnValueChangedListener;
import ng.jiji.views.fields.checkablelist.ICheckableItemViewFactory;

/**
 * Field view listing items of which one is chosen, its rows made by a factory.
 */
public interface ISingleSelectItemView<Item> extends IFieldView {

    void setViewFactory(ICheckableItemViewFactory<Item> factory);

    void setListener(OnValueChangedListener<Item> listener);

    void showAllItems(List<? extends Item> items, Item selectedItem);
}
