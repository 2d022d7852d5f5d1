package ng.jiji.app.pages.pickers.category

import com.google.gson.annotations.SerializedName
import ng.jiji.app.JijiApp
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.utils.interfaces.ICancellable

/**
 * The category picker's server data: the categories the user last posted adverts in, and the
 * categories suggested for an advert title or a search text.
 */
class CategoryModel {

    class UserAdvertParamsResponse(
        @SerializedName("result") val result: UserAdvertParams,
    ) : BaseResponse()

    class UserAdvertParams(
        @SerializedName("last_category_ids") val lastCategoryIds: List<Int>?,
    )

    class SuggestCategoriesResponse(
        @SerializedName("categories") val categories: List<SuggestedCategory>?,
    ) : BaseResponse()

    class SuggestedCategory(
        @SerializedName("id") val id: Int,
    )

    fun userAdvertParamsGet(callback: INetworkRequestCallback<UserAdvertParamsResponse>): ICancellable =
        JijiApp.app().api.userAdvertParams(callback)

    fun suggestCategories(text: String, callback: INetworkRequestCallback<SuggestCategoriesResponse>): ICancellable =
        JijiApp.app().api.suggestCategories(text, callback)
}
