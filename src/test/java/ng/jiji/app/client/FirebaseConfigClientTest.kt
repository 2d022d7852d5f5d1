/*
 * Stale remote hosts are stored in AppPreferences and a DomainsProvider is built on them.
 * FirebaseConfigClient's fetch then runs with a callback that passes what it finds to
 * applyRemoteDomains. Both URLs must be rebuilt from api_root_domain, and both stored keys
 * removed.
 */
package ng.jiji.app.client

import android.os.Looper
import ng.jiji.app.R
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.provider.DomainsProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A new session's remote-config fetch, wired as JijiApp wires it: a config with no hosts restores the bundled domain. */
@RunWith(RobolectricTestRunner::class)
class FirebaseConfigClientTest {

    @Test
    fun fetchWithoutRemoteHostsFallsBackToTheBundledDomain() {
        val context = RuntimeEnvironment.getApplication()
        val prefs = AppPreferences(context)
        prefs.storeString("remote_main_host", "old.example.test")
        prefs.storeString("remote_api_host", "api.old.example.test")
        val domains = DomainsProvider(prefs, context)
        // Precondition: the provider builds its API URL from the stored remote host.
        assertEquals("https://api.old.example.test/api/v1", domains.getApiV1())

        FirebaseConfigClient().fetchRemoteDomains { site, api -> domains.applyRemoteDomains(site, api) }
        // Idling the main looper runs the work the fetch posted there before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        val root = context.getString(R.string.api_root_domain)
        assertEquals("https://api.$root/api/v1", domains.getApiV1())
        assertEquals("https://$root", domains.getSitePrefix())
        assertNull(prefs.restoreString("remote_main_host"))
        assertNull(prefs.restoreString("remote_api_host"))
    }
}
