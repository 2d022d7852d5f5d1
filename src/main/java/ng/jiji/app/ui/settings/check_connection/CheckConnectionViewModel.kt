/*
 * Runs the checks in list order and republishes the whole row list after every state change.
 * startChecks writes the per-check states and the running flag. showItems turns them into a title
 * row, one row per check and a start button, and puts that list into a StateFlow read as LiveData.
 * A run that passes triggers an immediate event upload, and every run ends with a SetResult event.
 */
package ng.jiji.app.ui.settings.check_connection

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import ng.jiji.app.R
import ng.jiji.app.analytics.events.EventTracker
import ng.jiji.app.api.JijiApi
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.provider.ContextUtilsProvider
import ng.jiji.app.provider.DomainsProvider
import ng.jiji.app.ui.base.adapter.Action

/**
 * Connection diagnostics: checks one after another that the device has a network, that the
 * website answers and that the API answers. Each row shows its state (1 running, 2 passed,
 * 3 failed); the result is handed back to the screen that opened the check.
 */
class CheckConnectionViewModel @Inject constructor(
    private val api: JijiApi,
    private val contextUtils: ContextUtilsProvider,
    private val domainsProvider: DomainsProvider,
    private val eventTracker: EventTracker,
) : BaseViewModel() {

    data class UiState(val items: List<CheckConnectionItem> = emptyList())

    data class SetResult(val result: Boolean) : Event

    /**
     * A check that returns false or throws marks its row failed.
     */
    private class Check(val iconResId: Int, val titleResId: Int, val run: suspend () -> Boolean)

    /**
     * Index 0 must stay the network check, because the loop fails all later checks when index 0
     * fails.
     */
    private val checks = listOf(
        Check(R.drawable.ic_wifi, R.string.check_connection_network) { contextUtils.areNetworkAdapterAvailable() },
        Check(R.drawable.ic_book, R.string.check_connection_website) { isReachable(domainsProvider.getSitePrefix()) },
        Check(R.drawable.ic_phone, R.string.check_connection_api) { api.languages() is NetworkResult.Success },
    )

    /**
     * Runs parallel to checks: 0 means not run yet, otherwise the value is a STATE_ constant.
     */
    private val states = IntArray(checks.size)
    /**
     * Blocks a second run while one is in progress, and its negation enables the start button.
     */
    private var running = false

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        showItems()
    }

    fun onAction(action: Action) {
        if (action is CheckConnectionItemsAdapter.OnStartClick) {
            startChecks()
        }
    }

    private fun startChecks() {
        if (running) return
        running = true
        // Clearing first makes a new run start from blank rows. This showItems gives the start
        // label with the button disabled.
        states.fill(0)
        showItems()
        launch {
            var passed = true
            for ((index, check) in checks.withIndex()) {
                states[index] = STATE_RUNNING
                showItems()
                // runCatching turns an exception from a check, such as an isReachable timeout,
                // into a failure instead of ending the run.
                val ok = runCatching { check.run() }.getOrDefault(false)
                states[index] = if (ok) STATE_PASSED else STATE_FAILED
                passed = passed && ok
                // Without a network the other checks cannot pass: they are marked failed at once.
                if (!ok && index == 0) {
                    // For example, with no network the states become [3, 3, 3] and the website and
                    // API checks never run.
                    for (rest in 1 until checks.size) states[rest] = STATE_FAILED
                    break
                }
            }
            // Cleared before showItems so the rebuilt button is enabled again.
            running = false
            showItems()
            // With the connection back, the events kept while offline are sent at once.
            if (passed) eventTracker.uploadNow()
            event(SetResult(passed))
        }
    }

    private fun showItems() {
        val items = mutableListOf<CheckConnectionItem>(CheckConnectionItem.Title)
        checks.forEachIndexed { index, check ->
            items += CheckConnectionItem.Test(check.iconResId, check.titleResId, states[index])
        }
        // Any non-zero state means a run has begun, so states [2, 1, 0] give the again label.
        val started = states.any { it != 0 }
        items += CheckConnectionItem.Start(
            if (started) R.string.check_connection_again else R.string.check_connection_start,
            !running
        )
        _uiState.value = UiState(items)
    }

    /**
     * The blocking HTTP call runs on the IO dispatcher as a HEAD request with 10-second timeouts.
     * Any status from 200 to 499 counts as reachable, and 5xx fails.
     */
    private suspend fun isReachable(url: String): Boolean = withContext(Dispatchers.IO) {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.requestMethod = "HEAD"
            connection.responseCode in 200..499
        } finally {
            // Sits in finally so the connection is released on both a result and an exception.
            connection.disconnect()
        }
    }

    companion object {
        private const val STATE_RUNNING = 1
        private const val STATE_PASSED = 2
        private const val STATE_FAILED = 3
        private const val TIMEOUT_MS = 10_000
    }
}
