package ng.jiji.app.presentation

import android.content.Context
import android.view.View

import ng.jiji.app.JijiApp
import ng.jiji.app.config.HintsPrefs

class HintsPageHelper(
  private val presenter: HintsPresenter,
  private val prefs: HintsPrefs,
) {

  /**
   * The app's hint preferences, reached through the context (the legacy pages' form).
   */
  constructor(context: Context, presenter: HintsPresenter) :
    this(presenter, (context.applicationContext as JijiApp).hintsPrefs)

  /**
   * Keyed by hint, so queuing the same hint again replaces its earlier view instead of adding a
   * second entry.
   */
  private val pendingHints = mutableMapOf<AppHint, View>()

  fun showHint(hint: AppHint, view: View?) {
    view ?: return
    if (prefs.shouldShowHint(hint)) {
      if (presenter.isViewVisibleEnough(view, hint))
        presenter.showHint(hint, view)
      else
        pendingHints[hint] = view
    }
  }

  /**
   * Add hint to queue
   * @return true if hint was added to the queue
   */
  fun appendHintToQueue(hint: AppHint, itemView: View?): Boolean {
    itemView ?: return false
    return if (prefs.shouldShowHint(hint)) {
      pendingHints[hint] = itemView
      true
    } else false
  }

  /**
   * Entries whose views are not yet visible enough stay queued for a later call.
   */
  fun showHints() {
    if (pendingHints.isNotEmpty()) {
      val iterator = pendingHints.iterator()
      while (iterator.hasNext()) {
        val entry = iterator.next()
        val hint = entry.key
        val itemView = entry.value
        if (presenter.isViewVisibleEnough(itemView, hint)) {
          // Preferences are checked again because a hint can stop being eligible while queued. A
          // visible entry is dropped either way.
          if (prefs.shouldShowHint(hint)) {
            presenter.showHint(hint, itemView)
          }
          iterator.remove() //this is important for mutation a collection
        }
      }
    }
  }

  /**
   * Shows the hint now when the list is at rest and its view visible enough, else queues it for
   * onUserFinishedScrolling.
   * @return true if the hint is shown or queued
   */
  fun showHint(hint: AppHint, isScrollStateIdle: Boolean, view: View?): Boolean {
    view ?: return false
    if (!prefs.shouldShowHint(hint)) return false
    if (isScrollStateIdle && presenter.isViewVisibleEnough(view, hint)) presenter.showHint(hint, view)
    else pendingHints[hint] = view
    return true
  }

  /**
   * Queues the hint before the others, so it is the first shown.
   */
  fun prependHintToQueue(hint: AppHint, itemView: View?): Boolean {
    itemView ?: return false
    if (!prefs.shouldShowHint(hint)) return false
    val rest = pendingHints.filterKeys { it != hint }
    pendingHints.clear()
    pendingHints[hint] = itemView
    pendingHints.putAll(rest)
    return true
  }

  fun onUserFinishedScrolling() = showHints()
}
