/*
 * A single-method listener that receives an Action, so a Kotlin lambda can implement it.
 */
package ng.jiji.app.ui.base.adapter

fun interface OnActionListener {
    fun onAction(action: Action)
}
