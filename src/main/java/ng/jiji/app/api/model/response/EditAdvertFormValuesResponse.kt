/*
 * Models the server's reply when an advert is loaded for editing, mapped from JSON by Gson through
 * the SerializedName keys. It carries the advert's current values in PostAdvert, whether the
 * category may change, category flags in CategoryParams, and validation errors. The two helper
 * functions turn the loosely typed errors data into reason lists, one keyed by image id and one
 * keyed by error name.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

data class EditAdvertFormValuesResponse (
        @SerializedName("result")
        val postAdvert: PostAdvert?,
        @SerializedName("allow_change_category")
        val allowChangeCategory: Boolean?,
        @SerializedName("category_params")
        val categoryParams: CategoryParams?,
        @SerializedName("correct_category_id")
        val correctCategoryId: Int?,
        @SerializedName("errors")
        val errors: Map<String, Any>?,
        @SerializedName("image_errors")
        val imageErrors: Map<Long, List<String>>?
): BaseResponse() {

    /**
     * Uses the typed image_errors field when present, and only when it is null falls back to the
     * object nested under errors["image_errors"]; for errors {"image_errors": {"12": ["Blurry"]}}
     * this yields {12: ["Blurry"]}.
     */
    fun imageDeclineReasons(): Map<Long, List<String?>?>? = imageErrors ?: (errors?.get("image_errors") as? Map<*, *>)
            ?.mapNotNull {
                // Keys of the nested map are turned into strings and parsed as Long, so an entry
                // with a non-numeric key such as "main" is dropped.
                val key = (it.key?.toString())?.toLongOrNull() ?: return@mapNotNull null
                // The cast checks only that the value is a List, not the type of its elements; an
                // entry whose value is not a list is dropped.
                val value = (it.value as? List<String?>) ?: return@mapNotNull null
                key to value
            }
            ?.toMap()

    /**
     * Keeps only entries whose value is a list, so a nested object such as image_errors is left
     * out; returns null when errors is null.
     */
    fun declineReasons(): Map<String, List<String?>?>? = errors?.mapNotNull {
        val value = (it.value as? List<String?>) ?: return@mapNotNull null
        it.key to value
    }?.toMap()

    /**
     * Category, region, title, phones, images and delivery are var, so callers can change them in
     * place on the parsed advert.
     */
    data class PostAdvert (
            @SerializedName("id")
            val id: Long?,
            @SerializedName("attributes")
            val attributes: Map<String, Any>?,
            @SerializedName("category_id")
            var categoryId: Int?,
            @SerializedName("region_id")
            var regionId: Int?,
            @SerializedName("title")
            var title: String?,
            @SerializedName("user_id")
            val userId: Int? = null,
            @SerializedName("user_name")
            val userName: String? = null,
            @SerializedName("user_phone")
            val userPhone: String? = null,
            @SerializedName("user_phones")
            var userPhones: @JvmSuppressWildcards List<UserPhone>? = null,
            @SerializedName("video")
            val video: String? = null,
            @SerializedName("date_created")
            val dateCreated: String? = null,
            @SerializedName("date_edited")
            val dateEdited: String? = null,
            @SerializedName("description")
            val description: String?,
            @SerializedName("images")
            var images: @JvmSuppressWildcards List<Image>? = null,
            @SerializedName("delivery")
            var delivery: List<Int>? = null,
            @SerializedName("price")
            val price: Long?,
            @SerializedName("price_type")
            val priceType: Int?,
            @SerializedName("status")
            val status: Int? = null,
            @SerializedName("tags")
            val tags: List<String>? = null
    ) {
        data class UserPhone (

                @SerializedName("id")
                val id: Int,
                @SerializedName("phone")
                var phone: String,
                @SerializedName("confirmed")
                val confirmed: Boolean
        )

        data class Image(
                @SerializedName("id")
                val id: Long,
                @SerializedName("url")
                val url: String,
                @SerializedName("is_main")
                val main: Boolean?,
                @SerializedName("width")
                val width: Int?,
                @SerializedName("height")
                val height: Int?

        )

    }

    data class CategoryParams (
            @SerializedName("read_only")
            val readOnly: Boolean?,
            @SerializedName("allow_change_top")
            val allowChangeTop: Boolean?
    )
}
