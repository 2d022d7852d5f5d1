package ng.jiji.app.views.buttons

/**
 * Clicks of a LoadingButton: the first tap, which starts its loading state, and a tap on the result
 * it shows afterwards.
 */
abstract class OnClickListenerLoadingButton {

    abstract fun onActiveButtonClick()

    abstract fun onLoadedResultClick()
}
