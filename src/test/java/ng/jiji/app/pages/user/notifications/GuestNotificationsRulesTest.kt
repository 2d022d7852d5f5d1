/*
 * Opens the guest notifications page through the router without signing in, taps its menu_manage
 * action and waits for UserSettingsNotificationsPage to appear among the fragments.
 */
package ng.jiji.app.pages.user.notifications

import android.view.View
import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.jobs.JobRun.startMain
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.pages.user.settings.UserSettingsNotificationsPage
import ng.jiji.server.MarketServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The notification centre of a guest (jobs 62, 63): the device's own notifications, with the way
 * to the notification preferences.
 */
@RunWith(RobolectricTestRunner::class)
class GuestNotificationsRulesTest {

    @get:Rule
    val server = MarketServerRule()

    @Test
    fun guestsGetTheDeviceNotificationCentreLeadingToThePreferences() {
        val activity = startMain()
        activity.getRouter().open(RequestBuilder.makeGuestNotifications())
        // The wait requires the page's view, since the menu action is looked up in the activity
        // next.
        waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is GuestNotificationsPage && it.view != null } }

        // waitFor returns the action's view once it exists, and the click follows on that view.
        waitFor { activity.findViewById<View>(R.id.menu_manage) }.performClick()
        // Reaching the preferences fragment is the whole check; nothing is asserted after it.
        waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is UserSettingsNotificationsPage } }
    }
}
