/*
 * Carries an ad's analytics fields and flattens them into a Parcel and back. writeToParcel and
 * Creator.createFromParcel must handle the same fields in the same order and with the same types.
 * The nullable Boolean takes one or two ints in the stream.
 */
package ng.jiji.analytics.events

import android.os.Parcel
import android.os.Parcelable

class AdInfoImp
(
        override val adID: Long,
        override val adGUID: String?,
        override val title: String,
        override val priceAmount: Long,
        override val categoryId: Int,
        override val xListingID: String?,
        override val disableFbEvents: Boolean?,
        override val eventParams: String?

): IAdInfo, Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AdInfoImp> = Creator()
    }

    class Creator: Parcelable.Creator<AdInfoImp> {
        /**
         * Reads the fields in exactly the order writeToParcel wrote them. A null title makes the
         * not-null assertion throw.
         */
        override fun createFromParcel(parcel: Parcel) =
            AdInfoImp(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString()
            )

        override fun newArray(size: Int) = arrayOfNulls<AdInfoImp>(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(adID)
        parcel.writeString(adGUID)
        parcel.writeString(title)
        parcel.writeLong(priceAmount)
        parcel.writeInt(categoryId)
        parcel.writeString(xListingID)

        // presence flag first, then the value itself when present
        val fbEventsDisabled = disableFbEvents
        // When the value is set, the else block writes 1 before yielding the value, so false is
        // stored as 1 then 0. A null value writes a single 0, which the reader maps back to null.
        parcel.writeInt(if (fbEventsDisabled == null) 0 else { parcel.writeInt(1); if (fbEventsDisabled) 1 else 0 })

        parcel.writeString(eventParams)
    }
}
