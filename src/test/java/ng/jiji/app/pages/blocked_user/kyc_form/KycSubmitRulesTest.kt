/*
 * Drives KycViewModel against a MarketServerRule server. kycForm() signs in, creates the view
 * model, starts collecting its events, observes its form state, sets the block reason, loads the
 * form and waits for formData to arrive. One test submits with no values and expects a failure
 * event carrying R.string.form_values_empty. The other fills one field of document type 2 and
 * expects the server's refusal to appear as validation errors keyed by field name.
 */
package ng.jiji.app.pages.blocked_user.kyc_form

import android.os.Bundle
import java.util.Collections
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.jobs.JobRun.signIn
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.server.MarketServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The identity form is not sent empty, and a refused one shows the server's errors by field. */
@RunWith(RobolectricTestRunner::class)
class KycSubmitRulesTest {

    @get:Rule
    val server = MarketServerRule()

    @Test
    fun anEmptyFormIsNotSent() {
        val (vm, events) = kycForm()
        vm.onSubmitKycForm()
        val failed = waitFor { events.filterIsInstance<KycViewModel.ShowFormSubmitFailedEvent>().firstOrNull() }
        assertEquals(R.string.form_values_empty, failed.messageRes)
    }

    @Test
    fun aRefusedFormShowsTheErrorsOfItsFields() {
        val (vm, _) = kycForm()
        vm.chooseDocType(2)
        vm.saveFormValues(Bundle().apply { putString("doc_number", "P7654321") })
        vm.onSubmitKycForm()
        val errors = waitFor { vm.formState.value?.validationErrors }
        // The expected keys are exactly the three fields reported as refused; doc_number, which
        // was filled in, is not among them.
        assertEquals(setOf("first_name", "last_name", "date_birth"), errors.keys)
    }

    private fun kycForm(): Pair<KycViewModel, MutableList<BaseViewModel.Event>> {
        signIn("ben@example.test", "ben-pass-2")
        val vm = JijiApp.app().getViewModelFactory().create(KycViewModel::class.java)
        // The list is synchronized so that the collecting coroutine can append to it while waitFor
        // reads it.
        val events = Collections.synchronizedList(mutableListOf<BaseViewModel.Event>())
        MainScope().launch { vm.events.collect { events += it } }
        // formState is observed for the whole test so that its value is kept current while waitFor
        // polls it.
        vm.formState.observeForever {}
        // Arguments must be set before loadForm. The wait that follows returns only once the first
        // form has arrived.
        vm.setArguments(hashMapOf(KycViewModel.ARG_BLOCK_REASON to "blocked_user"))
        vm.loadForm()
        waitFor { vm.formState.value?.formData }
        return vm to events
    }
}
