/*
 * Shows suggestion rows in a drop-down popup anchored to a view and reuses one PopupWindow across
 * calls. Each show rebuilds the rows, then either updates the popup already shown or shows it, and
 * an empty list dismisses it. Taps go to the listener: a row dismisses the popup and asks for a
 * search, and a delete icon asks to remove that past search.
 */
package ng.jiji.app.ui.auctions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.StringRes
import ng.jiji.app.R
import ng.jiji.app.api.model.response.SearchSuggestResponse

/**
 * The search suggestions under a search bar. A suggestion with a category searches in it; one
 * without searches where the bar is (scopeRes names that place). Past searches (suggestions
 * without a result count) can be removed.
 */
class SearchSuggestPopupWindow(
    @StringRes private val scopeRes: Int?,
    private val listener: OnClickListener,
) {

    interface OnClickListener {
        fun onSearchClick(text: String, categoryId: Int?)
        fun onDeleteSearchClick(text: String)
    }

    private var popup: PopupWindow? = null

    fun show(anchor: View, suggestions: List<SearchSuggestResponse.Suggest>) {
        if (suggestions.isEmpty()) {
            dismiss()
            return
        }
        val context = anchor.context
        val inflater = LayoutInflater.from(context)
        // a shown popup keeps its content view (Android ignores a new one): its rows are replaced
        val content = popup?.takeIf { it.isShowing }?.contentView ?: inflater.inflate(R.layout.popup_search_suggest, null, false)
        val list: LinearLayout = content.findViewById(R.id.llContainer)
        list.removeAllViews()
        suggestions.forEach { suggest ->
            val row = inflater.inflate(R.layout.item_search_suggest, list, false)
            row.findViewById<TextView>(R.id.tvQuery).text = suggest.query
            // A suggestion's own scope label wins over scopeRes. With neither, the scope line is
            // hidden.
            val scope = suggest.scopeLabel ?: scopeRes?.let { context.getString(it) }
            row.findViewById<TextView>(R.id.tvScope).apply {
                text = scope?.let { context.getString(R.string.search_in_scope, it) }
                visibility = if (scope != null) View.VISIBLE else View.GONE
            }
            row.findViewById<ImageView>(R.id.ivDelete).apply {
                // Only rows without a count, that is past searches, get the delete icon.
                visibility = if (suggest.count == null) View.VISIBLE else View.GONE
                setOnClickListener { listener.onDeleteSearchClick(suggest.query) }
            }
            row.setOnClickListener {
                // The popup closes before the listener runs, so the search starts with no
                // suggestions on screen.
                dismiss()
                listener.onSearchClick(suggest.query, suggest.categoryId)
            }
            list.addView(row)
        }
        // Created on the first show as not focusable and closed by outside touches. Later calls
        // reuse it.
        val window = popup ?: PopupWindow(content, anchor.width, ViewGroup.LayoutParams.WRAP_CONTENT, false).also {
            it.isOutsideTouchable = true
            popup = it
        }
        window.contentView = content
        window.width = anchor.width
        if (window.isShowing) {
            // A popup already shown is only resized to the anchor's current width instead of being
            // shown again.
            window.update(anchor, anchor.width, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            window.showAsDropDown(anchor)
        }
    }

    fun dismiss() {
        popup?.dismiss()
    }
}
