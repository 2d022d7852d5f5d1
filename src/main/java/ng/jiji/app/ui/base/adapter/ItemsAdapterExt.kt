package ng.jiji.app.ui.base.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Inflates a row laid out for this parent, not attached to it.
 */
fun ViewGroup.inflateAsChild(@LayoutRes layout: Int): View =
    LayoutInflater.from(context).inflate(layout, this, false)

@JvmName("inflateAsChildOf")
fun inflateAsChild(parent: ViewGroup, @LayoutRes layout: Int): View = parent.inflateAsChild(layout)

fun throwUnknownViewType(viewType: Int): Nothing =
    throw IllegalArgumentException("Unknown view type $viewType")

/**
 * Hands the items to the list's ItemsListAdapter; the callback runs once they are shown.
 */
fun RecyclerView.submitList(items: List<Item>?, commitCallback: (() -> Unit)? = null) {
    (adapter as? ItemsListAdapter)?.submitList(items, commitCallback?.let { Runnable(it) })
}

val RecyclerView.ViewHolder.context: Context
    get() = itemView.context

val RecyclerView.ViewHolder.ctx: Context
    get() = itemView.context

@JvmName("contextOfHolder")
fun RecyclerView.ViewHolder.getContext(): Context = itemView.context

@JvmName("ctxOfHolder")
fun RecyclerView.ViewHolder.getCtx(): Context = itemView.context

fun RecyclerView.ViewHolder.getString(@StringRes resId: Int, vararg args: Any?): String =
    itemView.context.getString(resId, *args)

fun RecyclerView.ViewHolder.getColor(@ColorRes resId: Int): Int =
    ContextCompat.getColor(itemView.context, resId)

fun RecyclerView.ViewHolder.getColorStateList(@ColorRes resId: Int): ColorStateList? =
    ContextCompat.getColorStateList(itemView.context, resId)

/**
 * Tablets are screens at least 600dp wide whichever way they are held.
 */
val RecyclerView.ViewHolder.isTablet: Boolean
    get() = itemView.resources.configuration.smallestScreenWidthDp >= 600
