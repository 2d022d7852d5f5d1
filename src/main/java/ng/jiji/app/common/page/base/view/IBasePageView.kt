package ng.jiji.app.common.page.base.view

import android.view.View
import ng.jiji.app.api.PageRequest
import ng.jiji.app.mvp.view.IBaseView
import ng.jiji.utils.interfaces.Status
import org.json.JSONObject

/**
 * A page: a view that can also open other pages and offer a retry for a failed load.
 */
interface IBasePageView : IBaseView {

    fun open(req: PageRequest)

    /**
     * A connection error shows a lasting message whose button runs onRetry; other errors go to
     * handleError(status, result).
     */
    fun handleError(status: Status, result: JSONObject?, onRetry: View.OnClickListener?): Boolean
}
