/*
 * Photo of an ad being posted, made Parcelable by hand: writeToParcel writes the fields in
 * declaration order and the private Parcel constructor reads them back in that same order, so a
 * new field must be written and read at matching positions.
 */
package ng.jiji.app.model

import android.os.Parcel
import android.os.Parcelable

data class PostAdPhoto(
        var id: Long = 0,
        var url: String = "",
        var path: String = "",
        var isMain: Boolean = false,
        var rotation: Int = 0,
        var progress: Int = -1,
        var errors: List<String> = listOf()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(url)
        out.writeString(path)
        out.writeInt(if (isMain) 1 else 0)
        out.writeInt(rotation)
        out.writeInt(progress)
        out.writeStringList(errors)
    }

    /**
     * Strings and the list are asserted non-null, matching the non-null values written; isMain is
     * true for any nonzero int.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        parcel.createStringArrayList()!!)

    class Creator : Parcelable.Creator<PostAdPhoto> {
        override fun createFromParcel(parcel: Parcel): PostAdPhoto = PostAdPhoto(parcel)
        override fun newArray(size: Int): Array<PostAdPhoto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PostAdPhoto> = Creator()
    }
}
