package ng.jiji.app.pages.opinions.base

import android.net.Uri
import java.util.Locale
import ng.jiji.app.api.URL
import ng.jiji.bl_entities.opinion.OpinionItem
import ng.jiji.bl_entities.opinion.OpinionTypesResponse
import ng.jiji.bl_entities.opinion.OpinionsListResponse
import ng.jiji.bl_entities.opinion.SellerOpinionsListResponse
import ng.jiji.bl_entities.opinion.advert_cv.AdvertCVOpinionsResponse
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.base.OnFinish
import ng.jiji.networking.builder.HttpObjectRequest
import ng.jiji.networking.builder.HttpRequest
import ng.jiji.networking.builder.IApiHttpService
import ng.jiji.networking.parsers.IObjectParser
import ng.jiji.utils.json.JSON
import org.json.JSONObject

/**
 * The feedback requests of the opinion screens (leave/edit feedback, received and sent lists,
 * likes and replies), on the legacy http service. Answers are the JSON entities of bl_entities.
 */
class OpinionsModel(private val apiService: IApiHttpService) {

    /**
     * status "ok" or an error with its message ("message", else "result" when it is a text).
     */
    class StatusResponse(json: JSONObject) {
        val isStatusOk: Boolean = JSON.optString(json, "status") == "ok"
        val errorMessage: String? = JSON.optString(json, "message") ?: json.opt("result") as? String
    }

    /**
     * A created reply: the status and the reply as the list shows it.
     */
    class ReplyResponse(json: JSONObject) {
        val isStatusOk: Boolean = JSON.optString(json, "status") == "ok"
        val reply: OpinionItem? = (json.optJSONObject("reply") ?: json.optJSONObject("result"))?.let { OpinionItem(it, 2) }
        val errorMessage: String? = JSON.optString(json, "message")
    }

    private fun <T> parser(create: (JSONObject) -> T) = IObjectParser<T> { raw, _ -> create(JSONObject(raw)) }

    private fun path(template: String, vararg args: Any?): String = String.format(Locale.US, template, *args)

    private fun query(path: String, vararg params: Pair<String, Any?>): String {
        val builder = Uri.parse(path).buildUpon()
        for ((key, value) in params) {
            if (value != null) builder.appendQueryParameter(key, value.toString())
        }
        return builder.build().toString()
    }

    private fun <T> get(url: String, parser: IObjectParser<T>, callback: INetworkRequestCallback<T>) {
        HttpObjectRequest.withParser(parser).url(url).get().start(apiService, callback)
    }

    private fun <T> post(url: String, params: JSONObject, parser: IObjectParser<T>, callback: INetworkRequestCallback<T>) {
        HttpObjectRequest.withParser(parser).url(url).post(params).start(apiService, callback)
    }

    /**
     * The fields of the feedback form (rating, text, ...).
     */
    fun loadOpinionFields(callback: INetworkRequestCallback<OpinionTypesResponse>) =
        get(URL.OPINION_TYPES, parser { OpinionTypesResponse(it) }, callback)

    /**
     * New feedback about the user, about one of the user's adverts when advertId > 0.
     */
    fun createOpinion(userId: Int, advertId: Int, params: JSONObject, callback: OnFinish) {
        HttpRequest.request(query(path(URL.USER_OPINIONS, userId), "advert_id" to advertId.takeIf { it > 0 }))
            .post(params).start(apiService, callback)
    }

    fun editOpinion(opinionId: Int, advertId: Int, params: JSONObject, callback: OnFinish) {
        HttpRequest.request(query(path(URL.OPINION, opinionId), "advert_id" to advertId.takeIf { it > 0 }))
            .post(params).start(apiService, callback)
    }

    /**
     * Likes (or takes back the like of) a feedback or, with isReply, a reply.
     */
    fun setOpinionLiked(id: Int, isReply: Boolean, liked: Boolean, callback: INetworkRequestCallback<StatusResponse>) =
        post(path(URL.OPINION_LIKE, id), JSONObject().put("value", if (liked) 1 else 0).put("is_reply", isReply),
            parser { StatusResponse(it) }, callback)

    /**
     * A reply to the feedback (or, with a positive parentId, to one of its replies).
     */
    fun replyOpinion(item: OpinionItem, text: String, parentId: Long?, callback: INetworkRequestCallback<ReplyResponse>) {
        val opinionId = if (item.replyOpinionId > 0) item.replyOpinionId else item.id
        val params = JSONObject().put("message", text)
        if (parentId != null && parentId > 0) params.put("parent_reply_id", parentId)
        post(path(URL.OPINION_REPLIES, opinionId), params, parser { ReplyResponse(it) }, callback)
    }

    /**
     * The new text of the user's reply; the item takes it once the server accepted it.
     */
    fun editReply(item: OpinionItem, text: String, id: Long?, callback: INetworkRequestCallback<StatusResponse>) {
        val replyId = id ?: item.id.toLong()
        post(path(URL.OPINION_REPLIES, item.replyOpinionId), JSONObject().put("reply_id", replyId).put("message", text),
            parser { StatusResponse(it) }) { response ->
            if (response.isSuccess && response.result?.isStatusOk == true) {
                item.comment = text
                item.edited = true
            }
            callback.onResult(response)
        }
    }

    /**
     * The next page of replies (the server's next url).
     */
    fun getOpinionItemsByUrl(url: String, callback: INetworkRequestCallback<OpinionsListResponse>) =
        get(url, parser { OpinionsListResponse(it) }, callback)

    fun getOpinionReplies(item: OpinionItem, newestFirst: Boolean, callback: INetworkRequestCallback<OpinionsListResponse>) {
        val opinionId = if (item.replyOpinionId > 0) item.replyOpinionId else item.id
        get(query(path(URL.OPINION_REPLIES, opinionId), "parent_reply_id" to item.parentReplyId.takeIf { it > 0 },
            "sort" to if (newestFirst) "new" else "old"), parser { OpinionsListResponse(it) }, callback)
    }

    /**
     * The feedback the user received, a page of perPage items; replies up to repliesCount each.
     */
    fun getSellerOpinions(userId: Int, page: Int, perPage: Int, repliesCount: Int, withStats: Boolean,
                          callback: INetworkRequestCallback<SellerOpinionsListResponse>) =
        get(query(path(URL.USER_OPINIONS, userId), "page" to page, "per_page" to perPage,
            "replies_count" to repliesCount, "stats" to withStats), parser { SellerOpinionsListResponse(it) }, callback)

    fun getSellerOpinions(nextUrl: String, callback: INetworkRequestCallback<SellerOpinionsListResponse>) =
        get(nextUrl, parser { SellerOpinionsListResponse(it) }, callback)

    /**
     * The feedback the user left.
     */
    fun getSentOpinions(page: Int, callback: INetworkRequestCallback<OpinionsListResponse>) =
        get(query(URL.PROFILE_OPINIONS, "page" to page), parser { OpinionsListResponse(it) }, callback)

    fun getSentOpinions(nextUrl: String, callback: INetworkRequestCallback<OpinionsListResponse>) =
        get(nextUrl, parser { OpinionsListResponse(it) }, callback)

    fun getOpinionsAdvertsCV(callback: INetworkRequestCallback<AdvertCVOpinionsResponse>) =
        get(URL.PROFILE_OPINIONS_CV, parser { AdvertCVOpinionsResponse(it) }, callback)
}
