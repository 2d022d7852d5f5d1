/*
 * Defines the closed set of user events the post-ad form can emit, from photo handling through
 * price, groups, delivery and premium services. Most events carry the form item they concern plus
 * the new value, so a receiver can act without looking the item up again. Because the interface is
 * sealed, a `when` over it can be exhaustive, and adding a subtype makes such checks fail to
 * compile until they handle it.
 */
package ng.jiji.app.ui.post_ad

import ng.jiji.app.api.model.response.AdvertFormFieldsResponse
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveriesResponse
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.ui.base.adapter.Action

sealed interface PostAdAction : Action {

    /**
     * Kept but deprecated, so any code still referencing it compiles with a warning that quotes
     * the flag name.
     */
    @Deprecated("FLAG_ADD_IMAGE_CHOOSER")
    object OnImageAddClick : PostAdAction

    object OnSelectPhotoClick : PostAdAction
    object OnTakePhotoClick : PostAdAction
    data class OnShowAllImagesClick(val showAll: Boolean) : PostAdAction
    data class OnPhotosOrderChanged(val ids: List<Long>) : PostAdAction
    data class OnPhotoClick(val url: String) : PostAdAction

    data class OnDeletePhotoClick(val url: String) : PostAdAction

    data class ChangeToSuggestedCategoryClicked(
        val item: AdFormItem.CorrectCategoryId
    ) : PostAdAction

    data class UseBalanceChecked(
        val isChecked: Boolean,
        val balance: AdvertFormFieldsResponse.Balance
    ) : PostAdAction

    /**
     * The value is nullable, so a receiver must handle a period event that carries no selection.
     */
    data class PricePeriodChanged(
        val item: AdFormItem.PricePeriod,
        val value: SelectValue?
    ) : PostAdAction

    /**
     * finishedInput defaults to false, so senders that omit it report the price as not finished.
     */
    data class PriceChanged(
        val item: AdFormItem.Price,
        val price: Long,
        val finishedInput: Boolean = false
    ) : PostAdAction

    data class PriceTypeChanged(
        val item: AdFormItem.PriceType,
        val selectedPriceType: Int
    ) : PostAdAction

    data class PriceRecommendationClicked(
        val recommendationType: String,
    ) : PostAdAction

    data class EditGroupClicked(
        val item: AdFormItem.MultiGroup, val index: Int
    ) : PostAdAction

    data class AddGroupClicked(
        val item: AdFormItem.MultiGroup
    ) : PostAdAction

    /**
     * A plain class, not a data class, so two clicks with the same flag are never equal and have
     * no generated copy or toString.
     */
    class PostAdClicked(val saveAndPostAdLater: Boolean) : PostAdAction
    data class GroupFieldRemoveClicked(val groupName: String, val index: Int) : PostAdAction
    data class GroupFieldAdded(val groupName: String, val itemValues: FormValues) : PostAdAction
    data class GroupFieldEdited(val groupName: String, val index: Int, val itemValues: FormValues) : PostAdAction
    data class OnTermsAndConditionsClick(val link: String?) : PostAdAction
    object GuidesButtonClicked: PostAdAction

    data class DeliveryOptionClicked(
        val item: AdFormItem.DeliveryOptions,
        val delivery: ProfileBusinessDetailsDeliveriesResponse.DeliveryOption
    ) : PostAdAction

    data class SelectDeliveryOptionsClicked(
        val item: AdFormItem.DeliveryOptions
    ) : PostAdAction

    data class SubListStateChanged(
        val expanded: Boolean,
        val item: AdFormItem.SubExpandableListAdFormsItem
    ) : PostAdAction

    data class OnBulkPriceClick(val item: AdFormItem.BulkPrice) : PostAdAction

    data class PremiumServiceSelected(val service: AdFormItem.PremiumService) : PostAdAction

    /**
     * A package (or one of its durations) picked in the premium services row at position.
     */
    data class PremiumServicePackage(
        val position: Int,
        val packageId: String,
        val balance: AdvertFormFieldsResponse.Balance?
    ) : PostAdAction
}
