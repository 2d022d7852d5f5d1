/*
 * Holds a copy of the advert list and the current search text; setAdverts replaces both and
 * redraws every row. Each row shows the advert image, the title and a count string built from the
 * total and new lead counts. In the title, the first case-insensitive match of the search text is
 * set in bold. A tap on a row passes its advert to the callback given in the constructor.
 */
package ng.jiji.app.pages.profile.leads

import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.utils.loadImage

/**
 * The user's adverts that have leads; the search text is shown in bold within the titles.
 */
class LeadAdvertsAdapter(
    private val onAdvertClick: (LeadAdvertInfo) -> Unit
) : RecyclerView.Adapter<LeadAdvertsAdapter.ViewHolder>() {

    private var adverts: List<LeadAdvertInfo> = emptyList()
    private var highlight: String? = null

    fun setAdverts(adverts: List<LeadAdvertInfo>, highlight: String?) {
        // The list is copied, so later changes to the caller's list do not reach the rows until
        // the next setAdverts.
        this.adverts = adverts.toList()
        this.highlight = highlight
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = adverts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_lead_advert, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(adverts[position])
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.lead_advert_image)
        private val title: TextView = view.findViewById(R.id.lead_advert_title)
        private val count: TextView = view.findViewById(R.id.lead_advert_count)

        init {
            view.setOnClickListener {
                // While a row is being removed, bindingAdapterPosition can be NO_POSITION (-1);
                // getOrNull then gives null and the tap is ignored.
                adverts.getOrNull(bindingAdapterPosition)?.let(onAdvertClick)
            }
        }

        fun bind(advert: LeadAdvertInfo) {
            image.loadImage(advert.imageUrl)
            title.text = highlighted(advert.advertTitle)
            count.text = itemView.context.getString(R.string.leads_advert_count, advert.leadsCount, advert.newLeadsCount)
        }

        private fun highlighted(text: String): CharSequence {
            val search = highlight
            // For the title "Red Car" and the search "car", start is 4 and characters 4 to 7 turn
            // bold. A null or empty search gives -1 and the title is left plain. The null check on
            // the next line also lets search.length compile.
            val start = if (search.isNullOrEmpty()) -1 else text.indexOf(search, ignoreCase = true)
            if (search == null || start < 0) return text
            return SpannableString(text).apply {
                setSpan(StyleSpan(Typeface.BOLD), start, start + search.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
