/*
 * Picks the view holder for each row of the post-ad form. A row's view type is its layout resource
 * id. That layout is inflated into the parent and wrapped in the holder for it. Layouts this
 * adapter does not match go to the shared field adapter. Holders that take a listener all get the
 * one this adapter was built with, so their clicks and edits reach a single handler.
 */
package ng.jiji.app.ui.post_ad

import android.view.ViewGroup
import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.FieldsItemsListAdapter
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.post_ad.cells.InputBulkPriceViewHolder
import ng.jiji.app.ui.post_ad.cells.InputImagesViewHolder
import ng.jiji.app.ui.post_ad.cells.InputMultiGroupViewHolder
import ng.jiji.app.ui.post_ad.cells.InputPriceTypesViewHolder
import ng.jiji.app.ui.post_ad.cells.PostAdAutofillHintViewHolder
import ng.jiji.app.ui.post_ad.cells.PostAdButtonViewHolder
import ng.jiji.app.ui.post_ad.cells.PostAdCorrectCategoryIdViewHolder
import ng.jiji.app.ui.post_ad.cells.PostAdDeliveryViewHolder
import ng.jiji.app.ui.post_ad.cells.PostAdGuidesButtonViewHolder
import ng.jiji.app.ui.post_ad.cells.PostAdPremiumServicesViewHolder
import ng.jiji.app.ui.post_ad.cells.PostAdSubExpandableListViewHolder
import ng.jiji.app.ui.post_ad.cells.PriceTypeViewHolder

/**
 * The rows of the post-ad form: the common form fields and the rows only this form has (photos,
 * price with its types, groups, deliveries, packages, the post button).
 */
class PostAdItemsListAdapter(
    private val listener: OnActionListener,
) : FieldsItemsListAdapter(listener) {

    /**
     * The when matches layout ids only, so a row must report one of these layouts as its view type
     * to reach its holder. An id matched by no branch falls through to the base adapter, which
     * builds the common field rows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        return when (viewType) {
            R.layout.item_post_ad_correct_category_id -> PostAdCorrectCategoryIdViewHolder(parent.inflateAsChild(viewType), listener)
            R.layout.item_post_ad_guides_button -> PostAdGuidesButtonViewHolder(parent.inflateAsChild(viewType), listener)
            // This is the only holder here built without the listener, so the autofill hint row
            // can only display and never sends actions.
            R.layout.item_post_ad_autofill_hint -> PostAdAutofillHintViewHolder(parent.inflateAsChild(viewType))
            R.layout.item_post_ad_button -> PostAdButtonViewHolder(parent.inflateAsChild(viewType), listener)
            R.layout.item_field_price_types -> InputPriceTypesViewHolder(parent.inflateAsChild(viewType), listener)
            R.layout.item_price_negotiatible -> PriceTypeViewHolder(parent.inflateAsChild(viewType), listener)
            R.layout.item_field_bulk_price -> InputBulkPriceViewHolder(parent.inflateAsChild(viewType), listener)
            R.layout.item_field_multi_group -> InputMultiGroupViewHolder(parent.inflateAsChild(viewType), listener)
            R.layout.item_field_images -> InputImagesViewHolder(parent.inflateAsChild(viewType), listener)
            R.layout.item_field_delivery -> PostAdDeliveryViewHolder(parent.inflateAsChild(viewType), listener)
            R.layout.item_post_ad_premium_services -> PostAdPremiumServicesViewHolder(parent.inflateAsChild(viewType), listener)
            R.layout.item_post_ad_sub_expandable_list -> PostAdSubExpandableListViewHolder(parent.inflateAsChild(viewType), listener)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }
}
