package ng.jiji.app.ui.util.ext

import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.model.Text

fun RecyclerView.ViewHolder.getString(text: Text?): String? = getString(itemView.context, text)
