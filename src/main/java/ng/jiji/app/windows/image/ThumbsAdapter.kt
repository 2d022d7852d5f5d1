/*
 * Shows a row of ad image thumbnails, one per image, with the selected one left unfaded and a play
 * icon on videos. Each holder tags its item view with its position and sends clicks to one shared
 * listener, which can read the tag to learn which thumb was tapped. setCurrentPosition moves the
 * highlight by rebinding both the old and the new item.
 */
package ng.jiji.app.windows.image

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.utils.loadImage
import ng.jiji.bl_entities.ad.image.AdImageInfo
import ng.jiji.imageloader.ImageLoadConfig

@Deprecated("")
class ThumbsAdapter(
    context: Context?,
    private val images: List<AdImageInfo>,
    position: Int,
    private val listener: View.OnClickListener
) : RecyclerView.Adapter<ThumbsAdapter.ThumbHolder>() {

    private val inflater: LayoutInflater
    /**
     * Index of the highlighted thumb; it is set from the constructor and afterwards only by
     * setCurrentPosition.
     */
    private var currentPosition: Int

    class ThumbHolder(itemView: View, listener: View.OnClickListener) :
        RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView
        val imageViewPlay: ImageView
        private val fade: View
        fun fill(position: Int, isSelected: Boolean) {
            itemView.tag = position
            setSelected(isSelected)
        }

        private fun setSelected(selected: Boolean) {
            // The fade overlay dims unselected thumbs and is hidden on the selected one.
            fade.visibility = if (selected) View.GONE else View.VISIBLE
        }

        init {
            imageView = itemView.findViewById(R.id.image)
            imageViewPlay = itemView.findViewById(R.id.iv_play)
            fade = itemView.findViewById(R.id.fade_fg)
            itemView.setOnClickListener(listener)
        }
    }

    fun setCurrentPosition(position: Int) {
        // The old position is refreshed before currentPosition changes, so it rebinds as
        // unselected; the new one then rebinds as selected.
        notifyItemChanged(currentPosition)
        currentPosition = position
        notifyItemChanged(position)
    }

    override fun getItemViewType(position: Int): Int {
        // There is a single view type, and the layout id is returned so onCreateViewHolder can
        // inflate it directly.
        return R.layout.item_image_thumb
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbHolder {
        val view: View = inflater.inflate(viewType, parent, false)
        return ThumbHolder(view, listener)
    }

    override fun onBindViewHolder(holder: ThumbHolder, position: Int) {
        holder.fill(position, position == currentPosition)
        // A non-null videoId marks a video entry, which gets the play icon.
        if (images[position].videoId == null) {
            holder.imageViewPlay.visibility = View.GONE
        } else {
            holder.imageViewPlay.visibility = View.VISIBLE
        }
        holder.imageView.loadImage(
            images[position].imageUrl,
            ImageLoadConfig.defaultConfig()
        )
    }

    override fun getItemCount(): Int {
        return images.size
    }

    init {
        inflater = LayoutInflater.from(context)
        currentPosition = position
    }
}
