/*
 * uploadPhoto passes this handler as onNoConnection; it rolls the avatar fields back and shows
 * connection_error.
 */
package ng.jiji.app.ui.settings.personal_details

import kotlinx.coroutines.flow.update

import ng.jiji.app.R
import ng.jiji.app.net.retrofit.NetworkResult

internal class PhotoUploadNoConnectionHandler(
    private val viewModel: PersonalDetailsViewModel,
) : (NetworkResult.NoConnection) -> Unit {
    override fun invoke(error: NetworkResult.NoConnection) {
        viewModel._uiState.update {
            // The values come from the saved profile, which uploadPhoto updates only on success;
            // if the profile is null, both fields become null.
            it.copy(
                avatarUrl = viewModel.profileManager.profile?.avatarUrl,
                avatarStatus = viewModel.profileManager.profile?.avatarStatus,
                avatarUploading = false,
            )
        }
        viewModel.showMessage(R.string.connection_error)
    }
}
