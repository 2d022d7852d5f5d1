/*
 * Shows the documents to bring to an inspection. There is a title, then one row per document with
 * its name, its format and a strip of sample photos loaded from their URLs. The view model comes
 * from the activity's store, keyed by the request's view model tag when there is one, so pages of
 * one activity that use the same tag share it. Each new UI state clears all rows and rebuilds
 * them.
 */
package ng.jiji.app.pages.auction.checklist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.utils.loadImage

/**
 * The check list of an inspection: each document with its form and sample photos.
 */
class InspectionChecklistFragment : BaseViewModelFragment<InspectionChecklistViewModel>(R.layout.fragment_inspection_checklist) {

    /**
     * Without a tag, every such page in the activity shares one instance, kept under the class
     * name.
     */
    override val viewModel: InspectionChecklistViewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(request?.viewModelTag ?: InspectionChecklistViewModel::class.java.canonicalName!!, InspectionChecklistViewModel::class.java)
    }

    private lateinit var tvTitle: TextView
    private lateinit var llDocs: LinearLayout

    override fun getTitle(): CharSequence = getString(R.string.inspection_documents_to_bring)

    override fun onInitView(view: View) {
        super.onInitView(view)
        tvTitle = view.findViewById(R.id.tvTitle)
        llDocs = view.findViewById(R.id.llDocs)
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            tvTitle.text = state.title
            // Clearing first keeps rows from piling up each time the state is emitted again.
            llDocs.removeAllViews()
            val inflater = LayoutInflater.from(llDocs.context)
            state.docs.forEach { doc ->
                val row = inflater.inflate(R.layout.item_inspection_checklist_doc, llDocs, false)
                row.findViewById<TextView>(R.id.tvDoc).text = doc.doc
                row.findViewById<TextView>(R.id.tvFormat).text = doc.format
                val photos = row.findViewById<LinearLayout>(R.id.llPhotos)
                // A document whose photos are null gets an empty strip.
                doc.photos.orEmpty().forEach { url ->
                    val photo = inflater.inflate(R.layout.item_inspection_checklist_photo, photos, false) as ImageView
                    photo.loadImage(url)
                    photos.addView(photo)
                }
                llDocs.addView(row)
            }
        }
    }
}
