/*
 * Sealed set of seller-screen user actions, so a when over SellerAction can list every case
 * without an else branch.
 */
package ng.jiji.app.ui.seller

import ng.jiji.app.ui.base.adapter.Action

sealed class SellerAction : Action {

    /**
     * Actions carrying a value are classes, built fresh per event; the argument-free actions below
     * are shared singleton objects.
     */
    class FollowClick(val fromDialog: Boolean) : SellerAction()
    class CallClick(val fromDialog: Boolean) : SellerAction()
    class ListStyleClick(val style: String) : SellerAction()

    object DescriptionClick : SellerAction()
    object PhoneLongClick : SellerAction()
    object WhatsAppClick : SellerAction()
    object OnCategoryClick : SellerAction()
    object ShareClick : SellerAction()
    object LeaveFeedbackClick : SellerAction()
    object ViewFeedbackClick : SellerAction()
    object WebSiteClick : SellerAction()
    object WebSiteLongClick : SellerAction()
    object SortFilterClick : SellerAction()
}
