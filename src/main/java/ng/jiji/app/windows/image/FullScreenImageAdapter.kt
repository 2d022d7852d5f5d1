/*
 * Pages through an ad's images in a ViewPager, inflating one page per AdImageInfo with a zoomable
 * image, an optional call/message button bar and a play overlay for videos. Taps go to the
 * OnClickListener: still images report their position, video pages report the video id and a
 * Facebook flag, and CTA buttons report the tapped view with the item's CTA data. instantiateItem
 * returns the inflated page view itself, so destroyItem and isViewFromObject work on that view
 * directly.
 */
package ng.jiji.app.windows.image

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alexvasilkov.gestures.Settings
import com.alexvasilkov.gestures.views.GestureImageView
import com.google.android.material.button.MaterialButton

import ng.jiji.app.R
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.contact.ContactButton
import ng.jiji.bl_entities.ad.image.AdImageInfo
import ng.jiji.bl_entities.ad.image.CTAData
import ng.jiji.imageloader.ImageLoadConfig

open class FullScreenImageAdapter(
    context: Context,
    var images: List<AdImageInfo>,
    val listener: OnClickListener
) : PagerAdapter() {

    /**
     * This is the placeholder drawable for every page while its image loads, and subclasses may
     * override it.
     */
    protected open fun getStubDrawable(): Int = R.drawable.empty_px

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return images.size
    }

    /**
     * There is no bounds check, so a position outside 0 until getCount() throws from the list
     * access.
     */
    fun getImageAt(position: Int): AdImageInfo {
        return images[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = inflater.inflate(R.layout.page_image_preview, container, false)

        val imageView = view.findViewById<ImageView>(R.id.image)
        val tvInfo = view.findViewById<TextView>(R.id.tv_video_info)
        val clBtn = view.findViewById<View>(R.id.flCta)
        val tvCall = clBtn.findViewById<ContactButton>(R.id.advert_call)
        val btnMsg = clBtn.findViewById<MaterialButton>(R.id.bMessage)

        // Zoom setup only happens when the layout's image view is a GestureImageView. A plain
        // ImageView shows the image without gestures.
        if (imageView is GestureImageView) {
            // Max zoom is 2x with an overzoom factor of 2 * 1.25 = 2.5. Images fit inside the
            // page, centred, with rotation off and no overscroll.
            imageView.controller.settings
                .setMaxZoom(2f)
                .setDoubleTapZoom(-1f) // Falls back to max zoom level
                .setPanEnabled(true)
                .setZoomEnabled(true)
                .setDoubleTapEnabled(true)
                .setRotationEnabled(false)
                .setRestrictRotation(false)
                .setOverscrollDistance(0f, 0f)
                .setOverzoomFactor(2f * 1.25f)
                .setFillViewport(false)
                .setFitMethod(Settings.Fit.INSIDE)
                .gravity = Gravity.CENTER

            // Couples the gesture controller with the pager so that panning a zoomed image and
            // swiping pages can share horizontal drags.
            if (container is ViewPager) {
                imageView.controller.enableScrollInViewPager(container)
            }
        }

        val ivPlay = view.findViewById<ImageView>(R.id.iv_play)
        val info = images[position]

        // Tags the view with its AdImageInfo so code that holds the view can reach the item it
        // shows.
        imageView.tag = info

        // Hides the CTA bar whenever ctaData is null. A null secondBtnText or secondBtnIcon leaves
        // the layout's own text or icon in place.
        clBtn.visibility = if (info.ctaData == null) View.GONE else View.VISIBLE
        info.ctaData?.let { cta ->
            tvCall.setText(tvCall.context.getString(cta.firstBtnText))
            cta.secondBtnText?.let { btnMsg.setText(it) }
            btnMsg.visibility = if (cta.secondBtnVisible) View.VISIBLE else View.GONE
            cta.secondBtnIcon?.let { btnMsg.setIconResource(it) }
        }
        // Handlers are attached even when the bar is hidden, and in that case the listener
        // receives null ctaData.
        tvCall.setOnClickListener { listener.onCTABtnClick(tvCall, info.ctaData) }
        btnMsg.setOnClickListener { listener.onCTABtnClick(btnMsg, info.ctaData) }
        // A null videoId marks a still image, which loads with the matrix stub config and reports
        // its page position on tap. Otherwise the page is a video thumbnail fitted to centre, with
        // the play icon and info text shown.
        if (info.videoId == null) {
            ivPlay.visibility = View.GONE
            imageView.loadImage(info.imageUrl, ImageLoadConfig.matrix(getStubDrawable()))
            tvInfo.visibility = View.GONE
            imageView.setOnClickListener { listener.onImageClick(position) }
        } else {
            ivPlay.visibility = View.VISIBLE
            imageView.loadImage(
                info.imageUrl,
                ImageLoadConfig()
                    .scale(ImageView.ScaleType.FIT_CENTER)
                    .placeholder(getStubDrawable(), ImageView.ScaleType.MATRIX)
            )
            tvInfo.visibility = View.VISIBLE
            // A missing isFbVideo flag is reported as false.
            imageView.setOnClickListener { listener.onVideoClick(info.videoId, info.isFbVideo ?: false) }
        }

        // PagerAdapter does not attach the returned object itself, so the page must be added to
        // the container here.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    interface OnClickListener {
        fun onImageClick(position: Int)
        fun onVideoClick(videoSource: String?, fbVideo: Boolean)
        fun onCTABtnClick(view: View, ctaData: CTAData?)
    }
}
