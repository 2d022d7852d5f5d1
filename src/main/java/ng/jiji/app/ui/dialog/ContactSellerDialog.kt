/*
 * Shows a bottom sheet with a seller's avatar, name, a summary line, a safety tip and a tappable
 * list of phone numbers, and reports the chosen number back to the host fragment. The companion's
 * show builds the summary and tip text from the event, packs everything into arguments and shows
 * the sheet on the fragment's child fragment manager. onCreate copies the arguments into fields,
 * and onViewCreated binds them and fills the adapter. A tap or long press on a number posts a
 * fragment result under CONTACT_SELLER_DIALOG and closes the sheet, so the host must listen on its
 * childFragmentManager.
 */
package ng.jiji.app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ng.jiji.app.R
import ng.jiji.app.databinding.DialogBottomContactSellerBinding
import ng.jiji.app.databinding.ItemContactSellerPhoneBinding
import ng.jiji.app.ui.advert.AdvertViewModel
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.fixAvatarUrl
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig

class ContactSellerDialog : BottomSheetDialogFragment() {

    companion object {

        const val CONTACT_SELLER_DIALOG = "CONTACT_SELLER_DIALOG"
        const val RESULT_PHONE = "RESULT_PHONE"
        const val RESULT_PHONE_COPY = "RESULT_PHONE_COPY"

        const val ARG_PHONES = "ARG_PHONES"
        const val ARG_USER_AVATAR_URL = "ARG_USER_AVATAR_URL"
        const val ARG_USER_NAME = "ARG_USER_NAME"
        const val ARG_USER_DESCRIPTION = "ARG_USER_REGISTERED"
        const val ARG_WARNING = "ARG_WARNING"

        fun show(fragment: Fragment, event: AdvertViewModel.ShowContactSellerDialog) {
            ContactSellerDialog().apply {
                // A registration date takes precedence over last-seen, and only one of them is
                // written, each followed by ", ". For example, an empty userRegistered with
                // lastSeen "5 min" gives the online text, "5 min", the ago text and ", ", then the
                // ad count. When ads is null, the text ends with the separator.
                val userLastSeenRegistered = buildString {
                    if (event.userRegistered.isNotEmpty()) {
                        val registered = fragment.getString(
                            R.string.advert_user_registered_on_jiji,
                            event.userRegistered,
                        )
                        append("$registered, ")
                    } else if (event.lastSeen.isNotEmpty()) {
                        val online = "${fragment.getString(R.string.online)} " +
                                "${event.lastSeen} ${fragment.getString(R.string.ago)}"
                        append("$online, ")
                    }
                    event.ads?.let {
                        val ads = fragment.getString(R.string.category_count_ads_tmpl, it)
                        append(ads)
                    }
                }
                // Job adverts get the safety tip, and all other adverts get the never-pay tip.
                val warning = fragment.getString(
                    if (event.isJob) R.string.tip_safety else R.string.tip_never_pay,
                )
                arguments = bundleOf(
                    ARG_PHONES to event.phones,
                    ARG_USER_AVATAR_URL to event.userAvatarUrl,
                    ARG_USER_NAME to event.userName,
                    ARG_USER_DESCRIPTION to userLastSeenRegistered,
                    ARG_WARNING to warning,
                )
            }.show(fragment.childFragmentManager, CONTACT_SELLER_DIALOG)
        }
    }

    /**
     * Created in onViewCreated, so it is null before the view exists.
     */
    private var adapter: PhoneItemsAdapter? = null

    private val phones = arrayListOf<String>()
    private var userAvatarUrl = ""
    private var userName = ""
    private var userDescription = ""
    private var warning = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If an argument is missing, the phone list stays empty and the strings stay "".
        arguments?.getStringArrayList(ARG_PHONES)?.let(phones::addAll)
        userAvatarUrl = arguments?.getString(ARG_USER_AVATAR_URL) ?: ""
        userName = arguments?.getString(ARG_USER_NAME) ?: ""
        userDescription = arguments?.getString(ARG_USER_DESCRIPTION) ?: ""
        warning = arguments?.getString(ARG_WARNING) ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_bottom_contact_seller, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding: DialogBottomContactSellerBinding =
            DialogBottomContactSellerBinding.bind(view)
        binding.run {
            vAvatar.loadImage(fixAvatarUrl(userAvatarUrl), ImageLoadConfig.avatar())
            tvName.text = userName
            tvInfo.text = userDescription

            // Both callbacks post a result and then dismiss, so each showing delivers at most one
            // result. A tap sends RESULT_PHONE and a long press sends RESULT_PHONE_COPY.
            adapter = PhoneItemsAdapter(object : PhoneItemsAdapter.OnClickListener {
                override fun onClick(phone: String) {
                    setFragmentResult(
                        CONTACT_SELLER_DIALOG,
                        bundleOf(RESULT_PHONE to phone)
                    )
                    dismiss()
                }

                override fun onLongClick(phone: String) {
                    setFragmentResult(
                        CONTACT_SELLER_DIALOG,
                        bundleOf(RESULT_PHONE_COPY to phone)
                    )
                    dismiss()
                }
            })
            rvPhones.run {
                layoutManager = LinearLayoutManager(requireContext())
                // Inside rvPhones.run, a bare `adapter` would mean the RecyclerView's own
                // property, so the dialog's field is qualified.
                adapter = this@ContactSellerDialog.adapter
            }
            // Each number is wrapped in a PhoneItem so the list adapter can display it.
            adapter?.submitList(phones.map(::PhoneItem))
            tvWarning.text = warning
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // ADJUST_RESIZE makes the window shrink when the keyboard opens instead of being
            // covered.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    /**
     * Closes the sheet whenever it pauses, so it has been removed when the user returns.
     */
    override fun onPause() {
        super.onPause()
        dismiss()
    }

    class PhoneItemsAdapter(
        val listener: OnClickListener
    ) : ItemsListAdapter() {

        interface OnClickListener {
            fun onClick(phone: String)
            fun onLongClick(phone: String)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(inflateAsChild(parent, viewType))
        }

        inner class ViewHolder(view: View) : ItemViewHolder<PhoneItem>(view) {

            private val binding = ItemContactSellerPhoneBinding.bind(view)

            /**
             * The listeners are attached once per holder and read the currently bound item at
             * click time. Recycled holders therefore report the right number, and an unbound
             * holder does nothing.
             */
            init {
                binding.llBackground.setOnClick {
                    item?.let { item -> listener.onClick(item.phone) }
                }
                binding.llBackground.setOnLongClickListener {
                    item?.let { item -> listener.onLongClick(item.phone) }
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return@setOnLongClickListener true
                }
            }

            override fun onBind(item: PhoneItem) {
                binding.run {
                    tvPhone.text = item.phone
                }
            }
        }
    }
}
