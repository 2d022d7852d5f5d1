/*
 * Implements ILeadsModel by passing network calls to LeadsGateway and conversions and stored
 * counts to LeadsCache. Remote counts go through a wrapping callback that stores a successful
 * result first, so the next loadLocalStats returns it. The first advert page and searches share
 * the gateway's advert loader. Later pages use the URL the server sent: a path starting with "/",
 * such as "/adverts?page=2", gets the API prefix from DomainsProvider put in front of it.
 */
package ng.jiji.app.pages.profile.leads

import javax.inject.Inject
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsResponse
import ng.jiji.app.provider.DomainsProvider
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.utils.interfaces.ICancellable
import org.json.JSONObject

class LeadsModel @Inject constructor(
    private val gateway: LeadsGateway,
    private val cache: LeadsCache,
    private val domainsProvider: DomainsProvider
) : ILeadsModel {

    override fun loadLocalStats(): ProfileLeadsStats? = cache.loadStats()

    /**
     * Counts that arrive are kept for the next visit.
     */
    override fun loadRemoteLeadsInfo(callback: INetworkRequestCallback<LeadsInfoResponse>): ICancellable =
        gateway.loadStats { response ->
            if (response.isSuccess && response.result?.isSuccess == true) {
                // Stored only when both the transfer and the server's reply report success; a
                // failure leaves the earlier copy. The caller's callback runs either way, after
                // the store.
                cache.saveStats(response.result)
            }
            callback.onResult(response)
        }

    override fun loadLocalAdverts(data: List<JSONObject>?): List<LeadAdvertInfo> = cache.advertsFromJson(data)

    override fun saveLocalAdverts(adverts: List<LeadAdvertInfo>): List<JSONObject> = cache.advertsToJson(adverts)

    /**
     * Null here means no query at all, unlike a search.
     */
    override fun loadRemoteAdverts(callback: INetworkRequestCallback<LeadAdvertsResponse>): ICancellable =
        gateway.loadAdverts(null, callback)

    /**
     * The text goes to the gateway as given, so an empty string still sends an empty query.
     */
    override fun searchRemoteAdverts(search: String, callback: INetworkRequestCallback<LeadAdvertsResponse>): ICancellable =
        gateway.loadAdverts(search, callback)

    /**
     * The server names the next page by its path on the API host, or in full.
     */
    override fun loadMoreRemoteAdverts(url: String, callback: INetworkRequestCallback<LeadAdvertsResponse>): ICancellable =
        gateway.loadAdvertsPage(if (url.startsWith("/")) domainsProvider.getApiPrefix() + url else url, callback)

    override fun loadAdvertLeads(advertId: Long, callback: INetworkRequestCallback<AdvertLeadsResponse>): ICancellable =
        gateway.loadAdvertLeads(advertId, callback)

    override fun loadLeadsByType(type: Int, callback: INetworkRequestCallback<AdvertLeadsResponse>): ICancellable =
        gateway.loadLeadsByType(type, callback)
}
