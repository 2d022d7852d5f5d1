/*
 * Hosts the form for posting or editing an ad: a RecyclerView of field items drawn from the
 * activity-scoped PostAdViewModel's uiState, with every adapter action forwarded to
 * viewModel.onAction. The view model asks for pickers, dialogs and navigation by emitting events,
 * which onEvent turns into activity-result launches, dialogs or opened pages. Each answer flows
 * back into the view model, either through a launcher callback or through a fragment-result
 * listener registered in initResults. The photo flow runs from the camera permission check to
 * viewModel.onTakePhotoClick and then the TakePhoto event, while the photo picker falls back to a
 * gallery chooser. Top-level Context and Fragment helpers show the select and month-year dialogs.
 */
package ng.jiji.app.ui.post_ad

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import javax.inject.Inject
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.Field
import ng.jiji.app.api.model.Package
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveriesResponse
import ng.jiji.app.databinding.DialogBottomPriceRecommendationBinding
import ng.jiji.app.databinding.DialogGetOneListingBinding
import ng.jiji.app.databinding.DialogPayPromoUseBalanceBinding
import ng.jiji.app.databinding.FragmentPostAdBinding
import ng.jiji.app.model.PostAdPhoto
import ng.jiji.app.model.Text
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.ILeavePageHandler
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.pages.gallery.CustomPhotoGalleryContract
import ng.jiji.app.pages.pickers.category.CategoryPickerContract
import ng.jiji.app.pages.pickers.select.MultiSelectPickerContract
import ng.jiji.app.pages.pickers.select.SingleSelectPickerContract
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.auction.info.AuctionInfoFragment
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.dialog.AuctionOrPostAdDialog
import ng.jiji.app.ui.my_ads.MyAdsFragment
import ng.jiji.app.ui.payment.PaymentFragment
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesFragment
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesViewModel
import ng.jiji.app.ui.post_ad.photos.PostAdImagesFragment
import ng.jiji.app.ui.post_ad_delivery.ApplyDeliveriesToAdsDialogFragment
import ng.jiji.app.ui.post_ad_delivery.SelectDeliveryOptionsFragment
import ng.jiji.app.ui.post_ad_group.GroupFieldEditorContract
import ng.jiji.app.ui.rate_app.RateAppDialogFragment
import ng.jiji.app.ui.region.RegionFragment
import ng.jiji.app.ui.select.SingleSelectDialog as SingleSelectDialogFragment
import ng.jiji.app.ui.select.SelectItem
import ng.jiji.app.ui.select.SingleSelectFragment
import ng.jiji.app.ui.settings.about.AboutViewModel
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionFragment
import ng.jiji.app.ui.util.ext.applicationDetailsIntent
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.app.ui.util.ext.hasPermissions
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.launcherActivityResult
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.setTextRes
import ng.jiji.app.ui.web.WebFragment
import ng.jiji.app.views.dialogs.DetailedConfirmDialog
import ng.jiji.app.views.dialogs.monthyear.MonthYearPickerButtonDialog
import ng.jiji.app.views.dialogs.multiselect.MultiSelectDialog
import ng.jiji.app.views.dialogs.singleselect.SingleSelectDialog
import ng.jiji.app.views.fields.checkablelist.factory.LightListItemViewFactory
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.regions.entities.Region
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.ext.getExactPosition
import ng.jiji.utils.ext.setExactPosition
import ng.jiji.utils.ext.setSmoothPosition
import timber.log.Timber

/**
 * Opens a month-year picker for one side of a date range and hands the picked (year, month) pair
 * to the listener with the same item and side.
 */
fun Context.showDateRangePicker(
    item: FieldItem.DateRangeItem,
    fromDate: Boolean,
    listener: (item: FieldItem.DateRangeItem, fromDate: Boolean, result: Pair<Int, Int>) -> Unit
) {
    val dateRangeValue = if (fromDate) item.dateFrom else item.dateTo

    val calendar = GregorianCalendar.getInstance()
    // When the chosen side has no value, both parts fall back to now; the fallback month comes
    // from Calendar.MONTH, which counts from 0.
    val year = dateRangeValue?.first ?: calendar.get(Calendar.YEAR)
    val month = dateRangeValue?.second ?: calendar.get(Calendar.MONTH)

    MonthYearPickerButtonDialog(
        this,
        R.style.CompactDialogTheme,
        year,
        month
    ) { newYear, newMonth ->
        listener(
            item,
            fromDate,
            Pair(newYear, newMonth)
        )
    }.show()
}

/**
 * Shows a single-choice dialog over the field's possible values and reports the choice by field
 * name.
 */
fun Context.showSingleSelectDialog(
    field: SingleSelectPickerContract.Input,
    listener: (fieldName: String, value: SelectValue?) -> Unit
) {
    val options = field.possibleValues.toMutableList()
    // The extra option uses id -1 as its marker; it is added only when the field defines a
    // nullValue.
    if (field.nullValue != null) {
        // handle `nothing selected` value
        options.add(0, SelectValue(-1, Text(R.string.nothing_selected_value)))
    }
    // Preselects the option whose id equals valueId; if none matches, nothing is selected.
    val selectedItem = options.firstOrNull { it.id == field.valueId }
    SingleSelectDialog<SelectValue>(this)
        .withListener {
            // Choosing the -1 option reports null, which tells the view model to clear the field.
            listener(
                field.name,
                if (it.id == -1) null else it
            )
        }
        .withItemViewFactory(
            object : LightListItemViewFactory<SelectValue>(this) {
                override fun getTitle(v: SelectValue) = getString(v.title)
                override fun displayCounts(): Boolean = false
            }
        )
        .withTitle(
            field.placeholder?.takeIf { it.isNotEmpty() }
                ?: getString(
                    R.string.select_str,
                    field.label
                )
        )
        .withValues(
            values = options,
            selectedItem = selectedItem
        )
        .show()
}

/**
 * Shows a multi-choice dialog and reports the whole chosen list by field name. Every option whose
 * id is in valueIds is preselected, and a null valueIds preselects none.
 */
fun Context.showMultiSelectDialog(
    field: MultiSelectPickerContract.Input,
    listener: (fieldName: String, values: List<SelectValue>) -> Unit
) {
    val options = field.possibleValues.toMutableList()
    val selectedItems = options.filter {
        field.valueIds?.contains(it.id) == true
    }.toSet()

    // The button title template keeps the literal "<b>%d</b>" placeholder, so the dialog can fill
    // in the chosen count itself.
    MultiSelectDialog<SelectValue>(this)
        .withListener { items -> listener(field.name, items.toList()) }
        .withItemViewFactory(
            object : LightListItemViewFactory<SelectValue>(this) {
                override fun getTitle(v: SelectValue) = getString(v.title)
                override fun displayCounts(): Boolean = false
            }
        )
        .withDynamicButtonTitleTemplate(
            getString(
                R.string.choose_multiple_values_tmpl,
                "<b>%d</b>",
                field.label.lowercase()
            )
        )
        .withTitle(
            field.placeholder?.takeIf { it.isNotEmpty() }
                ?: field.label
        )
        .withValues(
            values = options,
            selectedItems = selectedItems
        )
        .show()
}

/**
 * The Fragment overloads call requireContext, so they must only be called while the fragment is
 * attached.
 */
fun Fragment.showDateRangePicker(
    item: FieldItem.DateRangeItem,
    fromDate: Boolean,
    listener: (item: FieldItem.DateRangeItem, fromDate: Boolean, result: Pair<Int, Int>) -> Unit
) {
    requireContext().showDateRangePicker(item, fromDate, listener)
}

fun Fragment.showSingleSelectDialog(
    field: SingleSelectPickerContract.Input,
    listener: (fieldName: String, value: SelectValue?) -> Unit
) {
    requireContext().showSingleSelectDialog(field, listener)
}

fun Fragment.showMultiSelectDialog(
    field: MultiSelectPickerContract.Input,
    listener: (fieldName: String, values: List<SelectValue>) -> Unit
) {
    requireContext().showMultiSelectDialog(field, listener)
}

/**
 * Post and edit pages share this fragment, and the page request's arguments select the mode.
 */
class PostAdFragment
    : BaseViewModelFragment<PostAdViewModel>(R.layout.fragment_post_ad),
    ILeavePageHandler {

    companion object {

        /**
         * Upper bound on how many images the system photo picker lets the user choose at once.
         */
        private const val MAX_SELECT_PHOTOS_COUNT = 10

        /**
         * A category id is added only when it is positive; null or 0 gives a plain new-ad page.
         */
        fun makePageRequest(
            categoryId: Int? = null
        ): PageRequest {
            return PageRequest(R.layout.fragment_post_ad).apply {
                categoryId?.takeIf { it > 0 }?.let {
                    addArgument("category_id", it.toString())
                }
            }
        }

        fun makeEditPageRequest(
            advertId: Long
        ): PageRequest {
            return PageRequest(R.layout.fragment_post_ad).apply {
                addArgument("advert_id", advertId.toString())
            }
        }

        /**
         * Always adds the limit_top_category argument. A cvId adds advert_id, which getPageName
         * reads as the edit page.
         */
        fun makeCVPageRequest(
            cvId: Long? = null,
            jobId: Long? = null,
            jobCategoryId: Int? = null,
            jobTitle: String? = null
        ): PageRequest {
            return PageRequest(R.layout.fragment_post_ad).apply {
                addArgument("limit_top_category", "110")
                cvId?.let {
                    addArgument("advert_id", it.toString())
                }
                if (jobId != null) {
                    addArgument("apply_job_id", jobId.toString())
                }
                // A null or non-positive job category id is left out.
                if ((jobCategoryId?.takeIf { it > 0 }) != null) {
                    addArgument("apply_job_category_id", jobCategoryId.toString())
                }
                if (jobTitle != null) {
                    addArgument("apply_job_title", jobTitle)
                }
            }
        }
    }

    // Serialises select items, bulk prices, photos and packages for page arguments, and parses the
    // bulk-price result.
    @Inject lateinit var gsonProvider: GsonProvider

    // activity-scoped view model, keyed by the page request's tag when present
    override val viewModel: PostAdViewModel by lazy {
        // Scoped to the activity, so any fragment there that asks with the same key gets the same
        // instance, and the instance outlives this fragment's view.
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(request?.viewModelTag ?: PostAdViewModel::class.java.canonicalName!!, PostAdViewModel::class.java)
    }

    private val binding: FragmentPostAdBinding by FragmentViewBindingProperty(FragmentPostAdBinding::bind)

    override fun getTitle(): String {
        return getString(R.string.post_new_ad)
    }

    override fun getPageName(): String? {
        // Read from the request (the navigation asks before the page is attached): an advert id
        // makes it the edit page, as it does for the view model.
        return if (request?.getArgument("advert_id")?.toLongOrNull() == null) "PostAd"
        else "EditAd"
    }

    // The edit page reports its advert id as "id"; if the argument is missing or does not parse as
    // a Long, no parameters are reported.
    override fun getPageParameters(): Map<String, Long>? {
        return request?.getArgument("advert_id")?.toLongOrNull()?.let { mapOf("id" to it) }
    }

    // A cancelled pick returns null and is ignored.
    private val categoryPickerLauncher =
        registerForActivityResult(CategoryPickerContract()) { category ->
            if (category != null) {
                viewModel.onAction(FieldAction.CategoryChanged(category))
            }
        }
    // A null result means the picker was cancelled and nothing changes.
    private val selectPickerLauncher =
        registerForActivityResult(SingleSelectPickerContract()) { result ->
            if (result == null) return@registerForActivityResult
            result.let {
                val (fieldName, qfValue) = result
                // A value with id -1 is turned into null, the same clearing marker
                // showSingleSelectDialog uses.
                val newValue =
                    qfValue.takeIf { (it?.id != -1) }
                        ?.let { SelectValue(it.id, Text(it.name)) }
                viewModel.onAction(
                    FieldAction.SingleValueSelected(fieldName, newValue)
                )
            }
        }
    // A null value list passes through to the view model as null.
    private val multiSelectPickerLauncher =
        registerForActivityResult(MultiSelectPickerContract()) { result ->
            if (result == null) return@registerForActivityResult
            result.let {
                val (fieldName, qfValues) = result
                val newValues = qfValues?.map { SelectValue(it.id, Text(it.name)) }
                viewModel.onAction(
                    FieldAction.MultiSelectValuesSelected(fieldName, newValues)
                )
            }
        }
    // Handles four cases. Deleted with an index removes that group entry, and deleted without an
    // index does nothing. An index without deletion edits the entry, and otherwise a new entry is
    // added. The edit and add paths require values to be non-null.
    private val groupFieldEditorLauncher =
        registerForActivityResult(GroupFieldEditorContract()) { result ->
            if (result != null) {
                if (result.deleted) {
                    // delete value
                    result.groupIndex?.let {
                        viewModel.onAction(
                            PostAdAction.GroupFieldRemoveClicked(result.fieldName, it)
                        )
                    }
                }
                else if (result.groupIndex != null) {
                    // edit value
                    viewModel.onAction(
                        PostAdAction.GroupFieldEdited(
                            result.fieldName, result.groupIndex, result.values!!
                        )
                    )
                }
                else {
                    // add value
                    viewModel.onAction(
                        PostAdAction.GroupFieldAdded(
                            result.fieldName, result.values!!
                        )
                    )
                }
            }
        }

    // Any denied permission shows a message and stops. An empty result map, as on a cancelled
    // request, still opens the picker.
    @Deprecated("FLAG_ADD_IMAGE_CHOOSER")
    private val customImagePickerPermissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions.isNotEmpty()) {
                for (entry in permissions.entries) {
                    if (!entry.value) {
                        showInstantMessage(-1, R.string.permission_required_file_read_write)
                        return@registerForActivityResult
                    }
                }
            }
            viewModel.onImagePickerOpened()
            // The fragment tag is passed as input, or an empty string when there is no tag.
            imagePickerLauncher.launch(tag ?: "")
        }

    // The camera choice goes through the permission check, the library choice opens the gallery
    // chooser, selected paths go to the view model, and a null result does nothing.
    @Deprecated("FLAG_ADD_IMAGE_CHOOSER")
    private val imagePickerLauncher =
        registerForActivityResult(CustomPhotoGalleryContract()) { result ->
            when (result) {
                is CustomPhotoGalleryContract.Result.PickFromCamera -> {
                    checkCameraPermissionAndTakePicture()
                }
                is CustomPhotoGalleryContract.Result.PickFromLibrary -> {
                    showGalleryPicker()
                }
                is CustomPhotoGalleryContract.Result.SelectedImages -> {
                    viewModel.onCustomImagePickerResult(result.imagePaths)
                }
                null -> Unit
            }
        }
    // Collects the Uri of every clip item, then adds the single data Uri if it is not already
    // there. For example, two clip items where the data Uri equals the first give two Uris. Non-OK
    // results are dropped, while an OK result with no data sends an empty list.
    private val galleryPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val selectedItems = ArrayList<Uri>()
                result.data
                    ?.clipData
                    ?.let { clipData ->
                        val count = clipData.itemCount
                        // The range excludes count, so it covers indexes 0 to count - 1.
                        for (i in 0..< count) {
                            selectedItems.add(clipData.getItemAt(i).uri)
                        }
                    }
                result.data?.data?.let {
                    if (selectedItems.contains(it).not()) {
                        selectedItems.add(it)
                    }
                }
                viewModel.onGalleryPickerResult(selectedItems)
            }
        }
    // On return from the app settings screen, the result is ignored and only the current camera
    // permission decides whether the photo flow continues.
    private val applicationDetailsLauncher = launcherActivityResult { _ ->
        val context = requireContext()
        if (context.hasPermissions(Manifest.permission.CAMERA)) {
            viewModel.onTakePhotoClick()
        }
    }
    // When permission is denied and no rationale should be shown, the system will not ask again.
    // The dialog then offers the settings screen, and applicationDetailsLauncher re-checks the
    // permission on return.
    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // The same call that checkCameraPermissionAndTakePicture makes when the permission
                // is already held.
                viewModel.onTakePhotoClick()
            }
            else {
                val shouldProvideRationale = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                if (shouldProvideRationale.not()) {
                    SmallDialogs.Builder(context, R.layout.dialog_bottom_camera_permission, true)
                        .withButtons(intArrayOf(R.id.bAdjust)) {
                            val context = requireContext()
                            applicationDetailsLauncher.launch(context.applicationDetailsIntent())
                        }
                        .withButtons(intArrayOf(R.id.ivClose, R.id.bCancel)) {}
                        .show()
                }
            }
        }
    // Only a success flag comes back; the image is in the Uri the view model supplied in the
    // TakePhoto event.
    private val takePhotoLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
            if (isSuccess) {
                viewModel.onTakePhotoSuccess()
            }
        }
    // A cancelled pick gives an empty list, which is still passed to the view model.
    private val photoPickerLauncher =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(MAX_SELECT_PHOTOS_COUNT)) { uris ->
            viewModel.onPhotoPickerResult(uris)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are registered again for every new view, because the child-manager ones are
        // bound to viewLifecycleOwner; registering the same key again replaces the earlier
        // listener.
        initResults()
    }

    // Dialogs shown on childFragmentManager answer on that manager. Pages opened through
    // navigation answer on the parent manager, which the Fragment.setFragmentResultListener
    // extension uses with this fragment as the lifecycle owner.
    private fun initResults() {
        // A missing or false RESULT_SAVE takes the don't-apply path, and the delivery id list may
        // be null.
        childFragmentManager.setFragmentResultListener("SaveDeliveriesDialogFragment", viewLifecycleOwner) { _, bundle ->
            if (bundle.getBoolean("RESULT_SAVE", false)) {
                viewModel.onApplyDeliveriesToAllAdsClick(
                    bundle.getIntegerArrayList("RESULT_DELIVERIES")
                )
            }
            else {
                viewModel.onDontApplyDeliveriesToAllAdsClick()
            }
        }
        childFragmentManager.setFragmentResultListener("AUCTION_OR_POST_AD_DIALOG", viewLifecycleOwner) { _, bundle ->
            val postAuction = bundle.getBoolean("RESULT_POST_AUCTION", false)
            val whatIsAuction = bundle.getBoolean("RESULT_WHAT_IS_AUCTION", false)
            // If both flags are set, posting the auction wins; if neither is set, nothing happens.
            when {
                postAuction -> {
                    viewModel.onPostAuctionAdClicked()
                }
                whatIsAuction -> {
                    viewModel.onWhatIsAuctionClicked()
                }
            }
        }
        // A result without the deliveries key or without a name is dropped. API 33 and later use
        // the typed getter, and older versions use the deprecated untyped one.
        setFragmentResultListener("SelectDeliveryOptionsFragment") { _, bundle ->
            if (bundle.containsKey("RESULT_SELECTED_DELIVERIES").not()) return@setFragmentResultListener
            val name = bundle.getString("RESULT_NAME") ?: return@setFragmentResultListener
            val selectedOptions = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelableArrayList(
                    "RESULT_SELECTED_DELIVERIES",
                    ProfileBusinessDetailsDeliveriesResponse.DeliveryOption::class.java
                )
            }
            else {
                @Suppress("DEPRECATION")
                bundle.getParcelableArrayList<ProfileBusinessDetailsDeliveriesResponse.DeliveryOption>(
                    "RESULT_SELECTED_DELIVERIES"
                )
            } ?: return@setFragmentResultListener
            viewModel.onDeliveriesSelected(name, selectedOptions)
        }
        // a string select's choice, from its page (parent manager) or its dialog (child manager);
        // an empty id clears the field
        val onStrSelected = { _: String, bundle: Bundle ->
            bundle.getString("RESULT_FIELD_NAME")?.let { viewModel.onAction(FieldAction.SingleValueStrSelected(it, bundle.getString("RESULT_SELECTED_ID"))) }
            Unit
        }
        // The same handler serves both managers. A missing field name drops the result, and a null
        // selected id is passed on as is.
        setFragmentResultListener("SingleSelectFragment", onStrSelected)
        childFragmentManager.setFragmentResultListener("SingleSelectDialog", viewLifecycleOwner, onStrSelected)
        // Only a positive deleted id is acted on; the -1 default and 0 are ignored.
        setFragmentResultListener("DeliveryOptionViewModel") { _, bundle ->
            val deletedId = bundle.getInt("RESULT_DELETED_ID", -1).takeIf { it > 0 }
            if (deletedId != null) {
                viewModel.onDeliveryOptionDeleted(deletedId)
            }
        }
        // On success the package may be null, when it is missing or is not a Package, and it is
        // passed on together with the payment URL. An error flag shows a message, and neither flag
        // does nothing.
        setFragmentResultListener("PaymentViewModel") { _, bundle ->
            if (bundle.getBoolean("RESULT_SUCCESS", false)) {
                val pkg = if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getParcelable("RESULT_PACKAGE", Package::class.java)
                }
                else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>("RESULT_PACKAGE") as? Package
                }
                val payUrl = bundle.getString("RESULT_PAYMENT_URL")
                viewModel.onPurchasedPremiumService(pkg, payUrl)
            }
            else if (bundle.getBoolean("RESULT_ERROR", false)) {
                showInstantMessage(1000, R.string.payment_error)
            }
        }
        // A missing region, or one of another type, is ignored.
        setFragmentResultListener("RegionFragment") { _, bundle ->
            val region = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("FIELD_REGION", Region::class.java)
            }
            else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("FIELD_REGION") as? Region
            } ?: return@setFragmentResultListener
            viewModel.onAction(FieldAction.RegionChanged(region))
        }
        // Missing photos become an empty list and a missing action becomes an empty string, and
        // both are still sent.
        setFragmentResultListener("POST_AD_PHOTOS_FRAGMENT") { _, bundle ->
            val photos = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelableArrayList("RESULT_PHOTOS", PostAdPhoto::class.java)
            }
            else {
                @Suppress("DEPRECATION")
                bundle.getParcelableArrayList<PostAdPhoto>("RESULT_PHOTOS")
            } ?: emptyList()
            val action = bundle.getString("RESULT_ACTION") ?: ""
            viewModel.onPhotosResult(photos, action)
        }
        // Gson returns null for a null JSON string and parse errors are logged, so both cases end
        // as an empty list.
        setFragmentResultListener("BULK_PRICES_FRAGMENT") { _, bundle ->
            val bulkPrices = try {
                val json = bundle.getString("RESULT_BULK_PRICES")
                val type = object : TypeToken<List<BulkPricesViewModel.BulkPrice>>() {}.type
                gsonProvider.gson.fromJson<List<BulkPricesViewModel.BulkPrice>>(json, type)
            }
            catch (t: JsonParseException) {
                Timber.e(t)
                null
            } ?: emptyList()
            viewModel.onBulkPriceResult(bulkPrices)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The view model is asked to save its state after the fragment's own state is written.
        viewModel.onSaveState()
    }

    override fun onInitView(view: View) {
        super.onInitView(view)
        binding.appBar.run {
            toolbarIvBack.setOnClick { back() }
            toolbarBClear.setOnClick { viewModel.onClearClicked() }
        }
        binding.vList.run {
            // Screens wider than 590 dp get side padding of a tenth of the width on each side; for
            // example, 1440 px gives 144 px per side. Narrower screens have zero side padding, and
            // top and bottom padding are kept.
            if (resources.displayMetrics.widthPixels > 590.dpToPx()) {
                val padding = resources.displayMetrics.widthPixels / 10
                setPadding(padding, paddingTop, padding, paddingBottom)
            }
            else {
                setPadding(0, paddingTop, 0, paddingBottom)
            }
            layoutManager = LinearLayoutManager(requireContext())
            adapter = PostAdItemsListAdapter(
                object : OnActionListener {
                    override fun onAction(action: Action) {
                        // Only an explicit false keeps the keyboard up, as while typing. True, or
                        // null for any other action, hides it first.
                        val finishedInput = when (action) {
                            is FieldAction.TextInput -> action.finishedInput
                            is FieldAction.NumberInput -> action.finishedInput
                            is FieldAction.FloatInput -> action.finishedInput
                            is PostAdAction.PriceChanged -> action.finishedInput
                            else -> null
                        }
                        // hide keyboard in some action
                        if (finishedInput == false) {
                            viewModel.onAction(action)
                        }
                        else {
                            // Hiding the keyboard and moving focus to vFocusThief takes focus off
                            // the edited field before the view model gets the action.
                            binding.vFocusThief.hideKeyboard()
                            binding.vFocusThief.requestFocus()
                            viewModel.onAction(action)
                        }
                    }
                })
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)
        viewModel.run {
            uiState.observe(viewLifecycleOwner) { state ->
                binding.appBar.toolbarTvTitle.setTextRes(state.pageTitle)
                binding.appBar.toolbarBClear.isVisible = state.showClearButton
                (binding.vList.adapter as? PostAdItemsListAdapter)?.submitList(state.items) {
                    viewModel.onItemsListDisplayed(state.items)
                }
            }
        }
    }

    override fun saveViewState() {
        super.saveViewState()
        // The exact scroll position is saved before onFinish gets the request arguments.
        viewModel.setInitialScrollPosition(binding.vList.getExactPosition())
        viewModel.onFinish(request?.arguments)
    }

    /** An optional string select's choices start with "nothing selected" (an empty id), as the filters' do. */
    private fun withNothingSelected(required: Boolean, items: List<SelectItem.Single>): List<SelectItem.Single> =
        if (required) items
        else listOf(SelectItem.Single("", getString(R.string.nothing_selected_value), selected = items.none { it.selected })) + items

    // Each event type maps to one launcher, dialog or page; any event not matched here is ignored.
    override fun onEvent(event: BaseViewModel.Event) {
        when {
            event is FieldsManager.OpenCategoryPicker -> {
                categoryPickerLauncher.launch(event.params)
            }
            event is FieldsManager.OpenRegionPicker -> {
                open(RegionFragment.makeRegionSelection(event.params))
            }
            event is FieldsManager.OpenSingleSelectPicker -> {
                selectPickerLauncher.launch(event.params)
            }
            event is FieldsManager.OpenMultiSelectionPicker -> {
                multiSelectPickerLauncher.launch(event.params)
            }
            event is FieldsManager.OpenSingleSelectDialog -> {
                showSingleSelectDialog(event.params) { fieldName, selectValue ->
                    viewModel.onAction(FieldAction.SingleValueSelected(fieldName, selectValue))
                }
            }
            event is FieldsManager.ShowSingleSelectDialog -> {
                // The choice comes back through the "SingleSelectDialog" listener on the child
                // manager.
                SingleSelectDialogFragment.show(
                    childFragmentManager, event.fieldName, getString(R.string.select_str, event.title),
                    withNothingSelected(event.required, event.items)
                )
            }
            event is FieldsManager.ShowSingleSelectFragment -> {
                // the page takes its items as a JSON string
                val items = gsonProvider.gson.toJson(withNothingSelected(event.required, event.items.orEmpty()), List::class.java)
                // The title is lowercased with Locale.ROOT, and the choice comes back through the
                // "SingleSelectFragment" listener.
                open(SingleSelectFragment.makePageRequest(event.fieldName, getString(R.string.find_str, event.title.lowercase(Locale.ROOT)), items))
            }
            event is FieldsManager.ShowMultiSelectDialog -> {
                showMultiSelectDialog(event.params) { name, values ->
                    viewModel.onAction(FieldAction.MultiSelectValuesSelected(name, values))
                }
            }
            event is FieldsManager.OpenDateRangePicker -> {
                showDateRangePicker(event.item, event.fromDate) { item, fromDate, yearMonth ->
                    viewModel.onAction(FieldAction.DateRangeChanged(item, fromDate, yearMonth))
                }
            }
            event is PostAdViewModel.ShowBulkPricesFragment -> {
                // The field and prices are serialised to JSON, and null becomes an empty string;
                // the result comes back through the BULK_PRICES_FRAGMENT listener.
                val currentField = event.field?.let { gsonProvider.gson.toJson(it, Field::class.java) }.orEmpty()
                val currentBulkPrices = event.bulkPrices?.let { gsonProvider.gson.toJson(it, List::class.java) }.orEmpty()
                open(BulkPricesFragment.makePageRequest(currentField, currentBulkPrices))
            }
            event is PostAdViewModel.OpenPostNewAdFragment -> {
                // Opens a fresh post-ad page with no category, using PUSH_REPLACE navigation
                // params.
                router?.openWithAnim(makePageRequest(), NavigationParams.PUSH_REPLACE())
            }
            event is PostAdViewModel.OpenPostAdGuidesFragment -> {
                open(
                    RequestBuilder.makePostAdGuides(
                        null,
                        event.categoryId
                    )
                )
            }
            event is PostAdViewModel.OpenPostAdPremiumServicesFragment -> {
                // Package lists, their order, the payment flag and messages all travel as string
                // arguments.
                open(
                    RequestBuilder.makePostAdPremiumServices(
                        event.advertId.toInt(),
                        event.redirectPageRequest
                    ).apply {
                        addArgument("ARG_JSON_PACKAGES", event.jsonPackages)
                        addArgument("ARG_JSON_PACKAGES_ORDER", event.jsonPackagesOrder)
                        addArgument("ARG_PAYMENT_REQUIRED", event.paymentRequired.toString())
                        addArgument("ARG_MESSAGES", event.jsonMessages)
                    }
                )
            }
            event is PostAdViewModel.OpenBuyPackageFragment -> {
                // The package is serialised to JSON, and the payment URL and page title are read
                // from the same package.
                val jsonPackage = event.pkg?.let {
                    gsonProvider.gson.toJson(it, Package::class.java)
                }
                open(
                    PaymentFragment.makePageRequest(
                        jsonPackage!!,
                        event.pkg.paymentUrl,
                        getString(R.string.web_payment_page_title_tmpl, event.pkg.fullTitle)
                    )
                )
            }
            event is PostAdViewModel.OpenDeliveryOptionFragment -> {
                open(DeliveryOptionFragment.makePageRequest(event.deliveryId))
            }
            event is PostAdViewModel.OpenSelectDeliveryOptionsFragment -> {
                open(
                    SelectDeliveryOptionsFragment.makePageRequest(
                        event.name,
                        event.optionsJson,
                        event.maxOptions,
                        event.maxOptionsExceededError,
                        event.categoryName
                    )
                )
            }
            event is PostAdViewModel.ShowPostCarOrInspectionDialog -> {
                // Shown on the child manager, where initResults listens for
                // AUCTION_OR_POST_AD_DIALOG.
                AuctionOrPostAdDialog.show(childFragmentManager)
            }
            event is PostAdViewModel.OpenGroupFieldEditor -> {
                groupFieldEditorLauncher.launch(event.params)
            }
            event is PostAdViewModel.ShowConfirmDiscardChangesDialog -> {
                // "Save" posts before leaving, while "don't save" discards the changes.
                DetailedConfirmDialog.Builder(requireContext(), true)
                    .text(getString(R.string.confirm_leave_edit_ad))
                    .yesButton(getString(R.string.save)) {
                        viewModel.onConfirmedPostOnPageLeave()
                    }
                    .noButton(getString(R.string.dont_save_action)) {
                        viewModel.onConfirmedDiscardChanges()
                    }
                    .show()
            }
            event is PostAdViewModel.OpenCustomImagePicker -> {
                // API 33 and later ask for READ_MEDIA_IMAGES; older versions ask for both storage
                // permissions.
                val permissions =
                    if (Build.VERSION.SDK_INT >= 33) {
                        arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
                    }
                    else {
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    }
                customImagePickerPermissionsLauncher.launch(permissions)
            }
            event is PostAdViewModel.CheckCameraPermissionAndTakePicture -> {
                checkCameraPermissionAndTakePicture()
            }
            event is PostAdViewModel.OpenPayCashFragment -> {
                open(
                    RequestBuilder.makePayCash(
                        event.item,
                        event.origin,
                        event.advertId,
                        null,
                        null
                    )
                )
            }
            event is PostAdViewModel.ShowTopPurchasedDialog -> {
                showTopPurchasedDialog(event.advertId, event.topsCount, event.packageTitle)
            }
            event is PostAdViewModel.ShowGetOneListingDialog -> {
                showGetOneListingDialog(event.advertId, event.pkg, event.price, event.period)
            }
            event is PostAdViewModel.ShowByPromoByBalanceDialog -> {
                showByPromoByBalanceDialog(event.advertId, event.pkgName, event.price, event.period)
            }
            event is PostAdViewModel.ShowBoostPurchasedDialog -> {
                showBoostPurchasedDialog(event.packageTitle)
            }
            event is PostAdViewModel.ShowConfirmDeletePhotoDialog -> {
                showConfirmDeletePhotoDialog(event.photo)
            }
            event is PostAdViewModel.TakePhoto -> {
                // The output Uri comes from the view model, which takePhotoLauncher then reports
                // success for.
                takePhotoLauncher.launch(event.cameraOutputUri)
            }
            event is PostAdViewModel.ShowPhotoPicker -> {
                showPhotoPicker()
            }
            event is PostAdViewModel.ShowPostAdPhotosFragment -> {
                // Photos are sent as JSON, or as an empty string when there are none; the result
                // comes back through POST_AD_PHOTOS_FRAGMENT.
                val photos = event.photos?.let { gsonProvider.gson.toJson(it, List::class.java) } ?: ""
                open(
                    PostAdImagesFragment.makePageRequest(
                        photos, event.position, event.advertId, event.categoryId
                    )
                )
            }
            event is PostAdViewModel.ShowChildSelectedBeforeParentError -> {
                showInstantMessage(
                    1000, R.string.please_select_first, event.parentFieldTitle
                )
            }
            event is PostAdViewModel.ShowNoFieldValuesToSelect -> {
                showInstantMessage(
                    1000, R.string.no_attribute_values_tmpl, event.fieldTitle
                )
            }
            event is PostAdViewModel.ShowNoChildFieldValuesToSelect -> {
                showInstantMessage(
                    1000,
                    R.string.no_child_attribute_values_for_parent_tmpl, event.fieldTitle, event.parentFieldsTitles.joinToString(", ")
                )
            }
            event is PostAdViewModel.ShowSelectPaymentMethodDialog -> {
                showSelectPaymentMethodDialog(event.pkg, event.advertId, event.priceText)
            }
            event is PostAdViewModel.ScrollToPosition -> {
                // A smooth scroll ignores the offset; an exact scroll applies both position and
                // offset.
                if (event.smooth) {
                    binding.vList.setSmoothPosition(event.position)
                }
                else {
                    binding.vList.setExactPosition(event.position to event.offset)
                }
            }
            event is PostAdViewModel.ShowSuccessPopupAndLeave -> {
                // With no router nothing happens. The dialog is built first, the navigation runs
                // next, and then the dialog is shown unless the ad was saved to post later. Its
                // "post another" button uses the captured router.
                router?.let { router ->
                    val dialogBuilder = SmallDialogs.Builder(context, R.layout.dialog_bottom_ad_posted, true)
                        .withButtons(intArrayOf(R.id.bPostAnotherAd)) { router.open(makePageRequest()) }
                        .withButtons(intArrayOf(R.id.ivClose, R.id.bOk)) {}
                    router.openWithAnim(event.request, event.navigationParams)
                    if (!event.saveAndPostAdLater) {
                        dialogBuilder.show()
                    }
                }
            }
            event is PostAdViewModel.ShowWhatIsAuctionDialog -> {
                open(AuctionInfoFragment.makePageRequest(getString(R.string.got_it)))
            }
            event is PostAdViewModel.ShowApplyDeliveriesToAdsDialog -> {
                // Shown on the child manager, where initResults listens for
                // "SaveDeliveriesDialogFragment".
                ApplyDeliveriesToAdsDialogFragment.show(childFragmentManager, event.deliveryIds)
            }
            event is AboutViewModel.ShowWebFragment -> {
                open(WebFragment.makePageRequest(getString(event.titleResId), "", event.url))
            }
            event is PostAdViewModel.ShowPriceRecommendationDialog -> {
                showPriceRecommendationDialog(event.icon, event.title, event.message)
            }
            event is BaseViewModel.ShowRateAppDialog -> {
                // Shown on the parent manager, not the child one.
                RateAppDialogFragment.show(parentFragmentManager)
            }
        }
    }

    // If the permission is held, the view model is told at once; otherwise the permission
    // request's callback makes the same call once it is granted.
    private fun checkCameraPermissionAndTakePicture() {
        val context = requireContext()
        if (context.hasPermissions(Manifest.permission.CAMERA)) {
            viewModel.onTakePhotoClick()
        }
        else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    // The system photo picker is used only when it is available on API 30 or later; otherwise the
    // ACTION_PICK gallery chooser is shown.
    private fun showPhotoPicker() {
        val context = requireContext()
        if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context) &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            photoPickerLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
        }
        else {
            showGalleryPicker()
        }
    }

    private fun showGalleryPicker() {
        // Allows multiple images and uses no chooser title; results come back as clip data or a
        // single data Uri.
        val intent = Intent()
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.action = Intent.ACTION_PICK
        galleryPickerLauncher.launch(Intent.createChooser(intent, null))
    }

    private fun showConfirmDeletePhotoDialog(photo: PostAdPhoto) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_remove_photo, true)
            .withButtons(intArrayOf(R.id.bRemove)) {
                // The photo is removed only after the user confirms.
                viewModel.onDeletePhotoConfirmed(photo)
            }
            .withButtons(intArrayOf(R.id.ivClose, R.id.bCancel)) {}
            .show()
    }

    private fun showPriceRecommendationDialog(icon: Int, title: Text, message: Text) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_price_recommendation, true)
            .withBinding(DialogBottomPriceRecommendationBinding::bind) { dialogBinding, dialog ->
                dialogBinding.ivIcon.setImageResource(icon)
                dialogBinding.tvTitle.text = getString(title)
                dialogBinding.tvMessage.text = getString(message)
            }
            .withButtons(intArrayOf(R.id.ivClose, R.id.bGotIt)) {}
            .show()
    }

    // afterPosting is true when an advert id is given. For example, after posting with topsCount
    // 3, the message names 2 remaining tops. hasMoreTops is true for any count except 1, and it
    // adds a button that opens My Ads.
    private fun showTopPurchasedDialog(
        advertId: Long?,
        topsCount: Int,
        packageTitle: String?
    ) {
        val afterPosting = advertId != null
        val hasMoreTops = topsCount != 1
        val confirmMessage = if (afterPosting) {
            if (topsCount <= 1) getString(R.string.single_top_activated_after_postad)
            else getString(R.string.top_activated_from_tops_bundle_after_postad, (topsCount - 1).toString())
        }
        else {
            if (topsCount <= 1) getString(R.string.single_top_activated_after_topad)
            else getString(R.string.tops_payment_processed_tmpl, packageTitle)
        }
        DetailedConfirmDialog.Builder(context, false)
            .title(if (afterPosting) getString(R.string.congrats) else getString(R.string.you_re_all_set))
            .text(confirmMessage)
            .yesButton(getString(R.string.post_new_ad).uppercase(Locale.ROOT)) {
                viewModel.onPremiumPurchasedDialogPostNewAdClick()
            }
            .apply {
                if (hasMoreTops) {
                    noButton(getString(R.string.activate_tops)) {
                        open(MyAdsFragment.makePageRequest())
                    }
                }
            }
            .show()
            .setOnDismissListener {
                viewModel.onPremiumPurchasedDialogDismiss()
            }
    }

    // Same post-new-ad button and dismissal report as the tops dialog, but with no activate-tops
    // button.
    private fun showBoostPurchasedDialog(
        packageTitle: String?
    ) {
        DetailedConfirmDialog.Builder(context, false)
            .title(getString(R.string.you_re_all_set))
            .text(getString(R.string.boost_payment_processed_tmpl, packageTitle))
            .yesButton(getString(R.string.post_new_ad).uppercase(Locale.ROOT)) {
                viewModel.onPremiumPurchasedDialogPostNewAdClick()
            }
            .show()
            .setOnDismissListener {
                viewModel.onPremiumPurchasedDialogDismiss()
            }
    }

    private fun showSelectPaymentMethodDialog(
        pkg: Package,
        advertId: Long,
        priceText: String?
    ) {
        // Online and cash payment each get the package and advert id, and their labels show the
        // price text.
        SmallDialogs.Builder(context, R.layout.dialog_pay_with_cash, true)
            .withButtons(intArrayOf(R.id.payOnlineButton)) {
                viewModel.onPayOnlineClicked(pkg, advertId)
            }
            .withButtons(intArrayOf(R.id.payWithCashButton)) {
                viewModel.onPayCashClicked(pkg, advertId)
            }
            .withButtons(intArrayOf(R.id.ivClose)) {}
            .withLabel(R.id.payOnlineButton, getString(R.string.dialog_pay_with_cash_button_pay_online_format, priceText))
            .withLabel(R.id.payWithCashButton, getString(R.string.dialog_pay_with_cash_button_pay_cash, priceText))
            .withLabel(R.id.tvMessage, getString(R.string.for_package_with_x_duration, pkg.titleText, pkg.duration?.toString()))
            .show()
    }

    private fun showGetOneListingDialog(
        advertId: Long,
        pkg: Package,
        price: String,
        period: Int
    ) {
        // "Get one listing" buys the package for this advert, while "save and post later" defers
        // posting.
        SmallDialogs.Builder(context, R.layout.dialog_get_one_listing, true)
            .withBinding(DialogGetOneListingBinding::bind) { dialogBinding, dialog ->
                dialogBinding.tvMessage.text =
                    getString(R.string.post_without_prodo_dialog_text, period)
                dialogBinding.bGetOneListing.text =
                    getString(R.string.get_one_listing_for, price)
            }
            .withButtons(intArrayOf(R.id.ivClose)) {}
            .withButtons(intArrayOf(R.id.bGetOneListing)) {
                viewModel.onGetOneListingClick(advertId, pkg)
            }
            .withButtons(intArrayOf(R.id.bSaveAndPostLater)) {
                viewModel.onSaveAdPostLaterDialogClick()
            }
            .show()
    }

    private fun showByPromoByBalanceDialog(
        advertId: Long,
        pkg: Package,
        price: String,
        period: Int
    ) {
        // The deduct-from-balance button calls the same onPayOnlineClicked as online payment.
        SmallDialogs.Builder(context, R.layout.dialog_pay_promo_use_balance, true)
            .withBinding(DialogPayPromoUseBalanceBinding::bind) { dialogBinding, dialog ->
                dialogBinding.tvMessage.text = getString(
                    R.string.pay_promo_using_balance_dialog_text,
                    pkg.titleText,
                    period
                )
                dialogBinding.bDeductFromBalance.text = getString(
                    R.string.pay_promo_using_balance_dialog_bt_text,
                    price
                )
            }
            .withButtons(intArrayOf(R.id.ivClose)) {}
            .withButtons(intArrayOf(R.id.bDeductFromBalance)) {
                viewModel.onPayOnlineClicked(pkg, advertId)
            }
            .show()
    }

    override fun requestLeavePage(): Boolean {
        // Whether the page may be left is whatever the view model's onBackClicked returns.
        return viewModel.onBackClicked()
    }
}
