package ng.jiji.app.api

import javax.inject.Inject
import javax.inject.Singleton
import ng.jiji.app.net.ApiService
import ng.jiji.networking.base.OnFinish
import ng.jiji.networking.builder.HttpRequest
import ng.jiji.utils.interfaces.ICancellable
import org.json.JSONObject

/**
 * The staff (agent) CRM client, on the paths of CrmURL (absolute, under the site's api-crm).
 * Callbacks get the JSON body (or the error body) and the status, on the main thread.
 */
@Singleton
class ApiCrm @Inject constructor(
    private val apiService: ApiService,
) {

    private fun get(url: String, callback: OnFinish): ICancellable =
        HttpRequest.request(url).get().start(apiService, callback)

    private fun post(url: String, params: JSONObject?, callback: OnFinish): ICancellable =
        HttpRequest.request(url).post(params ?: JSONObject()).start(apiService, callback)

    /**
     * Signs the agent in as the user (by phone number or user id).
     */
    fun agentSudoSu(userId: Int, callback: OnFinish): ICancellable = get(CrmURL.SUDOSU(userId.toLong()), callback)

    /**
     * Returns from a sudo session to the agent's own account.
     */
    fun agentSudoExit(callback: OnFinish): ICancellable = post(CrmURL.SUDO_EXIT, null, callback)

    /**
     * The agent's KPI progress of the current month.
     */
    fun agentKPI(callback: OnFinish): ICancellable = get(CrmURL.KPI_PROGRESS(true), callback)

    fun agentKPIReport(callback: OnFinish): ICancellable = get(CrmURL.KPI_REPORT, callback)

    /**
     * The team lead's report of the day (yyyy-MM-dd); null or "" gives the current one.
     */
    fun agentTeamleadReport(date: String?, callback: OnFinish): ICancellable = get(CrmURL.TEAMLEAD_REPORT(date), callback)

    /**
     * The invoice packages the agent can offer the company's user.
     */
    fun agentCompanyInvoicePackages(companyUserId: Int, callback: OnFinish): ICancellable =
        get(CrmURL.COMPANY_INVOICE_PACKAGES(companyUserId.toLong()), callback)

    /**
     * The invoice packages with no company chosen yet.
     */
    fun agentCompanyInvoicePackages(callback: OnFinish): ICancellable = get(CrmURL.COMPANY_INVOICE_PACKAGES, callback)

    fun agentCompanies(page: Int, callback: OnFinish): ICancellable = get(CrmURL.COMPANIES(page), callback)

    fun agentCarCompany(companyId: Int, callback: OnFinish): ICancellable = get(CrmURL.CAR_COMPANY(companyId.toLong()), callback)
}
