/*
 * Maps each server call of the app to one method. The method builds its path from URL with path()
 * and the query helpers, then starts the request through ApiService. Asynchronous methods use the
 * private get, post, postJson, delete, upload and download helpers and return an ICancellable.
 * Typed variants read the body with a Gson or JSONObject-constructor parser, while untyped ones
 * give an OnFinish the JSON. Synchronous methods go through execute, which runs a
 * BaseNetworkRequestTask in place. A few methods (the upload requests, createTask,
 * createSendChatMessageTask) return the request or task without running it.
 */
package ng.jiji.app.api

import android.net.Uri
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton
import ng.jiji.app.api.model.request.SaveCompanySettingsRequest
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.api.model.response.AdvertPublishResponse
import ng.jiji.app.api.model.response.AdvertUnavailableResponse
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.AdvertTopResponse
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.model.response.FavoritesAdsResponse
import ng.jiji.app.api.model.response.FavoritesResponse
import ng.jiji.app.api.model.response.InstallParamsResponse
import ng.jiji.app.api.model.response.OpinionsResponse
import ng.jiji.app.api.model.response.ProSalesAdvertResponse
import ng.jiji.app.pages.search_filters.FilterDynamicData
import ng.jiji.app.pages.user.boosters.model.MoveBoosterResponse
import ng.jiji.app.api.model.response.ProSalesAdvertsResponse
import ng.jiji.app.api.model.response.ProSalesBidsResponse
import ng.jiji.app.api.model.response.ProSalesCampaignResponse
import ng.jiji.app.api.model.response.ProSalesDailyBudgetResponse
import ng.jiji.app.api.model.response.ProSalesResponse
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveriesResponse
import ng.jiji.app.api.model.response.ProfileBusinessDetailsStoresResponse
import ng.jiji.app.api.model.response.ProfileCheckTopResponse
import ng.jiji.app.api.model.response.ProfileRecommendedPaidServicesResponse
import ng.jiji.app.api.model.response.ProfileUserSettingsResponse
import ng.jiji.app.api.model.response.ReportAdvertResponse
import ng.jiji.app.api.model.response.ReportSellerResponse
import ng.jiji.app.api.model.response.SearchAdsResponse
import ng.jiji.app.api.model.response.SearchFavoritesResponse
import ng.jiji.app.api.model.response.UserAdsResponse
import ng.jiji.app.api.response.ChatSuggestionsResponse
import ng.jiji.app.net.ApiService
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.base.NetworkResponse
import ng.jiji.networking.base.OnFinish
import ng.jiji.networking.base.ResultCallback
import ng.jiji.networking.builder.HttpObjectRequest
import ng.jiji.networking.builder.HttpRequest
import ng.jiji.networking.http.HttpHeader
import ng.jiji.networking.http.HttpMethod
import ng.jiji.networking.parsers.GsonParser
import ng.jiji.networking.parsers.IObjectParser
import ng.jiji.networking.requests.BaseNetworkJSONRequest
import ng.jiji.networking.requests.BaseNetworkRequest
import ng.jiji.networking.requests.FileDownloadRequest
import ng.jiji.networking.requests.NetworkObjectRequest
import ng.jiji.networking.tasks.BaseNetworkRequestTask
import ng.jiji.networking.tasks.ResponseHandler
import ng.jiji.networking.tasks.UploadHandler
import ng.jiji.utils.files.FileDestination
import ng.jiji.utils.files.FilePathSource
import ng.jiji.utils.files.IFileSource
import ng.jiji.utils.interfaces.ICancellable
import ng.jiji.utils.interfaces.Status
import org.json.JSONArray
import org.json.JSONObject

/**
 * The legacy API client: one method per server call, on the paths of URL (relative to the v1
 * API; ApiService adds the host). Callbacks come on the main thread; the few methods that return
 * a NetworkResponse run on the calling thread and must be called off the main thread.
 *
 * Form posts are sent url-encoded, uploads as multipart; a callback of OnFinish gets the JSON
 * body (or the error body) and the status, a typed callback the parsed object.
 */
@Singleton
class Api @Inject constructor(
    private val apiService: ApiService,
    private val gson: Gson,
) {

    // ---- request helpers ----

    private fun get(path: String, callback: OnFinish?): ICancellable =
        HttpRequest.request(path).get().start(apiService, callback ?: dontHandleResult())

    /**
     * A null params becomes an empty JSONObject, so every post carries a body. A null callback
     * becomes dontHandleResult, so the request still goes out with its answer ignored.
     */
    private fun post(path: String, params: JSONObject?, callback: OnFinish?): ICancellable =
        HttpRequest.request(path).post(params ?: JSONObject()).start(apiService, callback ?: dontHandleResult())

    /**
     * Same as post, but the builder's postJson sends the params as a JSON body. profileEdit,
     * addSearchRequestToFavorites and the business-details saves use it.
     */
    private fun postJson(path: String, params: JSONObject?, callback: OnFinish?): ICancellable =
        HttpRequest.request(path).postJson(params ?: JSONObject()).start(apiService, callback ?: dontHandleResult())

    /**
     * A DELETE with no body; like get, a null callback is replaced by one that ignores the result.
     */
    private fun delete(path: String, callback: OnFinish?): ICancellable =
        HttpRequest.request(path).delete().start(apiService, callback ?: dontHandleResult())

    /**
     * The typed helpers hand the body to the parser and give the callback a T. Their callback is
     * not nullable, unlike the OnFinish helpers.
     */
    private fun <T> get(path: String, parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        HttpObjectRequest.withParser(parser).url(path).get().start(apiService, callback)

    /**
     * Typed form post; a null params is sent as an empty object, as in the untyped post.
     */
    private fun <T> post(path: String, params: JSONObject?, parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        HttpObjectRequest.withParser(parser).url(path).post(params ?: JSONObject()).start(apiService, callback)

    /**
     * Typed JSON-body post, used by the company, KYC and business-details calls.
     */
    private fun <T> postJson(path: String, params: JSONObject?, parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        HttpObjectRequest.withParser(parser).url(path).postJson(params ?: JSONObject()).start(apiService, callback)

    /**
     * Typed DELETE; most of its callers parse the answer as BaseResponse.
     */
    private fun <T> delete(path: String, parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        HttpObjectRequest.withParser(parser).url(path).delete().start(apiService, callback)

    /**
     * Uses the injected Gson, so that Gson's settings apply to every typed answer read through
     * gsonParser or createParser.
     */
    private fun <T> gsonParser(cls: Class<T>): IObjectParser<T> = GsonParser(cls, gson)

    /**
     * Builds the result with the class's constructor that reads a JSONObject.
     */
    private fun <T> jsonConstructorParser(cls: Class<T>): IObjectParser<T> =
        IObjectParser { raw, _ -> cls.getConstructor(JSONObject::class.java).newInstance(JSONObject(raw)) }

    /**
     * Runs the request on the calling thread.
     */
    private fun <T> execute(request: BaseNetworkRequest<T>): NetworkResponse<T> {
        // The task is given no handler. run() does the whole request on this thread before
        // returning, so calling it on the main thread blocks the UI for the whole request.
        val task = BaseNetworkRequestTask(apiService, request, null)
        task.run()
        return task.response
    }

    /**
     * The method is left at NetworkObjectRequest's default; executePost sets POST explicitly.
     */
    private fun <T> executeGet(path: String, parser: IObjectParser<T>): NetworkResponse<T> =
        execute(NetworkObjectRequest(path, parser))

    private fun <T> executePost(path: String, params: JSONObject, parser: IObjectParser<T>): NetworkResponse<T> =
        execute(NetworkObjectRequest(path, parser).apply {
            // HttpMethod.POST sends params as a form body, unlike trackEvents, which uses
            // POST_JSON.
            method = HttpMethod.POST
            this.params = params
        })

    /**
     * BaseNetworkJSONRequest reads the body as a JSONObject; config, device info, categories,
     * regions and the notification calls use it.
     */
    private fun executeGetJson(path: String): NetworkResponse<JSONObject> = execute(BaseNetworkJSONRequest(path))

    /**
     * Writes the body to the destination instead of parsing it; the callback only learns the
     * outcome.
     */
    private fun download(path: String, destination: FileDestination, callback: OnFinish?): ICancellable =
        HttpRequest.getFile(path, destination).start(apiService, callback ?: dontHandleResult())

    /**
     * Form params and files go in one multipart post; files are keyed by their form field name,
     * and a null params becomes an empty object.
     */
    private fun <T> upload(path: String, files: Map<String, IFileSource>, params: JSONObject?, parser: IObjectParser<T>,
                           callback: INetworkRequestCallback<T>): ICancellable =
        HttpObjectRequest.withParser(parser).url(path).post(params ?: JSONObject()).files(files).start(apiService, callback)

    /**
     * A path with its query: null values are left out.
     */
    private fun query(path: String, vararg params: Pair<String, Any?>): String {
        // For example, query("search", "q" to "tv", "page" to null) gives "search?q=tv".
        // Parameters already in the path are kept, because the Uri builder appends to them.
        val builder = Uri.parse(path).buildUpon()
        for ((key, value) in params) {
            // Values go through toString(), so Int 2 becomes "2", Double 6.5 becomes "6.5" and
            // Boolean true becomes "true". Each value is encoded by appendQueryParameter.
            if (value != null) builder.appendQueryParameter(key, value.toString())
        }
        return builder.build().toString()
    }

    private fun query(path: String, params: Map<out String?, String?>?): String {
        val builder = Uri.parse(path).buildUpon()
        // An entry is skipped when either its key or its value is null. The order of the query
        // follows the map's iteration order, which a HashMap does not fix.
        params?.forEach { (key, value) -> if (key != null && value != null) builder.appendQueryParameter(key, value) }
        return builder.build().toString()
    }

    /**
     * Adds a query string ("a=1&b=2", as a cpc campaign passes it) to the path.
     */
    private fun withQuery(path: String, extraQuery: String?): String =
        if (extraQuery.isNullOrEmpty()) path else path + (if ('?' in path) "&" else "?") + extraQuery.removePrefix("?")

    /**
     * Locale.US keeps %d and similar formats in ASCII digits, whatever the device's language, so
     * ids format the same on every phone.
     */
    private fun path(template: String, vararg args: Any?): String = String.format(java.util.Locale.US, template, *args)

    private fun json(vararg pairs: Pair<String, Any?>): JSONObject = JSONObject().apply {
        // putOpt adds nothing when the value is null. For example, json("parent_id" to null,
        // "text" to "hi") gives {"text":"hi"}, so optional fields drop out of the body.
        for ((key, value) in pairs) putOpt(key, value)
    }

    private fun <T> objectCallback(callback: INetworkRequestCallback<T>?): INetworkRequestCallback<T> =
        callback ?: INetworkRequestCallback { }

    // ---- building blocks the callers compose ----

    /**
     * A callback that ignores the result (the request is sent for its effect only).
     */
    fun dontHandleResult(): OnFinish = OnFinish { _, _ -> }

    /**
     * Public access to the same Gson-backed parser, for callers that build their own requests.
     */
    fun <T> createParser(cls: Class<T>): IObjectParser<T> = gsonParser(cls)

    /**
     * A task that runs the request and reports its progress and result to the handler; the caller
     * executes it.
     */
    fun <T> createTask(request: BaseNetworkRequest<T>, handler: UploadHandler<*>): BaseNetworkRequestTask<T> {
        // The handler is both the upload listener and the task's handler, so it gets progress and
        // the result. Nothing is sent until the caller runs the returned task.
        request.setUploadListener(handler)
        // Unlike execute, this path passes the request to ApiService.prepareRequest before
        // building the task.
        apiService.prepareRequest(request)
        return BaseNetworkRequestTask(apiService, request, handler)
    }

    // ---- app start ----

    /**
     * Loads the device's feature flags; the answer's X-Flags-V2 header is stored by the header
     * handler.
     */
    fun flagsNew(callback: OnFinish): ICancellable = get(URL.FLAGS, callback)

    /**
     * The remote config; with the known hash the server may answer without a config.
     */
    fun config(knownHash: String?): NetworkResponse<JSONObject> =
        executeGetJson(query(URL.CONFIG, "hash" to knownHash))

    /**
     * What the server knows of this device (404 for a device it never saw).
     */
    fun getDeviceInfo(advertisingId: String?, androidId: String?): NetworkResponse<JSONObject> =
        executeGetJson(query(URL.DEVICE_INFO, "advertising_id" to advertisingId, "android_id" to androidId))

    /**
     * Sends this device's push token, so that the server's pushes reach it.
     */
    fun registerPushToken(token: String, installId: String?, callback: OnFinish): ICancellable =
        post(URL.PUSH_TOKEN, json("token" to token, "install_id" to installId), callback)

    /**
     * Null values are removed first, so JSONObject gets only set params. The post runs on the
     * calling thread, and the answer is read as InstallParamsResponse.
     */
    fun trackInstallParams(params: Map<String, String?>): NetworkResponse<InstallParamsResponse> =
        executePost(URL.INSTALL_PARAMS, JSONObject(params.filterValues { it != null }), gsonParser(InstallParamsResponse::class.java))

    /**
     * Stored analytics events and screen views.
     */
    fun trackEvents(body: JSONObject): NetworkResponse<JSONObject> =
        execute(BaseNetworkJSONRequest(URL.EVENTS).apply {
            // Sent as a JSON body (POST_JSON) and synchronously, so the caller must be off the
            // main thread.
            method = HttpMethod.POST_JSON
            params = body
        })

    /**
     * Form field "language"; the answer is parsed as BaseResponse.
     */
    fun language(language: String, callback: INetworkRequestCallback<BaseResponse>): ICancellable =
        post(URL.LANGUAGE, json("language" to language), gsonParser(BaseResponse::class.java), callback)

    /**
     * Runs on the calling thread; cls must have a public constructor taking a JSONObject, because
     * jsonConstructorParser finds it by reflection.
     */
    fun <T> getAllStickers(cls: Class<T>): NetworkResponse<T> = executeGet(URL.STICKERS, jsonConstructorParser(cls))

    // ---- adverts and lists ----

    fun advert(advertId: Long, xListingId: String?, cpcCampaignParams: String?, params: Map<out String?, String?>,
               callback: INetworkRequestCallback<AdvertResponse>): ICancellable =
        HttpObjectRequest.withParser(gsonParser(AdvertResponse::class.java))
            .url(withQuery(query(path(URL.ADVERT, advertId), params), cpcCampaignParams))
            .header("X-Listing-ID", xListingId ?: "").get().start(apiService, callback)

    /**
     * The advert as JSON, with the referral and the session's campaign.
     */
    fun advert(advertId: Int, from: String?, fromParam: String?, orderId: String?, utms: Map<String, String>?,
               sessionPageViews: Int, callback: OnFinish): ICancellable =
        advert(advertId.toString(), from, fromParam, orderId, utms, sessionPageViews, callback)

    /**
     * The advert by its id or its guid (links name adverts by guid), as JSON.
     */
    fun advert(advertId: String, from: String?, fromParam: String?, orderId: String?, utms: Map<String, String>?,
               sessionPageViews: Int, callback: OnFinish): ICancellable {
        // A copy, so the caller's utms map is left unchanged. The fixed keys below overwrite any
        // utm entry with the same name.
        val params = HashMap<String?, String?>(utms ?: emptyMap())
        // from, fromParam and orderId may be null; query drops those entries, so the request only
        // names the parts that are known.
        params["referral"] = from
        params["pos"] = fromParam
        params["order_id"] = orderId
        // Always sent, even when it is 0. For example, 3 views add session_page_views=3.
        params["session_page_views"] = sessionPageViews.toString()
        // advertId may be a numeric id or a guid string; path() puts it into the URL.ADVERT
        // template as it is.
        return get(query(path(URL.ADVERT, advertId), params), callback)
    }

    /**
     * An advert as a list item.
     */
    fun <T> getAdItem(advertId: Int, parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(path(URL.ADVERT, advertId), parser, callback)

    /**
     * A listing page by its full url.
     */
    fun <T> advertList(url: String, externalApiQuery: String?, parser: IObjectParser<T>,
                       callback: INetworkRequestCallback<T>): ICancellable =
        get(withQuery(url, externalApiQuery), parser, callback)

    /**
     * Synchronous twin of the advertList above with the same url handling; call it off the main
     * thread.
     */
    fun <T> advertList(url: String, externalApiQuery: String?, parser: IObjectParser<T>): NetworkResponse<T> =
        executeGet(withQuery(url, externalApiQuery), parser)

    /**
     * A page of a category's listing (the category by its url slug), with the filters as query.
     */
    fun advertList(categorySlug: String?, longestTag: String?, page: Int, params: Map<out String?, String?>?,
                   callback: INetworkRequestCallback<SearchAdsResponse>): ICancellable =
        get(createAdvertListURL(categorySlug, longestTag, params, page), gsonParser(SearchAdsResponse::class.java), callback)

    /**
     * The url of a listing page: the category slug, optionally narrowed by a tag, with the params.
     */
    fun createAdvertListURL(categorySlug: String?, longestTag: String?, params: Map<out String?, String?>?, page: Int): String {
        // With no slug the whole-site search path is used. Otherwise the slug goes into the
        // CATEGORY_LISTING template.
        val base = if (categorySlug.isNullOrEmpty()) URL.SEARCH else path(URL.CATEGORY_LISTING, categorySlug)
        // For example, the slug "cars" with the tag "toyota" adds "/toyota" after the category
        // path. An empty or null tag adds nothing.
        val withTag = if (longestTag.isNullOrEmpty()) base else "$base/$longestTag"
        // The filter params go first and page last. Page 1 adds no parameter, so the first page's
        // url has no page; page 2 adds page=2.
        return query(query(withTag, params), "page" to page.takeIf { it > 1 })
    }

    /**
     * An in-app link ("jiji://content/...") to a category listing with the query params.
     */
    fun createAdSearchDeepLink(prefix: String, categorySlug: String?, longestTag: String?, params: Map<out String?, String?>?): String {
        // Empty or null parts are left out. For example, ("cars", null) gives "cars" and ("cars",
        // "toyota") gives "cars/toyota".
        val path = listOfNotNull(categorySlug?.takeIf { it.isNotEmpty() }, longestTag?.takeIf { it.isNotEmpty() })
            .joinToString("/")
        // With neither slug nor tag, the link is the prefix followed by a slash; the params follow
        // as the query.
        return query("$prefix/$path", params)
    }

    /**
     * X-Listing-ID is always sent; a null id gives the header an empty value.
     */
    fun <T> recommendedAds(params: Map<out String?, String?>?, xListingId: String?, parser: IObjectParser<T>,
                           callback: INetworkRequestCallback<T>): ICancellable =
        HttpObjectRequest.withParser(parser).url(query(URL.RECOMMENDED_ADS, params))
            .header("X-Listing-ID", xListingId ?: "").get().start(apiService, callback)

    /**
     * The parser is chosen by the caller; nothing here fixes the answer's type.
     */
    fun <T> similarAds(advertId: Int, parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(path(URL.ADVERT_SIMILAR_PATH, advertId), parser, callback)

    /**
     * page is always sent, category_id only when above 0, and sort and new_from only when not
     * null.
     */
    fun <T> sellerAds(userId: Int, page: Int, categoryId: Int, sortOrder: String?, newAdsFromDate: String?, xListingId: String?,
                      parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        HttpObjectRequest.withParser(parser)
            .url(query(path(URL.SELLER_ADS, userId), "page" to page, "category_id" to categoryId.takeIf { it > 0 },
                "sort" to sortOrder, "new_from" to newAdsFromDate))
            .header("X-Listing-ID", xListingId ?: "").get().start(apiService, callback)

    /**
     * Unlike createAdvertListURL, page is always added here, page 1 included.
     */
    fun getLandingPage(slug: String?, page: Int, callback: OnFinish): ICancellable =
        get(query(path(URL.LANDING, slug), "page" to page), callback)

    /**
     * The filter map is appended as the query to the category's dynamic-filters path.
     */
    fun <T> getDynamicFilters(categoryId: Int, params: Map<out String?, String?>?, parser: IObjectParser<T>,
                              callback: INetworkRequestCallback<T>): ICancellable =
        get(query(path(URL.CATEGORY_FILTERS_DYNAMIC, categoryId), params), parser, callback)

    /**
     * Synchronous, with the answer parsed by FilterDynamicData.Parser.
     */
    fun getDynamicFilters(categoryId: Int, params: Map<out String?, String?>?): NetworkResponse<FilterDynamicData> =
        executeGet(query(path(URL.CATEGORY_FILTERS_DYNAMIC, categoryId), params), FilterDynamicData.Parser())

    /**
     * The category's static filter definitions, read by the caller's parser.
     */
    fun <T> categoryFilters(categoryId: Int, parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(path(URL.CATEGORY_FILTERS, categoryId), parser, callback)

    /**
     * parent_id is sent only for an id above 0. tier=1 is sent only when useTier is true;
     * otherwise the parameter is absent.
     */
    fun <T> attributeValues(attributeId: Int, parentValueId: Int, useTier: Boolean, parser: IObjectParser<T>,
                            callback: INetworkRequestCallback<T>): ICancellable =
        get(query(path(URL.ATTRIBUTE_VALUES, attributeId), "parent_id" to parentValueId.takeIf { it > 0 },
            "tier" to if (useTier) 1 else null), parser, callback)

    /**
     * region_id only above 0 and ad_type only when not null; the extra params are appended after
     * both.
     */
    fun <T> getFilterValues(regionId: Int, adType: String?, params: Map<out String?, String?>?, parser: IObjectParser<T>,
                            callback: INetworkRequestCallback<T>): ICancellable =
        get(query(query(URL.FILTER_VALUES, "region_id" to regionId.takeIf { it > 0 }, "ad_type" to adType), params),
            parser, callback)

    /**
     * The category tree, on the calling thread: {"categories": [{id, parent_id, name, slug, count,
     * target_price, image, selectable_parent, read_only, is_rent}], "auctions": [...]}.
     */
    fun categories(): NetworkResponse<JSONObject> = executeGetJson(URL.CATEGORIES)

    /**
     * The region tree, on the calling thread: {"regions": [{id, parent_id, name, slug, level,
     * selectable_parent, popular, category_ids}]}.
     */
    fun regions(): NetworkResponse<JSONObject> = executeGetJson(URL.REGIONS)

    /**
     * The premium badges' display parameters, on the calling thread.
     */
    fun premiumBadges(): NetworkResponse<JSONObject> = executeGetJson(URL.PREMIUM_BADGES)

    // ---- notifications the app shows itself (all on the calling thread) ----

    fun plannedNotifications(): NetworkResponse<JSONObject> = executeGetJson(URL.NOTIFICATIONS_PLANNED)

    /**
     * Runs on the calling thread; pushType fills the NOTIFICATION_PLANNED template.
     */
    fun plannedNotification(pushType: Int): NetworkResponse<JSONObject> = executeGetJson(path(URL.NOTIFICATION_PLANNED, pushType))

    /**
     * The content of a local notification at the path (URL.NOTIFICATION_*), with its query.
     */
    fun localNotification(path: String, params: Map<out String?, String?>?): NetworkResponse<JSONObject> =
        executeGetJson(query(path, params))

    /**
     * A synchronous form POST whose body is an empty object, since only the id in the path
     * matters.
     */
    fun setRemoteNotificationOpened(id: Int): NetworkResponse<JSONObject> =
        execute(BaseNetworkJSONRequest(path(URL.NOTIFICATION_OPENED, id)).apply {
            method = HttpMethod.POST
            params = JSONObject()
        })

    /**
     * The coordinates go in through toString, for example lat=6.45&lng=3.39.
     */
    fun findRegion(latitude: Double, longitude: Double, callback: OnFinish): ICancellable =
        get(query(URL.FIND_REGION, "lat" to latitude, "lng" to longitude), callback)

    /**
     * Asynchronous variant: the caller's parser reads the suggestions and the callback receives
     * them.
     */
    fun <T> getSearchSuggestions(query: String?, parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(query(URL.SEARCH_SUGGESTIONS, "query" to query), parser, callback)

    /**
     * The suggestions for a typed query, on the calling thread (the search autocomplete).
     */
    fun getSearchSuggestions(query: String?): NetworkResponse<JSONObject> =
        executeGetJson(query(URL.SEARCH_SUGGESTIONS, "query" to query))

    /**
     * The seller whose shop site is on this host.
     */
    fun findUserDomain(host: String, callback: OnFinish): ICancellable =
        get(query(URL.FIND_USER_DOMAIN, "domain" to host), callback)

    /**
     * Opens a site page on behalf of the app (e.g. an email confirmation link); the callback gets
     * the page as text.
     */
    fun getSiteUrl(url: String, callback: INetworkRequestCallback<String>): ICancellable =
        HttpObjectRequest.withParser { raw: String, _: List<HttpHeader>? -> raw }.url(url).get().start(apiService, callback)

    /**
     * Opens a web page for its side effect (a payment's success page).
     */
    fun getWebPage(url: String, callback: ResultCallback<Status>): ICancellable =
        HttpRequest.request(url).get().start(apiService) { _, status -> callback.onResult(status) }

    // ---- the advert's actions ----

    fun advertCallBack(advertId: Long, name: String?, phone: String?, xListingId: String?, cpcCampaignParams: String?,
                       callback: INetworkRequestCallback<BaseResponse>): ICancellable =
        HttpObjectRequest.withParser(gsonParser(BaseResponse::class.java))
            .url(withQuery(path(URL.ADVERT_CALLBACK, advertId), cpcCampaignParams))
            .header("X-Listing-ID", xListingId ?: "")
            .post(json("name" to name, "phone" to phone)).start(apiService, callback)

    /**
     * The same endpoint as advertCallBack, but with an Int id, the caller's own form params and a
     * raw OnFinish, without the listing header or campaign query.
     */
    fun advertRequestCall(advertId: Int, params: JSONObject, callback: OnFinish): ICancellable =
        post(path(URL.ADVERT_CALLBACK, advertId), params, callback)

    /**
     * An empty form POST. The advert id is in the path, and the campaign params are appended raw
     * after it.
     */
    fun favoritesAds(advertId: Long, xListingId: String?, cpcCampaignParams: String?,
                     callback: INetworkRequestCallback<FavoritesResponse>): ICancellable =
        HttpObjectRequest.withParser(gsonParser(FavoritesResponse::class.java))
            .url(withQuery(path(URL.ADVERT_FAVORITE, advertId), cpcCampaignParams))
            .header("X-Listing-ID", xListingId ?: "").post(JSONObject()).start(apiService, callback)

    /**
     * Adds or removes the advert ({"advert_id": id}) from the favourites.
     */
    fun <T> toggleFavorite(params: JSONObject, parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        post(URL.FAVORITES_TOGGLE, params, parser, callback)

    /**
     * Synchronous twin of toggleFavorite, posting the same params as a form; run it off the main
     * thread.
     */
    fun <T> toggleFavorite(params: JSONObject, parser: IObjectParser<T>): NetworkResponse<T> =
        executePost(URL.FAVORITES_TOGGLE, params, parser)

    /**
     * The untyped favourites list; the typed variants below add type and page.
     */
    fun getFavorites(callback: OnFinish): ICancellable = get(URL.FAVORITES, callback)

    /**
     * A null params gives an empty body; the campaign query string is appended to the path.
     */
    fun hideAdvert(advertId: Long, cpcCampaignParams: String?, callback: INetworkRequestCallback<BaseResponse>): ICancellable =
        post(withQuery(path(URL.ADVERT_HIDE, advertId), cpcCampaignParams), null, gsonParser(BaseResponse::class.java), callback)

    /**
     * Like hideAdvert, with the answer parsed as AdvertUnavailableResponse.
     */
    fun advertReportUnavailable(advertId: Long, cpcCampaignParams: String?, callback: INetworkRequestCallback<AdvertUnavailableResponse>): ICancellable =
        post(withQuery(path(URL.ADVERT_UNAVAILABLE, advertId), cpcCampaignParams), null, gsonParser(AdvertUnavailableResponse::class.java), callback)

    /**
     * abuse_type and text go as form fields; both parameters are non-null, so both are always
     * present.
     */
    fun reportAdvert(advertId: Long, abuseType: Int, message: String, cpcCampaignParams: String?,
                     callback: INetworkRequestCallback<ReportAdvertResponse>): ICancellable =
        post(withQuery(path(URL.ADVERT_REPORT, advertId), cpcCampaignParams), json("abuse_type" to abuseType, "text" to message),
            gsonParser(ReportAdvertResponse::class.java), callback)

    /**
     * Same body as reportAdvert, but posted to the user's report path.
     */
    fun reportSeller(userId: Int, abuseType: Int, message: String, callback: INetworkRequestCallback<ReportSellerResponse>): ICancellable =
        post(path(URL.USER_REPORT, userId), json("abuse_type" to abuseType, "text" to message),
            gsonParser(ReportSellerResponse::class.java), callback)

    /**
     * Legacy form of reportAdvert, where the caller builds the whole body itself.
     */
    fun advertReportAbuse(advertId: Int, params: JSONObject, callback: OnFinish): ICancellable =
        post(path(URL.ADVERT_REPORT, advertId), params, callback)

    /**
     * Legacy form of reportSeller, with the caller's own body.
     */
    fun userReportAbuse(userId: Int, params: JSONObject, callback: OnFinish): ICancellable =
        post(path(URL.USER_REPORT, userId), params, callback)

    /**
     * Raw JSON list from the legacy abuse-types path.
     */
    fun getAbuseTypes(callback: OnFinish): ICancellable = get(URL.ABUSE_TYPES_LEGACY, callback)

    /**
     * Typed list of the seller abuse types.
     */
    fun getSellerAbuseTypes(callback: INetworkRequestCallback<AbuseTypesResponse>): ICancellable =
        get(URL.SELLER_ABUSE_TYPES, gsonParser(AbuseTypesResponse::class.java), callback)

    /**
     * Follow and unfollow share one path: POST follows and DELETE unfollows.
     */
    fun followUser(userId: Int, callback: OnFinish): ICancellable = post(path(URL.USER_FOLLOW, userId), null, callback)

    /**
     * The DELETE of the same path that followUser posts to.
     */
    fun unfollowUser(userId: Int, callback: OnFinish): ICancellable = delete(path(URL.USER_FOLLOW, userId), callback)

    /**
     * Typed twin of followUser; only the callback type differs.
     */
    fun followUser(userId: Int, callback: INetworkRequestCallback<BaseResponse>): ICancellable =
        post(path(URL.USER_FOLLOW, userId), null, gsonParser(BaseResponse::class.java), callback)

    /**
     * Typed twin of unfollowUser.
     */
    fun unfollowUser(userId: Int, callback: INetworkRequestCallback<BaseResponse>): ICancellable =
        delete(path(URL.USER_FOLLOW, userId), gsonParser(BaseResponse::class.java), callback)

    /**
     * The Boolean goes into the form as hide.
     */
    fun hideUserContent(userId: Int, hide: Boolean, callback: INetworkRequestCallback<BaseResponse>): ICancellable =
        post(path(URL.USER_HIDE_CONTENT, userId), json("hide" to hide), gsonParser(BaseResponse::class.java), callback)

    /**
     * The parser reads the users who saved the advert.
     */
    fun <T> getAdvertFavoriteUsers(advertId: Long, parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(path(URL.ADVERT_FOLLOWERS, advertId), parser, callback)

    /**
     * Typed answer; suggestFirstChatMessage calls the same path and gets the raw JSON.
     */
    fun getChatSuggestions(categoryId: Int, callback: INetworkRequestCallback<ChatSuggestionsResponse>): ICancellable =
        get(query(URL.CHAT_SUGGESTIONS, "category_id" to categoryId), gsonParser(ChatSuggestionsResponse::class.java), callback)

    /**
     * Same request as getChatSuggestions, answered as raw JSON.
     */
    fun suggestFirstChatMessage(categoryId: Int, callback: OnFinish): ICancellable =
        get(query(URL.CHAT_SUGGESTIONS, "category_id" to categoryId), callback)

    /**
     * The CV PDF of the advert is written to the destination.
     */
    fun downloadCV(advertId: Long, destination: FileDestination, callback: OnFinish): ICancellable =
        download(path(URL.ADVERT_CV_PDF, advertId), destination, callback)

    /**
     * The callback's type is erased by unchecked, so the compiler does not check that the class
     * passed in matches what the callback expects.
     */
    fun getPriceHistory(advertId: Int, cls: Class<*>, callback: INetworkRequestCallback<*>): ICancellable =
        get(path(URL.ADVERT_PRICE_HISTORY_PATH, advertId), gsonParser(cls), callback.unchecked())

    // ---- opinions (feedback) ----

    fun opinions(userId: Int, page: Int, params: Map<out String?, String?>?, callback: INetworkRequestCallback<OpinionsResponse>): ICancellable =
        get(query(query(path(URL.USER_OPINIONS, userId), "page" to page), params), gsonParser(OpinionsResponse::class.java), callback)

    /**
     * cls is built by its JSONObject constructor, unlike the Gson-parsed opinions above; page is
     * always sent.
     */
    fun <T> advertOpinions(userId: Int, page: Int, cls: Class<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(query(path(URL.USER_OPINIONS, userId), "page" to page), jsonConstructorParser(cls), callback)

    /**
     * value is sent as a form field; the campaign query string follows the path.
     */
    fun opinionLike(opinionId: Long, value: Int, cpcCampaignParams: String?, callback: INetworkRequestCallback<BaseResponse>): ICancellable =
        post(withQuery(path(URL.OPINION_LIKE, opinionId), cpcCampaignParams), json("value" to value),
            gsonParser(BaseResponse::class.java), callback)

    /**
     * parent_id only for a reply to a reply (id above 0); image_id is dropped when null, so a
     * text-only reply sends just text.
     */
    fun opinionReplyCreate(opinionId: Long, parentReplyId: Long, message: String, imageId: Long?, cpcCampaignParams: String?,
                           callback: INetworkRequestCallback<BaseResponse>): ICancellable =
        post(withQuery(path(URL.OPINION_REPLIES, opinionId), cpcCampaignParams),
            json("parent_id" to parentReplyId.takeIf { it > 0 }, "text" to message, "image_id" to imageId),
            gsonParser(BaseResponse::class.java), callback)

    /**
     * The id goes in through path(), so opinionId must suit the URL.OPINION_HIDE template's
     * format.
     */
    fun hideFeedback(opinionId: Number, callback: INetworkRequestCallback<BaseResponse>): ICancellable =
        post(path(URL.OPINION_HIDE, opinionId), null, gsonParser(BaseResponse::class.java), callback)

    /**
     * The types and options of a new opinion, parsed with Gson into cls.
     */
    fun <T> getCreateOpinionParams(cls: Class<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(URL.OPINION_TYPES, gsonParser(cls), callback)

    /**
     * The caller's form is posted under the advert's opinions path.
     */
    fun sendOpinion(advertId: Int, params: JSONObject, callback: OnFinish): ICancellable =
        post(path(URL.ADVERT_OPINIONS, advertId), params, callback)

    /**
     * Fetching and saving an opinion use one path: GET reads it and POST saves it.
     */
    fun getEditOpinion(opinionId: Long, callback: OnFinish): ICancellable = get(path(URL.OPINION, opinionId), callback)

    /**
     * Save without advert context; the overload below adds advert_id to the query.
     */
    fun postEditOpinion(opinionId: Long, params: JSONObject, callback: OnFinish): ICancellable =
        post(path(URL.OPINION, opinionId), params, callback)

    /**
     * The advert id goes in the query while the form goes in the body.
     */
    fun postEditOpinion(opinionId: Long, advertId: Long, params: JSONObject, callback: OnFinish): ICancellable =
        post(query(path(URL.OPINION, opinionId), "advert_id" to advertId), params, callback)

    /**
     * page is always sent.
     */
    fun <T> getOwnOpinions(page: Int, cls: Class<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(query(URL.PROFILE_OPINIONS, "page" to page), gsonParser(cls), callback)

    /**
     * Parsed with Gson into the caller's class.
     */
    fun <T> getOpinionsAdvertsCV(cls: Class<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(URL.PROFILE_OPINIONS_CV, gsonParser(cls), callback)

    /**
     * Returns the request without sending it; the image goes as a JPEG in the "image" field.
     */
    fun uploadFeedbackImage(filePath: String): BaseNetworkJSONRequest =
        uploadRequest(URL.OPINION_IMAGES, "image", FilePathSource(filePath, "image/jpeg"))

    /**
     * The ids are sent as a JSONArray under "ids".
     */
    fun removeFeedbackImage(imageIds: JSONArray, callback: INetworkRequestCallback<BaseResponse>): ICancellable =
        post(URL.OPINION_IMAGES_DELETE, json("ids" to imageIds), gsonParser(BaseResponse::class.java), callback)

    // ---- chat ----

    fun <T> advertChat(advertId: Int, userId: Int, offset: Int, parser: IObjectParser<T>,
                       callback: INetworkRequestCallback<T>): ICancellable =
        get(query(path(URL.CHAT, advertId, userId), "offset" to offset), parser, callback)

    /**
     * A page of the chat rooms from its url (URL.CHATS(filter, from), or the previous page's next_url).
     */
    fun <T> getChatRooms(url: String, parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(url, parser, callback)

    /**
     * A task sending a chat message to the advert's seller (the caller runs it).
     */
    fun <T> createSendChatMessageTask(advertId: Int, body: JSONObject, adInfo: String?, parser: IObjectParser<T>,
                                      callback: INetworkRequestCallback<T>): BaseNetworkRequestTask<T> {
        // ad_info is dropped when null; the body is sent as a form POST.
        val request = NetworkObjectRequest(query(path(URL.CHAT_SEND, advertId), "ad_info" to adInfo), parser).apply {
            method = HttpMethod.POST
            params = body
        }
        // ResponseHandler wraps the callback to receive the outcome when the caller runs the task;
        // the request is not started here.
        return BaseNetworkRequestTask(apiService, request, ResponseHandler(callback))
    }

    /**
     * The listing id header is always sent; the form body is the caller's params as they are.
     */
    fun chatSend(userId: Int, params: JSONObject, xListingId: String?, callback: OnFinish): ICancellable =
        HttpRequest.request(path(URL.CHAT_SEND_USER, userId)).header("X-Listing-ID", xListingId ?: "")
            .post(params).start(apiService, callback)

    /**
     * A DELETE of the single message.
     */
    fun deleteChatMessage(messageId: Long, callback: OnFinish): ICancellable = delete(path(URL.CHAT_MESSAGE, messageId), callback)

    /**
     * An empty POST, with the advert and user ids filling the two-argument CHAT_ARCHIVE template.
     */
    fun advertChatArchive(advertId: Int, userId: Int, callback: OnFinish): ICancellable =
        post(path(URL.CHAT_ARCHIVE, advertId, userId), null, callback)

    /**
     * Marking and unmarking spam share a path: POST marks and DELETE unmarks.
     */
    fun advertChatSpamUser(userId: Int, callback: OnFinish): ICancellable = post(path(URL.CHAT_SPAM_USER, userId), null, callback)

    /**
     * The DELETE twin of advertChatSpamUser.
     */
    fun advertChatNotSpamUser(userId: Int, callback: OnFinish): ICancellable = delete(path(URL.CHAT_SPAM_USER, userId), callback)

    /**
     * Returns the request unsent, with the file as a JPEG in the "image" field.
     */
    fun uploadChatImageRequest(filePath: String): BaseNetworkJSONRequest =
        uploadRequest(URL.CHAT_IMAGES, "image", FilePathSource(filePath, "image/jpeg"))

    /**
     * The caller supplies the audio source and its type; the field name is "audio".
     */
    fun uploadChatAudioRequest(source: IFileSource): BaseNetworkJSONRequest = uploadRequest(URL.CHAT_AUDIO, "audio", source)

    /**
     * Shared by the image, audio and avatar uploads. It builds the request but does not send it;
     * the caller runs it, sometimes through createTask.
     */
    private fun uploadRequest(path: String, field: String, source: IFileSource): BaseNetworkJSONRequest =
        BaseNetworkJSONRequest(path).apply {
            method = HttpMethod.POST
            // An empty params object, so the multipart body holds only the file.
            params = JSONObject()
            // Exactly one file, under the given field name.
            postFiles = mapOf(field to source)
        }

    // ---- sign-in (legacy screens) ----

    fun profileLoginWithEmailOrPhone(params: JSONObject, pushToken: String?, callback: OnFinish): ICancellable =
        post(query(URL.LOGIN_LEGACY, "install_id" to pushToken), params, callback)

    /**
     * Like login, the push token travels as install_id in the query and is dropped when null.
     */
    fun profileRegisterByEmailOrPhone(params: JSONObject, pushToken: String?, callback: OnFinish): ICancellable =
        post(query(URL.REGISTER_LEGACY, "install_id" to pushToken), params, callback)

    /**
     * The caller's params carry the Facebook credentials; this method adds only the install_id.
     */
    fun profileLoginWithFacebook(params: JSONObject, pushToken: String?, callback: OnFinish): ICancellable =
        post(query(URL.FACEBOOK_AUTH_LEGACY, "install_id" to pushToken), params, callback)

    /**
     * Same shape as the Facebook login, on the Google path.
     */
    fun profileLoginWithGPlus(params: JSONObject, pushToken: String?, callback: OnFinish): ICancellable =
        post(query(URL.GOOGLE_AUTH_LEGACY, "install_id" to pushToken), params, callback)

    /**
     * Attaching posts to the same path that profileDetachFacebook deletes.
     */
    fun profileAttachFacebook(params: JSONObject, pushToken: String?, callback: OnFinish): ICancellable =
        post(query(URL.FACEBOOK_ATTACH_LEGACY, "install_id" to pushToken), params, callback)

    /**
     * Google twin of profileAttachFacebook.
     */
    fun profileAttachGPlus(params: JSONObject, pushToken: String?, callback: OnFinish): ICancellable =
        post(query(URL.GOOGLE_ATTACH_LEGACY, "install_id" to pushToken), params, callback)

    /**
     * A DELETE of the attach path, with no body.
     */
    fun profileDetachFacebook(callback: OnFinish): ICancellable = delete(URL.FACEBOOK_ATTACH_LEGACY, callback)

    /**
     * Google twin of profileDetachFacebook.
     */
    fun profileDetachGPlus(callback: OnFinish): ICancellable = delete(URL.GOOGLE_ATTACH_LEGACY, callback)

    /**
     * Signs in with the one-time code of a link.
     */
    fun autoLoginByCode(code: String, pushToken: String?, callback: OnFinish): ICancellable =
        post(query(URL.AUTO_LOGIN, "install_id" to pushToken), json("code" to code), callback)

    /**
     * An empty POST; the server knows the account from the session.
     */
    fun resendEmail(callback: OnFinish): ICancellable = post(URL.RESEND_EMAIL_LEGACY, null, callback)

    /**
     * The signed-in form: an empty body. profileForgotPasswordUnauth posts to the same path with
     * the user's details.
     */
    fun profileForgotPassword(callback: OnFinish): ICancellable = post(URL.FORGOT_PASSWORD, null, callback)

    /**
     * For users who are signed out, so the params must name the account.
     */
    fun profileForgotPasswordUnauth(params: JSONObject, callback: OnFinish): ICancellable =
        post(URL.FORGOT_PASSWORD, params, callback)

    /**
     * The first of three restore steps: request an SMS, verify its code, then change the password.
     */
    fun restorePasswordRequestSMS(params: JSONObject, callback: OnFinish): ICancellable =
        post(URL.RESTORE_PASSWORD_SMS, params, callback)

    /**
     * The second restore step, which checks the SMS code.
     */
    fun restorePasswordVerifySMSCode(params: JSONObject, callback: OnFinish): ICancellable =
        post(URL.RESTORE_PASSWORD_VERIFY, params, callback)

    /**
     * The last restore step, which sets the new password.
     */
    fun profileChangePasswordBySMSCode(params: JSONObject, callback: OnFinish): ICancellable =
        post(URL.RESTORE_PASSWORD_CHANGE, params, callback)

    /**
     * Posted to the same path that loadChangePasswordSettings reads.
     */
    fun profileChangeCurrentPassword(params: JSONObject, callback: OnFinish): ICancellable =
        post(URL.CHANGE_PASSWORD, params, callback)

    /**
     * A GET of the change-password path, read by the caller's parser.
     */
    fun <T> loadChangePasswordSettings(parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(URL.CHANGE_PASSWORD, parser, callback)

    // ---- profile ----

    fun profileUserSettings(callback: INetworkRequestCallback<ProfileUserSettingsResponse>): ICancellable =
        get(URL.PROFILE_SETTINGS_PATH, gsonParser(ProfileUserSettingsResponse::class.java), callback)

    /**
     * Sent as a JSON body to the same path that profileUserSettings reads.
     */
    fun profileEdit(params: JSONObject, callback: OnFinish): ICancellable = postJson(URL.PROFILE_SETTINGS_PATH, params, callback)

    /**
     * Uploads an image file (multipart, in the form field) to an absolute or API url; the task
     * reports progress and the JSON answer to the handler.
     */
    fun <T> uploadImage(url: String, field: String, filePath: String, handler: UploadHandler<T>): BaseNetworkRequestTask<JSONObject> =
        createTask(uploadRequest(url, field, FilePathSource(filePath, "image/jpeg")), handler)

    /**
     * Same as uploadImage, with the avatar path and the "image" field.
     */
    fun uploadAvatar(filePath: String, handler: UploadHandler<String>): BaseNetworkRequestTask<JSONObject> =
        createTask(uploadRequest(URL.PROFILE_AVATAR_LEGACY, "image", FilePathSource(filePath, "image/jpeg")), handler)

    /**
     * The scopes are joined with commas into one parameter; for example, ["info", "stats"] gives
     * scope=info,stats.
     */
    fun <T> profileScopes(scopes: List<String>, parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(query(URL.PROFILE_INFO_LEGACY, "scope" to scopes.joinToString(",")), parser, callback)

    /**
     * The parser reads the profile's alerts.
     */
    fun <T> profileAlerts(parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(URL.PROFILE_ALERTS, parser, callback)

    /**
     * A DELETE of one alert by its id.
     */
    fun profileCloseAlert(alertId: Int, callback: INetworkRequestCallback<BaseResponse>): ICancellable =
        delete(path(URL.PROFILE_ALERT, alertId), gsonParser(BaseResponse::class.java), callback)

    /**
     * period is always sent as a number.
     */
    fun <T> profileViewsStats(period: Int, parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(query(URL.PROFILE_STATS, "period" to period), parser, callback)

    fun profilePaymentsHistory(callback: OnFinish): ICancellable = get(URL.PROFILE_PAYMENTS, callback)

    /**
     * The same path as checkAvailableTops, with a fixed answer type.
     */
    fun profileCheckTop(advertId: Long, callback: INetworkRequestCallback<ProfileCheckTopResponse>): ICancellable =
        get(path(URL.ADVERT_CHECK_TOP, advertId), gsonParser(ProfileCheckTopResponse::class.java), callback)

    /**
     * The same request as profileCheckTop, read by the caller's parser.
     */
    fun <T> checkAvailableTops(advertId: Long, parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(path(URL.ADVERT_CHECK_TOP, advertId), parser, callback)

    /**
     * The url is used as given, so it may carry its own query or be a next-page url.
     */
    fun <T> profileAdverts(url: String, parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(url, parser, callback)

    /**
     * The parser reads the invited users' info.
     */
    fun <T> getInvitedUsersInfo(parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(URL.INVITE_FRIENDS, parser, callback)

    /**
     * The caller's params are posted as a form.
     */
    fun <T> inviteFriendsPayout(params: JSONObject, parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        post(URL.INVITE_FRIENDS_PAYOUT, params, parser, callback)

    /**
     * page is always sent; the path names the advert the booster comes from.
     */
    fun <T> userAdsToMoveBooster(advertId: Long, page: Int, parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(query(path(URL.ADVERT_BOOSTER_TARGETS, advertId), "page" to page), parser, callback)

    /**
     * The source advert is in the path and the target as advert_id in the body.
     */
    fun moveBooster(fromAdvertId: Long, toAdvertId: Long, callback: INetworkRequestCallback<MoveBoosterResponse>): ICancellable =
        post(path(URL.ADVERT_BOOSTER_MOVE, fromAdvertId), json("advert_id" to toAdvertId), gsonParser(MoveBoosterResponse::class.java), callback)

    /**
     * The GET of this path gives the reasons, and deleteAccount POSTs to the same path; cls needs
     * a JSONObject constructor.
     */
    fun <T> getDeleteAccountReasons(cls: Class<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(URL.PROFILE_DELETE_LEGACY, jsonConstructorParser(cls), callback)

    /**
     * The POST of the path that getDeleteAccountReasons reads.
     */
    fun <T> deleteAccount(params: JSONObject, cls: Class<T>, callback: INetworkRequestCallback<T>): ICancellable =
        post(URL.PROFILE_DELETE_LEGACY, params, jsonConstructorParser(cls), callback)

    /**
     * An empty POST, with the answer built by cls's JSONObject constructor.
     */
    fun <T> deleteAccountResendEmail(cls: Class<T>, callback: INetworkRequestCallback<T>): ICancellable =
        post(URL.PROFILE_DELETE_RESEND, null, jsonConstructorParser(cls), callback)

    /**
     * Reading and saving the settings share a path: GET reads them and POST saves them.
     */
    fun <T> getRemoteNotificationsSettings(parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(URL.NOTIFICATION_SETTINGS, parser, callback)

    /**
     * The caller's settings are posted as a form.
     */
    fun <T> postRemoteNotificationsSettings(params: JSONObject, parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        post(URL.NOTIFICATION_SETTINGS, params, parser, callback)

    /**
     * last_id is sent only above 0, so 0 asks for the first page. An id such as 120 asks for the
     * page after it.
     */
    fun sellerNotifications(lastId: Int, callback: OnFinish): ICancellable =
        get(query(URL.NOTIFICATIONS, "last_id" to lastId.takeIf { it > 0 }), callback)

    /**
     * Same query as the untyped variant, parsed with Gson.
     */
    fun <T> sellerNotifications(lastId: Int, cls: Class<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(query(URL.NOTIFICATIONS, "last_id" to lastId.takeIf { it > 0 }), gsonParser(cls), callback)

    /**
     * The group's type goes in the path; paging works by last_id, as in sellerNotifications.
     */
    fun groupNotificationsDetail(type: Int, lastId: Int, callback: OnFinish): ICancellable =
        get(query(path(URL.NOTIFICATIONS_GROUP, type), "last_id" to lastId.takeIf { it > 0 }), callback)

    /**
     * Marks notifications as opened ({"ids": [...]}).
     */
    fun userTrackNotifications(params: JSONObject, callback: OnFinish): ICancellable =
        post(URL.NOTIFICATIONS_OPENED, params, callback)

    /**
     * Wraps the single id in an array, giving the {"ids": [id]} body that userTrackNotifications
     * expects.
     */
    fun <T> userTrackNotifications2(notificationId: Int, cls: Class<T>, callback: INetworkRequestCallback<T>): ICancellable =
        post(URL.NOTIFICATIONS_OPENED, json("ids" to JSONArray().put(notificationId)), gsonParser(cls), callback)

    /**
     * Raw JSON of the company settings; loadCompanySettings parses the same path with Gson.
     */
    fun userCompanySettings(callback: OnFinish): ICancellable = get(URL.COMPANY_SETTINGS, callback)

    /**
     * Form post to the same path, unlike saveCompanySettings, which sends JSON.
     */
    fun userSaveCompanySettings(params: JSONObject, callback: OnFinish): ICancellable = post(URL.COMPANY_SETTINGS, params, callback)

    /**
     * The Gson-parsed twin of userCompanySettings.
     */
    fun <T> loadCompanySettings(cls: Class<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(URL.COMPANY_SETTINGS, gsonParser(cls), callback)

    /**
     * The request object goes through Gson to a string and back into a JSONObject, then is sent as
     * a JSON body; its Gson names become the field names.
     */
    fun <T> saveCompanySettings(request: SaveCompanySettingsRequest, cls: Class<T>, callback: INetworkRequestCallback<T>): ICancellable =
        postJson(URL.COMPANY_SETTINGS, JSONObject(gson.toJson(request)), gsonParser(cls), callback)

    /**
     * The form that deliverySettings reads.
     */
    fun saveDeliverySettings(params: JSONObject, callback: OnFinish): ICancellable = post(URL.DELIVERY_SETTINGS, params, callback)

    /**
     * A page of the seller's delivery orders: {"results": [...], "has_more": bool}.
     */
    fun deliveryOrders(page: Int, callback: OnFinish): ICancellable = get(query(URL.DELIVERY_ORDERS, "page" to page), callback)

    /**
     * A page of the buyer's delivery purchases: {"results": [...], "has_more": bool}.
     */
    fun deliveryPurchases(page: Int, callback: OnFinish): ICancellable = get(query(URL.DELIVERY_PURCHASES, "page" to page), callback)

    /**
     * Typed list of the seller's stores.
     */
    fun profileBusinessDetailsStores(callback: INetworkRequestCallback<ProfileBusinessDetailsStoresResponse>): ICancellable =
        get(URL.BUSINESS_STORES, gsonParser(ProfileBusinessDetailsStoresResponse::class.java), callback)

    /**
     * Typed list of the seller's delivery options.
     */
    fun profileBusinessDetailsDeliveries(callback: INetworkRequestCallback<ProfileBusinessDetailsDeliveriesResponse>): ICancellable =
        get(URL.BUSINESS_DELIVERIES, gsonParser(ProfileBusinessDetailsDeliveriesResponse::class.java), callback)

    /**
     * Passes a null type, which json() leaves out of the body.
     */
    fun requestHelp(advertId: Long?, phone: String?, callback: INetworkRequestCallback<BaseResponse>): ICancellable =
        requestHelp(advertId, phone, null, callback)

    /** The same, with the topic the user asked help with (its type). */
    fun requestHelp(advertId: Long?, phone: String?, type: String?, callback: INetworkRequestCallback<BaseResponse>): ICancellable =
        post(URL.REQUEST_HELP_LEGACY, json("advert_id" to advertId, "phone" to phone, "type" to type), gsonParser(BaseResponse::class.java), callback)

    // ---- phone confirmation ----

    fun requestSMStoConfirmPhone(phone: String?, callback: OnFinish): ICancellable =
        post(URL.PHONE_CONFIRM_SMS, json("phone" to phone), callback)

    /**
     * phone and code go as form fields; a null phone is left out.
     */
    fun verifySMSCodeToConfirmPhone(phone: String?, code: String, callback: OnFinish): ICancellable =
        post(URL.PHONE_CONFIRM_VERIFY, json("phone" to phone, "code" to code), callback)

    /**
     * The params are copied through their string form, so the caller's object is left unchanged
     * when phone is added.
     */
    fun verifySMSCodeToConfirmPhone(phone: String?, params: JSONObject, callback: OnFinish): ICancellable =
        post(URL.PHONE_CONFIRM_VERIFY, JSONObject(params.toString()).put("phone", phone), callback)

    /**
     * POST asks for the call, and checkCallStatusToConfirmPhone GETs the same path with the phone
     * to follow it.
     */
    fun requestCallToConfirmPhone(phone: String?, callback: OnFinish): ICancellable =
        post(URL.PHONE_CONFIRM_CALL, json("phone" to phone), callback)

    /**
     * The phone goes in the query; the answer reports the call's state.
     */
    fun checkCallStatusToConfirmPhone(phone: String?, callback: OnFinish): ICancellable =
        get(query(URL.PHONE_CONFIRM_CALL, "phone" to phone), callback)

    /**
     * POST asks for the change, and getPhoneChangeStatus GETs the same path.
     */
    fun requestPhoneChange(params: JSONObject, callback: OnFinish): ICancellable = post(URL.PHONE_CHANGE, params, callback)

    /**
     * The route through support, with the caller's form.
     */
    fun requestPhoneChangeBySupport(params: JSONObject, callback: OnFinish): ICancellable =
        post(URL.PHONE_CHANGE_SUPPORT, params, callback)

    /**
     * The GET of the phone-change path.
     */
    fun getPhoneChangeStatus(callback: OnFinish): ICancellable = get(URL.PHONE_CHANGE, callback)

    // ---- blocked users ----

    fun userBlockedContent(callback: OnFinish): ICancellable = get(URL.BLOCKED, callback)

    /**
     * Unlike userBlockedContent, reason is required here, so it is always sent.
     */
    fun userBlockedContentV2(reason: String, callback: OnFinish): ICancellable = get(query(URL.BLOCKED, "reason" to reason), callback)

    /**
     * A null reason leaves the parameter out.
     */
    fun <T> userBlockedContent(reason: String?, cls: Class<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(query(URL.BLOCKED, "reason" to reason), gsonParser(cls), callback)

    /**
     * cls is built by its JSONObject constructor.
     */
    fun <T> getUserBlockedForm(reason: String?, cls: Class<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(query(URL.BLOCKED_FORM, "reason" to reason), jsonConstructorParser(cls), callback)

    /**
     * The same form with v=2 added, read by Gson instead of a JSONObject constructor.
     */
    fun <T> getUserBlockedForm2(reason: String?, cls: Class<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(query(URL.BLOCKED_FORM, "reason" to reason, "v" to 2), gsonParser(cls), callback)

    /**
     * The answer is built by cls's JSONObject constructor.
     */
    fun <T> postUserBlockedForm(reason: String?, params: JSONObject, cls: Class<T>, callback: INetworkRequestCallback<T>): ICancellable =
        post(query(URL.BLOCKED_FORM, "reason" to reason), params, jsonConstructorParser(cls), callback)

    /**
     * The same post, with a caller-supplied parser.
     */
    fun <T> postUserBlockedForm(reason: String?, params: JSONObject, parser: IObjectParser<T>,
                                callback: INetworkRequestCallback<T>): ICancellable =
        post(query(URL.BLOCKED_FORM, "reason" to reason), params, parser, callback)

    /**
     * A multipart upload with only the file, in the "doc" field.
     */
    fun <T> uploadUserBlockedDoc(source: IFileSource, cls: Class<T>, callback: INetworkRequestCallback<T>): ICancellable =
        upload(URL.BLOCKED_DOCS, mapOf("doc" to source), null, jsonConstructorParser(cls), callback)

    /**
     * The same upload, with a caller-supplied parser.
     */
    fun <T> uploadUserBlockedDoc(source: IFileSource, parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        upload(URL.BLOCKED_DOCS, mapOf("doc" to source), null, parser, callback)

    /**
     * reason is dropped when null; the answer is parsed with Gson.
     */
    fun <T> getLanreNixForm(reason: String?, cls: Class<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(query(URL.KYC_FORM, "reason" to reason), gsonParser(cls), callback)

    /**
     * The data is sent as a JSON body, unlike the blocked form, which is posted as a form.
     */
    fun <T> sendLanreNixForm(reason: String?, data: JSONObject, cls: Class<T>, callback: INetworkRequestCallback<T>): ICancellable =
        postJson(query(URL.KYC_FORM, "reason" to reason), data, gsonParser(cls), callback)

    // ---- posting adverts ----

    fun userAdvertPostGet(callback: OnFinish): ICancellable = get(URL.ADVERT_POST_FORM, callback)

    /**
     * The advert's id fills the edit form path; the same path takes the edit in userAdvertEdit.
     */
    fun userAdvertEditGet(advertId: Int, callback: OnFinish): ICancellable = get(path(URL.ADVERT_EDIT_FORM, advertId), callback)

    /**
     * A new CV (draft -1) or the CV draft with that id.
     */
    fun userQuickCVGet(draftId: Int, callback: OnFinish): ICancellable =
        get(query(URL.CV_FORM, "id" to draftId.takeIf { it > 0 }), callback)

    /**
     * advert_id is sent only above 0, so 0 asks for an empty form for the category.
     */
    fun <T> advertFormFields(categoryId: Int, advertId: Int, parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(query(path(URL.CATEGORY_FORM_FIELDS, categoryId), "advert_id" to advertId.takeIf { it > 0 }), parser, callback)

    /**
     * The form is posted to the same path that userAdvertPostGet reads.
     */
    fun <T> userAdvertPost(form: JSONObject, parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        post(URL.ADVERT_POST_FORM, form, parser, callback)

    /**
     * The form is posted to the advert's edit path.
     */
    fun <T> userAdvertEdit(advertId: Int, form: JSONObject, parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        post(path(URL.ADVERT_EDIT_FORM, advertId), form, parser, callback)

    /**
     * The caller builds the order body.
     */
    fun <T> userAdvertChangeImagesOrder(advertId: Int, params: JSONObject, parser: IObjectParser<T>,
                                        callback: INetworkRequestCallback<T>): ICancellable =
        post(path(URL.ADVERT_IMAGES_ORDER_LEGACY, advertId), params, parser, callback)

    /**
     * A DELETE of a single image by its id.
     */
    fun userAdvertImageDelete(imageId: Long, callback: OnFinish): ICancellable = delete(path(URL.IMAGE, imageId), callback)

    /**
     * A null params gives an empty body.
     */
    fun userAdvertClose(advertId: Int, params: JSONObject?, callback: OnFinish): ICancellable =
        post(path(URL.ADVERT_CLOSE, advertId), params, callback)

    /**
     * An empty POST on the advert's top path; advertTop is the typed twin.
     */
    fun userAdvertTopAd(advertId: Int, callback: OnFinish): ICancellable = post(path(URL.ADVERT_TOP, advertId), null, callback)

    /**
     * A DELETE of the advert's own path, the same one used to read it.
     */
    fun userAdvertDelete(advertId: Int, callback: OnFinish): ICancellable = delete(path(URL.ADVERT, advertId), callback)

    /**
     * Publishes a draft; the answer may ask for a paid package instead (use_top, can_post_with).
     */
    fun userAdvertPublish(advertId: Int, callback: OnFinish): ICancellable = post(path(URL.ADVERT_PUBLISH, advertId), null, callback)

    /**
     * The answer may ask for a paid package instead (can_renew_with).
     */
    fun userAdvertRenew(advertId: Int, callback: OnFinish): ICancellable = post(path(URL.ADVERT_RENEW, advertId), null, callback)

    /**
     * Untyped twin of advertReactivate.
     */
    fun userAdvertReactivate(advertId: Int, callback: OnFinish): ICancellable = post(path(URL.ADVERT_REACTIVATE, advertId), null, callback)

    /**
     * Typed twin of userAdvertClose, with a Long id and an empty body.
     */
    fun advertClose(advertId: Long, callback: INetworkRequestCallback<BaseResponse>): ICancellable =
        post(path(URL.ADVERT_CLOSE, advertId), null, gsonParser(BaseResponse::class.java), callback)

    /**
     * Typed twin of userAdvertPublish.
     */
    fun advertPublish(advertId: Long, callback: INetworkRequestCallback<AdvertPublishResponse>): ICancellable =
        post(path(URL.ADVERT_PUBLISH, advertId), null, gsonParser(AdvertPublishResponse::class.java), callback)

    /**
     * Same answer type as advertPublish.
     */
    fun advertReactivate(advertId: Long, callback: INetworkRequestCallback<AdvertPublishResponse>): ICancellable =
        post(path(URL.ADVERT_REACTIVATE, advertId), null, gsonParser(AdvertPublishResponse::class.java), callback)

    /**
     * Same answer type as advertPublish.
     */
    fun advertRenew(advertId: Long, callback: INetworkRequestCallback<AdvertPublishResponse>): ICancellable =
        post(path(URL.ADVERT_RENEW, advertId), null, gsonParser(AdvertPublishResponse::class.java), callback)

    /**
     * Typed twin of userAdvertTopAd.
     */
    fun advertTop(advertId: Long, callback: INetworkRequestCallback<AdvertTopResponse>): ICancellable =
        post(path(URL.ADVERT_TOP, advertId), null, gsonParser(AdvertTopResponse::class.java), callback)

    /**
     * The GET of the path that advertOrderDelivery posts to.
     */
    fun advertOrderDeliveryInfo(advertId: Int, callback: OnFinish): ICancellable = get(path(URL.ADVERT_DELIVERY, advertId), callback)

    /**
     * The category id is passed as a string and sent in the query as it is.
     */
    fun <T> postAdCategoryManualsAndGuides(categoryId: String, cls: Class<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(query(URL.POST_AD_GUIDES, "category_id" to categoryId), gsonParser(cls), callback)

    /**
     * category_id comes first, and the filters are appended after it.
     */
    fun <T> loadValuationFields(categoryId: Int, filters: Map<out String?, String?>?, parser: IObjectParser<T>,
                                callback: INetworkRequestCallback<T>): ICancellable =
        get(query(query(URL.PRICE_VALUATION, "category_id" to categoryId), filters), parser, callback)

    /**
     * The filters go in the body instead: null keys are dropped, which makes the !! that follows
     * safe, and a null map posts an empty object.
     */
    fun <T> postValuationFields(categoryId: Int, filters: Map<out String?, String?>?, parser: IObjectParser<T>,
                                callback: INetworkRequestCallback<T>): ICancellable =
        post(query(URL.PRICE_VALUATION, "category_id" to categoryId),
            JSONObject(filters?.filterKeys { it != null }?.mapKeys { it.key!! } ?: emptyMap<String, String?>()), parser, callback)

    // ---- jobs and CVs ----

    fun getMyCVs(advertId: Long, callback: INetworkRequestCallback<UserAdsResponse>): ICancellable =
        get(query(URL.PROFILE_CVS, "job_id" to advertId), gsonParser(UserAdsResponse::class.java), callback)

    /**
     * Same path as the Long variant above, with an Int id and a caller parser.
     */
    fun <T> getMyCVs(jobId: Int, parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(query(URL.PROFILE_CVS, "job_id" to jobId), parser, callback)

    /**
     * page is always sent; the answer reuses SearchAdsResponse.
     */
    fun userJobAppliedCVs(advertId: Long, page: Int, callback: INetworkRequestCallback<SearchAdsResponse>): ICancellable =
        get(query(path(URL.ADVERT_APPLIED_CVS, advertId), "page" to page), gsonParser(SearchAdsResponse::class.java), callback)

    /**
     * The parser variant of userJobAppliedCVs.
     */
    fun <T> getUserJobAppliedCVs(advertId: Int, page: Int, parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(query(path(URL.ADVERT_APPLIED_CVS, advertId), "page" to page), parser, callback)

    /**
     * cv_id goes in the body, the campaign query after the path and the listing id in the header.
     */
    fun userApplyCv(advertId: Long, cvId: Long, xListingId: String?, cpcCampaignParams: String?,
                    callback: INetworkRequestCallback<BaseResponse>): ICancellable =
        HttpObjectRequest.withParser(gsonParser(BaseResponse::class.java))
            .url(withQuery(path(URL.ADVERT_APPLY, advertId), cpcCampaignParams))
            .header("X-Listing-ID", xListingId ?: "").post(json("cv_id" to cvId)).start(apiService, callback)

    /**
     * Applies a CV from an advert page; the advert's X-Listing-ID goes as a header. (cvId is a
     * Long here, which keeps this apart from the message overload below.)
     */
    fun userApplyForJob(advertId: Int, cvId: Long, xListingId: String?, callback: OnFinish): ICancellable =
        HttpRequest.request(path(URL.ADVERT_APPLY, advertId)).header("X-Listing-ID", xListingId ?: "")
            .post(json("cv_id" to cvId)).start(apiService, callback)

    /**
     * Applies a CV with a cover message (the post-ad flow).
     */
    fun userApplyForJob(advertId: Int, cvId: Int, message: String?, callback: OnFinish): ICancellable =
        post(path(URL.ADVERT_APPLY, advertId), json("cv_id" to cvId, "message" to message), callback)

    /**
     * The deep-link params are added as the query.
     */
    fun <T> getJijiHiringForm(params: Map<out String?, String?>?, parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(query(URL.HIRING, params), parser, callback)

    /**
     * The params go in the query, and the data and files in one multipart body.
     */
    fun <T> applyJijiHiring(params: Map<out String?, String?>?, data: JSONObject, files: Map<String, IFileSource>, cls: Class<T>,
                            callback: INetworkRequestCallback<T>): ICancellable =
        upload(query(URL.HIRING, params), files, data, gsonParser(cls), callback)

    // ---- favourites and saved searches ----

    fun searchFavorites(callback: INetworkRequestCallback<SearchFavoritesResponse>): ICancellable =
        get(URL.SAVED_SEARCHES_LEGACY, gsonParser(SearchFavoritesResponse::class.java), callback)

    /**
     * The raw JSON of the same path that searchFavorites parses.
     */
    fun favoriteSearches(callback: OnFinish): ICancellable = get(URL.SAVED_SEARCHES_LEGACY, callback)

    /**
     * The search is sent as a JSON body.
     */
    fun addSearchRequestToFavorites(search: JSONObject, callback: OnFinish): ICancellable =
        postJson(URL.SAVED_SEARCHES_LEGACY, search, callback)

    /**
     * A DELETE of one saved search by its id.
     */
    fun removeSearchFromFavorites(searchId: Int, callback: OnFinish): ICancellable =
        delete(path(URL.SAVED_SEARCH_LEGACY, searchId), callback)

    /**
     * The same DELETE as removeSearchFromFavorites, with a Long id and a typed answer.
     */
    fun removeSearchFavorites(searchId: Long, callback: INetworkRequestCallback<BaseResponse>): ICancellable =
        delete(path(URL.SAVED_SEARCH_LEGACY, searchId), gsonParser(BaseResponse::class.java), callback)

    /**
     * A DELETE of the whole saved-searches path, not of one entry.
     */
    fun deleteFavoritesSearches(callback: INetworkRequestCallback<BaseResponse>): ICancellable =
        delete(URL.SAVED_SEARCHES_LEGACY, gsonParser(BaseResponse::class.java), callback)

    /**
     * Marks the saved search as seen now (its new-adverts count starts again).
     */
    fun updateUserSearch(searchId: Int, callback: INetworkRequestCallback<BaseResponse>): ICancellable =
        post(path(URL.SAVED_SEARCH_VISITED, searchId), null, gsonParser(BaseResponse::class.java), callback)

    /**
     * A fire-and-forget twin of updateUserSearch: the answer is ignored.
     */
    fun markSubscriptionAsVisited(searchId: Int): ICancellable =
        post(path(URL.SAVED_SEARCH_VISITED, searchId), null, dontHandleResult())

    /**
     * type and page are always sent.
     */
    fun favoritesAds(type: String, page: Int, callback: INetworkRequestCallback<FavoritesAdsResponse>): ICancellable =
        get(query(URL.FAVORITES, "type" to type, "page" to page), gsonParser(FavoritesAdsResponse::class.java), callback)

    /**
     * Removes the inactive ("inactive") or all ("all") favourites.
     */
    fun deleteFavoritesAds(type: String, callback: INetworkRequestCallback<BaseResponse>): ICancellable =
        delete(query(URL.FAVORITES, "type" to type), gsonParser(BaseResponse::class.java), callback)

    // ---- paid services ----

    fun catPremiumServices(callback: OnFinish): ICancellable = get(URL.PREMIUM_SERVICES, callback)

    /**
     * Raw JSON of the premium subscriptions.
     */
    fun catPremiumSubscriptions(callback: OnFinish): ICancellable = get(URL.PREMIUM_SUBSCRIPTIONS, callback)

    /**
     * Forgets the stored answer of the paid services list, so the next visit loads it anew (after
     * a purchase).
     */
    fun clearPremiumServicesCache() {
        // Failures are printed and dropped, so clearing never throws to the caller.
        try {
            apiService.cache.saveStringToCache("", URL.PREMIUM_SERVICES)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * advert_id is sent only above 0, and origin only when not null.
     */
    fun recommendedPaidServices(advertId: Int, origin: String?, callback: OnFinish): ICancellable =
        get(query(URL.PREMIUM_RECOMMENDED, "advert_id" to advertId.takeIf { it > 0 }, "origin" to origin), callback)

    /**
     * Same query as recommendedPaidServices, parsed with Gson.
     */
    fun profileRecommendedPaidServices(origin: String, advertId: Int,
                                       callback: INetworkRequestCallback<ProfileRecommendedPaidServicesResponse>): ICancellable =
        get(query(URL.PREMIUM_RECOMMENDED, "advert_id" to advertId.takeIf { it > 0 }, "origin" to origin),
            gsonParser(ProfileRecommendedPaidServicesResponse::class.java), callback)

    /**
     * The caller's form is posted.
     */
    fun requestPremiumServicesVipPlus(params: JSONObject, callback: OnFinish): ICancellable = post(URL.PREMIUM_VIP_PLUS, params, callback)

    /**
     * Starts the free trial offered at that url.
     */
    fun postFreeTrial(url: String, callback: INetworkRequestCallback<JSONObject>): ICancellable =
        post(url, null, { raw, _ -> JSONObject(raw) }, callback)

    /**
     * An invoice for the package; useBalance is the part paid from the balance, usePackages the
     * ids of the owned packages used toward it.
     */
    fun <T> generateInvoice(packageId: String, category: String, advertId: Long?, useBalance: Long?, usePackages: List<Long>?,
                            cls: Class<T>, callback: INetworkRequestCallback<T>): ICancellable =
        post(URL.INVOICES, json("package_id" to packageId, "category" to category, "advert_id" to advertId?.takeIf { it > 0 },
            "use_balance" to useBalance, "use_packages" to usePackages?.let { JSONArray(it) }), gsonParser(cls), callback)

    fun downloadPdf(url: String?, destination: FileDestination, callback: OnFinish): ICancellable =
        download(url ?: "", destination, callback)

    /**
     * Only the parts that are set go in the query; the PDF is written to the destination.
     */
    fun premiumPackageInvoicePDF(category: String?, packageId: String?, destination: FileDestination, callback: OnFinish): ICancellable =
        download(query(URL.INVOICE_PDF, "category" to category, "package_id" to packageId), destination, callback)

    /**
     * cashback only above 0; packages only when the list is not empty, joined with commas. For
     * example, (0, ["p1","p2"]) gives packages=p1,p2 and no cashback.
     */
    fun premiumPackageInvoicePDF(category: String?, packageId: String?, cashBack: Long, packages: List<String>,
                                 destination: FileDestination, callback: OnFinish): ICancellable =
        download(query(URL.INVOICE_PDF, "category" to category, "package_id" to packageId, "cashback" to cashBack.takeIf { it > 0 },
            "packages" to packages.takeIf { it.isNotEmpty() }?.joinToString(",")), destination, callback)

    /**
     * Like the invoice above, but advert_id is always sent.
     */
    fun topAdInvoicePDF(category: String?, packageId: String?, advertId: Int, cashBack: Long, packages: List<String>,
                        destination: FileDestination, callback: OnFinish): ICancellable =
        download(query(URL.INVOICE_PDF, "category" to category, "package_id" to packageId, "advert_id" to advertId,
            "cashback" to cashBack.takeIf { it > 0 }, "packages" to packages.takeIf { it.isNotEmpty() }?.joinToString(",")),
            destination, callback)

    /**
     * Whether the order was paid; paid only when the payment provider confirmed it to the server.
     */
    fun <T> getPaymentStatus(orderId: String, cls: Class<T>): NetworkResponse<T> =
        executeGet(path(URL.PAYMENT_STATUS, orderId), gsonParser(cls))

    // ---- pro sales (paid promotion campaigns) ----

    fun proSales(periodId: String?, callback: INetworkRequestCallback<ProSalesResponse>): ICancellable =
        get(query(URL.PRO_SALES, "period" to periodId?.takeIf { it.isNotEmpty() }), gsonParser(ProSalesResponse::class.java), callback)

    /**
     * The Boolean goes in the form as feedback.
     */
    fun proSalesCampaign(activateFeedback: Boolean, callback: INetworkRequestCallback<ProSalesCampaignResponse>): ICancellable =
        post(URL.PRO_SALES_CAMPAIGN, json("feedback" to activateFeedback), gsonParser(ProSalesCampaignResponse::class.java), callback)

    /**
     * A DELETE of the campaign path.
     */
    fun proSalesCampaignPause(callback: INetworkRequestCallback<BaseResponse>): ICancellable =
        delete(URL.PRO_SALES_CAMPAIGN, gsonParser(BaseResponse::class.java), callback)

    /**
     * An empty POST.
     */
    fun proSalesAdvertsAllEnable(callback: INetworkRequestCallback<BaseResponse>): ICancellable =
        post(URL.PRO_SALES_ADVERTS_ENABLE, null, gsonParser(BaseResponse::class.java), callback)

    /**
     * The filter map becomes the query.
     */
    fun proSalesAdverts(params: Map<out String?, String?>?, callback: INetworkRequestCallback<ProSalesAdvertsResponse>): ICancellable =
        get(query(URL.PRO_SALES_ADVERTS, params), gsonParser(ProSalesAdvertsResponse::class.java), callback)

    /**
     * An empty or null period is left out.
     */
    fun proSalesAdvertDetails(advertId: Long, periodId: String?, callback: INetworkRequestCallback<ProSalesAdvertResponse>): ICancellable =
        get(query(path(URL.PRO_SALES_ADVERT, advertId), "period" to periodId?.takeIf { it.isNotEmpty() }),
            gsonParser(ProSalesAdvertResponse::class.java), callback)

    /**
     * action "enable" or "disable" (the advert's promotion)
     */
    fun proSalesAdvertAction(advertId: Long, action: String, callback: INetworkRequestCallback<BaseResponse>): ICancellable =
        post(path(URL.PRO_SALES_ADVERT, advertId), json("action" to action), gsonParser(BaseResponse::class.java), callback)

    /**
     * GET and POST of the bids path, to read and to save.
     */
    fun proSalesBids(callback: INetworkRequestCallback<ProSalesBidsResponse>): ICancellable =
        get(URL.PRO_SALES_BIDS, gsonParser(ProSalesBidsResponse::class.java), callback)

    /**
     * The Double bid goes through the form as its string form.
     */
    fun proSalesSaveBid(bid: Double, callback: INetworkRequestCallback<BaseResponse>): ICancellable =
        post(URL.PRO_SALES_BIDS, json("bid" to bid), gsonParser(BaseResponse::class.java), callback)

    // ---- shell screens ----

    /**
     * This device's description (model, OS, app version, ids) for the analytics backend.
     */
    fun sendDeviceData(params: JSONObject, callback: OnFinish?): ICancellable = post(URL.DEVICE_DATA, params, callback)

    /**
     * The seller's delivery settings (the form saveDeliverySettings sends).
     */
    fun deliverySettings(callback: OnFinish): ICancellable = get(URL.DELIVERY_SETTINGS, callback)

    // ---- browse screens ----

    fun advertLoanForm(advertId: Long, callback: INetworkRequestCallback<ng.jiji.app.ui.loan.AdvertLoanFormResponse>): ICancellable =
        get(path(URL.ADVERT_LOAN, advertId), gsonParser(ng.jiji.app.ui.loan.AdvertLoanFormResponse::class.java), callback)

    /**
     * The caller's form is posted to the same path that advertLoanForm reads.
     */
    fun applyForAdvertLoan(advertId: Long, params: JSONObject, callback: INetworkRequestCallback<BaseResponse>): ICancellable =
        post(path(URL.ADVERT_LOAN, advertId), params, gsonParser(BaseResponse::class.java), callback)

    /**
     * The answer is parsed with Gson.
     */
    fun userAdvertParams(callback: INetworkRequestCallback<ng.jiji.app.pages.pickers.category.CategoryModel.UserAdvertParamsResponse>): ICancellable =
        get(URL.USER_ADVERT_PARAMS, gsonParser(ng.jiji.app.pages.pickers.category.CategoryModel.UserAdvertParamsResponse::class.java), callback)

    /**
     * The typed text is sent as query.
     */
    fun suggestCategories(text: String, callback: INetworkRequestCallback<ng.jiji.app.pages.pickers.category.CategoryModel.SuggestCategoriesResponse>): ICancellable =
        get(query(URL.CATEGORIES_SUGGEST, "query" to text), gsonParser(ng.jiji.app.pages.pickers.category.CategoryModel.SuggestCategoriesResponse::class.java), callback)

    /**
     * Takes a list of pairs rather than a map, so one filter name can carry several values.
     */
    fun <T> getDynamicFilters(categoryId: Int, params: List<android.util.Pair<String, String>>?, parser: IObjectParser<T>,
                              callback: INetworkRequestCallback<T>): ICancellable =
        get(dynamicFiltersUrl(categoryId, params), parser, callback)

    /**
     * Synchronous twin of the list variant, answered as FilterDynamicData.
     */
    fun getDynamicFilters(categoryId: Int, params: List<android.util.Pair<String, String>>?): NetworkResponse<FilterDynamicData> =
        executeGet(dynamicFiltersUrl(categoryId, params), FilterDynamicData.Parser())

    /**
     * Repeated names (several values of one filter) stay repeated in the query.
     */
    private fun dynamicFiltersUrl(categoryId: Int, params: List<android.util.Pair<String, String>>?): String =
        query(path(URL.CATEGORY_FILTERS_DYNAMIC, categoryId), *params.orEmpty().map { it.first to it.second }.toTypedArray())

    /**
     * Sends only page, with no type parameter.
     */
    fun favoritesAds(page: Int, callback: INetworkRequestCallback<FavoritesAdsResponse>): ICancellable =
        get(query(URL.FAVORITES, "page" to page), gsonParser(FavoritesAdsResponse::class.java), callback)

    // ---- advert screens ----

    /**
     * The advert with the referral and the session's campaign, read by the given parser (the older
     * advert pages).
     */
    fun <T> advert(advertId: Int, from: String?, fromParam: String?, orderId: String?, utms: Map<String, String>?,
                   sessionPageViews: Int, parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable {
        // Builds the same query as the String overload of advert, but with a caller parser; a
        // change to one should be made to both.
        val params = HashMap<String?, String?>(utms ?: emptyMap())
        params["referral"] = from
        params["pos"] = fromParam
        params["order_id"] = orderId
        params["session_page_views"] = sessionPageViews.toString()
        // The Int id fills the URL.ADVERT template.
        return get(query(path(URL.ADVERT, advertId), params), parser, callback)
    }

    // ---- auth_profile screens ----

    /**
     * Asks a manager to call the user back; the legacy help dialog's answer (phone, description,
     * reason) is sent as it is.
     */
    fun requestHelp(params: JSONObject, callback: OnFinish): ICancellable = post(URL.REQUEST_HELP_LEGACY, params, callback)

    // ---- chat screens ----

    // ---- post_ad screens ----

    /**
     * Orders the delivery of the advert (the order form's params): "errors" by field, or the
     * "payment" the order needs.
     */
    fun advertOrderDelivery(advertId: Int, params: JSONObject, callback: OnFinish): ICancellable =
        post(path(URL.ADVERT_DELIVERY, advertId), params, callback)

    /** The hiring form's fields, with the deep link's query string ("a=1&b=2") passed on. */
    fun <T> getJijiHiringForm(extraQuery: String?, parser: IObjectParser<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(withQuery(URL.HIRING, extraQuery), parser, callback)

    /** Sends the hiring form (its values and attached files), with the deep link's query string. */
    fun <T> applyJijiHiring(extraQuery: String?, data: JSONObject, files: Map<String, IFileSource>, cls: Class<T>,
                            callback: INetworkRequestCallback<T>): ICancellable =
        upload(withQuery(URL.HIRING, extraQuery), files, data, gsonParser(cls), callback)

    // ---- settings screens ----

    /**
     * Asks a manager to help confirm the phone (phone confirmation screen, calls used up).
     */
    fun requestHelp(phone: String?, callback: OnFinish): ICancellable =
        post(URL.REQUEST_HELP_LEGACY, json("phone" to phone), callback)

    /**
     * The business details forms (company, a store, a delivery option): the fields with their
     * titles, checks and current values; saving answers with the same form and any field errors.
     * A null id asks for an empty form or saves a new item.
     */
    fun profileBusinessDetailsCompany(callback: INetworkRequestCallback<ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse>): ICancellable =
        get(URL.BUSINESS_COMPANY, gsonParser(ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse::class.java), callback)

    /**
     * The company form is saved as a JSON body.
     */
    fun profileBusinessDetailsCompanySave(params: JSONObject, callback: INetworkRequestCallback<ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse>): ICancellable =
        postJson(URL.BUSINESS_COMPANY, params, gsonParser(ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse::class.java), callback)

    /**
     * A null id is left out of the query.
     */
    fun profileBusinessDetailsStore(id: Int?, callback: INetworkRequestCallback<ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse>): ICancellable =
        get(query(URL.BUSINESS_STORE, "id" to id), gsonParser(ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse::class.java), callback)

    /**
     * A null id is left out of the query.
     */
    fun profileBusinessDetailsStoreSave(id: Int?, params: JSONObject, callback: INetworkRequestCallback<ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse>): ICancellable =
        postJson(query(URL.BUSINESS_STORE, "id" to id), params, gsonParser(ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse::class.java), callback)

    /**
     * The id is not nullable, so it is always in the query.
     */
    fun profileBusinessDetailsStoreDelete(id: Int, callback: INetworkRequestCallback<BaseResponse>): ICancellable =
        delete(query(URL.BUSINESS_STORE, "id" to id), gsonParser(BaseResponse::class.java), callback)

    /**
     * A null id is left out of the query.
     */
    fun profileBusinessDetailsDelivery(id: Int?, callback: INetworkRequestCallback<ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse>): ICancellable =
        get(query(URL.BUSINESS_DELIVERY, "id" to id), gsonParser(ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse::class.java), callback)

    /**
     * The query carries the id when one is set.
     */
    fun profileBusinessDetailsDeliverySave(id: Int?, params: JSONObject, callback: INetworkRequestCallback<ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse>): ICancellable =
        postJson(query(URL.BUSINESS_DELIVERY, "id" to id), params, gsonParser(ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse::class.java), callback)

    /**
     * A DELETE with the id always in the query.
     */
    fun profileBusinessDetailsDeliveryDelete(id: Int, callback: INetworkRequestCallback<BaseResponse>): ICancellable =
        delete(query(URL.BUSINESS_DELIVERY, "id" to id), gsonParser(BaseResponse::class.java), callback)

    // ---- money screens ----

    fun proSalesDailyBudget(callback: INetworkRequestCallback<ProSalesDailyBudgetResponse>): ICancellable =
        get(URL.PRO_SALES_DAILY_BUDGET, gsonParser(ProSalesDailyBudgetResponse::class.java), callback)

    /**
     * daily_budget goes as a form field.
     */
    fun proSalesSaveDailyBudget(value: Long, callback: INetworkRequestCallback<BaseResponse>): ICancellable =
        post(URL.PRO_SALES_DAILY_BUDGET, json("daily_budget" to value), gsonParser(BaseResponse::class.java), callback)

    // ---- auction_kyc screens ----

    /**
     * The car conditions of an inspection with the documents each needs.
     */
    fun <T> inspectionCheckList(cls: Class<T>, callback: INetworkRequestCallback<T>): ICancellable =
        get(URL.AUCTION_INSPECTION_CHECK_LIST(), gsonParser(cls), callback)

    // ---- user pages ----

    /**
     * The followers ("followers") or followed users ("following") of the user (0: the own
     * profile), those matching the search text when given.
     */
    fun userSocialList(type: String, userId: Int, search: String?, callback: OnFinish): ICancellable =
        get(query(URL.USER_SOCIAL, "type" to type, "user_id" to userId.takeIf { it > 0 }, "q" to search), callback)

    /**
     * The next page of that list by the answer's next_url.
     */
    fun userSocialPage(nextUrl: String, callback: OnFinish): ICancellable = get(nextUrl, callback)

    /**
     * Generics are erased, so the cast is not checked at runtime; a mismatch shows up only when
     * the callback uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> INetworkRequestCallback<*>.unchecked(): INetworkRequestCallback<T> = this as INetworkRequestCallback<T>
}
