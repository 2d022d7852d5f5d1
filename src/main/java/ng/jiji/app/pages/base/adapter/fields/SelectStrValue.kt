/*
 * A selectable option with a string id, a title, a popular flag and a checked flag. Gson reads it
 * from JSON using the SerializedName keys, and it travels between Android components as a
 * Parcelable whose hand-written reader must mirror the writer field for field.
 */
package ng.jiji.app.pages.base.adapter.fields

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ng.jiji.app.model.Text

data class SelectStrValue(
        @SerializedName("id")
        val id: String,

        @SerializedName("title")
        val title: Text,

        @SerializedName("is_popular")
        val isPopular: Boolean = false,

        @SerializedName("checked")
        val checked: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The title writes itself with Text's own parcel code, and it is read back with
        // Text.CREATOR at the same position.
        title.writeToParcel(parcel, flags)
        // Booleans are stored as ints 1 or 0 and read back as != 0.
        parcel.writeInt(if (isPopular) 1 else 0)
        parcel.writeInt(if (checked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val NO_ID = -1

        @JvmField
        val CREATOR: Parcelable.Creator<SelectStrValue> = Creator()
    }

    class Creator : Parcelable.Creator<SelectStrValue> {
        /**
         * The read order must match writeToParcel exactly: string id, title, then the two flags. A
         * shifted order would misread every later field.
         */
        override fun createFromParcel(parcel: Parcel): SelectStrValue = SelectStrValue(
                parcel.readString()!!,
                Text.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0)

        override fun newArray(size: Int): Array<SelectStrValue?> = arrayOfNulls(size)
    }
}
