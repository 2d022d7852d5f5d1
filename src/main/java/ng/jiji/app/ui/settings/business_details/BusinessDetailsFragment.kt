/*
 * Shows the business details settings page with three rows, each opening its own sub-page. It
 * declares no top bar layout and hides the bottom bar. Instead it wires the back button and title
 * in its own layout's toolbar after the view is created. makePageRequest keys the request by the
 * same layout id the page inflates, so other screens open it through that id.
 */
package ng.jiji.app.ui.settings.business_details

import android.os.Bundle
import android.view.View
import android.widget.TextView
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.databinding.FragmentBusinessDetailsBinding
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.settings.business_details.stores.StoresFragment
import ng.jiji.app.views.bars.BarAppearance

class BusinessDetailsFragment : BasePage(R.layout.fragment_business_details) {

    companion object {
        fun makePageRequest() = PageRequest(R.layout.fragment_business_details)
    }

    /**
     * The binding reads the fragment's view, so it is only usable from onViewCreated onward.
     */
    val binding by FragmentViewBindingProperty(FragmentBusinessDetailsBinding::bind)
    private var vTitle: TextView? = null

    override fun getPageName() = "BusinessDetails"

    /**
     * A value of 0 is returned here, and the page fills in its own toolbar in onViewCreated
     * instead.
     */
    override fun getTopBarLayout() = 0

    override fun getBottomBarAppearance(): BarAppearance = BarAppearance.HIDDEN

    override fun getTitle(): CharSequence = getText(R.string.business_details)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe call skips wiring the back click if the layout has no such view.
        view.findViewById<View?>(R.id.toolbar_iv_back)?.setOnClickListener { onBackClick() }
        vTitle = view.findViewById(R.id.toolbar_tv_title)
        // The title shown is the same text that getTitle reports.
        vTitle?.text = getTitle()

        // The stores row uses StoresFragment's own request factory, and the other two rows use
        // RequestBuilder.
        binding.llCompany.setOnClickListener { open(RequestBuilder.makeBusinessCompanyFragment()) }
        binding.llStores.setOnClickListener { open(StoresFragment.makePageRequest()) }
        binding.llDelivery.setOnClickListener { open(RequestBuilder.makeDeliveryFragment()) }
    }
}
