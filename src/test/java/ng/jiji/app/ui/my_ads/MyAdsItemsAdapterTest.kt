/*
 * Builds one own-advert row with MyAdsItemsAdapter in a RecyclerView and checks what the row's
 * listener receives. The advert is parsed from JSON with four actions. Only those listed in
 * BUTTON_ACTIONS are passed to the row as buttons, and the row shows one view per button. Tapping
 * a button sends an AdvertActionClick through onAction, while the more icon hands the advert's
 * action list to onMoreClick.
 */
package ng.jiji.app.ui.my_ads

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import java.time.Duration
import ng.jiji.app.R
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.submitList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock

/**
 * An own advert row offers its paid and status actions as buttons and hands the tapped one, or
 * the menu with all of the advert's actions, to the page.
 */
@RunWith(RobolectricTestRunner::class)
class MyAdsItemsAdapterTest {

    @Test
    fun advertRowReportsItsActionsAndMenu() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val advert = Gson().fromJson(
            """{"id": 7, "title": "Bike", "actions": ["edit", "top", "renew", "close"]}""",
            AdvertResponse.Advert::class.java
        )
        val actions = mutableListOf<Action>()
        // Set by onMoreClick, and stays null until the more icon is tapped.
        var menu: List<String>? = null
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = MyAdsItemsAdapter(object : MyAdsItemsAdapter.OnClickListener {
                override fun onAction(action: Action) {
                    actions += action
                }

                override fun onMoreClick(anchor: View, advert: AdvertResponse.Advert, actions: List<String>) {
                    menu = actions
                }
            })
        }
        activity.setContentView(FrameLayout(activity).apply { addView(list) })
        // As MyAdsViewModel builds it: only the actions that have a button.
        val buttons = advert.actions!!.filter { it in MyAdsItemsAdapter.BUTTON_ACTIONS }
        list.submitList(listOf(MyAdsItem.Advert(advert, 0, buttons)))
        // Runs the posted list update. The manual measure and layout then bind the row, so its
        // views can be found.
        ShadowLooper.idleMainLooper()
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        // Taps within half a second of the clock's start count as repeats.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))

        val row = list.findViewById<android.widget.LinearLayout>(R.id.llActions)
        // Two of the four actions become buttons, and the second child is the renew button.
        assertEquals(2, row.childCount)
        row.getChildAt(1).performClick()
        // single() also checks that the tap was reported exactly once.
        val tapped = actions.single() as MyAdsAction.AdvertActionClick
        assertEquals(AdvertResponse.Advert.ACTION_RENEW, tapped.action)
        assertEquals(7L, tapped.advert.id)

        list.findViewById<View>(R.id.ivMore).performClick()
        // The menu receives the advert's actions, including edit and close.
        assertTrue(menu!!.containsAll(listOf("edit", "close")))
    }
}
