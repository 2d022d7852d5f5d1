/*
 * Pairs a category id with title string and image drawable resources.
 */
package ng.jiji.app.model

import androidx.annotation.DrawableRes

data class TopCategory(val id: Int, val titleResId: Int, @DrawableRes val img: Int)
