package ng.jiji.app.common.page.base.view

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.views.adapters.BindableItemAdapter
import ng.jiji.app.views.adapters.IItemViewBinder

/**
 * A page showing one list, whose rows the binder makes and fills. Subclasses hand the list over in
 * setupViews (setRecyclerView) and show items with showItems.
 */
abstract class BaseRecyclerViewPage<T, VH : RecyclerView.ViewHolder>(
    @LayoutRes layout: Int,
) : BasePage(layout) {

    lateinit var recyclerView: RecyclerView
        private set

    protected val adapter: BindableItemAdapter<T, VH> by lazy {
        BindableItemAdapter(this, createBinder())
    }

    abstract fun createBinder(): IItemViewBinder<T, VH>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
    }

    @CallSuper
    open fun setupViews(view: View) {}

    fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.adapter = adapter
    }

    fun showItems(items: List<T>) {
        adapter.setItems(items)
    }
}
