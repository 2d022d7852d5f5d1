/*
 * Collects the options for loading an image into an ImageView: the placeholder drawable and its
 * scale type, whether the placeholder shows during loading, the image scale type, cross-fade and a
 * result callback. Each setter returns the same instance, so calls chain. Companion factories
 * build common presets on a fresh instance.
 */
package ng.jiji.imageloader

import android.widget.ImageView

import androidx.annotation.DrawableRes

import ng.jiji.app.R

class ImageLoadConfig {

    /**
     * These defaults already match defaultConfig(), so a bare ImageLoadConfig() behaves the same
     * way.
     */
    @get:JvmName("getPlaceholder") var placeholder = R.drawable.default_no
    var placeholderScaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_INSIDE
    /**
     * Among the methods here, only the three-argument placeholder() sets this flag.
     */
    var showPlaceholderWhileLoading: Boolean = false
    @get:JvmName("getImageScaleType") var imageScaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
    @get:JvmName("getCrossFade") var crossFade: Boolean = true
    /** Значение параметра - true, если загрузка прошла успешно, false - если не удалась.  */
    var onResult: ((Boolean) -> Unit)? = null

    /**
     * Leaves showPlaceholderWhileLoading unchanged; use the three-argument overload to set it.
     */
    fun placeholder(@DrawableRes placeholder: Int, placeholderScaleType: ImageView.ScaleType): ImageLoadConfig {
        this.placeholder = placeholder
        this.placeholderScaleType = placeholderScaleType
        return this
    }

    fun placeholder(@DrawableRes placeholder: Int, placeholderScaleType: ImageView.ScaleType, showWhileLoading: Boolean): ImageLoadConfig {
        this.placeholder = placeholder
        this.placeholderScaleType = placeholderScaleType
        showPlaceholderWhileLoading = showWhileLoading
        return this
    }

    fun scale(scaleType: ImageView.ScaleType): ImageLoadConfig {
        imageScaleType = scaleType
        return this
    }

    fun crossFade(crossFade: Boolean): ImageLoadConfig {
        this.crossFade = crossFade
        return this
    }

    fun listener(onResult: ((Boolean) -> Unit)?): ImageLoadConfig {
        this.onResult = onResult
        return this
    }

    companion object {
        @JvmStatic
        fun defaultConfig(): ImageLoadConfig {
            return ImageLoadConfig()
                    .placeholder(R.drawable.default_no, ImageView.ScaleType.CENTER_INSIDE)
                    .scale(ImageView.ScaleType.CENTER_CROP)
        }

        /**
         * JvmOverloads gives Java callers a no-argument avatar() that uses R.drawable.ic_avatar.
         * Both the placeholder and the image are center-cropped.
         */
        @JvmStatic
        @JvmOverloads
        fun avatar(@DrawableRes drawableRes: Int = R.drawable.ic_avatar): ImageLoadConfig {
            return ImageLoadConfig()
                    .placeholder(drawableRes, ImageView.ScaleType.CENTER_CROP)
                    .scale(ImageView.ScaleType.CENTER_CROP)
        }

        @JvmStatic
        fun noPlaceholder(): ImageLoadConfig {
            // Android treats resource id 0 as invalid, so no placeholder drawable is named.
            return ImageLoadConfig().placeholder(0, ImageView.ScaleType.CENTER_INSIDE)
        }

        /** Изображение занимает весь доступный размер, без сохранения пропорций.  */
        @JvmStatic
        fun fitXY(): ImageLoadConfig {
            // Calling scale before placeholder is harmless, because each setter writes separate
            // fields.
            return ImageLoadConfig().scale(ImageView.ScaleType.FIT_XY).placeholder(0, ImageView.ScaleType.CENTER_CROP)
        }

        @JvmStatic
        fun centerInside(): ImageLoadConfig {
            return ImageLoadConfig().scale(ImageView.ScaleType.CENTER_INSIDE).placeholder(0, ImageView.ScaleType.CENTER_CROP)
        }

        @JvmStatic
        fun matrix(@DrawableRes placeholder: Int): ImageLoadConfig {
            // MATRIX is used for both the placeholder and the image, so the view's image matrix
            // decides the scaling instead of a built-in fit mode.
            return ImageLoadConfig().placeholder(placeholder, ImageView.ScaleType.MATRIX).scale(ImageView.ScaleType.MATRIX)
        }
    }
}
