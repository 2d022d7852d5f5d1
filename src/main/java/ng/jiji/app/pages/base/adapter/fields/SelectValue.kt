/*
 * A selectable option identical to SelectStrValue except that its id is an Int. It is read from
 * JSON by Gson using the same keys and is parcelled by hand, with the reader mirroring the writer
 * field for field.
 */
package ng.jiji.app.pages.base.adapter.fields

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ng.jiji.app.model.Text

data class SelectValue(
        @SerializedName("id")
        val id: Int,

        @SerializedName("title")
        val title: Text,

        @SerializedName("is_popular")
        val isPopular: Boolean = false,

        @SerializedName("checked")
        val checked: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The fields are written as int id, title via Text's parcel code, then isPopular and
        // checked as ints 1 or 0.
        parcel.writeInt(id)
        title.writeToParcel(parcel, flags)
        parcel.writeInt(if (isPopular) 1 else 0)
        parcel.writeInt(if (checked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val NO_ID = -1

        @JvmField
        val CREATOR: Parcelable.Creator<SelectValue> = Creator()
    }

    class Creator : Parcelable.Creator<SelectValue> {
        /**
         * Reads in exactly the write order, turning each flag int back into a Boolean with != 0.
         * Reordering either side corrupts every field that follows.
         */
        override fun createFromParcel(parcel: Parcel): SelectValue = SelectValue(
                parcel.readInt(),
                Text.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0)

        override fun newArray(size: Int): Array<SelectValue?> = arrayOfNulls(size)
    }
}
