/*
 * Each method builds a GET request with HttpObjectRequest and starts it on the injected
 * ApiService. The body is parsed into its response class by one shared Gson. The result goes to
 * the callback passed in, and each method returns the ICancellable from start so the caller can
 * drop the request. The first advert page and later pages both go through loadAdvertsPage, which
 * takes a complete URL.
 */
package ng.jiji.app.pages.profile.leads

import android.net.Uri
import com.google.gson.Gson
import javax.inject.Inject
import ng.jiji.app.api.URL
import ng.jiji.app.net.ApiService
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsResponse
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.builder.HttpObjectRequest
import ng.jiji.utils.interfaces.ICancellable

/**
 * The server's lead lists and counts.
 */
class LeadsGateway @Inject constructor(
    private val apiService: ApiService
) {

    private val gson = Gson()

    fun loadStats(callback: INetworkRequestCallback<LeadsInfoResponse>): ICancellable =
        HttpObjectRequest.withGsonResponse(LeadsInfoResponse::class.java, gson)
            .url(URL.LEADS_STATS)
            .get()
            .start(apiService, callback)

    /**
     * The first page of adverts with leads, only those whose title has the search text when given.
     */
    fun loadAdverts(search: String?, callback: INetworkRequestCallback<LeadAdvertsResponse>): ICancellable {
        // Only null leaves the query out; an empty string still adds "?query=" with nothing after
        // it. Uri.encode escapes the text, so "red car" is sent as "red%20car".
        val url = if (search == null) URL.LEADS_ADVERTS
        else URL.LEADS_ADVERTS + "?query=" + Uri.encode(search)
        return loadAdvertsPage(url, callback)
    }

    fun loadAdvertsPage(url: String, callback: INetworkRequestCallback<LeadAdvertsResponse>): ICancellable =
        HttpObjectRequest.withGsonResponse(LeadAdvertsResponse::class.java, gson)
            .url(url)
            .get()
            .start(apiService, callback)

    /**
     * URL.LEADS_OF_ADVERT serves as a format string, and String.format puts the advert id into it.
     */
    fun loadAdvertLeads(advertId: Long, callback: INetworkRequestCallback<AdvertLeadsResponse>): ICancellable =
        HttpObjectRequest.withGsonResponse(AdvertLeadsResponse::class.java, gson)
            .url(String.format(URL.LEADS_OF_ADVERT, advertId))
            .get()
            .start(apiService, callback)

    /**
     * URL.LEADS_BY_TYPE is used the same way, with the integer type code filled in.
     */
    fun loadLeadsByType(type: Int, callback: INetworkRequestCallback<AdvertLeadsResponse>): ICancellable =
        HttpObjectRequest.withGsonResponse(AdvertLeadsResponse::class.java, gson)
            .url(String.format(URL.LEADS_BY_TYPE, type))
            .get()
            .start(apiService, callback)
}
