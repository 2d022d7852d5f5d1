package ng.jiji.app.ui.settings.personal_details

import java.io.File

import kotlinx.coroutines.flow.update

import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.net.retrofit.NetworkResult

import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Uploads the photo at [path], showing the local file while the upload runs.
 * On success the profile keeps the local URL and the avatar goes on moderation.
 */
internal suspend fun uploadPhoto(path: String, viewModel: PersonalDetailsViewModel) {
    // The form field is named "image", and the full path is sent as its file name.
    val part = MultipartBody.Part.createFormData(
        "image", path, File(path).asRequestBody()
    )
    val localUrl = File(path).toURI().toString()
    val previous = viewModel._uiState.value

    // The local file is shown at once, with the old status cleared, before the server answers.
    viewModel._uiState.update {
        it.copy(
            avatarUrl = localUrl,
            avatarStatus = null,
            avatarUploading = true,
        )
    }

    // With no connection, the handler restores the previous avatar. Other failed results restore it
    // below.
    val result = viewModel.handleErrors(
        viewModel.api.uploadProfilePhoto(part),
        onNoConnection = PhotoUploadNoConnectionHandler(viewModel),
    )

    return when (result) {
        is NetworkResult.Success -> {
            val base = result.result as BaseResponse
            // The local file URL is saved as the avatar. If there is no profile, only the UI state
            // changes.
            viewModel.profileManager.profile?.avatarUrl = localUrl
            viewModel.profileManager.saveProfile()
            viewModel._uiState.update {
                it.copy(
                    avatarUrl = localUrl,
                    avatarStatus = "on moderation",
                    avatarUploading = false,
                )
            }
        }

        else -> viewModel._uiState.update {
            it.copy(
                avatarUrl = previous.avatarUrl,
                avatarStatus = previous.avatarStatus,
                avatarUploading = false,
            )
        }
    }
}
