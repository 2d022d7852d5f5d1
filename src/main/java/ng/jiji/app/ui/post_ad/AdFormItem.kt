/*
 * Defines the rows of the post-ad form list as a sealed family of items that a list adapter
 * compares and binds. Each item uses its layout resource as its view type. Plain rows implement
 * AdFormItem directly, treat any instance of the same class as the same row, and decide content
 * changes by equality. Input rows implement FieldItem and carry a name, an enabled flag and a
 * mutable error. Many properties are var, and data-class equality reads them, so an instance
 * edited in place still equals itself and shows no content change against itself.
 */
package ng.jiji.app.ui.post_ad

import ng.jiji.app.R
import ng.jiji.app.api.model.Field
import ng.jiji.app.api.model.response.AdvertFormFieldsResponse
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveriesResponse
import ng.jiji.app.model.Text
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.pages.base.adapter.fields.Validators
import ng.jiji.app.ui.base.adapter.Item

sealed interface AdFormItem : Item {

    data class CorrectCategoryId(
        val correctCategoryId: Int,
        val declineMessage: String?
    ) : AdFormItem {

        override val type: Int = R.layout.item_post_ad_correct_category_id

        /**
         * Every CorrectCategoryId shares one identity, so a new correctCategoryId or
         * declineMessage is reported as a content change of the same row rather than as a removal
         * and an insertion.
         */
        override fun idSameAs(other: Item): Boolean {
            return other is CorrectCategoryId
        }

        /**
         * Data-class equality covers both constructor properties but not type, which is declared
         * in the class body and so stays outside equals.
         */
        override fun contentSameAs(other: Item): Boolean {
            return other == this
        }
    }

    object Guides : AdFormItem {

        override val type: Int = R.layout.item_post_ad_guides_button

        override fun idSameAs(other: Item): Boolean {
            return other is Guides
        }

        /**
         * Guides holds no state, so two matching instances can never differ in content.
         */
        override fun contentSameAs(other: Item): Boolean {
            return true
        }
    }

    object AutoFillHint : AdFormItem {

        override val type: Int = R.layout.item_post_ad_autofill_hint

        override fun idSameAs(other: Item): Boolean {
            return other is AutoFillHint
        }

        override fun contentSameAs(other: Item): Boolean {
            return true
        }
    }

    data class PostButton(
        val label: Text,
        val showRules: Boolean,
        val enabled: Boolean,
        val saveAndPostLaterVisible: Boolean,
    ) : AdFormItem {

        override val type: Int = R.layout.item_post_ad_button

        override fun idSameAs(other: Item): Boolean {
            return other is PostButton
        }

        /**
         * Compares label, showRules, enabled and saveAndPostLaterVisible, so toggling any one of
         * them alone rebinds the button row.
         */
        override fun contentSameAs(other: Item): Boolean {
            return other == this
        }
    }

    /**
     * Holds the amount together with nested PriceType, PricePeriod and PriceRecommendation values,
     * so this one row carries the state of the whole price group.
     */
    data class Price(
        override val name: String,
        val label: Text,
        val required: Boolean,
        val placeholder: Text,
        val currencySymbol: String,
        val currencyAbbr: String,
        var price: Long? = null,
        var priceType: PriceType? = null,
        var pricePeriod: PricePeriod? = null,
        override val enabled: Boolean = true,
        val validators: Validators<Long>? = null,
        override var error: FieldError? = null,
        var priceRecommendation: PriceRecommendation? = null,
    ) : FieldItem {

        /**
         * PricePeriod uses the same layout, so the two classes share one view type.
         */
        override val type: Int = R.layout.item_field_price_types
    }

    data class PriceType(
        override val name: String,
        val label: Text,
        val values: List<SelectValue>?,
        var priceType: Int? = null,
        override var error: FieldError? = null,
        override val enabled: Boolean,
    ) : FieldItem {

        companion object {
            const val PRICE_TYPE_NOT_SURE = 0
            const val PRICE_TYPE_NEGOTIABLE = 1
            const val PRICE_TYPE_CONTACT = 4
            const val PRICE_TYPE_NO = 5

            /**
             * Returns true for NOT_SURE, NEGOTIABLE and NO, and false for CONTACT, for null and
             * for any other id. For example, 1 gives true and 4 gives false.
             */
            fun priceVisible(priceTypeId: Int?): Boolean {
                return priceTypeId == PRICE_TYPE_NOT_SURE ||
                        priceTypeId == PRICE_TYPE_NEGOTIABLE ||
                        priceTypeId == PRICE_TYPE_NO
            }
        }

        /**
         * Reads the mutable priceType, so the answer follows a selection changed in place.
         */
        fun isPriceVisible(): Boolean {
            return priceVisible(priceType)
        }

        override val type: Int = R.layout.item_price_negotiatible
    }

    /**
     * Stores three tiers as price and quantity pairs, each nullable so a tier can stay empty.
     * Prices are Long while quantities are kept as text.
     */
    data class BulkPrice(
        override val name: String,
        val label: Text,
        val required: Boolean,
        val price1: Long?,
        val quantity1: String?,
        val price2: Long?,
        val quantity2: String?,
        val price3: Long?,
        val quantity3: String?,
        val currencySymbol: String,
        override var error: FieldError? = null,
        override val enabled: Boolean,
    ) : FieldItem {
        override val type: Int = R.layout.item_field_bulk_price
    }

    /**
     * period keeps the whole SelectValue picked from values, whereas PriceType keeps only an Int
     * id.
     */
    data class PricePeriod(
        override val name: String,
        val label: Text,
        val values: List<SelectValue>?,
        var period: SelectValue? = null,
        override var error: FieldError? = null,
        override val enabled: Boolean,
    ) : FieldItem {
        override val type: Int = R.layout.item_field_price_types
    }

    data class PriceRecommendation(
        val type: String,
        val text: Text,
    )

    class MultiGroup(
        override val name: String,
        val label: Text,
        val required: Boolean,
        val fields: List<Field>,
        val values: List<FormValues>?,
        override var error: FieldError? = null,
        override val enabled: Boolean,
    ) : FieldItem {

        override val type: Int = R.layout.item_field_multi_group

        override fun idSameAs(other: Item): Boolean {
            return other is MultiGroup
        }

        /**
         * MultiGroup is not a data class, so this equality is reference identity. A rebuilt
         * instance with equal fields therefore counts as changed content.
         */
        override fun contentSameAs(other: Item): Boolean {
            return this == other
        }

        /**
         * Pairs an index with the built item rows and the FormValues being edited. fields is var,
         * so the rows can be replaced without creating a new Editor.
         */
        data class Editor(
            val index: Int,
            var fields: List<Item>,
            val values: FormValues
        )
    }

    /**
     * imageItems is typed as a list of generic Items so that it can mix Image rows with the
     * ImageAdd tile. It starts empty.
     */
    data class Images(
        override val name: String,
        val label: Text,
        val footnotes: List<String>?,
        var imageItems: List<Item> = listOf(),
        var showAllImages: Boolean = false,
        val minImages: Int? = null,
        override val enabled: Boolean = true,
        val validators: Validators<Int>? = null,
        override var error: FieldError? = null,
    ) : FieldItem {

        override val type: Int = R.layout.item_field_images

        data class Image(
            val id: Long,
            val url: String,
            val isMain: Boolean,
            val progress: Int,
            val showError: Boolean = false,
            val showProgress: Boolean = false
        ) : Item {

            override val type: Int = R.layout.item_field_images_image

            // Images not yet uploaded have no id and are matched by url
            override fun idSameAs(other: Item): Boolean {
                // Only this.id is checked for zero, so the match can be one-sided. An Image with
                // id 0 and url "a" matches one with id 17 and url "a", but the reverse call
                // compares 17 with 0 and returns false.
                return when {
                    other !is Image -> false
                    this.id == 0L -> this.url == other.url
                    else -> this.id == other.id
                }
            }

            /**
             * The explicit list names all six constructor properties, so it agrees with data-class
             * equality. Any property added to Image must also be added to this list.
             */
            override fun contentSameAs(other: Item): Boolean {
                return when {
                    // The comparison covers showProgress, so a change to that flag alone counts
                    // as changed content.
                    other !is Image -> false
                    else -> id == other.id &&
                            url == other.url &&
                            isMain == other.isMain &&
                            progress == other.progress &&
                            showError == other.showError &&
                            showProgress == other.showProgress
                }
            }
        }

        /**
         * ImageAdd is a single stateless tile, so any two references are the same row with the
         * same content.
         */
        object ImageAdd : Item {

            override val type: Int = R.layout.item_field_images_image_add

            override fun idSameAs(other: Item): Boolean {
                return other is ImageAdd
            }

            override fun contentSameAs(other: Item): Boolean {
                return true
            }
        }
    }

    /**
     * error has no default, unlike the other FieldItem rows here, so every construction must pass
     * it, even as null. maxOptions and maxOptionsExceededError default to null.
     */
    data class DeliveryOptions(
        override val name: String,
        val label: Text,
        val placeholder: Text?,
        val required: Boolean,
        val options: List<ProfileBusinessDetailsDeliveriesResponse.DeliveryOption>,
        val maxOptions: Int? = null,
        val maxOptionsExceededError: String? = null,
        override var error: FieldError?,
        override val enabled: Boolean,
    ) : FieldItem {

        override val type: Int = R.layout.item_field_delivery

        override fun idSameAs(other: Item): Boolean {
            return other is DeliveryOptions
        }

        override fun contentSameAs(other: Item): Boolean {
            return this == other
        }
    }

    /**
     * The selected package is stored both here and in each PremiumServiceGroup, and nothing in
     * these classes keeps the two in agreement.
     */
    data class PremiumServices(
        val label: Text,
        val smallDescription: Text?,
        val packageGroups: List<PremiumServiceGroup>,
        var selectedPackageId: String?,
        val currencySymbol: String,
        val balanceValue: AdvertFormFieldsResponse.Balance?,
        val useBalance: Boolean?,
        val position: Int,
    ) : AdFormItem {

        override val type: Int = R.layout.item_post_ad_premium_services

        override fun idSameAs(other: Item): Boolean {
            return other is PremiumServices
        }

        /**
         * PremiumServiceGroup and PremiumService are data classes, so == compares the nested
         * package lists field by field. A change to any single package rebinds the whole row.
         */
        override fun contentSameAs(other: Item): Boolean {
            return other == this
        }
    }

    data class PremiumServiceGroup(
        val subType: String?,
        val packages: List<PremiumService>,
        var selectedPackageId: String?
    )

    /**
     * Carries a numeric price alongside separate text fields. Only id and the four Boolean flags
     * are non-null; every other property may be absent.
     */
    data class PremiumService(
        val id: String,
        val mainType: String?,
        val type: String?,
        val title: String?,
        val titleShort: String?,
        val price: Long?,
        val priceText: String?,
        val priceForItemText: String?,
        val amountText: String?,
        val recommended: Boolean,
        val recommendationText: String?,
        val saleTitle: String?,
        val saleText: String?,
        val advantageText: String?,
        val durationText: String?,
        val free: Boolean,
        val useTop: Boolean,
        val paymentUrl: String?,
        val successUrl: String?,
        val isSelectedByDefault: Boolean
    )

    /**
     * Holds a nested item list with its own title and button text. expanded is var and part of
     * equality, so a rebuilt item whose expanded state differs compares as changed content.
     */
    data class SubExpandableListAdFormsItem(
        val title: Text,
        val btnText: Text,
        val items: List<Item>,
        var expanded: Boolean,
        val subListType: String
    ) : AdFormItem {

        override val type: Int = R.layout.item_post_ad_sub_expandable_list

        override fun idSameAs(other: Item): Boolean {
            return other is SubExpandableListAdFormsItem
        }

        override fun contentSameAs(other: Item): Boolean {
            return other == this
        }
    }
}
