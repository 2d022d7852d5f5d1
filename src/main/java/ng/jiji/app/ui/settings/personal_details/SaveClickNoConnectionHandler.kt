/*
 * Turns a NetworkResult.NoConnection result into the connection_error message on the view model.
 */
package ng.jiji.app.ui.settings.personal_details

import ng.jiji.app.R
import ng.jiji.app.net.retrofit.NetworkResult

private class SaveClickNoConnectionHandler(
    private val viewModel: PersonalDetailsViewModel,
) : (NetworkResult.NoConnection) -> Unit {
    /**
     * The error value is ignored, so nothing about the failed request is shown.
     */
    override fun invoke(error: NetworkResult.NoConnection) {
        viewModel.showMessage(R.string.connection_error)
    }
}
