/*
 * Binds one guide content block to a row by showing its HTML text and its image. Each view is
 * shown only when its field is non-null and non-empty, and is hidden otherwise.
 */
package ng.jiji.app.pages.post_ad_guides.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.pages.post_ad_guides.model.data.GuideBlock
import ng.jiji.app.utils.loadImage
import ng.jiji.utils.texts.TextUtils

internal class PostAdGuideBlockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val imageView: ImageView = itemView.findViewById(R.id.image)
    private val textView: TextView = itemView.findViewById(R.id.text)

    fun fill(block: GuideBlock) {
        // The tag keeps the bound block reachable from the row view.
        itemView.tag = block

        // Both branches set visibility, so a reused holder never keeps the state of the block it
        // showed before.
        if (block.text != null && block.text!!.length > 0) {
            textView.text =TextUtils.html(block.text)
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }

        if (block.imageUrl != null && block.imageUrl!!.length > 0) {

            // The image is fitted inside the view, with a transparent color passed to the loader.
            imageView.loadImage(
                block.imageUrl,
                ImageView.ScaleType.FIT_CENTER,
                android.R.color.transparent,
                ImageView.ScaleType.FIT_CENTER
            )
            imageView.visibility = View.VISIBLE
        } else {
            imageView.visibility = View.GONE
        }
    }

    companion object {
        @JvmField
        val LAYOUT = R.layout.item_post_ad_guide_block_holder
    }

}
