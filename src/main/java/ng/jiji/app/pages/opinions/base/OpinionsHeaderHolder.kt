/*
 * Binds the opinions list header: one tab per OpinionRating showing its label, colour, icon and
 * count, plus a block shown instead of the stats when there are no opinions. The init block builds
 * a RatingTabViewHolder for each rating and keys it by that rating in tabs, and every public
 * method walks that map. fill writes the counts and shows the stats, while setRatingActive
 * highlights at most one tab.
 */
package ng.jiji.app.pages.opinions.base

import android.view.View
import android.widget.TextView
import ng.jiji.app.R
import ng.jiji.app.pages.opinions.OpinionRating
import ng.jiji.app.views.cells.StaticViewHolder
import org.json.JSONObject

class OpinionsHeaderHolder(
    view: View,
    listener: View.OnClickListener?,
    private val needEmptyBlock: Boolean
) : StaticViewHolder(view, LAYOUT) {

    private val tabs: MutableMap<OpinionRating, RatingTabViewHolder> =
        HashMap<OpinionRating, RatingTabViewHolder>()
    private val emptyBlock: View
    private val statsBlock: View

    /**
     * Passing false for active clears the highlight from every tab. Passing true highlights only
     * the tab whose rating is the same instance.
     */
    fun setRatingActive(rating: OpinionRating, active: Boolean) {
        for ((key, value) in tabs) {
            value.setActive(key === rating && active)
        }
    }

    /**
     * The empty block and the stats block are always shown opposite each other.
     */
    fun showEmptyBlock(isEmpty: Boolean) {
        emptyBlock.visibility = if (isEmpty) View.VISIBLE else View.GONE
        statsBlock.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    /**
     * Each tab's count is read from the key named by its rating's slug. A rating whose slug is
     * absent from info shows "0".
     */
    fun fill(info: JSONObject) {
        emptyBlock.visibility = View.GONE
        statsBlock.visibility = View.VISIBLE
        for ((key, value) in tabs) {
            value.setLabel(info.optInt(key.slug, 0).toString())
        }
    }

    /**
     * Wraps one rating's tab view. The tab's tag is its rating, so the shared listener can tell
     * which tab was tapped.
     */
    private class RatingTabViewHolder(
        val itemView: View,
        val rating: OpinionRating,
        listener: View.OnClickListener?
    ) {
        val countView: TextView

        init {
            itemView.tag = rating
            itemView.setOnClickListener(listener)
            val textView = itemView.findViewById<TextView>(R.id.text)
            textView.setTextColor(itemView.context.resources.getColor(rating.colorRes))
            textView.setText(rating.label)
            countView = itemView.findViewById<TextView>(R.id.count)
            countView.setCompoundDrawablesWithIntrinsicBounds(rating.iconsRes, 0, 0, 0)
            countView.setTextColor(itemView.context.resources.getColor(rating.colorRes))
        }

        fun setActive(isActive: Boolean) {
            // Resource 0 removes the background, which leaves the tab unhighlighted.
            itemView.setBackgroundResource(if (isActive) rating.backgroundsRes else 0)
        }

        fun setLabel(label: CharSequence?) {
            countView.text = label
        }
    }

    init {
        for (rating in OpinionRating.values()) {
            // Each rating supplies the id of its own tab view inside the header layout.
            val view = view.findViewById<View>(rating.id)
            tabs.put(rating, RatingTabViewHolder(view, rating, listener))
        }
        emptyBlock = view.findViewById<View>(R.id.no_feedback)
        statsBlock = view.findViewById<View>(R.id.opinion_stats)
    }

    companion object {
        const val LAYOUT: Int = R.layout.block_opinions_header
    }
}
