package ng.jiji.views.fields.checkablelist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import androidx.annotation.NonNull;

/**
 * Makes the row of one item of a checkable group: the row carries the item as its tag and shows
 * isChecked through a view of getRadioItemClass, which the group then checks and unchecks.
 */
public interface ICheckableItemViewFactory<Item> {

    @NonNull
    View createCheckableItemView(@NonNull ViewGroup parent, Item item, int index, boolean isChecked);

    @NonNull
    Class<? extends Checkable> getRadioItemClass();
}
