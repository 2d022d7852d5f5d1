package ng.jiji.app.views.fields.checkablelist;

import android.view.View;

/**
 * Makes the row of one entry of a checkable list (select dialogs). The row carries the entry's
 * value as its tag, shows isSelected through a Checkable (the row or a child) and passes its taps
 * to onClickListener. Lists hand every entry in as a CheckableItem of their own value type.
 */
public interface ICheckableItemViewFactory<Item extends ICheckableItem> {

    View createItemView(CheckableItem<String> itemData, boolean isSelected, View.OnClickListener onClickListener);
}
