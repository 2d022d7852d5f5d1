/*
 * Keeps the rows of a bulk-price editor for one form field and rebuilds the on-screen list after
 * each change. onCreateViewModel reads the field and any saved rows from the arguments, picks the
 * quantity and price child fields and seeds the rows. The handlers for price, remove, add,
 * quantity result, clear and save change rows or showErrors and then rebuild the list through
 * showItems, which publishes a fresh UiState. Screen work such as the quantity picker and the
 * saved result leaves through events.
 */
package ng.jiji.app.ui.post_ad.bulk_price

import androidx.lifecycle.asLiveData
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import ng.jiji.app.api.model.Field
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.select.SelectItem
import timber.log.Timber

/**
 * Prices for quantities (e.g. 10 pieces for 900): rows of a quantity and its price. The field's
 * child fields are the quantity select and the price; each quantity is used once. Saving needs
 * every row complete and hands the rows back to the form.
 */
class BulkPricesViewModel @Inject constructor(
    private val gsonProvider: GsonProvider,
) : BaseViewModel() {

    /**
     * One row; 0 in either part means not yet set, since complete() needs both above zero.
     */
    data class BulkPrice(
        val quantityId: Int,
        val price: Long,
    )

    data class UiState(
        val showClear: Boolean = false,
        val items: List<Item> = emptyList(),
        val enableSave: Boolean = false,
    )

    data class ShowSelectQuantityDialog(
        val quantityId: String,
        val title: String,
        val items: List<SelectItem>,
    ) : Event

    data class Success(val bulkPrices: List<BulkPrice>?) : Event

    /**
     * Replaced whole by showItems; uiState exposes it as LiveData.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asLiveData()

    /**
     * Either field stays null when the argument is missing or has no matching child.
     */
    private var quantityField: Field? = null
    private var priceField: Field? = null

    /**
     * Rows are matched by quantityId in every handler. The list can become empty through
     * OnRemoveClick, which turns enableSave off.
     */
    private var rows: List<BulkPrice> = emptyList()
    /**
     * Set by a failed save and reset only by onClearClick; while true, each incomplete row flags
     * its missing part.
     */
    private var showErrors = false

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        // A missing, empty or malformed argument leaves field null.
        val field = arguments?.get(BulkPricesFragment.ARG_FIELD)?.takeIf { it.isNotEmpty() }?.let {
            parse<Field>(it, TypeToken.get(Field::class.java).type)
        }
        val children = (field?.value as? Field.FieldsOrValue.Fields)?.fields.orEmpty()
        quantityField = children.firstOrNull { !it.possibleValues.isNullOrEmpty() }
        // The identity check picks the first other child. With children [price, quantity],
        // quantity has possible values, so it becomes quantityField and price becomes priceField.
        // With a single child, priceField is null.
        priceField = children.firstOrNull { it !== quantityField }
        rows = arguments?.get(BulkPricesFragment.ARG_BULK_PRICES)?.takeIf { it.isNotEmpty() }?.let {
            parse<List<BulkPrice>>(it, TypeToken.getParameterized(List::class.java, BulkPrice::class.java).type)
        } ?: emptyList()
        // A missing or empty saved list still shows one blank row.
        if (rows.isEmpty()) rows = listOf(BulkPrice(0, 0))
        showItems()
    }

    /**
     * Malformed JSON is logged and gives null, which callers treat like a missing argument.
     */
    private fun <T> parse(json: String, type: java.lang.reflect.Type): T? = try {
        gsonProvider.gson.fromJson<T>(json, type)
    } catch (e: JsonParseException) {
        Timber.e(e)
        null
    }

    private fun BulkPrice.complete() = quantityId > 0 && price > 0

    private fun showItems() {
        val items = mutableListOf<Item>()
        rows.forEachIndexed { index, row ->
            items += BulkPricesItem.BulkPrice(
                position = index,
                quantityField = quantityField,
                quantityId = row.quantityId,
                priceField = priceField,
                price = row.price,
                showQuantityError = showErrors && row.quantityId <= 0,
                showPriceError = showErrors && row.price <= 0,
            )
        }
        // Example: with 3 possible quantities and 2 complete rows, Add is enabled. With 3 complete
        // rows, or with any row lacking a price, it is not.
        val quantities = quantityField?.possibleValues.orEmpty()
        val canAdd = rows.all { it.complete() } && rows.size < quantities.size
        items += BulkPricesItem.Add(canAdd)
        _uiState.value = UiState(
            showClear = rows.any { it.quantityId > 0 || it.price > 0 },
            items = items,
            enableSave = rows.isNotEmpty(),
        )
    }

    fun onAction(action: Action) {
        when (action) {
            is BulkPricesItemsAdapter.OnQuantityClick -> {
                val field = quantityField ?: return
                // The clicked row's own quantity is left out of used, so it stays offered and
                // marked selected. Example: with rows 5 and 7, clicking row 5 offers every
                // quantity except 7.
                val used = rows.map { it.quantityId }.filter { it != action.quantityId }
                val options = field.possibleValues.orEmpty().filter { it.id !in used }
                event(
                    ShowSelectQuantityDialog(
                        action.quantityId.toString(),
                        field.label.orEmpty(),
                        options.map { SelectItem.Single(it.id.toString(), it.value.orEmpty(), selected = it.id == action.quantityId) },
                    )
                )
            }
            is BulkPricesItemsAdapter.OnPriceChanged -> {
                rows = rows.map { if (it.quantityId == action.quantityId) it.copy(price = action.price) else it }
                showItems()
            }
            is BulkPricesItemsAdapter.OnRemoveClick -> {
                rows = rows.filter { it.quantityId != action.quantityId }
                showItems()
            }
            is BulkPricesItemsAdapter.OnAddClick -> {
                // Adds a blank row only while every row is complete, as in the first half of
                // canAdd.
                if (rows.all { it.complete() }) {
                    rows = rows + BulkPrice(0, 0)
                    showItems()
                }
            }
        }
    }

    /**
     * The quantity chosen for the row that had quantityId.
     */
    fun onQuantityResult(quantityId: Int, selectedId: Int) {
        // Ignores an empty choice and a quantity held by another row. Re-choosing the row's own
        // quantity passes and leaves rows unchanged.
        if (selectedId <= 0 || rows.any { it.quantityId == selectedId && selectedId != quantityId }) return
        rows = rows.map { if (it.quantityId == quantityId) it.copy(quantityId = selectedId) else it }
        showItems()
    }

    fun onClearClick() {
        // Back to a single blank row, with error marks off.
        rows = listOf(BulkPrice(0, 0))
        showErrors = false
        showItems()
    }

    /**
     * Every row needs a quantity and a price; a single empty row saves no bulk prices.
     */
    fun onSaveClick() {
        // Rows with neither part set are dropped before the check. A row with only a quantity or
        // only a price fails and turns errors on.
        val filled = rows.filter { it.quantityId > 0 || it.price > 0 }
        if (filled.any { !it.complete() }) {
            showErrors = true
            showItems()
            return
        }
        // When nothing was filled, this sends an empty list, not null.
        event(Success(filled))
    }
}
