/*
 * Buffers listing impressions in a local SQLite table and posts them to the server in batches.
 * saveImpressions logs the promoted-advert event on the calling thread, then queues the row
 * inserts on one background thread. When the caller asks to send now, or the table holds at least
 * BATCH_SIZE rows, that same thread calls upload. upload reads the stored rows in _id order,
 * groups them into one JSON entry per listing key and posts them in one request. It deletes the
 * sent rows only when the server answers with success, so rows from a failed send stay for a later
 * upload.
 */
package ng.jiji.app.analytics.impressions

import android.content.ContentValues
import android.content.Context
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton
import ng.jiji.analytics.events.Event
import ng.jiji.analytics.events.db.ImpressionsDB
import ng.jiji.analytics.impressions.IImpressionItem
import ng.jiji.analytics.impressions.IImpressionsStorage
import ng.jiji.analytics.impressions.IListingParams
import ng.jiji.app.analytics.events.EventTracker
import ng.jiji.app.api.URL
import ng.jiji.networking.builder.IApiHttpService
import ng.jiji.networking.http.HttpMethod
import ng.jiji.networking.requests.BaseNetworkJSONRequest
import ng.jiji.networking.tasks.BaseNetworkRequestTask
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps the impressions (items shown and clicked) of finished listings in the impressions table
 * and sends them to the server, grouped by listing; sent rows are deleted. The promoted (top)
 * adverts a listing showed are also reported as an event.
 */
@Singleton
class ImpressionsStorage @Inject constructor(
    private val context: Context,
    private val apiService: IApiHttpService,
    private val eventTracker: EventTracker,
) : IImpressionsStorage {

    /**
     * A single thread runs every insert and upload one after another. No row inserted by this
     * class can land between upload's read and its delete, so the delete removes only rows that
     * were sent.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Opened on first use, which happens on the executor thread, so the caller's thread never
     * opens the database.
     */
    private val db by lazy { ImpressionsDB(context) }

    override fun saveImpressions(listing: IListingParams, impressions: List<IImpressionItem>, sendNow: Boolean) {
        // Only promoted items that were seen and not clicked count, each id once. For example,
        // items (5 top view, 5 top click, 7 plain view) give [5], and then the event is logged.
        val topAds = impressions.filter { it.isTop && !it.isClick }.map { it.id }.distinct()
        if (topAds.isNotEmpty()) {
            eventTracker.log(Event.ViewedAdsList(listing.pageType, topAds))
        }
        // Built once per call and stored with every row, so upload can rebuild the listing entry
        // from any row of that listing.
        val listingJson = JSONObject()
            .put("listing_id", listing.listingId)
            .put("page_type", listing.pageType)
            .put("page_args", listing.pageArgs)
            .toString()
        // The listing and item data is read now, but the inserts run later on the executor;
        // saveImpressions returns before anything is written.
        executor.execute {
            try {
                val database = db.writableDatabase
                for (item in impressions) {
                    database.insert(ImpressionsDB.TABLE_IMPRESSIONS, null, ContentValues().apply {
                        put("listing_key", listing.getUniqueKey())
                        put("listing", listingJson)
                        put("advert_id", item.id)
                        put("list_position", item.listPosition)
                        put("list_page", item.listPageNum)
                        put("is_top", if (item.isTop) 1 else 0)
                        put("is_click", if (item.isClick) 1 else 0)
                        put("event_params", item.eventParams)
                        put("start_ts", item.startTimestamp)
                        put("end_ts", item.endTimestamp)
                    })
                }
                // The count covers all rows in the table, including rows left by an earlier failed
                // upload. With BATCH_SIZE 100, 40 old rows plus 60 new ones start an upload.
                if (sendNow || android.database.DatabaseUtils.queryNumEntries(database, ImpressionsDB.TABLE_IMPRESSIONS) >= BATCH_SIZE) {
                    upload()
                }
            } catch (e: Exception) {
                // Any failure is printed and dropped. Rows inserted before the failure stay in the
                // table.
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends the stored impressions, one entry per listing.
     */
    private fun upload() {
        // LinkedHashMap keeps the listings in the order their first row appears, which is _id
        // order.
        val listings = LinkedHashMap<String, JSONObject>()
        var lastId = 0L
        db.readableDatabase.query(
            ImpressionsDB.TABLE_IMPRESSIONS,
            arrayOf("_id", "listing_key", "listing", "advert_id", "list_position", "list_page", "is_top", "is_click",
                "event_params", "start_ts", "end_ts"),
            null, null, null, null, "_id"
        ).use { c ->
            while (c.moveToNext()) {
                // Rows come sorted by _id, so after the loop lastId is the highest id read, the
                // bound for the delete.
                lastId = c.getLong(0)
                val listing = listings.getOrPut(c.getString(1)) {
                    JSONObject(c.getString(2)).put("items", JSONArray())
                }
                listing.getJSONArray("items").put(JSONObject()
                    .put("advert_id", c.getLong(3))
                    .put("position", c.getInt(4))
                    .put("page", c.getInt(5))
                    .put("is_top", c.getInt(6) == 1)
                    .put("is_click", c.getInt(7) == 1)
                    .put("event_params", c.getString(8))
                    .put("start", c.getLong(9))
                    .put("end", c.getLong(10)))
            }
        }
        // With an empty table there is nothing to post and nothing to delete.
        if (listings.isEmpty()) return
        val body = JSONObject().put("listings", JSONArray(listings.values))
        val request = BaseNetworkJSONRequest(URL.IMPRESSIONS_PATH).apply {
            method = HttpMethod.POST_JSON
            params = body
        }
        // The task gets no handler and runs on the executor thread. The upload blocks that thread
        // until the server answers.
        val task = BaseNetworkRequestTask(apiService, request, null)
        task.run()
        if (task.response.isSuccess) {
            // Deletes only up to the last row read, so the rows of a failed request are kept.
            db.writableDatabase.delete(ImpressionsDB.TABLE_IMPRESSIONS, "_id <= ?", arrayOf(lastId.toString()))
        }
    }

    companion object {
        /**
         * The row count at which saveImpressions uploads without being asked to send now.
         */
        const val BATCH_SIZE = 100
    }
}
