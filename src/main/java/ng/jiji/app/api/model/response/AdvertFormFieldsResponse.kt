/*
 * Models the JSON reply that sets up the advert form: two field lists, optional packages, text
 * titles, a phone-number limit, a price-recommendation flag, the current balance and an optional
 * listing with its price and URLs.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.Field
import ng.jiji.app.api.model.Package

/**
 * Several parameters have no default, so Kotlin generates no no-argument constructor; Gson then
 * builds the object without running it, and a missing list key leaves that list null, not empty.
 */
class AdvertFormFieldsResponse(
		@SerializedName("form_fields")
		val formFields: List<Field> = ArrayList(),
		@SerializedName("delivery_fields")
		val deliveryFields: List<Field> = ArrayList(),
		@SerializedName("package_field_name")
		val packageFieldName: String?,
		@SerializedName("packages")
		val packages: List<Package>? = null,
		@SerializedName("title_description")
		val titleDescription: String?,
		@SerializedName("max_phone_numbers")
		val maxPhoneNumbers: Int?,
		@SerializedName("title_description_small")
		val titleDescriptionSmall: String?,

		@SerializedName("current_balance")
		val currentBalance: Balance?,
		@SerializedName("listing_data")
		val listingData: ListingData?,
		@SerializedName("need_load_price_recommendation")
		val needPriceRecommendation: Boolean?
) {
	/**
	 * value and valueTitle are var, so a parsed balance can be updated in place.
	 */
	data class Balance(
			@SerializedName("title") val title: String?,
			@SerializedName("value") var value: Double,
			@SerializedName("value_title") var valueTitle: String?
	)

	data class ListingData(
		@SerializedName("id") val id: String,
		@SerializedName("price") val price: Long?,
		@SerializedName("price_title") val priceTitle: String?,
		@SerializedName("duration_days") val durationDays: Int?,
		@SerializedName("payment_url") val paymentUrl: String?,
		@SerializedName("success_url") val successUrl: String?,
		@SerializedName("close_url") val closeUrl: String?,
		@SerializedName("main_type") val mainType: String,
		@SerializedName("type") var type: String,
		@SerializedName("title") var title: String,
		@SerializedName("category") var category: String
	)
}
