package ng.jiji.app.ui.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding

/**
 * Inflates the layout with the parent's layout params, attached to it only when attachToRoot is set.
 */
fun inflateAsChild(parent: ViewGroup, @LayoutRes layout: Int, attachToRoot: Boolean): View =
    LayoutInflater.from(parent.context).inflate(layout, parent, attachToRoot)

/**
 * Inflates a view binding with this group's layout params, not attached to it.
 */
fun <T : ViewBinding> ViewGroup.inflateAsChild(inflate: (LayoutInflater, ViewGroup, Boolean) -> T): T =
    inflate(LayoutInflater.from(context), this, false)
