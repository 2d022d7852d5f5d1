/*
 * Exercises LeaveFeedbackViewModel and LeaveFeedbackFragment against a MarketServerRule server,
 * checking results both inside the app and through the server's endpoints. get() reads without a
 * session, and postAsBen() logs in over raw HTTP to act as a second, independent session. The
 * first test tries to post feedback about user 1 while signed in and expects no success event and
 * an unchanged count. The second creates a feedback from the other session, opens it for editing
 * through the router and saves a changed text.
 */
package ng.jiji.app.pages.opinions.create

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.fields.fields.BaseRadioGroupField
import ng.jiji.app.fields.fields.InputStringField
import ng.jiji.app.jobs.JobRun.signIn
import ng.jiji.app.jobs.JobRun.startMain
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.server.MarketServerRule
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules of leaving feedback (job 88) against the server replacement: no feedback about
 * oneself; the own feedback opens for editing with its values, and the edit replaces them.
 */
@RunWith(RobolectricTestRunner::class)
class LeaveFeedbackRulesTest {

    @get:Rule
    val server = MarketServerRule()

    @Test
    fun feedbackAboutYourselfIsRefused() {
        // user 1 has the seeded feedback: none is added to it
        val seeded = JSONObject(get("/users/1/opinions")).getJSONArray("results").length()
        signIn("amara@example.test", "amara-pass-1")
        val vm = JijiApp.app().getViewModelFactory().create(LeaveFeedbackViewModel::class.java)
        val events = mutableListOf<BaseViewModel.Event>()
        vm.viewModelScope.launch { vm.events.collect { events.add(it) } }
        // The create request targets user 1, the same user whose feedback count is compared.
        vm.setInitialData(RequestBuilder.makeLeaveOpinionCreate(1, 101L))
        vm.onShow()
        // Fields arrive after onShow, so waitFor repeats until the stream is non-empty.
        val fields = waitFor { vm.getFieldsStream().toList().takeIf { it.isNotEmpty() } }
        val rating = fields.first { it.name == "rating" } as BaseRadioGroupField
        // Both inputs are filled so that empty fields cannot be what stops the post; only the rule
        // about the target user can.
        rating.setValue(rating.possibleValues!!.first())
        (fields.first { it.name == "text" } as InputStringField<*>).setValue("The best seller there is")

        vm.onPostFeedback()
        // Loading is already BLOCKING when onPostFeedback returns. Waiting for it to return to
        // NONE is how the test knows the request has finished.
        assertEquals(BaseViewModel.Loading.BLOCKING, vm._viewState.value.loading)
        waitFor { vm._viewState.value.takeIf { it.loading == BaseViewModel.Loading.NONE } }
        assertTrue(events.none { it is LeaveFeedbackViewModel.ShowSuccessDialogAndClose })
        // An equal count shows the server stored nothing.
        assertEquals(seeded, JSONObject(get("/users/1/opinions")).getJSONArray("results").length())
    }

    @Test
    fun ownFeedbackOpensWithItsValuesAndTheEditReplacesThem() {
        // The feedback is created outside the app's session, so the app later finds an existing
        // feedback of its own. The returned opinion_id feeds the edit request.
        val opinionId = JSONObject(postAsBen("/users/1/opinions", JSONObject().put("rating", "neutral").put("text", "Slow to answer")))
            .getInt("opinion_id")
        signIn("ben@example.test", "ben-pass-2")
        // A running activity is needed because this test goes through the router and the real
        // fragment.
        val activity = startMain()
        // the navigation downloads the feedback's values before the page opens
        activity.getRouter().open(RequestBuilder.makeLeaveOpinionEdit(1, 101L, opinionId, null))
        // The wait requires the fragment's view to exist, because a view lookup on it follows.
        val page = waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is LeaveFeedbackFragment && it.view != null } }
            as LeaveFeedbackFragment
        // The text field is polled until it appears, and it must already hold the stored comment.
        val text = waitFor { page.viewModel.getFieldsStream().toList().firstOrNull { it.name == "text" } } as InputStringField<*>
        assertEquals("Slow to answer", text.value)

        text.setValue("Slow to answer, but the phone was fine")
        // Clicking the real button also checks the fragment's wiring to the view model.
        page.requireView().findViewById<android.view.View>(R.id.leave_feedback).performClick()
        // getJSONObject(0) takes the first entry of the public list, so this wait ends only if the
        // edited feedback is listed first with both the new comment and the edited flag.
        waitFor {
            JSONObject(get("/users/1/opinions")).getJSONArray("results").getJSONObject(0)
                .takeIf { it.getString("comment") == "Slow to answer, but the phone was fine" && it.getBoolean("edited") }
        }
    }

    private val client = OkHttpClient()
    private val base get() = "https://api." + JijiApp.app().getString(R.string.api_root_domain) + "/api/v1"

    /**
     * A plain GET with no cookie. body!! throws if the response has no body, which fails the test.
     */
    private fun get(path: String): String = client.newCall(Request.Builder().url(base + path).build()).execute().use { it.body!!.string() }

    /** Ben on another device. */
    private fun postAsBen(path: String, json: JSONObject): String {
        // Logs in with a form post and keeps the name=value part of each Set-Cookie header, joined
        // with "; ". For example, "sid=abc; Path=/" becomes "sid=abc".
        val cookie = client.newCall(Request.Builder().url("$base/profile/login")
            .post(FormBody.Builder().add("login", "ben@example.test").add("password", "ben-pass-2").build()).build()).execute()
            .use { r -> r.headers("Set-Cookie").joinToString("; ") { it.substringBefore(';') } }
        // Sends the JSON body with that cookie, so the post is made in that session and not in the
        // app's.
        return client.newCall(Request.Builder().url(base + path).header("Cookie", cookie)
            .post(json.toString().toRequestBody("application/json".toMediaType())).build()).execute().use { it.body!!.string() }
    }
}
