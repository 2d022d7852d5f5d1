/*
 * Loads the advert being posted or edited and prepares the view model's state for the form. With
 * no id it asks for a new draft, using a separate request when limitTopCategoryId equals
 * CV_TOP_CATEGORY_ID; with an id it loads saved form values plus category params, decline reasons
 * and per-image errors. For a new advert it may restore a draft saved in user preferences, then
 * resolves the category, a default region and the photo list. It then shows the items and loads
 * the category's fields on the main dispatcher.
 */
package ng.jiji.app.ui.post_ad

import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import ng.jiji.analytics.events.Event
import ng.jiji.app.api.model.response.EditAdvertFormValuesResponse
import ng.jiji.app.model.PostAdPhoto
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.Value
import timber.log.Timber

suspend fun PostAdViewModel.loadAdvertBody(
    id: Long?,
    imageErrors: Ref.ObjectRef<Map<Long, List<String>>>
) {
    val postAdvert = if (id == null) {
        if (limitTopCategoryId != PostAdViewModel.CV_TOP_CATEGORY_ID) {
            (handleErrors(api.advertNew()) as? NetworkResult.Success)?.result?.postAdvert
        } else {
            (handleErrors(
                api.advertNewCV(applyJobId?.takeIf { it > 0 })
            ) as? NetworkResult.Success)?.result?.postAdvert
        }
    } else {
        val result = (handleErrors(api.advertFormValues(id)) as? NetworkResult.Success)?.result
        if (result != null) {
            categoryParams = result.categoryParams
            // Stored in the caller's ref so the errors outlive this call; null lists become empty
            // and null messages are dropped.
            imageErrors.element = result.imageDeclineReasons()?.mapValues { it.value.orEmpty().filterNotNull() } ?: emptyMap()
            correctCategoryId = result.correctCategoryId
            declineReasons = result.declineReasons() ?: emptyMap()
            // Each declined field gets one error whose messages are joined by newlines, e.g.
            // ["a","b"] becomes "a\nb".
            fieldsManager.setErrors(
                declineReasons.map { it.key to FieldError.Message(it.value.orEmpty().joinToString("\n")) }.toMap()
            )
        }
        result?.postAdvert
    }
    // Loading is cleared even when the request failed; a null postAdvert then skips all remaining
    // setup.
    showLoading(BaseViewModel.Loading.NONE)

    if (postAdvert != null) {
        this.postAdvert = postAdvert
        advertId = postAdvert.id

        if (newAdvert) {
            eventLogger.log(Event.StartedPostingAdvert(advertId!!))

            if (initialCategoryId == null) {
                userPreferences.begunAdvert?.let {
                    val begunAdvert = try {
                        gson.gson.fromJson(
                            it, EditAdvertFormValuesResponse.PostAdvert::class.java
                        )
                    } catch (e: JsonParseException) {
                        Timber.e(e)
                        null
                    }
                    // A saved draft is used only if its id matches the server's, and it keeps the
                    // server's images and phones.
                    if (begunAdvert != null && begunAdvert.id == postAdvert.id) {
                        begunAdvert.images = postAdvert.images
                        begunAdvert.userPhones = postAdvert.userPhones
                        this.postAdvert = begunAdvert
                    }
                }
            } else {
                this.postAdvert?.categoryId = initialCategoryId
            }
        }

        // A new advert applying to a job gets the guessed CV category and maybe a guessed title;
        // otherwise the advert's category is used only when positive.
        val categoryId = applyJobCategoryId?.takeIf { newAdvert }?.let {
            guessCvCategoryForJobCategory(it)
                .also { cvCategoryId ->
                    applyJobTitle?.let { title ->
                        guessCVTitleForJob(title, cvCategoryId)?.let { title ->
                            this.postAdvert?.title = title
                        }
                    }
                }
        } ?: this.postAdvert?.categoryId.takeIf { it != null && it > 0 }

        // A missing or non-positive region is replaced by the user's default region only if that
        // region has a positive parentId, else set to null.
        if (this.postAdvert?.regionId.takeIf { it != null && it > 0 } == null) {
            this.postAdvert?.let { advert ->
                advert.regionId = regionsProvider.userDefaultRegionId.takeIf { it > 0 }?.let { regionId ->
                    regionsProvider.getRegion(regionId)
                }?.takeIf { it.parentId > 0 }?.id
            }
        }

        category = categoryId?.let { categoryProvider.getCategory(it) }

        // Photos come from the server copy, not a restored draft; each gets its errors by image
        // id, e.g. {7: ["x"]} gives image 7 the error "x".
        photos = postAdvert.images?.map { image ->
            PostAdPhoto(
                image.id,
                image.url,
                "",
                image.main == true,
                0,
                0,
                imageErrors.element[image.id] ?: emptyList()
            )
        } ?: emptyList()

        withContext(Dispatchers.Main) {
            showItems()

            category?.let {
                // category_id is set in formValues before its fields load.
                formValues["category_id"] = Value.Num("category_id", it.id)
                loadFields(it.id)
            }
        }
    }
}
