/*
 * Keeps two local id sets, hidden feedback and users with blocked content, loaded from user
 * preferences as JSON lists and rewritten there after each addition. hideOneFeedback with a view
 * and blockUserContent record the id first, then show a loading indicator, call the API, hide the
 * indicator in its callback and pass the response to the optional callback. The two query methods
 * answer from the in-memory sets alone.
 */
package ng.jiji.app.managers

import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import javax.inject.Inject
import javax.inject.Singleton

import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.common.page.base.view.IBasePageView
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.provider.GsonProvider
import ng.jiji.bl_entities.opinion.OpinionItem
import ng.jiji.networking.base.INetworkRequestCallback

import timber.log.Timber

@Deprecated(message = "needed only to simulate block content API on a client")
@Singleton
class UserContentManager @Inject constructor(
    private val api: Api,
    private val userPreferences: UserPreferences,
    private val gson: GsonProvider
) {

    companion object {
        const val PREF_HIDDEN_FEEDBACK = "hidden_feedback"
        const val PREF_BLOCKED_USER_CONTENT = "blocked_user_content"
    }

    /**
     * Both sets are filled in init before any method can run; as sets, they keep each id once.
     */
    private val hiddenFeedback: MutableSet<Int>
    private val blockedUserContent: MutableSet<Int>

    init {
        // A missing preference, or malformed JSON (which is logged), gives an empty set; a stored
        // list such as [3,7,3] becomes {3,7}.
        hiddenFeedback = userPreferences.restoreString(PREF_HIDDEN_FEEDBACK)?.let {
            try {
                val type = object : TypeToken<List<Int>>() {}.type
                gson.gson.fromJson<List<Int>?>(it, type)
            } catch (ex: JsonParseException) {
                Timber.e(ex)
                null
            }
        }?.toMutableSet() ?: mutableSetOf()

        blockedUserContent = userPreferences.restoreString(PREF_BLOCKED_USER_CONTENT)?.let {
            try {
                val type = object : TypeToken<List<Int>>() {}.type
                gson.gson.fromJson<List<Int>?>(it, type)
            } catch (ex: JsonParseException) {
                Timber.e(ex)
                null
            }
        }?.toMutableSet() ?: mutableSetOf()
    }

    fun hideOneFeedback(view: IBasePageView, opinionItem: OpinionItem?, callback: INetworkRequestCallback<BaseResponse>? = null) {
        // A null item does nothing: no id stored, no progress shown, callback never invoked.
        if (opinionItem == null) return

        hiddenFeedback.add(opinionItem.id)
        // The whole set is serialized on each call, so the stored list then matches the in-memory
        // set.
        userPreferences.storeString(PREF_HIDDEN_FEEDBACK, gson.gson.toJson(hiddenFeedback.toList(), List::class.java))

        view.callbacks()?.progressShow(R.string.loading)
        api.hideFeedback(opinionItem.id) {
            view.callbacks()?.progressHide()
            callback?.onResult(it)
        }
    }

    fun hideOneFeedback(feedbackId: Long) {
        // Local only, with no API call and no progress. toInt keeps the low 32 bits, so 4294967297
        // is stored as 1.
        hiddenFeedback.add(feedbackId.toInt())
        userPreferences.storeString(PREF_HIDDEN_FEEDBACK, gson.gson.toJson(hiddenFeedback.toList(), List::class.java))
    }

    fun blockUserAds(view: IBasePageView, userId: Int, callback: INetworkRequestCallback<BaseResponse>? = null) {
        view.callbacks()?.progressShow(R.string.loading)
        // Records nothing locally, so isUserContentBlocked is unaffected; it passes false where
        // blockUserContent passes true.
        api.hideUserContent(userId, false) {
            view.callbacks()?.progressHide()
            callback?.onResult(it)
        }
    }

    fun blockUserContent(view: IBasePageView, userId: Int, callback: INetworkRequestCallback<BaseResponse>? = null) {
        blockedUserContent.add(userId)
        userPreferences.storeString(PREF_BLOCKED_USER_CONTENT, gson.gson.toJson(blockedUserContent.toList(), List::class.java))

        view.callbacks()?.progressShow(R.string.loading)
        api.hideUserContent(userId, true) {
            view.callbacks()?.progressHide()
            callback?.onResult(it)
        }
    }

    fun isUserContentBlocked(userId: Int): Boolean {
        return blockedUserContent.contains(userId)
    }

    fun isFeedbackHidden(feedbackId: Int): Boolean {
        return hiddenFeedback.contains(feedbackId)
    }
}
