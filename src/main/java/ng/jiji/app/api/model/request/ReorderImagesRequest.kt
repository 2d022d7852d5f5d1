/*
 * Gson request body that sends image ids, in list order, under "sorted_images".
 */
package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

data class ReorderImagesRequest(
    @SerializedName("sorted_images")
    val orderedImageIds: List<Long>
)
