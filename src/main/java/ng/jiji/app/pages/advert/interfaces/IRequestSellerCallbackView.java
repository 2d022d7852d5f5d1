/*
 * View contract for showing and dismissing the request-callback dialog, which is prefilled with
 * the user's phone and driven by its presenter.
 */
package ng.jiji.app.pages.advert.interfaces;

import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.pages.advert.presenters.RequestSellerCallBackDialogPresenter;

public interface IRequestSellerCallbackView extends IBasePageView, ng.jiji.base.view.IBaseView {

    public void showRequestToCallBackDialog(String userPhone, RequestSellerCallBackDialogPresenter presenter);

    public void dismissRequestToCallBackDialog();

}
