package ng.jiji.app.pages.profile.leads

import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsResponse
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.utils.interfaces.ICancellable
import org.json.JSONObject

/**
 * The leads of the user's adverts: the remote pages and the copies kept between visits.
 */
interface ILeadsModel {

    fun loadLocalStats(): ProfileLeadsStats?

    fun loadRemoteLeadsInfo(callback: INetworkRequestCallback<LeadsInfoResponse>): ICancellable

    fun loadLocalAdverts(data: List<JSONObject>?): List<LeadAdvertInfo>

    fun saveLocalAdverts(adverts: List<LeadAdvertInfo>): List<JSONObject>

    fun loadRemoteAdverts(callback: INetworkRequestCallback<LeadAdvertsResponse>): ICancellable

    fun searchRemoteAdverts(search: String, callback: INetworkRequestCallback<LeadAdvertsResponse>): ICancellable

    fun loadMoreRemoteAdverts(url: String, callback: INetworkRequestCallback<LeadAdvertsResponse>): ICancellable

    /**
     * The leads of one advert.
     */
    fun loadAdvertLeads(advertId: Long, callback: INetworkRequestCallback<AdvertLeadsResponse>): ICancellable

    /**
     * The leads of one type (the notification type code) over all the user's adverts.
     */
    fun loadLeadsByType(type: Int, callback: INetworkRequestCallback<AdvertLeadsResponse>): ICancellable
}
