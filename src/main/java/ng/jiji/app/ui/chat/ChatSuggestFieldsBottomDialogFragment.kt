package ng.jiji.app.ui.chat

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import ng.jiji.app.R
import ng.jiji.app.api.model.Field
import ng.jiji.app.api.model.response.ChatSuggest
import ng.jiji.app.databinding.DialogBottomQuickMessageFormBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FieldsItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.submitList
import ng.jiji.app.ui.post_ad.FieldsManager
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.utils.texts.TemplateString

class ChatSuggestFieldsBottomDialogFragment : BottomSheetDialogFragment(R.layout.dialog_bottom_quick_message_form) {

    companion object {

        const val ARG_SUGGEST = "ARG_SUGGEST"

        const val RESULT_SUGGEST = "RESULT_SUGGEST"
        const val RESULT_VALUES = "RESULT_VALUES"

        const val TAG = "ChatSuggestFieldsBottomDialogFragment"

        /**
         * The result comes back through setFragmentResult with TAG as the request key, so a
         * listener must register under TAG.
         */
        fun show(fragmentManager: FragmentManager, suggest: ChatSuggest) {
            val fragment = ChatSuggestFieldsBottomDialogFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(ARG_SUGGEST, suggest)
            }
            fragment.show(fragmentManager, TAG)
        }
    }

    lateinit var binding: DialogBottomQuickMessageFormBinding

    @Inject lateinit var fieldsManager: FieldsManager

    lateinit var suggest: ChatSuggest

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogBottomQuickMessageFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // extract suggest object from arguments
        suggest = arguments?.let {
            // API 33 has a typed getParcelable. Older versions use the untyped getter and a safe
            // cast. Missing arguments or a value of another type end in the !! below throwing.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable(ARG_SUGGEST, ChatSuggest::class.java)
            } else {
                it.getParcelable<Parcelable>(ARG_SUGGEST) as? ChatSuggest
            }
        }!!

        // set title text
        binding.tvTitle.setText(suggest.label)

        // apply click listeners
        binding.ivClose.setOnClick { dismiss() }
        binding.bSave.setOnClick { saveClick() }

        // get list of field names from message template
        val argsOrdered = TemplateString(suggest.template).orderedArgs

        // get mutable map of fields
        val fieldsMap = suggest.fields!!.toMutableMap()
        // Each field's name comes from its map key, because errors are keyed by field.name.
        // Removing template args from this copy leaves only fields that are not in the template.
        // For example, args [b, a] with fields a, b, c gives the order b, a, c. A repeated arg is
        // kept once, since the second remove returns null. A null fields or orderedArgs throws.
        fieldsMap.forEach { (fieldName, field) -> field.name = fieldName }

        // sort fields in the order their arguments appear in the template, the rest go last
        fieldsManager.fields = argsOrdered!!
            .mapNotNull { fieldsMap.remove(it) }
            .plus(fieldsMap.values)

        // set default value for some fields,
        // as a result they will be added to `fieldsManager.formValues` map
        fieldsManager.fields.forEach {
            val defaultValue = it.defaultValue
            if (defaultValue != null) {
                fieldsManager.setRawValue(it, defaultValue)
            }
        }

        // create adapter of fields list
        binding.vList.adapter = FieldsItemsListAdapter(object : OnActionListener {
            // Field edits go to fieldsManager, which updates formValues.
            override fun onAction(action: Action) {
                fieldsManager.onAction(action)
            }
        })

        // and submit form fields items
        binding.vList.submitList(
            fieldsManager.fields.mapNotNull {
                fieldsManager.createFieldItem(it, fieldsManager.formValues, fieldsManager.errors)
            }
        )
    }

    /**
     * Errors are rebuilt from scratch on each click, so a corrected field loses its old error.
     */
    private fun saveClick() {
        // validate fields manually
        fieldsManager.errors = fieldsManager.fields
            .mapNotNull { field: Field ->
                fieldsManager.validateField(field, fieldsManager.formValues)?.let { e ->
                    field.name to e
                }
            }
            .toMap()

        // bundleOf throws IllegalArgumentException if formValues holds a type a Bundle cannot
        // store.
        if (fieldsManager.errors.isEmpty()) {
            // if form is valid, then set result to fragment manager (for next listener) and close dialog
            setFragmentResult(TAG, bundleOf(
                RESULT_SUGGEST to suggest,
                RESULT_VALUES to fieldsManager.formValues,
            ))

            // Dismiss runs only after the result is set, so the listener receives the values.
            dismiss()
        } else {
            // or if not, resubmit list of items
            // ... to show all form errors in fields
            binding.vList.submitList(
                fieldsManager.fields.mapNotNull {
                    // Items are rebuilt from the same formValues with the new errors, so entered
                    // values stay visible.
                    fieldsManager.createFieldItem(it, fieldsManager.formValues, fieldsManager.errors)
                }
            )
        }
    }
}
