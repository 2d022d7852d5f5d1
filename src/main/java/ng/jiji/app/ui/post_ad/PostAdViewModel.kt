/*
 * Runs the screen that posts a new advert or edits an existing one. onCreateViewModel reads the
 * page arguments, resets the FieldsManager's values and errors, and starts loading. loadFields
 * fetches a category's form and fills it from postAdvert. showItems rebuilds the whole row list
 * into uiState from the category, the form, the FieldsManager's values and errors, the photos and
 * the packages. User input arrives through onAction and is routed either to the FieldsManager or
 * to onPostAdAction; most branches change state and then redraw. Posting validates, sends a copy
 * of the values with the photos, the package and any flags, and then either offers packages or
 * payment, asks about deliveries, or leaves for the next page.
 */
package ng.jiji.app.ui.post_ad

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import java.io.File
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.Field
import ng.jiji.app.api.model.Package
import ng.jiji.app.api.model.request.ApplyDeliveriesRequest
import ng.jiji.app.api.model.request.ReorderImagesRequest
import ng.jiji.app.api.model.response.AdvertFormFieldsResponse
import ng.jiji.app.api.model.response.EditAdvertFormValuesResponse
import ng.jiji.app.api.model.response.PaymentStatusResponse
import ng.jiji.app.api.model.response.PostAdResponse
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveriesResponse
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.helper.FileHelper
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.managers.RateAppManager
import ng.jiji.app.model.PostAdPhoto
import ng.jiji.app.model.Text
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.pages.base.adapter.fields.Validators
import ng.jiji.app.pages.base.adapter.fields.Value
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.app.provider.ContextUtilsProvider
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.service.jobs.FinishPostAdNotificationJob
import ng.jiji.app.trackers.IScreenViewsTracker
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.my_ads.MyAdsFragment
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesViewModel
import ng.jiji.app.ui.post_ad.photos.scaledUploadBitmap
import ng.jiji.app.ui.post_ad_group.GroupFieldEditorContract
import ng.jiji.app.ui.post_ad_group.selectValues
import ng.jiji.app.ui.settings.about.AboutViewModel
import ng.jiji.bl_entities.premium_services.PremiumParser
import ng.jiji.categories.entities.Category
import ng.jiji.categories.providers.ICategoriesProvider
import ng.jiji.regions.providers.IRegionsProvider
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

/**
 * The post-ad form (a new advert, a CV, or the edit of one): loads the advert and its category's
 * fields, keeps the values in the FieldsManager, uploads the photos as they are added and posts
 * the form; a paid package chosen on the form goes to payment after posting.
 */
class PostAdViewModel @Inject constructor(
    val fieldsManager: FieldsManager,
    val api: JijiApi,
    private val profileManager: ProfileManager,
    private val advertFormRepository: AdvertFormRepository,
    val categoryProvider: ICategoriesProvider,
    val eventLogger: IEventsLogger,
    private val contextUtilsProvider: ContextUtilsProvider,
    val fileHelper: FileHelper,
    val userPreferences: UserPreferences,
    val regionsProvider: IRegionsProvider,
    val configProvider: ConfigProvider,
    val gson: GsonProvider,
    private val globalScreenViewsTracker: IScreenViewsTracker,
    private val rateAppManager: RateAppManager,
) : BaseViewModel() {

    /**
     * CV_TOP_CATEGORY_ID is the fallback CV category and also suppresses the CV title guess.
     * MAX_PHOTOS caps the photo list and hides the add tile once it is reached.
     * MIN_DAYS_BETWEEN_RATE_ASKS is passed to the rate-app check after posting.
     */
    companion object {
        const val CV_TOP_CATEGORY_ID = 110
        private const val MAX_PHOTOS = 20
        private const val MIN_DAYS_BETWEEN_RATE_ASKS = 30
    }

    /**
     * pageTitle starts as "post new ad" and is replaced by each showItems call, which also picks
     * the title for an edit.
     */
    data class UiState(
        val pageTitle: Text,
        val showClearButton: Boolean = false,
        val items: List<Item> = emptyList(),
    )

    /**
     * Only showItems writes this state. scrollToFirstError reads its items back, so it sees the
     * rows as they were last drawn.
     */
    private val _uiState = MutableStateFlow(UiState(Text(R.string.post_new_ad)))
    val uiState = _uiState.asLiveData()

    // ---- events ----
    data class ShowBulkPricesFragment(val field: Field?, val bulkPrices: List<BulkPricesViewModel.BulkPrice>?) : Event
    class OpenPostNewAdFragment : Event
    data class OpenPostAdGuidesFragment(val categoryId: Int) : Event
    /**
     * The packages, their order and the messages travel as JSON strings made by Gson from the post
     * response.
     */
    data class OpenPostAdPremiumServicesFragment(
        val advertId: Long,
        val redirectPageRequest: PageRequest?,
        val jsonPackages: String,
        val jsonPackagesOrder: String,
        val paymentRequired: Boolean,
        val jsonMessages: String,
    ) : Event
    data class OpenBuyPackageFragment(val pkg: Package?) : Event
    data class OpenDeliveryOptionFragment(val deliveryId: Int?) : Event
    data class OpenSelectDeliveryOptionsFragment(
        val name: String,
        val optionsJson: String,
        val maxOptions: Int?,
        val maxOptionsExceededError: String?,
        val categoryName: String?,
    ) : Event
    class ShowPostCarOrInspectionDialog : Event
    data class OpenGroupFieldEditor(val params: GroupFieldEditorContract.Input) : Event
    class ShowConfirmDiscardChangesDialog : Event
    class OpenCustomImagePicker : Event
    class CheckCameraPermissionAndTakePicture : Event
    /**
     * advertId is narrowed to Int from the Long advert id.
     */
    data class OpenPayCashFragment(
        val item: ng.jiji.bl_entities.premium_services.PremiumServiceItem,
        val origin: PickerOrigin,
        val advertId: Int?,
    ) : Event
    data class ShowTopPurchasedDialog(val advertId: Long?, val topsCount: Int, val packageTitle: String?) : Event
    data class ShowGetOneListingDialog(val advertId: Long, val pkg: Package, val price: String, val period: Int) : Event
    data class ShowByPromoByBalanceDialog(val advertId: Long, val pkgName: Package, val price: String, val period: Int) : Event
    data class ShowBoostPurchasedDialog(val packageTitle: String?) : Event
    data class ShowConfirmDeletePhotoDialog(val photo: PostAdPhoto) : Event
    data class TakePhoto(val cameraOutputUri: Uri) : Event
    class ShowPhotoPicker : Event
    /**
     * Sent only when advertId is known. categoryId is 0 while no category is chosen.
     */
    data class ShowPostAdPhotosFragment(
        val photos: List<PostAdPhoto>?,
        val position: Int,
        val advertId: Long,
        val categoryId: Int,
    ) : Event
    data class ShowChildSelectedBeforeParentError(val parentFieldTitle: String) : Event
    data class ShowNoFieldValuesToSelect(val fieldTitle: String) : Event
    data class ShowNoChildFieldValuesToSelect(val fieldTitle: String, val parentFieldsTitles: List<String>) : Event
    data class ShowSelectPaymentMethodDialog(val pkg: Package, val advertId: Long, val priceText: String?) : Event
    /**
     * A post error scrolls smoothly with offset 0. The saved initial position jumps without
     * smoothing.
     */
    data class ScrollToPosition(val position: Int, val offset: Int = 0, val smooth: Boolean = false) : Event
    /**
     * request is chosen in leaveAfterPost: confirm the phone, confirm the email, or open My Ads.
     */
    data class ShowSuccessPopupAndLeave(
        val request: PageRequest,
        val navigationParams: NavigationParams,
        val saveAndPostAdLater: Boolean,
    ) : Event
    class ShowWhatIsAuctionDialog : Event
    data class ShowApplyDeliveriesToAdsDialog(val deliveryIds: List<Int>) : Event
    data class ShowPriceRecommendationDialog(val icon: Int, val title: Text, val message: Text) : Event

    // ---- page arguments ----
    var initialCategoryId: Int? = null
    /**
     * When set, the category picker keeps this top category fixed and may not switch it.
     */
    var limitTopCategoryId: Int? = null
    /**
     * The apply_job_* arguments are null when absent or, for the ids, when they are not numbers.
     */
    var applyJobId: Long? = null
    var applyJobCategoryId: Int? = null
    var applyJobTitle: String? = null

    // ---- the advert ----
    var advertId: Long? = null
    /**
     * True when no numeric advert_id argument was given. It controls the guides row, the packages,
     * the titles, the save-for-later option, the discard check on back and the draft.
     */
    var newAdvert: Boolean = true
    /**
     * The advert whose values fill the form and serve as the base of the saved draft. While it is
     * null, fillValuesFromAdvert and onSaveState do nothing.
     */
    var postAdvert: EditAdvertFormValuesResponse.PostAdvert? = null
    var categoryParams: EditAdvertFormValuesResponse.CategoryParams? = null
    /**
     * While set, a row at the top suggests this category. Any category change clears it.
     */
    var correctCategoryId: Int? = null
    /**
     * Keyed by field name; only the "category_id" reasons are read here, shown in the
     * suggested-category row.
     */
    var declineReasons: Map<String, List<String?>?> = emptyMap()
    var category: Category? = null
    /**
     * A progress in 0..99 shows a spinner and disables the post button. Only photos with id > 0
     * are sent with the post and satisfy a required images field.
     */
    var photos: List<PostAdPhoto> = emptyList()

    /**
     * Null until loadFields succeeds for the current category, and reset to null on a category
     * change. While it is null, showItems draws only the category rows.
     */
    private var form: AdvertFormFieldsResponse? = null
    private var showAllImages = false
    private var expandedSubLists = setOf<String>()
    /**
     * Survives form reloads. The first package the form marks as selected is taken only when none
     * is chosen yet.
     */
    private var selectedPackageId: String? = null
    /**
     * Stays null until the user touches the checkbox; null reads as off.
     */
    private var useBalance: Boolean? = null
    /**
     * Set by any edit. Cleared by a successful post, by clearing the form and by confirmed
     * discard. For an existing advert it makes back ask first.
     */
    private var changed = false
    /**
     * Blocks a second post while one is in flight and disables the post button.
     */
    private var posting = false
    /**
     * Set just before the camera opens and consumed by onTakePhotoSuccess.
     */
    private var cameraOutputFile: File? = null
    /**
     * Applied once, after the next successful fields load, then cleared.
     */
    private var initialScrollPosition: Pair<Int, Int>? = null
    private var bulkPrices: List<BulkPricesViewModel.BulkPrice>? = null
    /**
     * Each loadFields call bumps this counter, and a response for an older id is dropped. Example:
     * load 1 for category A, then load 2 for category B. If A answers last, 1 != 2, so A's form
     * never replaces B's.
     */
    private var fieldsLoadId = 0

    /**
     * Delegates to the FieldsManager, so replacing its formValues (on create, on clear) changes
     * what this returns.
     */
    val formValues: FormValues
        get() = fieldsManager.formValues

    init {
        // Any value change made inside the FieldsManager marks the form changed. Only changes
        // flagged as affecting the UI rebuild the rows.
        fieldsManager.onFieldValueChanged = { _, uiChanged ->
            changed = true
            if (uiChanged) showItems()
        }
        // Events raised by the FieldsManager go out through this view model's event stream.
        fieldsManager.onEvent = { event(it) }
    }

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        // A missing or non-numeric advert_id leaves advertId null, which makes this a new advert.
        advertId = arguments?.get("advert_id")?.toLongOrNull()
        newAdvert = advertId == null
        // A category id of 0 or less counts as none.
        initialCategoryId = arguments?.get("category_id")?.toIntOrNull()?.takeIf { it > 0 }
        limitTopCategoryId = arguments?.get("limit_top_category")?.toIntOrNull()
        applyJobId = arguments?.get("apply_job_id")?.toLongOrNull()
        applyJobCategoryId = arguments?.get("apply_job_category_id")?.toIntOrNull()
        applyJobTitle = arguments?.get("apply_job_title")
        // Values and errors are reset before loading, so nothing from an earlier use of the shared
        // FieldsManager stays.
        fieldsManager.formValues = FormValues()
        fieldsManager.errors = emptyMap()
        load()
    }

    private fun load() {
        // This blocking loader is shown here and not hidden in this method.
        showLoading(Loading.BLOCKING)
        viewModelScope.launch {
            // The Ref is handed over already holding an empty map, not null.
            loadAdvertBody(advertId, Ref.ObjectRef<Map<Long, List<String>>>().apply { element = emptyMap() })
        }
    }

    /**
     * The CV category that matches a job advert's category: the CV subcategory whose slug ends
     * like the job category's slug, else the CV top category.
     */
    fun guessCvCategoryForJobCategory(jobCategoryId: Int): Int {
        // The job slug's last "-" segment is matched against the ends of the CV subcategory slugs.
        // Example: job slug "jobs-accounting" gives "accounting", and the first CV subcategory
        // whose slug ends in "accounting" wins. A slug without "-" is used whole. An unknown job
        // category or a missing slug falls back to the CV top category.
        val jobSlug = categoryProvider.getCategory(jobCategoryId)?.slug?.substringAfterLast('-')
        return categoryProvider.getCategories(CV_TOP_CATEGORY_ID)
            .orEmpty()
            .firstOrNull { jobSlug != null && it.slug?.endsWith(jobSlug) == true }
            ?.id
            ?: CV_TOP_CATEGORY_ID
    }

    /**
     * A CV is titled by the job it applies for, unless it is the top CV category.
     */
    fun guessCVTitleForJob(jobTitle: String, cvCategoryId: Int): String? =
        jobTitle.takeIf { it.isNotBlank() && cvCategoryId != CV_TOP_CATEGORY_ID }

    /**
     * Loads the category's form and fills it with the advert's values (values already entered
     * stay).
     */
    fun loadFields(categoryId: Int) {
        // Non-blocking, so the rows already drawn stay usable while the form loads.
        showLoading(Loading.NON_BLOCKING)
        val loadId = ++fieldsLoadId
        viewModelScope.launch {
            val response = advertFormRepository.loadFormFields(categoryId, advertId)
            // A stale response returns before hiding the loader; the newer load hides it.
            if (loadId != fieldsLoadId) return@launch
            showLoading(Loading.NONE)
            if (!checkResponseSuccess(response)) return@launch
            val result = response.result ?: return@launch
            form = result
            // Delivery fields come after the form fields, so their rows are drawn after them.
            fieldsManager.fields = result.formFields.orEmpty() + result.deliveryFields.orEmpty()
            fillValuesFromAdvert()
            // the chosen options' rows show the seller's options (region, days, fee)
            if (!result.deliveryFields.isNullOrEmpty()) {
                // The loaded list goes on the left of the map sum, so an option already known
                // under the same id, such as one just picked, keeps its entry.
                advertFormRepository.loadDeliveries()?.let { list -> deliveryOptions = list.associateBy { it.id } + deliveryOptions }
            }
            // An earlier choice survives the reload.
            selectedPackageId = selectedPackageId ?: result.packages?.firstOrNull { it.isSelected }?.id
            showItems()
            // The scroll happens only once the rows exist, because positions refer to this list.
            initialScrollPosition?.let {
                event(ScrollToPosition(it.first, it.second))
                initialScrollPosition = null
            }
        }
    }

    /**
     * Fills only fields that have no value yet, so entries made before a reload or a category
     * change stay. text turns values into the raw strings setRawValue takes. For example [1.0,
     * 2.0] becomes "1,2", 5.0 becomes "5" and 5.5 stays "5.5".
     */
    private fun fillValuesFromAdvert() {
        val advert = postAdvert ?: return
        fun text(value: Any): String = when (value) {
            is List<*> -> value.joinToString(",") { it.toString().removeSuffix(".0") }
            is Double -> if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()
            else -> value.toString()
        }
        // Only fields without a value are filled; the rest keep what the user entered.
        fieldsManager.fields.forEach { field ->
            if (formValues[field.name] != null) return@forEach
            // a group's rows (bulk prices too) come as a list of objects by child field name
            val children = (field.value as? Field.FieldsOrValue.Fields)?.fields
            // Only map elements of the attribute list are kept as rows.
            val rows = (advert.attributes?.get(field.name) as? List<*>)?.filterIsInstance<Map<*, *>>()
            if (children != null && !rows.isNullOrEmpty()) {
                // Each row keeps only the children whose names appear in the row object, with the
                // values converted through rawValue.
                formValues[field.name] = Value.Group(field.name, rows.map { row ->
                    FormValues().apply { children.forEach { c -> row[c.name]?.let { this[c.name] = fieldsManager.rawValue(c, text(it)) } } }
                })
                // Rows without a parsable quantity or price are dropped. Example: {quantity: 10.0,
                // price: 2500.0} gives BulkPrice(10, 2500).
                if (field.inputType == "bulk_price") bulkPrices = rows.mapNotNull { row ->
                    val quantity = row["quantity"]?.let { text(it).toIntOrNull() } ?: return@mapNotNull null
                    row["price"]?.let { text(it).toLongOrNull() }?.let { BulkPricesViewModel.BulkPrice(quantity, it) }
                }
                return@forEach
            }
            // Standard fields read the advert's own properties ("region" and "region_id" both use
            // regionId). Others read its attributes. The field's default applies when the advert
            // has nothing.
            val raw: String? = when (field.name) {
                "title" -> advert.title
                "description" -> advert.description
                "price" -> advert.price?.toString()
                "price_type" -> advert.priceType?.toString()
                "region_id", "region" -> advert.regionId?.toString()
                "category_id" -> advert.categoryId?.toString()
                else -> advert.attributes?.get(field.name)?.let { text(it) }
            } ?: field.defaultValue
            if (raw != null) fieldsManager.setRawValue(field, raw)
        }
        // The ids double as titles until the delivery options' names are known.
        if (formValues["delivery"] == null) {
            advert.delivery?.takeIf { it.isNotEmpty() }?.let { ids ->
                formValues["delivery"] = Value.Multi("delivery", ids, ids.map { it.toString() })
            }
        }
    }

    // ---- the list ----

    fun showItems() {
        // The list is rebuilt from scratch each call. The order is: suggested category, guides,
        // category picker, then the fields, packages and post button only when both a category and
        // a form exist.
        val items = mutableListOf<Item>()
        val category = category
        correctCategoryId?.let {
            // Null reasons are dropped and the rest joined one per line.
            items += AdFormItem.CorrectCategoryId(it, declineReasons["category_id"]?.filterNotNull()?.joinToString("\n"))
        }
        // The guides row is offered only on a new advert whose category is chosen.
        if (category != null && newAdvert) items += AdFormItem.Guides
        // allowChangeTopCategory reads as limitTopCategoryId == null && (allowChangeTop ?: true),
        // since the Elvis operator binds tighter than &&. So a fixed top category always forbids
        // the change, and missing params allow it. The picker is disabled only when readOnly is
        // true.
        items += FieldItem.CategoryItem(
            name = "category_id",
            label = Text(R.string.category),
            required = true,
            category = category,
            error = fieldsManager.errors["category_id"],
            fixedTopCategoryId = limitTopCategoryId,
            allowChangeTopCategory = limitTopCategoryId == null && categoryParams?.allowChangeTop ?: true,
            advertId = advertId,
            enabled = categoryParams?.readOnly != true,
        )
        val form = form
        if (category != null && form != null) {
            val fields = fieldsManager.fields
            fields.forEach { field -> adFormItem(field)?.let { items += it } }
            // position is the number of rows placed before the package row.
            premiumServicesItem(form, items.size)?.let { items += it }
            // Posting is blocked while a post runs or any photo is between 0 and 99.
            // Save-and-post-later shows only for a new advert whose chosen package costs more than
            // 0.
            items += AdFormItem.PostButton(
                label = Text(if (newAdvert) R.string.post_ad else R.string.save),
                showRules = newAdvert,
                enabled = !posting && photos.none { it.progress in 0..99 },
                saveAndPostLaterVisible = newAdvert && selectedPackageId != null && packageOf(selectedPackageId)?.price?.let { it > 0 } == true,
            )
        }
        // The clear button counts any value, including the category_id value that a category
        // change stores.
        _uiState.value = UiState(
            pageTitle = Text(if (newAdvert) R.string.post_new_ad else R.string.edit_ad),
            showClearButton = newAdvert && formValues.values.isNotEmpty(),
            items = items,
        )
    }

    /**
     * Maps a field to its row by input type; null means the field gets no row of its own.
     */
    private fun adFormItem(field: Field): Item? {
        val name = field.name
        val label = Text(field.label ?: name)
        val required = field.required == true
        val error = fieldsManager.errors[name]
        return when (field.inputType) {
            "images" -> imagesItem(field, label, error)
            "price" -> {
                // Price type and period are looked up by field name and drawn inside the price
                // row.
                val priceTypeField = fieldsManager.findField("price_type")
                val periodField = fieldsManager.findField("price_period")
                // A required price fails validation when empty or 0 or less.
                AdFormItem.Price(
                    name, label, required,
                    placeholder = Text(field.placeholder ?: ""),
                    currencySymbol = configProvider.prefs.currencySymbol.orEmpty(),
                    currencyAbbr = configProvider.prefs.currencyAbbr.orEmpty(),
                    price = (formValues[name] as? Value.Num)?.number,
                    priceType = priceTypeField?.let { priceTypeItem(it) },
                    pricePeriod = periodField?.let { pf ->
                        val values = pf.selectValues()
                        // The chosen period is matched by id against the field's select values; an
                        // id no longer offered shows as none.
                        AdFormItem.PricePeriod(
                            pf.name, Text(pf.label ?: pf.name), values,
                            period = (formValues[pf.name] as? Value.Select)?.let { v -> values.firstOrNull { it.id == v.id } },
                            error = fieldsManager.errors[pf.name], enabled = true,
                        )
                    },
                    validators = if (required) Validators({ v: Long? -> if (v == null || v <= 0) FieldError.MessageRes(R.string.field_required) else null }) else null,
                    error = error,
                )
            }
            // shown inside the price row; a price that shows asks below it whether it is negotiable
            "price_type", "price_period" -> if (fieldsManager.fields.none { it.inputType == "price" }) priceTypeItem(field)
                else priceTypeItem(field).takeIf { field.inputType == "price_type" && it.values.orEmpty().any { v -> v.id == AdFormItem.PriceType.PRICE_TYPE_NEGOTIABLE } && AdFormItem.PriceType.priceVisible(it.priceType ?: 0) }
            "delivery" -> {
                // An id with no known option gets a placeholder option carrying only its id until
                // the deliveries load.
                val ids = (formValues[name] as? Value.Multi)?.ids.orEmpty()
                AdFormItem.DeliveryOptions(
                    name, label, field.placeholder?.let { Text(it) }, required,
                    options = ids.map { id ->
                        deliveryOptions[id] ?: ProfileBusinessDetailsDeliveriesResponse.DeliveryOption(id, null, null, null, null)
                    },
                    error = error, enabled = true,
                )
            }
            "bulk_price" -> {
                // Only the first three prices are shown. Each quantity label is the first child
                // field's possible value whose id equals the price's quantityId; no match gives
                // null.
                val prices = bulkPrices.orEmpty()
                val quantities = (field.value as? Field.FieldsOrValue.Fields)?.fields?.firstOrNull()?.possibleValues.orEmpty()
                fun quantity(i: Int) = prices.getOrNull(i)?.let { p -> quantities.firstOrNull { it.id == p.quantityId }?.value }
                AdFormItem.BulkPrice(
                    name, label, required,
                    prices.getOrNull(0)?.price, quantity(0),
                    prices.getOrNull(1)?.price, quantity(1),
                    prices.getOrNull(2)?.price, quantity(2),
                    configProvider.prefs.currencySymbol.orEmpty(), error, enabled = true,
                )
            }
            else -> {
                // A category row coming from the FieldsManager is dropped, because showItems
                // already adds its own category picker.
                val item = fieldsManager.createFieldItem(field, formValues, fieldsManager.errors)
                if (item is FieldItem.CategoryItem) null else item
            }
        }
    }

    private fun priceTypeItem(field: Field) = AdFormItem.PriceType(
        field.name, Text(field.label ?: field.name), field.selectValues(),
        priceType = (formValues[field.name] as? Value.Select)?.id,
        error = fieldsManager.errors[field.name], enabled = true,
    )

    private fun imagesItem(field: Field, label: Text, error: FieldError?): AdFormItem.Images {
        // A photo not yet uploaded has an empty url and shows its local path instead.
        val images = photos.map { photo ->
            AdFormItem.Images.Image(
                id = photo.id,
                url = photo.url.ifEmpty { photo.path },
                isMain = photo.isMain,
                progress = photo.progress,
                showError = photo.errors.isNotEmpty(),
                showProgress = photo.progress in 0..99,
            )
        }
        // The add tile appears while there are fewer than MAX_PHOTOS photos. A required field asks
        // for at least one image.
        return AdFormItem.Images(
            field.name, label, footnotes = field.placeholder?.let { listOf(it) },
            imageItems = images + (if (photos.size < MAX_PHOTOS) listOf(AdFormItem.Images.ImageAdd) else emptyList()),
            showAllImages = showAllImages,
            minImages = if (field.required == true) 1 else null,
            error = error,
        )
    }

    /**
     * Null when there is no form or no package has this id.
     */
    private fun packageOf(id: String?): Package? = form?.packages?.firstOrNull { it.id == id }

    private fun premiumServicesItem(form: AdvertFormFieldsResponse, position: Int): AdFormItem.PremiumServices? {
        // Only a new advert shows packages, and only when the form has some.
        val packages = form.packages?.takeIf { it.isNotEmpty() && newAdvert } ?: return null
        // groupBy keeps the types in first-seen order. In each group the chosen package is
        // selected when it belongs there, else the group's first package.
        val groups = packages.groupBy { it.type }.map { (type, list) ->
            val services = list.map { it.toPremiumService() }
            AdFormItem.PremiumServiceGroup(
                type, services, services.firstOrNull { it.id == selectedPackageId }?.id ?: services.first().id
            )
        }
        // useBalance is null when the form reports no balance, else false unless the user turned
        // it on.
        return AdFormItem.PremiumServices(
            label = Text(form.titleDescription ?: ""),
            smallDescription = form.titleDescriptionSmall?.let { Text(it) },
            packageGroups = groups,
            selectedPackageId = selectedPackageId,
            currencySymbol = configProvider.prefs.currencySymbol.orEmpty(),
            balanceValue = form.currentBalance,
            useBalance = (useBalance == true).takeIf { form.currentBalance != null },
            position = position,
        )
    }

    /**
     * A package priced 0 or less is marked free. The duration becomes the n_days string.
     */
    private fun Package.toPremiumService() = AdFormItem.PremiumService(
        id = id, mainType = category, type = type, title = fullTitle ?: title, titleShort = title,
        price = price, priceText = null, priceForItemText = null, amountText = null,
        recommended = isSelected, recommendationText = null, saleTitle = null,
        saleText = personalDiscountPercentText, advantageText = footnotes?.joinToString("\n"),
        durationText = duration?.let { contextUtilsProvider.getString(R.string.n_days, it) }, free = price <= 0, useTop = false,
        paymentUrl = paymentUrl, successUrl = null, isSelectedByDefault = isSelected,
    )

    fun onItemsListDisplayed(items: List<Item>) = Unit

    /**
     * Kept until the next successful fields load scrolls to it.
     */
    fun setInitialScrollPosition(position: Pair<Int, Int>?) {
        initialScrollPosition = position
    }

    // ---- actions ----

    fun onAction(action: Action) {
        // Category changes and select clicks are matched before the general FieldAction branch, so
        // they never reach the FieldsManager directly.
        when (action) {
            is FieldAction.CategoryChanged -> onCategoryChanged(action.category)
            is FieldAction.SelectClicked -> {
                // For a select field with a parent, the offered values are narrowed to the
                // parent's choice.
                val field = fieldsManager.findField(action.name)
                // a child select (a model) offers the options of the value chosen in its parent (a make)
                val parent = field?.parent?.let { fieldsManager.findField(it) }
                val parentValue = parent?.let { formValues[it.name] as? Value.Select }
                // Only values whose entry in possibleValues has parentId equal to the parent's
                // chosen id remain. Example: with make id 5 chosen, only models whose parentId is
                // 5 are offered.
                val values = if (parent == null) action.values
                else action.values.filter { v -> field?.possibleValues?.firstOrNull { it.id == v.id }?.parentId == parentValue?.id }
                when {
                    // The checks run in order: no parent value yet, then nothing left for that
                    // parent, then nothing to pick at all.
                    parent != null && parentValue == null -> event(ShowChildSelectedBeforeParentError(parent.label ?: parent.name))
                    values.isEmpty() && parentValue != null ->
                        event(ShowNoChildFieldValuesToSelect(field?.label ?: action.name, listOf(parentValue.title)))
                    values.isEmpty() -> event(ShowNoFieldValuesToSelect(field?.label ?: action.name))
                    else -> fieldsManager.onAction(action.copy(values = values))
                }
            }
            is FieldAction -> fieldsManager.onAction(action)
            is PostAdAction -> onPostAdAction(action)
        }
    }

    private fun onCategoryChanged(category: Category) {
        // Picking the same category again does nothing, so nothing reloads.
        if (category.id == this.category?.id) return
        this.category = category
        // The advert's category follows the choice, so the advert being filled in and the draft
        // saved from it use the new category.
        postAdvert?.categoryId = category.id
        correctCategoryId = null
        formValues["category_id"] = Value.Num("category_id", category.id)
        changed = true
        // the new category's form replaces the old one's fields
        form = null
        fieldsManager.errors = emptyMap()
        showItems()
        loadFields(category.id)
    }

    private fun onPostAdAction(action: PostAdAction) {
        // Most branches set state and redraw, or send an event. PriceChanged clears the value at 0
        // or less and redraws only when input is finished. A group remove or edit at an index
        // outside the rows leaves them as they are.
        when (action) {
            is PostAdAction.OnImageAddClick -> event(OpenCustomImagePicker())
            is PostAdAction.OnSelectPhotoClick -> event(ShowPhotoPicker())
            is PostAdAction.OnTakePhotoClick -> event(CheckCameraPermissionAndTakePicture())
            is PostAdAction.OnShowAllImagesClick -> {
                showAllImages = action.showAll
                showItems()
            }
            is PostAdAction.OnPhotosOrderChanged -> onPhotosOrderChanged(action.ids)
            is PostAdAction.OnPhotoClick -> {
                // A photo is matched by its url or its local path. Without an advertId the photo
                // page does not open.
                val index = photos.indexOfFirst { it.url == action.url || it.path == action.url }
                val id = advertId ?: return
                if (index >= 0) event(ShowPostAdPhotosFragment(photos, index, id, category?.id ?: 0))
            }
            is PostAdAction.OnDeletePhotoClick -> {
                photos.firstOrNull { it.url == action.url || it.path == action.url }
                    ?.let { event(ShowConfirmDeletePhotoDialog(it)) }
            }
            is PostAdAction.ChangeToSuggestedCategoryClicked -> {
                // A suggested category id that the provider doesn't know is ignored.
                categoryProvider.getCategory(action.item.correctCategoryId)?.let { onCategoryChanged(it) }
            }
            is PostAdAction.UseBalanceChecked -> {
                useBalance = action.isChecked
                showItems()
            }
            is PostAdAction.PricePeriodChanged -> setValue(
                action.item.name, action.value?.let { Value.Select(action.item.name, it.id, titleOf(action.item.name, it)) }
            )
            is PostAdAction.PriceChanged -> setValue(
                action.item.name, action.price.takeIf { it > 0 }?.let { Value.Num(action.item.name, it) }, show = action.finishedInput
            )
            is PostAdAction.PriceTypeChanged -> {
                // A selected id that is not among the item's values clears the price type.
                val values = action.item.values.orEmpty()
                val chosen = values.firstOrNull { it.id == action.selectedPriceType }
                setValue(action.item.name, chosen?.let { Value.Select(action.item.name, it.id, titleOf(action.item.name, it)) })
            }
            is PostAdAction.PriceRecommendationClicked -> event(
                ShowPriceRecommendationDialog(
                    android.R.drawable.ic_dialog_info,
                    Text(R.string.price_recommendation),
                    Text(R.string.price_recommendation_info),
                )
            )
            is PostAdAction.EditGroupClicked -> openGroupEditor(action.item, action.index)
            is PostAdAction.AddGroupClicked -> openGroupEditor(action.item, null)
            is PostAdAction.PostAdClicked -> onPostAdClicked(action.saveAndPostAdLater)
            is PostAdAction.GroupFieldRemoveClicked -> updateGroup(action.groupName) { rows ->
                rows.apply { if (action.index in indices) removeAt(action.index) }
            }
            is PostAdAction.GroupFieldAdded -> updateGroup(action.groupName) { rows -> rows.apply { add(action.itemValues) } }
            is PostAdAction.GroupFieldEdited -> updateGroup(action.groupName) { rows ->
                rows.apply { if (action.index in indices) set(action.index, action.itemValues) }
            }
            is PostAdAction.OnTermsAndConditionsClick -> {
                // An explicit link wins over the configured terms link. With neither, nothing
                // opens.
                val url = action.link ?: configProvider.prefs.termsAndConditionsWebLink
                if (!url.isNullOrEmpty()) event(AboutViewModel.ShowWebFragment(R.string.terms_and_conditions, url))
            }
            is PostAdAction.GuidesButtonClicked -> category?.let { event(OpenPostAdGuidesFragment(it.id)) }
            is PostAdAction.DeliveryOptionClicked -> event(OpenDeliveryOptionFragment(action.delivery.id))
            is PostAdAction.SelectDeliveryOptionsClicked -> {
                // The delivery ids already chosen are passed as a JSON array.
                val ids = (formValues[action.item.name] as? Value.Multi)?.ids.orEmpty()
                event(
                    OpenSelectDeliveryOptionsFragment(
                        action.item.name, JSONArray(ids).toString(), action.item.maxOptions,
                        action.item.maxOptionsExceededError, category?.name,
                    )
                )
            }
            is PostAdAction.SubListStateChanged -> {
                expandedSubLists = if (action.expanded) expandedSubLists + action.item.subListType
                else expandedSubLists - action.item.subListType
            }
            is PostAdAction.OnBulkPriceClick -> event(ShowBulkPricesFragment(fieldsManager.findField(action.item.name), bulkPrices))
            is PostAdAction.PremiumServiceSelected -> {
                selectedPackageId = action.service.id
                showItems()
            }
            is PostAdAction.PremiumServicePackage -> {
                selectedPackageId = action.packageId
                showItems()
            }
        }
    }

    /**
     * Prefers the field's own text for the value id and falls back to the select's title, then to
     * "".
     */
    private fun titleOf(fieldName: String, value: SelectValue): String =
        fieldsManager.findField(fieldName)?.possibleValues?.firstOrNull { it.id == value.id }?.value ?: value.title.text.orEmpty()

    /** Keeps [value] and drops the field's error; the form is drawn again when [show]. */
    private fun setValue(name: String, value: Value?, show: Boolean = true) {
        // The errors map is replaced, not mutated, so whoever holds the old map keeps it
        // unchanged.
        formValues[name] = value
        if (fieldsManager.errors.containsKey(name)) fieldsManager.errors = fieldsManager.errors - name
        changed = true
        if (show) showItems()
    }

    /**
     * A null index opens the editor for a new row with no values or errors. Otherwise it opens the
     * row at that index with that row's errors.
     */
    private fun openGroupEditor(item: AdFormItem.MultiGroup, index: Int?) {
        val rows = (formValues[item.name] as? Value.Group)?.rows.orEmpty()
        // getOrNull(-1) gives null, so a new row never gets errors.
        val rowErrors = (item.error as? FieldError.GroupErrors)?.errors?.getOrNull(index ?: -1)
        event(
            OpenGroupFieldEditor(
                GroupFieldEditorContract.Input(
                    fieldName = item.name,
                    fieldTitle = item.label,
                    fields = item.fields,
                    groupIndex = index,
                    values = index?.let { rows.getOrNull(it) },
                    errors = rowErrors,
                )
            )
        )
    }

    private fun updateGroup(name: String, update: (MutableList<FormValues>) -> List<FormValues>) {
        // The rows are copied into a mutable list, so the update never touches the stored group.
        val rows = update((formValues[name] as? Value.Group)?.rows.orEmpty().toMutableList())
        // An empty result removes the group's value instead of storing an empty group.
        setValue(name, rows.takeIf { it.isNotEmpty() }?.let { Value.Group(name, it) })
    }

    // ---- photos ----

    internal fun scaledBitmap(photo: PostAdPhoto): Bitmap? = fileHelper.scaledUploadBitmap(photo.path)

    internal fun saveBitmap(bitmap: Bitmap, file: File, quality: Int) {
        // Compresses the bitmap into the file as WebP at the given quality.
        fileHelper.compressBitmapToFile(bitmap, file, quality, ".webp")
    }

    private fun addPhotos(paths: List<String>) {
        // Paths already in the list are skipped and the rest are cut to the free slots. Example:
        // with 18 photos and 5 new paths, 2 are added.
        val free = MAX_PHOTOS - photos.size
        val added = paths.filter { path -> photos.none { it.path == path } }.take(free.coerceAtLeast(0))
        if (added.isEmpty()) return
        photos = photos + added.map { PostAdPhoto(path = it, isMain = false, progress = 0) }
        // The first photo becomes main when none is.
        if (photos.none { it.isMain }) photos.first().isMain = true
        changed = true
        viewModelScope.launch { uploadImages() }
    }

    fun onImagePickerOpened() = Unit

    fun onCustomImagePickerResult(imagePaths: List<String>) = addPhotos(imagePaths)

    fun onGalleryPickerResult(uris: List<Uri>) {
        viewModelScope.launch {
            val paths = withContext(Dispatchers.IO) {
                // Gallery images are copied on the IO dispatcher. Those that fail to copy are
                // dropped.
                uris.mapNotNull { contextUtilsProvider.copyImageFromGallery(it, "post_ad_${System.currentTimeMillis()}.jpg") }
            }
            addPhotos(paths)
        }
    }

    fun onPhotoPickerResult(uris: List<Uri>) = onGalleryPickerResult(uris)

    fun onTakePhotoClick() {
        // Without a temp file the camera isn't opened and a generic error shows.
        val file = fileHelper.getTempFile("POST_AD_CAMERA_${System.currentTimeMillis()}", ".jpg") ?: run {
            showMessage(R.string.error_unknown)
            return
        }
        cameraOutputFile = file
        // The camera gets a content provider Uri for the file, not its path.
        event(TakePhoto(fileHelper.getProviderUriForFile(file)))
    }

    fun onTakePhotoSuccess() {
        // The path stored before the camera opened is added. It is then cleared so a repeated
        // success adds nothing.
        cameraOutputFile?.let { addPhotos(listOf(it.path)) }
        cameraOutputFile = null
    }

    fun onDeletePhotoConfirmed(photo: PostAdPhoto) {
        // Removed by identity, not equality. If the removed photo was main, the first remaining
        // one becomes main.
        photos = photos.filter { it !== photo }
        if (photo.isMain) photos.firstOrNull()?.isMain = true
        changed = true
        showItems()
        // Only a photo with a server id is deleted on the server.
        if (photo.id > 0) {
            viewModelScope.launch { api.deleteAdvertImage(photo.id) }
        }
    }

    private fun onPhotosOrderChanged(ids: List<Long>) {
        // Photos follow their positions in ids. Ids not listed go last in their old order, since
        // sortedBy is stable. Example: ids [7, 3] with photos 3, 7, 9 gives 7, 3, 9, and 7 becomes
        // main.
        photos = photos.sortedBy { ids.indexOf(it.id).let { i -> if (i < 0) Int.MAX_VALUE else i } }
        photos.forEachIndexed { index, photo -> photo.isMain = index == 0 }
        changed = true
        showItems()
        // The server order is sent only when the advert id is known.
        val id = advertId ?: return
        viewModelScope.launch { api.advertChangeImagesOrder(id, ReorderImagesRequest(ids)) }
    }

    /**
     * The photos as the photo page left them; it may also ask to add more.
     */
    fun onPhotosResult(photos: List<PostAdPhoto>, action: String) {
        // The list is taken as the photo page returns it, then the named follow-up picker opens.
        this.photos = photos
        showItems()
        when (action) {
            "ACTION_TAKE_PHOTO" -> event(CheckCameraPermissionAndTakePicture())
            "ACTION_SELECT_FROM_GALLERY" -> event(ShowPhotoPicker())
        }
    }

    // ---- deliveries, bulk prices ----

    private var deliveryOptions: Map<Int, ProfileBusinessDetailsDeliveriesResponse.DeliveryOption> = emptyMap()

    /**
     * Details of the chosen delivery options, by id, used to draw the delivery rows.
     */
    fun onDeliveriesSelected(name: String, options: List<ProfileBusinessDetailsDeliveriesResponse.DeliveryOption>) {
        // Newly chosen options replace earlier entries with the same id. An empty choice removes
        // the value.
        deliveryOptions = deliveryOptions + options.associateBy { it.id }
        setValue(name, options.takeIf { it.isNotEmpty() }?.let { list ->
            Value.Multi(name, list.map { it.id }, list.map { it.name.orEmpty() })
        })
    }

    fun onDeliveryOptionDeleted(deliveryId: Int) {
        deliveryOptions = deliveryOptions - deliveryId
        // The id is removed from every delivery-type multi value, keeping ids and titles aligned
        // by index. A value left empty is removed.
        formValues.values.values.filterIsInstance<Value.Multi>()
            .filter { deliveryId in it.ids && fieldsManager.findField(it.name)?.inputType == "delivery" }
            .forEach { v ->
                val keep = v.ids.indices.filter { v.ids[it] != deliveryId }
                formValues[v.name] = keep.takeIf { it.isNotEmpty() }?.let { k ->
                    Value.Multi(v.name, k.map { v.ids[it] }, k.map { v.titles[it] })
                }
            }
        showItems()
    }

    fun onApplyDeliveriesToAllAdsClick(deliveryIds: List<Int>?) {
        viewModelScope.launch {
            // Errors from applying the deliveries are handled and the page is left anyway.
            deliveryIds?.takeIf { it.isNotEmpty() }?.let { api.applyDeliveriesToAds(ApplyDeliveriesRequest(it)).handleErrors() }
            leaveAfterPost(false)
        }
    }

    fun onDontApplyDeliveriesToAllAdsClick() {
        leaveAfterPost(false)
    }

    fun onBulkPriceResult(bulkPrices: List<BulkPricesViewModel.BulkPrice>) {
        // The list is kept for display even when the form has no bulk price field.
        this.bulkPrices = bulkPrices
        val field = fieldsManager.fields.firstOrNull { it.inputType == "bulk_price" } ?: return
        // Each price becomes a row of quantity and price. An empty list removes the value.
        setValue(field.name, bulkPrices.takeIf { it.isNotEmpty() }?.let { prices ->
            Value.Group(field.name, prices.map { p ->
                FormValues().apply {
                    this["quantity"] = Value.Num("quantity", p.quantityId)
                    this["price"] = Value.Num("price", p.price)
                }
            })
        })
    }

    // ---- posting ----

    private fun validate(): Map<String, FieldError> {
        // A required images field needs an uploaded photo. The price is not checked when the
        // chosen price type hides it. Every other field goes to the FieldsManager's validator.
        val errors = fieldsManager.fields.mapNotNull { field ->
            val error = if (field.inputType == "images") {
                if (field.required == true && photos.none { it.id > 0 }) FieldError.MessageRes(R.string.field_required) else null
            } else if (field.inputType == "price" && !AdFormItem.PriceType.priceVisible((formValues["price_type"] as? Value.Select)?.id ?: 0)) {
                null
            } else {
                fieldsManager.validateField(field, formValues)
            }
            error?.let { field.name to it }
        }.toMap()
        // A missing category adds its own error.
        return if (category == null) errors + ("category_id" to FieldError.MessageRes(R.string.field_required)) else errors
    }

    private fun onPostAdClicked(saveAndPostAdLater: Boolean) {
        // A click during a post is ignored.
        if (posting) return
        val errors = validate()
        if (errors.isNotEmpty()) {
            fieldsManager.errors = errors
            showItems()
            // The scroll runs after showItems, because it searches the rows just drawn.
            scrollToFirstError()
            return
        }
        post(saveAndPostAdLater)
    }

    private fun scrollToFirstError() {
        val index = _uiState.value.items.indexOfFirst { (it as? FieldItem)?.error != null }
        if (index >= 0) event(ScrollToPosition(index, 0, true))
    }

    private var lastPostResponse: PostAdResponse? = null

    private fun post(saveAndPostAdLater: Boolean) {
        // The copy keeps the additions below out of the form itself.
        val values = formValues.copy()
        category?.let { values["category_id"] = Value.Num("category_id", it.id) }
        // Only uploaded photos are sent, as Int ids with their urls.
        photos.filter { it.id > 0 }.takeIf { it.isNotEmpty() }?.let { list ->
            values["images"] = Value.Multi("images", list.map { it.id.toInt() }, list.map { it.url })
        }
        // Saving for later sends no package.
        val packageId = selectedPackageId.takeIf { !saveAndPostAdLater }
        // The package goes under the field name the form gives; without that name none is sent.
        form?.packageFieldName?.let { name -> packageId?.let { values[name] = Value.Str(name, it) } }
        if (useBalance == true) values["use_balance"] = Value.Bool("use_balance", true)
        if (saveAndPostAdLater) values["post_later"] = Value.Bool("post_later", true)
        // posting is set before the redraw so the post button is already disabled.
        posting = true
        showLoading(Loading.BLOCKING)
        showItems()
        viewModelScope.launch {
            // a form already posted (the server made its id into the advert) saves that advert
            val response = advertFormRepository.postAdvert(advertId.takeIf { !newAdvert || lastPostResponse != null }, values)
            posting = false
            showLoading(Loading.NONE)
            showItems()
            if (!checkResponseSuccess(response)) return@launch
            val result = response.result
            // past the category's free listings the advert is kept and the answer offers the packages that can post it
            if (result == null || result.status != "ok" && (result.errors.isNotEmpty() || result.canPostFreeAd != false)) {
                // A list of messages becomes one message per line.
                val errors = result?.errors.orEmpty().mapValues { (_, v) ->
                    FieldError.Message((v as? List<*>)?.joinToString("\n") ?: v.toString())
                }
                // A failure with no field errors shows a generic message.
                if (errors.isEmpty()) showMessage(R.string.error_please_try_again_later)
                fieldsManager.errors = errors
                showItems()
                scrollToFirstError()
                return@launch
            }
            // After a post goes through, the draft and its reminder are dropped and the form
            // counts as unchanged.
            lastPostResponse = result
            userPreferences.begunAdvert = null
            FinishPostAdNotificationJob.onBegunAdAvailabilityChanged(JijiApp.app(), false)
            changed = false
            // The package is looked up in the response first, then in the form.
            val pkg = packageId?.let { result.findPackage(it) ?: packageOf(it) }
            val id = advertId
            // canPostWith names keys of the response's packages; names with no package are
            // skipped.
            val offered = result.canPostWith.orEmpty().mapNotNull { result.packages?.get(it) }
            when {
                // The checks run in order: free listings used up, then a paid package chosen, then
                // the delivery question, and otherwise the page is left. The first two need a
                // known advert id.
                result.canPostFreeAd == false && id != null && offered.isNotEmpty() -> when {
                    // Without a chosen package the first offered one is proposed.
                    pkg == null -> offered.first().let { event(ShowGetOneListingDialog(id, it, priceText(it), it.duration ?: 0)) }
                    paidByBalance(pkg) -> event(ShowByPromoByBalanceDialog(id, pkg, priceText(pkg), pkg.duration ?: 0))
                    else -> event(
                        OpenPostAdPremiumServicesFragment(
                            id, MyAdsFragment.makePageRequest(), gson.gson.toJson(result.packages),
                            gson.gson.toJson(result.canPostWith), true, gson.gson.toJson(result.messages),
                        )
                    )
                }
                pkg != null && pkg.price > 0 && id != null -> event(
                    if (paidByBalance(pkg)) ShowByPromoByBalanceDialog(id, pkg, priceText(pkg), pkg.duration ?: 0)
                    else ShowSelectPaymentMethodDialog(pkg, id, priceText(pkg))
                )
                result.showDeliveryPopup == true -> {
                    // The delivery ids come from the values just posted.
                    val deliveryIds = (values["delivery"] as? Value.Multi)?.ids.orEmpty()
                    event(ShowApplyDeliveriesToAdsDialog(deliveryIds))
                }
                else -> leaveAfterPost(saveAndPostAdLater)
            }
        }
    }

    private fun leaveAfterPost(saveAndPostAdLater: Boolean) {
        val result = lastPostResponse
        // Without an advert id, 0 goes into the confirm requests.
        val id = advertId?.toInt() ?: 0
        val phone = result?.phoneToConfirm
        val request = when {
            // Phone confirmation needs both the request flag and a phone; otherwise an unconfirmed
            // email is next, then My Ads.
            result?.requestUserPhone == true && !phone.isNullOrEmpty() -> RequestBuilder.makeConfirmPhoneAfterPostAd(id, phone)
            result?.emailConfirmed == false -> RequestBuilder.makeConfirmEmailAfterPostAd(id)
            else -> MyAdsFragment.makePageRequest()
        }
        event(ShowSuccessPopupAndLeave(request, NavigationParams.CLEAR_HISTORY(), saveAndPostAdLater))
        // The rate dialog is sent after the leave event when the rate manager allows it.
        if (rateAppManager.isAppReadyForRating(MIN_DAYS_BETWEEN_RATE_ASKS)) event(ShowRateAppDialog)
    }

    // ---- payment of the package chosen on the form (it stays unpaid until the payment says so) ----

    private fun priceText(pkg: Package) = "${configProvider.prefs.currencySymbol.orEmpty()}${pkg.price}"

    /** "Use balance" is on and the balance covers the package. */
    private fun paidByBalance(pkg: Package) = useBalance == true && (form?.currentBalance?.value ?: 0.0) >= pkg.price

    /** Pays on the payment page, or from the balance when it is to pay for the package. */
    fun onPayOnlineClicked(pkg: Package, advertId: Long) {
        // Unless the balance pays, only the buy page opens.
        if (!paidByBalance(pkg)) return event(OpenBuyPackageFragment(pkg))
        showLoading(Loading.BLOCKING)
        viewModelScope.launch {
            // A missing invoice or payment id leaves status null, which ends in the payment error.
            val order = advertFormRepository.payFromBalance(pkg, advertId).result?.invoice?.paymentId
            val status = order?.let { (api.paymentStatus(it) as? NetworkResult.Success)?.result?.status }
            showLoading(Loading.NONE)
            // Only the success status counts; any other status or a failed status request shows
            // the payment error.
            if (status == PaymentStatusResponse.STATUS_SUCCESS) onPurchasedPremiumService(pkg, null)
            else showMessage(R.string.payment_error)
        }
    }

    fun onPayCashClicked(pkg: Package, advertId: Long) {
        // The package is turned into JSON and parsed into the item the pay-cash page takes.
        val item = PremiumParser.parsePremiumServiceItem(JSONObject(gson.gson.toJson(pkg)))
        event(OpenPayCashFragment(item, PickerOrigin.POSTAD, advertId.toInt()))
    }

    fun onGetOneListingClick(advertId: Long, pkg: Package) = onPayOnlineClicked(pkg, advertId)

    /**
     * Posts again with the package left out and the post_later flag set.
     */
    fun onSaveAdPostLaterDialogClick() = post(true)

    fun onPurchasedPremiumService(pkg: Package?, payUrl: String?) {
        // A "boost" package gets the boost dialog; anything else, or no package, gets the top
        // dialog with a count of 1.
        when (pkg?.category) {
            "boost" -> event(ShowBoostPurchasedDialog(pkg.titleText))
            else -> event(ShowTopPurchasedDialog(advertId, 1, pkg?.titleText))
        }
    }

    fun onPremiumPurchasedDialogPostNewAdClick() = event(OpenPostNewAdFragment())

    fun onPremiumPurchasedDialogDismiss() = leaveAfterPost(false)

    fun onPostAuctionAdClicked() = event(ShowPostCarOrInspectionDialog())

    fun onWhatIsAuctionClicked() = event(ShowWhatIsAuctionDialog())

    // ---- leaving ----

    fun onClearClicked() {
        // Clearing replaces the values and errors, keeps the chosen category's value, and drops
        // the draft and its reminder.
        fieldsManager.formValues = FormValues()
        fieldsManager.errors = emptyMap()
        category?.let { formValues["category_id"] = Value.Num("category_id", it.id) }
        bulkPrices = null
        userPreferences.begunAdvert = null
        FinishPostAdNotificationJob.onBegunAdAvailabilityChanged(JijiApp.app(), false)
        changed = false
        showItems()
    }

    /**
     * False while unsaved edits of an existing advert wait for the user's choice.
     */
    fun onBackClicked(): Boolean {
        // A new advert always leaves. An edited one with changes waits for the discard dialog.
        if (!newAdvert && changed) {
            event(ShowConfirmDiscardChangesDialog())
            return false
        }
        return true
    }

    /**
     * Posting from the leave prompt never saves for later.
     */
    fun onConfirmedPostOnPageLeave() = onPostAdClicked(false)

    fun onConfirmedDiscardChanges() {
        // changed is cleared before closing, so no discard prompt follows.
        changed = false
        close()
    }

    /**
     * A new advert left unposted is kept as a draft for the next visit.
     */
    fun onSaveState() {
        // Only a new advert not yet posted is saved, and only when there is an advert to copy.
        if (!newAdvert || lastPostResponse != null) return
        val advert = postAdvert ?: return
        // Each value is stored as what the form sends: ids for selects, numbers, flags, text.
        // Group values are left out.
        try {
            // attributes keep what the form sends (ids of options), as the server's copy does
            val attributes = formValues.values.mapNotNull { (name, v) ->
                when (v) {
                    is Value.Select -> v.id
                    is Value.Multi -> v.ids
                    is Value.Num -> v.number
                    is Value.Float -> v.number
                    is Value.Bool -> v.checked
                    is Value.Str -> v.text
                    is Value.Group -> null
                }?.let { name to it }
            }.toMap()
            // Entered title, description, price and category override the advert's own, and the
            // advert's are kept where nothing was entered.
            val draft = advert.copy(
                categoryId = category?.id ?: advert.categoryId,
                title = (formValues["title"] as? Value.Str)?.text ?: advert.title,
                description = (formValues["description"] as? Value.Str)?.text ?: advert.description,
                price = (formValues["price"] as? Value.Num)?.number ?: advert.price,
                attributes = attributes,
            )
            // The draft is stored as Gson JSON in the user preferences.
            userPreferences.begunAdvert = gson.gson.toJson(draft)
            // the reminder waits for a draft with more than the form's first values, until posted
            FinishPostAdNotificationJob.onBegunAdAvailabilityChanged(JijiApp.app(), lastPostResponse == null && attributes.size > 2)
        } catch (e: Exception) {
            // Any failure is only logged, leaving the stored draft as it was.
            Timber.e(e)
        }
    }

    fun onFinish(arguments: HashMap<String, String>?) {
        // Leaving the page saves the draft, under the same rules as onSaveState.
        onSaveState()
    }
}
