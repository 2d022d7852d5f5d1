/*
 * Holds the server's reply about profile discounts, read from JSON by Gson using the field names
 * given: counts in Meta, an optional popup title and body, the discounts and a list of field
 * errors. Only Discount can go into a Parcel. Its writeToParcel and CREATOR must write and read
 * the same fields in the same order. The old price sits inline between percent and the dates and
 * is handled by its own Price type.
 */
package ng.jiji.app.api.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ProfileDiscountsResponse(
    @SerializedName("meta") val meta: Meta?,
    @SerializedName("popup_info") val popupInfo: PopupInfo?,
    @SerializedName("discount") val discounts: List<Discount>?,
    @SerializedName("errors") val errors: List<Error>?
) : BaseResponse() {

    data class Meta(
        @SerializedName("active") val active: Int,
        @SerializedName("left") val left: Int,
        @SerializedName("suitable") val suitable: Int
    )

    data class PopupInfo(
        @SerializedName("title") val title: String,
        @SerializedName("body") val body: String,
    )

    data class Discount(
        @SerializedName("advert_id") var advertId: Long,
        @SerializedName("percent") var percent: Int,
        @SerializedName("old_price") var oldPrice: AdvertResponse.Discount.Price,
        @SerializedName("date_start") var dateStart: Long,
        @SerializedName("date_end") var dateEnd: Long,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order here must match createFromParcel: advert id, percent, old price, start date,
         * end date. Changing the order or adding a field on only one side makes every later value
         * read wrongly.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(advertId)
            parcel.writeInt(percent)
            oldPrice.writeToParcel(parcel, flags)
            parcel.writeLong(dateStart)
            parcel.writeLong(dateEnd)
        }

        /**
         * A companion object named CREATOR shows up to Android as the static CREATOR field it
         * looks for on a Parcelable.
         */
        companion object CREATOR : Parcelable.Creator<Discount> {
            override fun createFromParcel(parcel: Parcel): Discount {
                return Discount(
                    parcel.readLong(),
                    parcel.readInt(),
                    AdvertResponse.Discount.Price.CREATOR.createFromParcel(parcel),
                    parcel.readLong(),
                    parcel.readLong(),
                )
            }

            override fun newArray(size: Int): Array<Discount?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class Error(
        @SerializedName("loc") val loc: List<String>,
        @SerializedName("msg") val msg: String
    )

}
