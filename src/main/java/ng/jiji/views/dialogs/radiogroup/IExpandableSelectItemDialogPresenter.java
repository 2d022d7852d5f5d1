package ng.jiji.views.dialogs.radiogroup;

/**
 * A select dialog whose items may need a details text besides the choice.
 */
public interface IExpandableSelectItemDialogPresenter<Item> {

    /**
     * @return the details typed for the chosen item
     */
    String getDetails();
}
