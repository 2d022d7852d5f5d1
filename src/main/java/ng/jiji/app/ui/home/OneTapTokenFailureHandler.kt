/*
 * Handles a no-connection result of the Google one-tap step by logging a one_tap failure event
 * tagged google and showing the connection error message.
 */
package ng.jiji.app.ui.home

import ng.jiji.analytics.events.Event
import ng.jiji.app.R
import ng.jiji.app.net.retrofit.NetworkResult

internal class OneTapTokenFailureHandler(private val viewModel: HomeViewModel): (NetworkResult.NoConnection) -> Unit {

    override fun invoke(handleErrors: NetworkResult.NoConnection) {
        viewModel.eventsManager.log(Event.SimpleTagEvent("one_tap", "failure", "google"))
        viewModel.showMessage(R.string.connection_error)
    }
}
