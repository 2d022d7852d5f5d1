package ng.jiji.views.dialogs.radiogroup;

import android.content.Context;

import ng.jiji.app.views.fields.OnValueChangedListener;

/**
 * Presenter of a dialog in which one item is chosen: the confirm button is enabled once an item
 * is chosen, and the choice is valid only then.
 */
public abstract class BaseSelectItemDialogPresenter<View extends BaseSelectItemDialogPresenter.IView<Item>, Item>
        implements OnValueChangedListener<Item> {

    public interface IView<Item> {
        void setButtonEnabled(boolean enabled);
    }

    protected final Context context;
    protected final View view;
    private Item chosenItem;

    protected BaseSelectItemDialogPresenter(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    public void present() {
        view.setButtonEnabled(chosenItem != null);
    }

    @Override
    public void onValueChanged(Item newValue) {
        chosenItem = newValue;
        view.setButtonEnabled(newValue != null);
    }

    public Item getChosenItem() {
        return chosenItem;
    }

    public boolean validate() {
        return chosenItem != null;
    }
}
