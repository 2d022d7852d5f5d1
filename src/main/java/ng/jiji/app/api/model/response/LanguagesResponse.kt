/*
 * Holds the language list from the "languages" key and makes it Parcelable by hand; writeToParcel
 * on the response writes a flag and size, then delegates each item to Language.writeToParcel, and
 * the CREATOR objects read the same values back in the same order, so both sides must change
 * together.
 */
package ng.jiji.app.api.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class LanguagesResponse(
    @SerializedName("languages")
    val languages: List<Language>?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val languages = languages
        // presence flag, then size and items
        if (languages == null) {
            // A null list is written as a single 0, which createFromParcel reads back as null
            // rather than an empty list; an empty list writes 1 then size 0.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Example: two languages write the ints 1 and 2, followed by three strings per
            // language, six in all.
            dest.writeInt(languages.size)
            for (language in languages) {
                language.writeToParcel(dest, flags)
            }
        }
    }

    data class Language(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("translated_name")
        val translatedName: String
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(name)
            dest.writeString(translatedName)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Language> = object : Parcelable.Creator<Language> {

                override fun createFromParcel(source: Parcel): Language {
                    // Reads id, name and translatedName in the order writeToParcel wrote them; the
                    // !! makes a null string throw NullPointerException.
                    return Language(
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Language?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LanguagesResponse> = object : Parcelable.Creator<LanguagesResponse> {

            override fun createFromParcel(source: Parcel): LanguagesResponse {
                val languages = if (source.readInt() == 0) {
                    null
                } else {
                    // The stored size presizes the list and bounds the loop, so each read consumes
                    // exactly one Language's three strings.
                    val size = source.readInt()
                    val list = ArrayList<Language>(size)
                    for (i in 0 until size) {
                        list.add(Language.CREATOR.createFromParcel(source))
                    }
                    list
                }
                return LanguagesResponse(
                    languages
                )
            }

            override fun newArray(size: Int): Array<LanguagesResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

}
