/*
 * Runs the screen for a single pro sales advert. It loads the advert's details for the current
 * advert id and period, and keeps each piece of the response in mutable fields. `showData` then
 * snapshots those fields and builds adapter items on `Dispatchers.Default` into a `UiState`
 * exposed as LiveData. User actions come through `onAction` and either emit navigation or dialog
 * events or call the advert action endpoint, which reloads the details afterwards.
 * `onCreateViewModel` sets `advertId` and clears earlier state, so it must run before `onShow`
 * triggers a load.
 */
package ng.jiji.app.ui.pro_sales.ad

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.response.ProSalesAdvertsResponse
import ng.jiji.app.api.model.response.ProSalesResponse
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.faq.FaqFragment
import ng.jiji.app.ui.pro_sales.ProSalesItem
import ng.jiji.app.ui.pro_sales.ProSalesItemsAdapter
import ng.jiji.app.ui.pro_sales.ProSalesViewModel
import ng.jiji.app.ui.pro_sales.ads.ProSalesAdsViewModel
import ng.jiji.app.ui.pro_sales.guides.ProSalesGuidesFragment
import ng.jiji.app.ui.select.SelectItem
import javax.inject.Inject

class ProSalesAdvertViewModel @Inject constructor(
	private val api: Api
) : BaseViewModel() {

	private var advertId = 0L

	var advert: ProSalesAdvertsResponse.Advert? = null
	var promoted = false
	var alert: ProSalesResponse.Result.Block.Alert? = null

	var summary: ProSalesResponse.Result.Summary? = null
	var editButton: ProSalesResponse.Result.Button? = null

	private val _uiState = MutableStateFlow(UiState())
	val uiState: LiveData<UiState> = _uiState.asLiveData()

	var selectedPeriodId = ""
	var periods: List<ProSalesResponse.Period> = emptyList()
	var blocks = arrayListOf<ProSalesResponse.Result.Block>()

	data class UiState(
		val advert: ProSalesAdvertsResponse.Advert? = null,
		val items: List<Item> = emptyList(),
		val alert: ProSalesResponse.Result.Block.Alert? = null
	)

	override fun onCreateViewModel(arguments: HashMap<String, String>?) {
		// A missing argument map or key leaves the id at 0.
		advertId = arguments?.get("ARG_ADVERT_ID")?.toLong() ?: 0
		advert = null
		alert = null

		summary = null
		editButton = null
		blocks.clear()
		selectedPeriodId = ""
		_uiState.update { UiState() }
	}

	override fun onShow() {
		loadAdvertDetails()
	}

	private fun loadAdvertDetails() {
		// The blocking loader appears only while no advert has been loaded. Callers that set
		// `advert` to null first force a blocking load.
		val state = if (advert == null) Loading.BLOCKING else Loading.NON_BLOCKING
		showLoading(state)
		api.proSalesAdvertDetails(advertId, selectedPeriodId) {
			launch {
				showLoading(Loading.NONE)
				if (checkResponseSuccess(it)) {
					if (it.result.isSuccess) {
						advert = it.result.advert
						promoted = it.result.advert.isPromoted
						alert = it.result.alert

						summary = it.result.summary
						// Without a summary the period list is empty, so `selectedPeriodId` falls
						// back to "".
						periods = it.result.summary?.periods ?: emptyList()
						// prefer the period marked as selected, otherwise fall back to the first one
						selectedPeriodId =
							periods.firstOrNull { period -> period.selected }?.id
								?: periods.firstOrNull()?.id ?: ""

						editButton = it.result.editButton
						blocks.clear()
						blocks.addAll(it.result.blocks ?: emptyList())

						showData()
					} else {
						showMessage(R.string.bad_request)
					}
				}
			}
		}
	}

	internal fun showData() {
		// Take a snapshot on the calling thread so the background build sees one consistent state.
		val advert = advert
		val alert = alert
		val promoted = promoted
		val editButton = editButton
		val summary = summary
		val selectedPeriodId = selectedPeriodId
		// Copies the list because `loadAdvertDetails` clears and refills `blocks` in place while
		// the background build may still be reading it.
		val blocks = blocks.toList()
		launch(Dispatchers.Default) {
			val items = arrayListOf<Item>()
			// With no advert, the items list stays empty, though the state is still updated.
			advert?.let { item ->
				items.add(AdvertItem.Advert(item, alert, promoted = promoted))

				if (editButton != null) {
					items.add(AdvertItem.Edit())
				}

				// Performance blocks are never shown as blocks of their own; they only set a flag
				// on the summary item. For example, block types [performance, tips] give
				// Summary(showPerformance = true) followed by Block(tips).
				if (summary != null || blocks.any { it.type == "performance" }) {
					// The title is "" when no period id matches `selectedPeriodId`.
					val periodTitle = summary?.periods
						?.firstOrNull { period -> period.id == selectedPeriodId }
						?.title ?: ""
					items.add(
						ProSalesItem.Summary(
							summary = summary,
							periodTitle = periodTitle,
							showPerformance = blocks.any { it.type == "performance" })
					)
				}

				items.addAll(blocks.filter { it.type != "performance" }
					.map { ProSalesItem.Block(it) })
			}
			_uiState.update { it.copy(advert = advert, items = items, alert = alert) }
		}
	}

	fun onAction(action: Action) {
		when (action) {
			is AdvertItemsAdapter.OnPromoteChecked -> onPromoteChecked(action.isChecked)
			is AdvertItemsAdapter.OnEditClick -> onEditClick()
			is ProSalesItemsAdapter.OnPeriodClick -> event(
				ProSalesViewModel.ShowSelectPeriodDialog(
					items = periods.map {
						// Selection in the dialog mirrors each period's `selected` flag from the
						// response, not `selectedPeriodId`.
						SelectItem.Single(
							it.id,
							it.title,
							selected = it.selected
						)
					}
				)
			)
			is ProSalesItemsAdapter.OnPerformanceClick -> onPerformanceClick()
			is ProSalesItemsAdapter.OnBlockClick -> onBlockClick(action.block)
		}
	}

	private fun onBlockClick(block: ProSalesResponse.Result.Block) {
		// Any other block type is ignored.
		when (block.type) {
			"pro_sales_faq" -> event(OpenPage(FaqFragment.makePageRequest(112)))
			"tips" -> event(OpenPage(ProSalesGuidesFragment.makePageRequest()))
			"my_clients" -> event(OpenPage(RequestBuilder.makeLeads()!!))
		}
	}

	private fun onEditClick() {
		event(
			OpenPage(
				AdvertFragment.makePageRequest(advertId)
			)
		)
	}

	private fun onPromoteChecked(isChecked: Boolean) {
		// `promoted` changes at once so a rebuild reflects the toggle before the server or the
		// confirm dialog answers.
		promoted = isChecked
		if (isChecked) {
			proSalesCampaignAdvert("enable")
		} else {
			event(ProSalesAdsViewModel.ShowConfirmDisableAdvertDialog(advertId))
		}
	}

	fun onConfirmDisableAdvertResult(disable: Boolean) {
		if (disable) {
			proSalesCampaignAdvert("disable")
		} else {
			// Cancelling the dialog restores `promoted` to true and rebuilds the items, so the
			// toggle shows as on again.
			promoted = true
			showData()
		}
	}

	private fun proSalesCampaignAdvert(action: String) {
		showLoading(Loading.BLOCKING)
		api.proSalesAdvertAction(advertId, action) {
			showLoading(Loading.NONE)
			if (checkResponseSuccess(it)) {
				if (it.result.isSuccess) {
					// The value follows the requested action only when the server reports success.
					promoted = action == "enable"
				} else {
					// On a reported failure, `promoted` returns to the state that held before the
					// request.
					promoted = action != "enable"
					showMessage(R.string.bad_request)
				}
				// Clearing `advert` makes the following reload use the blocking loader.
				advert = null
				loadAdvertDetails()
				// `SetResult` carries the `promoted` value computed here; the reload started above
				// may later replace it with the server's `isPromoted`.
				event(SetResult(advertId, promoted))
			}
		}
	}

	data class SetResult(val advertId: Long, val promoted: Boolean) : Event

	/**
	 * Changing the period reloads the details with the new id and shows a blocking loader.
	 */
	fun onPeriodSelected(periodId: String) {
		selectedPeriodId = periodId
		advert = null
		loadAdvertDetails()
	}

	private fun onPerformanceClick() {
		event(OpenPage(RequestBuilder.makeChart(advertId.toInt())!!))
	}

	fun onRequestCallClick(phone: String) {
		// Writes loading to `_viewState` directly instead of calling `showLoading`.
		_viewState.update { it.copy(loading = Loading.BLOCKING) }
		api.requestHelp(null, phone) {
			launch {
				_viewState.update { it.copy(loading = Loading.NONE) }
				if (checkResponseSuccess(it)) {
					if (it.result.isSuccess) {
						event(
							ShowMessageRes(
								messageRes = R.string.request_sent_message,
								iconRes = R.drawable.ic_ok
							)
						)
					} else {
						// A null or empty server message falls back to the generic bad request
						// string.
						val message = it.result.message ?: ""
						if (message.isEmpty()) {
							event(ShowMessageRes(R.string.bad_request))
						} else {
							event(ShowMessage(message))
						}
					}
				}
			}
		}
	}

}
