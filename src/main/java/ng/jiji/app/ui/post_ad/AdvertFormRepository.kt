package ng.jiji.app.ui.post_ad

import com.google.gson.Gson
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.Package
import ng.jiji.app.api.model.response.AdvertFormFieldsResponse
import ng.jiji.app.api.model.response.PostAdResponse
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveriesResponse
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.premium.paycash.InvoiceDetailsResponse
import ng.jiji.networking.base.NetworkResponse
import ng.jiji.utils.interfaces.ICancellable
import org.json.JSONArray
import org.json.JSONObject

/**
 * The post-ad form's server side: the fields of a category and the posting of the filled form.
 */
class AdvertFormRepository @Inject constructor(
    private val api: Api,
    private val appPreferences: AppPreferences,
    private val gson: Gson,
) {

    private suspend fun <T> request(start: ((NetworkResponse<T>) -> Unit) -> ICancellable): NetworkResponse<T> =
        suspendCancellableCoroutine { continuation ->
            val task = start { response -> if (continuation.isActive) continuation.resume(response) }
            continuation.invokeOnCancellation { task.cancel() }
        }

    suspend fun loadFormFields(categoryId: Int, advertId: Long?): NetworkResponse<AdvertFormFieldsResponse> =
        request { done ->
            api.advertFormFields(
                categoryId, advertId?.toInt() ?: 0, api.createParser(AdvertFormFieldsResponse::class.java)
            ) { done(it) }
        }

    /** The seller's delivery options (the business details' list), or null. */
    suspend fun loadDeliveries(): List<ProfileBusinessDetailsDeliveriesResponse.DeliveryOption>? =
        request<ProfileBusinessDetailsDeliveriesResponse> { done -> api.profileBusinessDetailsDeliveries { done(it) } }
            .result?.takeIf { it.isSuccess }?.deliveries

    /**
     * Posts the values as a new advert (advertId null) or as the edit of that advert.
     */
    suspend fun postAdvert(advertId: Long?, values: FormValues): NetworkResponse<PostAdResponse> =
        request { done ->
            val parser = api.createParser(PostAdResponse::class.java)
            if (advertId == null) api.userAdvertPost(toJson(values), parser) { done(it) }
            else api.userAdvertEdit(advertId.toInt(), toJson(values), parser) { done(it) }
        }

    /**
     * Pays the package for the advert from the balance: an invoice whose part paid from the balance
     * is its whole price.
     */
    suspend fun payFromBalance(pkg: Package, advertId: Long): NetworkResponse<InvoiceDetailsResponse> =
        request { done ->
            api.generateInvoice(pkg.id, pkg.category ?: pkg.type, advertId, pkg.price, null, InvoiceDetailsResponse::class.java) { done(it) }
        }

    /**
     * The form as JSON: a name sent once is a plain value, a name sent several times (the ids of a
     * multi-select) an array.
     */
    fun toJson(values: FormValues): JSONObject {
        val json = JSONObject()
        values.params().groupBy({ it.first }, { it.second }).forEach { (name, list) ->
            if (name.endsWith("[]")) {
                json.put(name.removeSuffix("[]"), JSONArray(list))
            } else {
                json.put(name, list.last())
            }
        }
        return json
    }
}
