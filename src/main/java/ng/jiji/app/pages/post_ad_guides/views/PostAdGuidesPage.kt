/*
 * Shows the guides of one category as a vertical list that the presenter fills. onViewCreated
 * passes the page request to the presenter, which starts loading, then binds the list and swipe
 * layout and restores the scroll position. When results arrive, setItems gives them to the
 * adapter, adds a divider decoration and scrolls to the top. The presenter is created lazily on
 * first use and is detached from the view in onDetach.
 */
package ng.jiji.app.pages.post_ad_guides.views

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.common.page.advert_list.BaseLazyItemListPage
import ng.jiji.app.pages.post_ad_guides.adapters.PostAdGuidesAdapter
import ng.jiji.app.pages.post_ad_guides.presenters.PostAdGuidesPresenter
import ng.jiji.app.views.adapters.BaseHeaderFooterAdapter
import ng.jiji.bl_entities.list_item.IListItem

class PostAdGuidesPage : BaseLazyItemListPage(R.layout.fragment_post_ad_guides), IPostAdGuidesView {

    private val presenter by lazy { PostAdGuidesPresenter(this, JijiApp.app().api) }
    private var swipe: SwipeRefreshLayout? = null

    private var decor: DividerItemDecoration? = null

    override fun createAdapter(): BaseHeaderFooterAdapter<out RecyclerView.ViewHolder> {
        return PostAdGuidesAdapter(this);
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    override fun presenter(): PostAdGuidesPresenter = presenter
    override fun onDetach() {
        // Detaching here stops the presenter's callbacks from reaching a page that is no longer
        // attached.
        presenter.detachView()
        super.onDetach()
    }

    override fun getTitle(): String? = getString(R.string.guides)

    /**
     * 0: the guides don't move the tab bar while scrolling.
     */
    override fun getItemViewHeight(): Int = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.setInitialData(request)
        bindSubviews(view)
        restoreScrollPosition()
    }

    override fun bindSubviews(view: View) {
        super.bindSubviews(view)

        initList()
        val itemAnimator = list.itemAnimator
        if (itemAnimator is SimpleItemAnimator)
            // With change animations off, a row whose item changes is rebound in place without the
            // cross-fade.
            itemAnimator.supportsChangeAnimations = false
        swipe = view.findViewById(R.id.swipe)
    }

    override fun setItems(listItems: List<IListItem>?) {
        // Items are dropped unless the adapter is the PostAdGuidesAdapter made by createAdapter.
        if (adapter !is PostAdGuidesAdapter)
            return

        (adapter as PostAdGuidesAdapter).setItems(listItems ?: ArrayList<IListItem>())

        // Each load adds the guide divider decoration to the list.
        decor = GuideDividerItemDecoration(context, RecyclerView.VERTICAL)
        decor!!.let { list.addItemDecoration(it) }
        // Scrolling to position 0 shows the new items from their start.
        list.scrollToPosition(0)
    }
}
