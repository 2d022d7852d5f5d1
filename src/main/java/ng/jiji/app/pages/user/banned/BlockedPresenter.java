/*
 * Presenter for the blocked-user page that keeps the application context taken from its view when
 * constructed; its nested view contract lists what such a page can display: a page title, a header
 * with details, a pair of form fields and a notice that the form was submitted.
 */
package ng.jiji.app.pages.user.banned;

import android.content.Context;

import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.bl_entities.profile.BlockedInfo;
import ng.jiji.fields.fields.IFormField;

public class BlockedPresenter extends BasePresenter<BlockedPresenter.IView> {

    private final Context appContext;

    private String header;
    private String details;
    private BlockedInfo info;

    public BlockedPresenter(IView view) {
        super(view);

        appContext = view.getApplicationContext();
    }

    public void present() {
    }

    public interface IView extends IBasePageView {

        void showPageTitle(String title);

        void showBlockDetails(String header, String details);

        void showFields(IFormField topField, IFormField bottomField);

        void showFormSuccessfullySubmitted();
    }
}
