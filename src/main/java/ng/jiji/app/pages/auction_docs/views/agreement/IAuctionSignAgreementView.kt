/*
 * What the agreement page shows: the agreement text and a loading state.
 */
package ng.jiji.app.pages.auction_docs.views.agreement

import ng.jiji.app.common.page.base.view.IBasePageView

interface IAuctionSignAgreementView : IBasePageView {

    fun showAgreement(result: String)

    fun showLoadingState(loading: Boolean)
}
