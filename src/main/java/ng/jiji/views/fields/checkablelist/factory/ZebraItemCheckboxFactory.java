package ng.jiji.views.fields.checkablelist.factory;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Zebra rows for lists where any number of items are checked: no row stands for a default value,
 * so none is dimmed.
 */
public abstract class ZebraItemCheckboxFactory<Item> extends ZebraItemViewFactory<Item> {

    protected ZebraItemCheckboxFactory(@NonNull Context context) {
        super(context, true);
    }
}
