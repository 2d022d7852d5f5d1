/*
 * Holds either a literal string or a string resource id with format arguments, and writes them to
 * a Parcel in a fixed order: text, a presence flag followed by the id when set, then args.
 */
package ng.jiji.app.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

data class Text(val text: String? = null, val textRes: Int? = null, val args: List<String>? = null): Parcelable {

    constructor(text: String?): this(text, null, null)
    constructor(@StringRes textRes: Int, args: List<String>? = null): this(null, textRes, args)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        // presence flag, followed by the value only when it is set
        parcel.writeInt(textRes?.also { parcel.writeInt(1) } ?: 0)
        parcel.writeStringList(args)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Text> {
        override fun createFromParcel(parcel: Parcel): Text {
            // Reads the fields in the same order writeToParcel wrote them; changing one side
            // without the other misreads every later field.
            return Text(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.createStringArrayList())
        }

        override fun newArray(size: Int): Array<Text?> {
            return arrayOfNulls(size)
        }
    }
}
