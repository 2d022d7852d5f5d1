package ng.jiji.app.presentation

import android.view.View

import ng.jiji.app.config.HintsPrefs

class HintsPageHelper(
  private val presenter: HintsPresenter,
  private val prefs: HintsPrefs,
) {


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


}
