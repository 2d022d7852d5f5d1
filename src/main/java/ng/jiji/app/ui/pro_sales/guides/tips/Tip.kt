package ng.jiji.app.ui.pro_sales.guides.tips

import com.google.gson.annotations.SerializedName

/**
 * One page of a tips pager: a picture (optional), a title and a body in HTML. The server sends
 * tips in this shape (discount tips, the tips of a Pro Sales guide), and a guide's tips are handed
 * to the tips page as JSON of this class.
 */
data class Tip(
    @SerializedName("title") val title: String?,
    @SerializedName("body") val body: String?,
    @SerializedName("image") val image: String?,
)
