/*
 * Holds a label, from and to bounds and an optional item count. It can be exported as JSON or
 * written to a Parcel, and its Creator rebuilds it from that Parcel.
 */
package ng.jiji.bl_entities.fields

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

data class PrefillOptionValue(
    val label: String?,
    val from: Int?,
    val to: Int?,
    var itemCount: Int?
) : Parcelable {

    /**
     * putOpt drops null entries, so a missing bound or count just leaves its key out.
     */
    fun toJSON(): JSONObject {
        val json = JSONObject()
        try {
            json.putOpt(Param.LABEL, label)
            json.putOpt(Param.FROM, from)
            json.putOpt(Param.TO, to)
            json.putOpt(Param.ITEM_COUNT, itemCount)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return json
    }

    override fun describeContents() = 0

    object Param {
        const val LABEL = "label"
        const val FROM = "from"
        const val TO = "to"
        const val ITEM_COUNT = "item_count"
    }

    /**
     * Each nullable Int is written as a 0/1 presence flag, followed by the value only when it is
     * present. For example, from=null, to=10, itemCount=3 writes label, 0, 1, 10, 1, 3.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        if (from == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(from)
        }
        if (to == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(to)
        }
        if (itemCount == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(itemCount!!)
        }
    }

    class Creator : Parcelable.Creator<PrefillOptionValue> {
        override fun createFromParcel(parcel: Parcel): PrefillOptionValue {
            // Arguments are evaluated left to right, so flags and values are read in exactly the
            // order writeToParcel wrote them; reordering either side corrupts the result.
            return PrefillOptionValue(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PrefillOptionValue?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrefillOptionValue> = Creator()
    }
}
