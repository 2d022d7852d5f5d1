/*
 * Describes an auction listing as read from JSON through Gson field names, with nested types for
 * its attributes, images, labels and price valuation. The two subscription flags are mutable vars,
 * so they can be changed on the parsed object in place, while all other fields are read-only. The
 * allFeaturesImages getter flattens the images of every feature group into one list.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ng.jiji.app.ui.auctions.Auction
import ng.jiji.bl_entities.ad.image.AdImageInfo

class AuctionDetails(
		@SerializedName("title") val title: String,
		@SerializedName("price") val price: Auction.DesiredPrice,
		@SerializedName("is_owner") val isOwner: Boolean,
		@SerializedName("id") val id: Long,
		@SerializedName("guid") val guid: String,
		@SerializedName("lot") val lot: String,
		@SerializedName("grade") val grade: String,
		@SerializedName("images") val photos: List<Image>,
		@SerializedName("attrs") val attrs: List<Attribute>,
		@SerializedName("features") val features: List<AdFeatureGroup>,
		@SerializedName("min_bid_amount") val minBid: BigDecimal?,
		@SerializedName("notification") var isSubscribed: Boolean?,
		@SerializedName("notification_similar") var isSubscribedToSimilars: Boolean?,
		@SerializedName("price_valuation") val priceValuation: PriceValuation?,
		@SerializedName("avg_speed_of_sale") val avgSpeedOfSale: Int?,
		@SerializedName("labels") val labels: List<Label> = emptyList(),
) {
	/**
	 * Images of all feature groups, copied by URL
	 */
	val allFeaturesImages: List<AdImageInfo>
		get() {
			// A new list is built on every access, and it is empty when there are no feature
			// groups.
			val result = ArrayList<AdImageInfo>()
			for (group in features) {
				val images = group.allFeaturesImages
				// Only imageUrl is passed into each new AdImageInfo, and images keep their group
				// order and then their order within the group.
				result.addAll(images.map { image -> AdImageInfo(image.imageUrl) })
			}
			return result
		}

	/**
	 * One attribute row, in which value, unit, groupName and placeToShow may be absent from the
	 * response.
	 */
	data class Attribute(
			@SerializedName("name") val name: String,
			@SerializedName("place_to_show") val placeToShow: Int?,
			@SerializedName("data_type") val dataType: String,
			@SerializedName("value") val value: AttrValue?,
			@SerializedName("unit") val unit: String?,
			@SerializedName("group_name") val groupName: String?
	)

	data class Image(
			@SerializedName("id") val id: Long,
			@SerializedName("height") val height: Int?,
			@SerializedName("width") val width: Int?,
			@SerializedName("url") val url: String,
			@SerializedName("is_main") val isMain: Boolean?,
			@SerializedName("position") val position: Int?,
			@SerializedName("s3") val isS3: Boolean?,
	)

	data class Label(
			@SerializedName("type") val type: String,
			@SerializedName("value") val value: String,
	) {
		companion object {
			const val TYPE_RE_AUCTIONED = "re-auctioned"
		}
	}

	companion object {
		/**
		 * String constants for comparing with the grade field.
		 */
		const val GRADE_A = "A"
		const val GRADE_B = "B"
		const val GRADE_C = "C"
		const val GRADE_D = "D"
		const val GRADE_E = "E"
	}

	/**
	 * maxMarketPrice is read from bid_check_by_marketprice and may be null.
	 */
	data class PriceValuation(
			@SerializedName("value") val value: String,
			@SerializedName("url") val url: String,
			@SerializedName("bid_check_by_marketprice") val maxMarketPrice: Long?,
	)
}
