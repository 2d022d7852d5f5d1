/*
 * Gson-mapped result carrying an integer images_left_text, a can_upload_more flag and optional
 * error text.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

class DeleteAdvertImageResponse(
    @SerializedName("images_left_text")
    val imagesLeftText: Int,
    @SerializedName("can_upload_more")
    val canUploadMore: Boolean,
    @SerializedName("error_text")
    val errorText: String?
)
