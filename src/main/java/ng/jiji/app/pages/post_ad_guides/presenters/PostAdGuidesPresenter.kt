/*
 * Loads the guides for one category and hands them to the view, or shows an error message.
 * setInitialData must be called first: it takes the category id from the request's extra and
 * starts the request. The callback then either passes the result list to setItems or shows an
 * instant message.
 */
package ng.jiji.app.pages.post_ad_guides.presenters

import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.PageRequest
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.pages.post_ad_guides.model.data.PostAdGuidesResponse
import ng.jiji.app.pages.post_ad_guides.views.IPostAdGuidesView

class PostAdGuidesPresenter(view: IPostAdGuidesView, private val api: Api) :
    BasePresenter<IPostAdGuidesView>(view) {

    private var categoryId = 0

    fun setInitialData(pageRequest: PageRequest?) {
        // A null request or extra gives category 0; an extra that is not a number makes toInt
        // throw NumberFormatException.
        this.categoryId = (pageRequest?.extra ?: "0").toInt()
        reloadData()
    }

    private fun reloadData() {
        api.postAdCategoryManualsAndGuides(
            categoryId.toString(),
            PostAdGuidesResponse::class.java
        ) { response ->
            if (handleError(response.status, response.errorBody)) return@postAdCategoryManualsAndGuides
            // Both a successful response and a result status of "ok" are needed; otherwise the
            // message is the result's own, or "http error" when there is no result.
            if (response.isSuccess && "ok".equals(response.result?.status)) {
                view?.setItems(response.result!!.result)
            } else {
                val error = if (response.result != null) response.result!!.message else "http error"
                view?.showInstantMessage(2000, R.string.part_code, response.statusCode, error)
            }
        }
    }
}
