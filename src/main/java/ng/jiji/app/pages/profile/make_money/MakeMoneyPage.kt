/*
 * Shows a static profile page about earning money by selling, made of three texts that mix plain
 * and highlighted runs and four buttons. The layout id is assigned when the object is constructed.
 * onViewCreated binds the views, registers the page as the click listener of every button and
 * builds the three texts. onClick then dispatches by view id, and ids it does not know go to the
 * base class.
 */
package ng.jiji.app.pages.profile.make_money

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.ui.post_ad.PostAdFragment
import ng.jiji.app.ui.web.WebFragment
import ng.jiji.app.utils.DP
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.views.labels.SpannableTextBuilder

class MakeMoneyPage: BasePage(), View.OnClickListener {

    init {
        layout = R.layout.fragment_make_money
    }

    /**
     * These are lateinit and only assigned in onViewCreated, so reading them before that call
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var make_money_jiji: TextView
    private lateinit var sell_anything: TextView
    private lateinit var get_paid: TextView

    override fun getTitle(): String {
        return getString(R.string.profile_make_money)
    }

    override fun getPageName(): String {
        return "MakeMoney"
    }

    override fun getBottomBarAppearance(): BarAppearance {
        return BarAppearance.HIDDEN
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        make_money_jiji = view.findViewById(R.id.make_money_jiji_txt)
        sell_anything = view.findViewById(R.id.sell_anything_txt)
        get_paid = view.findViewById(R.id.get_paid_txt)

        // All four buttons share this page as their listener and onClick tells them apart by id,
        // so a new button needs both a listener here and a branch there.
        view.findViewById<Button>(R.id.sell_btn).setOnClickListener(this)
        view.findViewById<Button>(R.id.how_to_sell_btn).setOnClickListener(this)
        view.findViewById<Button>(R.id.post_ad_btn).setOnClickListener(this)
        view.findViewById<Button>(R.id.how_to_sell_btn2).setOnClickListener(this)

        // highlighted fragments use the same background and text colors
        val sb = SpannableTextBuilder(resources)
        // One builder serves all three texts: each text is built and assigned to its view before
        // clearBuilder starts the next, so this order of build, assign and clear must hold.
        sb.text(getString(R.string.couple_of_ways))
                .text(" ")
                .textRect(getString(R.string.profile_make_money).lowercase(), resources.getDimension(R.dimen.text4), DP.toPx(context, 0), DP.toPx(context, 4), DP.toPx(context, 2), -15253, -13616565)
                .text("\n")
                .textRect(getString(R.string.with_jiji), resources.getDimension(R.dimen.text4), DP.toPx(context, 0), DP.toPx(context, 4), DP.toPx(context, 2), -15253, -13616565)
                .text("  ")
                .text(getString(R.string.provide_for_your_famly))

        make_money_jiji.text = sb.build()

        // clearBuilder returns the builder, which lets the second text chain straight off it.
        sb.clearBuilder()
                .text(getString(R.string.take_careful_look))
                .text(" ")
                .textRect(getString(R.string.sell_anything), resources.getDimension(R.dimen.text4), DP.toPx(context, 0), DP.toPx(context, 4), DP.toPx(context, 2), -15253, -13616565)
                .text("  ")
                .text(getString(R.string.real_people_around))
                .text("\n\n")
                .text(getString(R.string.buyers_tend_to_buy))
                .text(" ")
                .textRect(getString(R.string.things_into_cash), resources.getDimension(R.dimen.text4), DP.toPx(context, 0), DP.toPx(context, 4), DP.toPx(context, 2), -15253, -13616565)
                .text(" !")

        sell_anything.text = sb.build()

        // The third text follows the same pattern, with two highlighted runs split across a line
        // break.
        sb.clearBuilder()
                .text(getString(R.string.your_strongest_skills))
                .text("\n\n")
                .text(getString(R.string.post_advert_services))
                .text(" ")
                .textRect(getString(R.string.get_paid), resources.getDimension(R.dimen.text4), DP.toPx(context, 0), DP.toPx(context, 4), DP.toPx(context, 2), -15253, -13616565)
                .text("\n")
                .textRect(getString(R.string.for_your_skills), resources.getDimension(R.dimen.text4), DP.toPx(context, 0), DP.toPx(context, 4), DP.toPx(context, 2), -15253, -13616565)
                .text(" !")

        get_paid.text = sb.build()
    }

    /**
     * The two sell-type buttons lead to the same place, and so do the two how-to buttons; only the
     * ids differ.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // Both sell_btn and post_ad_btn open the ad-posting page with default request
            // arguments.
            R.id.sell_btn -> open(PostAdFragment.makePageRequest())
            R.id.how_to_sell_btn -> {
                // The URL is built at click time from the app's current sitePrefix plus
                // "/about.html", so it follows whatever domain the app holds when the button is
                // pressed; the web page gets this page's own title.
                val url = JijiApp.app().domains.sitePrefix + "/about.html"
                open(WebFragment.makePageRequest(getString(R.string.profile_make_money), url = url))
            }
            R.id.post_ad_btn -> open(PostAdFragment.makePageRequest())
            R.id.how_to_sell_btn2 -> {
                val url2 = JijiApp.app().domains.sitePrefix + "/about.html"
                open(WebFragment.makePageRequest(getString(R.string.profile_make_money), url = url2))
            }
            else -> super.onClick(v)
        }
    }

}
