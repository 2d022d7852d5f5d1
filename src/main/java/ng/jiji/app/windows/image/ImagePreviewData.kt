/*
 * Bundles an ad's image-preview data into a Parcelable: the images as a JSON string, an optional
 * video, the start position, ad id and title, contact and chat options, download permission,
 * referral data and analytics ad info. writeToParcel and createFromParcel must stay in lockstep,
 * reading fields in the same order they were written. Each nullable non-string field is preceded
 * by an int flag, 0 for null and 1 for present.
 */
package ng.jiji.app.windows.image

import android.os.Parcel
import android.os.Parcelable

import ng.jiji.analytics.events.AdInfoImp
import ng.jiji.bl_entities.ad.Ad

class ImagePreviewData(
    val imagesJson: String?,
    val video: Ad.Video?,
    val position: Int,
    val adId: Long?,
    val adTitle: String?,
    val showCTA: Boolean = false,
    val adPhone: String? = null,
    val whatsUpUrl: String? = null,
    val chatEnabled: Boolean = false,
    val downloadEnabled: Boolean = true,
    val referral: String? = null,
    val referralPosition: Int? = null,
    val adInfo: AdInfoImp? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imagesJson)
        // writeString already carries null, but the video needs the flag so the reader knows
        // whether to call the video creator.
        if (video == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            video.writeToParcel(parcel, flags)
        }
        parcel.writeInt(position)
        if (adId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(adId)
        }
        parcel.writeString(adTitle)
        parcel.writeInt(if (showCTA) 1 else 0)
        parcel.writeString(adPhone)
        parcel.writeString(whatsUpUrl)
        parcel.writeInt(if (chatEnabled) 1 else 0)
        // downloadEnabled defaults to true, but it is always written and read explicitly, so a
        // parceled false stays false.
        parcel.writeInt(if (downloadEnabled) 1 else 0)
        parcel.writeString(referral)
        if (referralPosition == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(referralPosition)
        }
        if (adInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            adInfo.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ImagePreviewData> {
        override fun createFromParcel(parcel: Parcel): ImagePreviewData {
            // Kotlin evaluates named arguments in the order written, so this list must mirror
            // writeToParcel. For example, a null adId reads flag 0 and skips readLong, which
            // leaves the next read on adTitle.
            return ImagePreviewData(
                imagesJson = parcel.readString(),
                video = if (parcel.readInt() == 0) null else Ad.Video.CREATOR.createFromParcel(parcel),
                position = parcel.readInt(),
                adId = if (parcel.readInt() == 0) null else parcel.readLong(),
                adTitle = parcel.readString(),
                showCTA = parcel.readInt() != 0,
                adPhone = parcel.readString(),
                whatsUpUrl = parcel.readString(),
                chatEnabled = parcel.readInt() != 0,
                downloadEnabled = parcel.readInt() != 0,
                referral = parcel.readString(),
                referralPosition = if (parcel.readInt() == 0) null else parcel.readInt(),
                adInfo = if (parcel.readInt() == 0) null else AdInfoImp.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ImagePreviewData?> {
            return arrayOfNulls(size)
        }
    }
}
