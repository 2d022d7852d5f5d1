package ng.jiji.app.pages

import ng.jiji.app.api.PageRequest
import ng.jiji.app.common.page.base.view.BasePage

/**
 * Makes the page that serves a page request.
 */
interface IPageFactory {

    fun createPageForRequest(request: PageRequest): BasePage
}
