/*
 * Provides a base screen that lists items for a single choice and returns the tapped item to the
 * caller. The caller builds the request with createRequestIntent, which stores the title, the item
 * list and the optional current selection as Gson JSON extras. A subclass implements
 * parseRequestIntent, and onCreate uses it after setupViews to fill the title and adapter. The
 * activity is the adapter's binder, so bindItem marks the current selection and makes each row
 * finish the screen with a result intent. The caller reads that result with parseResultIntent.
 */
package ng.jiji.app.common.page.base.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import ng.jiji.app.R
import ng.jiji.app.pages.auction.booking.ui.ItemSelectionViewHolder
import ng.jiji.app.ui.util.ext.isDarkModeActive
import ng.jiji.app.views.adapters.BindableItemAdapter
import ng.jiji.app.views.adapters.IItemViewBinder
import ng.jiji.ui_theme.UITheme

abstract class BaseItemSelectionActivity<Item> : AppCompatActivity(), IItemViewBinder<Item, ItemSelectionViewHolder> {

    companion object {

        const val EXTRA_TITLE = "title"
        const val EXTRA_ITEMS = "items"
        const val EXTRA_SELECTED_ITEM = "selected_item"

        /**
         * The parameterized list type makes Gson serialize the list with the given element class.
         * A null selection is left out, so parsing it back yields null.
         */
        fun <Item, ActivityT> createRequestIntent(activityContext: Context,
                                                   activityClass: Class<ActivityT>,
                                                   title: String,
                                                   itemClass: Class<Item>,
                                                   items: List<Item>,
                                                   selectedItem: Item?): Intent {
            return Intent(activityContext, activityClass).also { intent ->
                intent.putExtra(EXTRA_TITLE, title)
                val gson = GsonBuilder().create()
                val listItemsType = TypeToken.getParameterized(List::class.java, itemClass).type
                intent.putExtra(EXTRA_ITEMS, gson.toJson(items, listItemsType))
                if (selectedItem != null) {
                    intent.putExtra(EXTRA_SELECTED_ITEM, gson.toJson(selectedItem))
                }
            }
        }

        /**
         * Throws IllegalStateException if the title extra is missing; the item list and selection
         * are decoded with the same element class used when writing.
         */
        fun <Item> parseRequestIntent(intent: Intent, itemClass: Class<Item>): Triple<String, List<Item>, Item?> {
            val gson = GsonBuilder().create()

            val title = checkNotNull(intent.getStringExtra(EXTRA_TITLE))

            val itemsJson = intent.getStringExtra(EXTRA_ITEMS)
            val listItemsType = TypeToken.getParameterized(List::class.java, itemClass).type
            val items = gson.fromJson<List<Item>>(itemsJson, listItemsType)

            val selectedJson = intent.getStringExtra(EXTRA_SELECTED_ITEM)
            val selectedItem = selectedJson?.let {
                gson.fromJson(selectedJson, itemClass)
            }

            return Triple(title, items, selectedItem)
        }

        /**
         * The item is serialized by its runtime class.
         */
        fun <Item> createResultIntent(item: Item): Intent {
            return Intent().apply {
                putExtra(EXTRA_SELECTED_ITEM, GsonBuilder().create().toJson(item))
            }
        }

        /**
         * Returns null when the intent has no selection extra.
         */
        fun <Item> parseResultIntent(intent: Intent, itemClass: Class<Item>): Item? {
            val json = intent.getStringExtra(EXTRA_SELECTED_ITEM)
            if (json != null) {
                val gson = GsonBuilder().create()
                return gson.fromJson(json, itemClass)
            } else {
                return null
            }
        }
    }

    /**
     * titleView and adapter are assigned in setupViews; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var titleView: TextView

    lateinit var adapter: BindableItemAdapter<Item, ItemSelectionViewHolder>

    var selectedItem: Item? = null
    lateinit var items: List<Item>

    /**
     * Called from onCreate after setupViews; a subclass usually supplies its item class to the
     * companion version.
     */
    abstract fun parseRequestIntent(): Triple<String, List<Item>, Item?>

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_recycler_view)

        // Must come before parsing and setItems, because it assigns the lateinit titleView and
        // adapter used below.
        setupViews()

        val (title, items, selectedItem) = parseRequestIntent()
        this.items = items
        this.selectedItem = selectedItem

        titleView.text = title
        adapter.setItems(items)
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        UITheme.configureStatusBar(this, R.color.toolbar_secondary, !isDarkModeActive())
    }

    protected fun setupViews() {
        titleView = findViewById(R.id.title)
        // Both the title and back finish without setting a result, so the caller gets
        // RESULT_CANCELED and no selection.
        titleView.setOnClickListener { _ -> finish() }

        val backButton = findViewById<View>(R.id.back)
        backButton.setOnClickListener { _ -> finish() }

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)

        // Passing this as the binder makes layoutForItem, createItemView and bindItem build every
        // row.
        adapter = BindableItemAdapter(null, this)
        recyclerView.adapter = adapter
    }

    protected fun finishWithItem(item: Item) {
        setResult(Activity.RESULT_OK, createResultIntent(item))
        finish()
    }

    /**
     * Every row uses the same layout, whatever the item.
     */
    override fun layoutForItem(item: Item): Int {
        return ItemSelectionViewHolder.LAYOUT
    }

    override fun createItemView(layout: Int, parent: ViewGroup?, inflater: LayoutInflater): ItemSelectionViewHolder {
        val view = inflater.inflate(layout, parent, false)
        return ItemSelectionViewHolder(view)
    }

    @CallSuper
    override fun bindItem(view: ItemSelectionViewHolder, item: Item, index: Int) {
        // The items and the selection are decoded separately, so they are different instances. A
        // row is checked only if Item's equals compares by value.
        if (item == selectedItem) {
            view.itemLabel.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.item_check, 0
            )
        } else {
            view.itemLabel.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, 0, 0
            )
        }

        // The listener is replaced on each bind, so a recycled holder always returns the item it
        // currently shows.
        view.itemLabel.setOnClickListener {
            finishWithItem(item)
        }
    }
}
