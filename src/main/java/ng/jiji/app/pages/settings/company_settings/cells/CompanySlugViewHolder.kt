/*
 * Shows a company site address with its last path segment in a darker colour, plus a moderation
 * status line for the slug. onBind splits item.site into the last path segment and the text before
 * it, then formats both as HTML. When item.slug is set and the status is one of the known values,
 * onBind sets the status text, icon and colour. An approved status also rewrites the address as
 * host plus "/shop/" plus the slug. Tapping the edit icon sends SlugClicked with the item's name
 * and slug, and does nothing while item is null.
 */
package ng.jiji.app.pages.settings.company_settings.cells

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import ng.jiji.app.R
import ng.jiji.app.pages.settings.company_settings.CompanySettingsAction
import ng.jiji.app.pages.settings.company_settings.SlugItem
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.views.extensions_view.leftDrawable
import ng.jiji.utils.texts.TextUtils

class CompanySlugViewHolder(view: View, private val listener: OnActionListener)
    : ItemViewHolder<SlugItem>(view) {
    private val tvSite = view.findViewById<TextView>(R.id.tvSite)
    private val ivEdit = view.findViewById<ImageView>(R.id.ivEdit)
    private val tvStatus = view.findViewById<TextView>(R.id.tvStatus)

    init {
        ivEdit.setOnClickListener {
            item?.let {
                listener.onAction(CompanySettingsAction.SlugClicked(it.name, it.slug))
            }
        }
    }

    override fun onBind(item: SlugItem) {
        // If parsing throws, site is null and the highlighted part falls back to an empty string.
        val site: Uri? = try {
            Uri.parse(item.site)
        } catch (e: Exception) {
            null
        }
        val slug = site?.lastPathSegment ?: ""
        val beforeSlug = item.site
                ?.replace("https://", "")
                ?.replace(slug, "")

        tvSite.text = TextUtils.htmlFormat("%s<font color=\"#303A4B\">%s</font> ", beforeSlug, slug)

        // Every path sets the tvStatus visibility, so a status shown by an earlier onBind call is
        // hidden when the new item has no slug or an unknown status.
        if (item.slug != null) {
            // The match ignores case, but the approved branch still shows item.status exactly as
            // it was received.
            when (item.status?.lowercase()) {
                "approved" -> {
                    // Uses item.slug instead of the parsed path segment and drops the original
                    // path, so the address becomes host + "/shop/" + slug.
                    tvSite.text = TextUtils.htmlFormat(
                            "%s<font color=\"#303A4B\">%s</font> ",
                            (site?.host ?: "") + "/shop/", item.slug)
                    tvStatus.leftDrawable(R.drawable.ic_ok)
                    tvStatus.text = item.status
                    tvStatus.setTextColor(itemView.context.getColorCompat(R.color.text_secondary))
                    tvStatus.visibility = View.VISIBLE
                }
                "checking", "reviewing" -> {
                    tvStatus.leftDrawable(R.drawable.ic_tab_moderated_ad)
                    tvStatus.text = itemView.resources.getString(R.string.site_reviewing, item.slug)
                    tvStatus.setTextColor(itemView.context.getColorCompat(R.color.secondary50))
                    tvStatus.visibility = View.VISIBLE
                }
                "declined" -> {
                    tvStatus.leftDrawable(R.drawable.ic_decline)
                    tvStatus.text = itemView.resources.getString(R.string.site_declined, item.slug)
                    tvStatus.setTextColor(itemView.context.getColorCompat(R.color.error50))
                    tvStatus.visibility = View.VISIBLE
                }
                else -> tvStatus.visibility = View.GONE
            }
        } else tvStatus.visibility = View.GONE
    }
}
