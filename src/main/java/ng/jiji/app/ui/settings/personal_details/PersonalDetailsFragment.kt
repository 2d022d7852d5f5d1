/*
 * Renders an editable personal-details screen (name, birthday, sex, region, profile photo, and
 * Google, Facebook and Truecaller link switches) from a view model's uiState, and forwards user
 * actions to that view model. Data flows one way. Clicks and text changes call viewModel methods,
 * the view model publishes a new state, and the observer in onInitData writes that state back into
 * the views. One-off events arrive through onEvent, which starts external sign-in flows or opens
 * pickers. Their results come back through fragment-result listeners, picker callbacks, activity
 * results and onPhotoReadyToUpload, and each is handed to a matching view model method.
 */
package ng.jiji.app.ui.settings.personal_details

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import android.content.Intent
import androidx.core.view.isVisible
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.soundcloud.android.crop.Crop
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.client.FacebookClient
import ng.jiji.app.client.TruecallerClient
import ng.jiji.app.databinding.FragmentPersonalDetailsBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.chat.setChildFragmentResultListener
import ng.jiji.app.ui.region.RegionFragment
import ng.jiji.app.ui.region.RegionViewModel
import ng.jiji.app.ui.select.SelectItem
import ng.jiji.app.ui.select.SingleSelectDialog
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.extensions_view.bold
import ng.jiji.app.views.extensions_view.normal
import ng.jiji.app.views.extensions_view.setTextColorRes
import ng.jiji.app.windows.image.IImageUploadPage
import ng.jiji.app.windows.image.ImagePickerDelegate
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.regions.entities.Region

/**
 * Implements IImageUploadPage, whose onPhotoReadyToUpload receives a picked photo's local path and
 * passes it on to the view model.
 */
class PersonalDetailsFragment : BaseViewModelFragment<PersonalDetailsViewModel>(R.layout.fragment_personal_details),
    IImageUploadPage {

    val binding by FragmentViewBindingProperty(FragmentPersonalDetailsBinding::bind)

    @Inject
    lateinit var facebookClient: FacebookClient

    @Inject
    lateinit var truecallerClient: TruecallerClient

    // Scoped to the hosting activity's ViewModelStore
    private val personalDetailsViewModel by lazy {
        // requireActivity throws if the fragment is not attached, so the first read of viewModel
        // must happen after attachment.
        val owner = requireActivity()
        val factory = JijiApp.app().viewModelFactory
        val provider = ViewModelProvider(owner, factory)
        // The key is request?.viewModelTag, or the class's canonical name when there is none.
        // Fragments with the same key in one activity share a single view model, while different
        // tags get separate instances.
        provider.get(
            request?.viewModelTag ?: PersonalDetailsViewModel::class.java.canonicalName!!,
            PersonalDetailsViewModel::class.java
        )
    }

    /**
     * Created lazily, on the first photo click or the first routed activity result, and configured
     * for avatar cropping.
     */
    private val imagePicker by lazy {
        ImagePickerDelegate(this, ImagePickerDelegate.CropType.AVATAR)
    }

    override fun getPageName() = "MySettings"

    override fun getTitle(): String {
        return getString(R.string.settings_personal_details)
    }

    /**
     * The base class reads this property, so every base-class use goes through the same
     * activity-scoped instance.
     */
    override val viewModel: PersonalDetailsViewModel
        get() = personalDetailsViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listeners are registered on each view creation, so results still arrive after the
        // view is recreated.
        initResults()
    }

    private fun initResults() {
        // The region is read from "FIELD_REGION". API 33 and later uses the typed getParcelable,
        // and older versions use the deprecated untyped call with a safe cast. A missing value or
        // a value of another type is dropped without calling the view model.
        setFragmentResultListener("RegionFragment") { key, result ->
            val region = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.getParcelable("FIELD_REGION", Region::class.java)
            } else {
                @Suppress("DEPRECATION")
                result.getParcelable<Parcelable>("FIELD_REGION") as? Region
            }
            if (region != null) {
                viewModel.onRegionChosen(region)
            }
        }

        // This is a child listener because showSexDialog uses childFragmentManager. A missing id
        // becomes an empty string and is still passed to onSexChosen.
        setChildFragmentResultListener("SingleSelectDialog") { key, result ->
            val uid = result.getString("RESULT_SELECTED_ID") ?: ""
            viewModel.onSexChosen(uid)
        }
    }

    override fun onInitView(view: View) {
        super.onInitView(view)

        binding.vBirthday.setLabel(getString(R.string.settings_birthday))
        binding.vSex.setLabel(getString(R.string.settings_sex))
        binding.vRegion.setLabel(getString(R.string.settings_region))
        // The birthday picker is handled entirely in this fragment. Only the chosen date reaches
        // the view model.
        binding.vBirthday.setOnClick {
            showBirthdayPicker()
        }
        binding.vSex.setOnClick {
            it.hideKeyboard()
            viewModel.onSexClick()
        }
        binding.vRegion.setOnClick {
            it.hideKeyboard()
            viewModel.onRegionClick()
        }
        binding.bSave.setOnClick {
            it.hideKeyboard()
            // To remove focus from any EditText textfield
            binding.vSwipe.requestFocus()
            viewModel.onSaveClick()
        }
        // The toolbar save button repeats the bottom button's steps exactly, so both paths leave
        // the fields unfocused before saving.
        binding.bToolbarSave.setOnClick {
            it.hideKeyboard()
            binding.vSwipe.requestFocus()
            viewModel.onSaveClick()
        }
        binding.vGoogle.setOnClick {
            it.hideKeyboard()
            viewModel.onGoogleClick()
        }
        binding.vFacebook.setOnClick {
            it.hideKeyboard()
            viewModel.onFacebookClick()
        }
        binding.vTruecaller.setOnClick {
            it.hideKeyboard()
            viewModel.onTruecallerClick()
        }
        binding.vSwipe.setOnRefreshListener {
            binding.vSwipe.hideKeyboard()

            viewModel.onRefresh()
            // The spinner is cleared right after onRefresh is called, so the swipe indicator never
            // stays visible while the view model reloads.
            binding.vSwipe.isRefreshing = false
        }
        binding.vSwipe.setColorSchemeColors(requireContext().getColorCompat(R.color.primary50))

        binding.etFirstName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // afterTextChanged also fires on programmatic setText. The observer's equality checks
            // on the name fields keep this from looping.
            override fun afterTextChanged(s: Editable?) {
                viewModel.onFirstNameChanged(s?.toString())
            }
        })

        binding.etLastName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.onLastNameChanged(s?.toString())
            }
        })

        binding.vProfilePhoto.setOnClick {
            it.hideKeyboard()
            changeProfilePhoto()
        }
    }

    private fun changeProfilePhoto() {
        imagePicker.pickImage(activity, false)
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)
        viewModel.uiState.observe(viewLifecycleOwner, Observer { state ->
            val avatarUrl = state.avatarUrl
            if (avatarUrl != null) {
                // The image view's tag stores the last loaded URL, so repeated state emissions
                // with the same avatarUrl do not reload the image. A null avatarUrl leaves the
                // current image in place.
                if (binding.ivProfilePhoto.tag != avatarUrl) {
                    binding.ivProfilePhoto.tag = avatarUrl
                    binding.ivProfilePhoto.loadImage(avatarUrl, ImageLoadConfig.avatar())
                }
            }
            binding.flLoading.isVisible = state.avatarUploading

            // Only these three exact status strings show the label. Any other value, including
            // null, hides it.
            when (state.avatarStatus) {
                "active" -> {
                    binding.tvPhotoStatus.isVisible = true
                    binding.tvPhotoStatus.setText(R.string.active)
                    binding.tvPhotoStatus.setTextColorRes(R.color.primary50)
                }
                "on moderation" -> {
                    binding.tvPhotoStatus.isVisible = true
                    binding.tvPhotoStatus.setTextColorRes(R.color.secondary50)
                    binding.tvPhotoStatus.setText(R.string.opinion_status_moderation)
                }
                "declined" -> {
                    binding.tvPhotoStatus.isVisible = true
                    binding.tvPhotoStatus.setTextColorRes(R.color.error50)
                    binding.tvPhotoStatus.setText(R.string.avatar_declined)
                }
                else -> {
                    binding.tvPhotoStatus.isVisible = false
                }
            }

            binding.swGoogle.isChecked = state.googleAttached
            if (state.googleAttached) {
                binding.tvGoogle.setTextColorRes(R.color.primary50)
                binding.tvGoogle.bold()
            } else {
                binding.tvGoogle.setTextColorRes(R.color.text_primary)
                binding.tvGoogle.normal()
            }

            // Without this comparison, setText would fire the watcher, call onFirstNameChanged,
            // emit a new state and call setText again. It would also reset the cursor on every
            // keystroke.
            if (binding.etFirstName.text?.toString() != state.firstName) {
                binding.etFirstName.setText(state.firstName)
            }
            binding.tilFirstName.setError(state.firstNameError)

            if (binding.etLastName.text?.toString() != state.lastName) {
                binding.etLastName.setText(state.lastName)
            }
            binding.tilLastName.setError(state.lastNameError)

            binding.vRegion.setValue(state.region)
            binding.vRegion.showError(state.regionError)

            // state.sex is a string resource id and is resolved to text here. Null clears the
            // value.
            binding.vSex.setValue(state.sex?.let { getString(it) })
            binding.vSex.showError(state.sexError)

            binding.vBirthday.setValue(state.birthday)
            binding.vBirthday.showError(state.birthdayError)

            binding.swFacebook.isChecked = state.facebookAttached
            if (state.facebookAttached) {
                binding.tvFacebook.setTextColorRes(R.color.primary50)
                binding.tvFacebook.bold()
            } else {
                binding.tvFacebook.setTextColorRes(R.color.text_primary)
                binding.tvFacebook.normal()
            }

            // truecallerAttached has three states. Null hides the row and its splitter, while true
            // or false shows the row with the switch set to match.
            if (state.truecallerAttached != null) {
                binding.vTruecaller.isVisible = true
                binding.vTruecallerSplitter.isVisible = true
                binding.swTruecaller.isChecked = state.truecallerAttached == true
                if (state.truecallerAttached == true) {
                    binding.tvTruecaller.setTextColorRes(R.color.primary50)
                    binding.tvTruecaller.bold()
                } else {
                    binding.tvTruecaller.setTextColorRes(R.color.text_primary)
                    binding.tvTruecaller.normal()
                }
            } else {
                binding.vTruecaller.isVisible = false
                binding.vTruecallerSplitter.isVisible = false
            }

            // The hint switches to its "attached" icon and text as soon as at least one of the
            // three accounts is linked.
            if (state.googleAttached || state.facebookAttached || state.truecallerAttached == true) {
                binding.ivSocialNetworks.setImageResource(R.drawable.ic_thumb_up)
                binding.tvSocialNetworksHint.text = getString(R.string.social_networks_hint_attached)
            } else {
                binding.ivSocialNetworks.setImageResource(R.drawable.ic_shaking_hand)
                binding.tvSocialNetworksHint.text = getString(R.string.social_networks_hint)
            }
        })
    }

    /**
     * Each recognised view model event is handled here, and every other event falls through to the
     * base class.
     */
    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is PersonalDetailsViewModel.StartGoogleAuth -> {
                startGoogleAuth()
            }
            is PersonalDetailsViewModel.StartFacebookAuth -> {
                facebookClient.login(
                    requireActivity(),
                    object : FacebookClient.IFacebookLoginCallback {
                        // A token goes to the view model. A missing token after a failure shows an
                        // error message, and a cancelled login shows nothing.
                        override fun onResult(token: String?, error: Exception?, cancelled: Boolean) {
                            if (token != null) {
                                viewModel.onFacebookTokenReceived(token)
                            } else if (!cancelled) {
                                showInstantMessage(1000, R.string.facebook_login_error)
                            }
                        }
                    })
            }
            is PersonalDetailsViewModel.StartTruecallerAuth -> {
                // The Truecaller result does not come back here. It arrives through the callback
                // registered in onStart.
                truecallerClient.startAuthorization(requireActivity())
            }
            is PersonalDetailsViewModel.ShowSexSelectionDialog -> {
                showSexDialog(event.sex, event.sexItems)
            }
            is PersonalDetailsViewModel.ShowRegionFragment -> {
                showRegionFragment(event.regionId)
            }
            else -> super.onEvent(event)
        }
    }

    private fun showRegionFragment(id: Int?) {
        // The chosen region comes back through the "RegionFragment" result listener in
        // initResults.
        open(RegionFragment.makeRegionSelection(
            RegionViewModel.Input(selectedRegionId = id ?: -1)
        ))
    }

    private fun showSexDialog(sex: SexItem?, sexItems: List<SexItem>) {
        // Each option's id is its key as a string. The dialog sends it back as
        // RESULT_SELECTED_ID, and it reaches onSexChosen.
        val sexItem = sexItems.map {
            // An item is marked selected only when a current sex exists and its key matches. With
            // a null sex, no item is preselected.
            SelectItem.Single(
                id = "${it.key}",
                name = getString(it.sexResId),
                selected = sex != null && it.key == sex.key
            )
        }
        SingleSelectDialog.show(childFragmentManager,
            "sex",
            getString(R.string.settings_specify_your_sex),
            sexItem)
    }

    private fun startGoogleAuth() {
        // The server client id from resources tells the Google sign-in option which backend the ID
        // token is issued for.
        val googleIdOption: GetSignInWithGoogleOption = GetSignInWithGoogleOption.Builder(
            getString(R.string.server_client_id))
            .build()

        val request: GetCredentialRequest = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()

        // Launched in lifecycleScope, so the suspended getCredential call is cancelled if the
        // fragment's lifecycle ends.
        lifecycleScope.launch {
            try {
                val credentialManager = CredentialManager.create(requireContext())
                val result = credentialManager.getCredential(requireContext(), request)
                val credential = result.credential
                // Only a CustomCredential of the Google ID token type is converted. Any other
                // credential yields null and is ignored without a message.
                val googleIdTokenCredential = (credential as? CustomCredential)
                    ?.takeIf { it.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL }
                    ?.let { GoogleIdTokenCredential.createFrom(it.data) }

                googleIdTokenCredential?.let {
                    viewModel.onGoogleTokenReceived(it.idToken)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Each other failure is logged as an "attach"/"failure" analytics event and
                // recorded to Crashlytics. A toast follows only if the exception has a message.
                JijiApp.app().eventsManager.log(Event.SimpleTagEvent("attach", "failure", e.message ?: ""))

                FirebaseCrashlytics.getInstance().recordException(e)
                val message = e.localizedMessage ?: e.message
                if (message != null) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The Truecaller callback and the availability check run only when the view model's flag
        // is on. Availability is re-reported on every start, so it follows installs and removals
        // between visits.
        if (viewModel.truecallerFlagEnabled) {
            truecallerClient.onStart(object : TruecallerClient.Callback {
                override fun onProfile(payload: String, signature: String, signatureAlgorithm: String) {
                    viewModel.onTruecallerProfile(payload, signature, signatureAlgorithm)
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    showInstantMessage(1000, errorMessage)
                }
            })

            viewModel.setTruecallerAppInstalled(truecallerClient.isAvailable)
        }
    }

    override fun onStop() {
        super.onStop()
        // This mirrors onStart, so the client is stopped only when it was started under the same
        // flag.
        if (viewModel.truecallerFlagEnabled) {
            truecallerClient.onStop()
        }
    }

    private fun showBirthdayPicker() {
        val today: Calendar = Calendar.getInstance()
        // The end bound is today minus 16 years. The further minus 84 years makes the start bound
        // today minus 100 years, so only birthdays between 16 and 100 years ago can be picked.
        today.add(Calendar.YEAR, -16)
        val lastValidDate: Long = today.timeInMillis
        today.add(Calendar.YEAR, -84)
        val firstValidDate: Long = today.timeInMillis

        val constraints = CalendarConstraints.Builder()
            .setStart(firstValidDate)
            .setEnd(lastValidDate)
            .build()

        val picker = MaterialDatePicker
            .Builder
            .datePicker()
            .setSelection(lastValidDate)
            .setCalendarConstraints(constraints)
            .build()

        picker.addOnPositiveButtonClickListener {
            // The picker returns the selection as epoch milliseconds, which is wrapped in a Date
            // for the view model.
            viewModel.onBirthdaySet(Date(it))
        }
        picker.show(childFragmentManager, "date picker")
    }

    override fun onPhotoReadyToUpload(localUrl: String?) {
        // A null path means nothing is ready to upload, so the view model is not called.
        if (localUrl != null) {
            viewModel.onPhotoReadyToUpload(localUrl)
        }
    }

    override fun onModalActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Photo pick and crop results are handled by the image picker
        if (requestCode == 4 || requestCode == Crop.REQUEST_CROP) {
            imagePicker.onActivityResult(context, requestCode, resultCode, data)
        } else {
            // Every other request code goes to the base class.
            super.onModalActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * The page request carries only this screen's layout id.
         */
        fun makePageRequest(): PageRequest {
            return PageRequest(R.layout.fragment_personal_details)
        }
    }
}
