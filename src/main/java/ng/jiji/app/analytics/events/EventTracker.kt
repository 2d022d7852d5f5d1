package ng.jiji.app.analytics.events

import android.content.ContentValues
import android.content.Context
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton
import ng.jiji.analytics.events.Event
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.analytics.events.db.ImpressionsDB
import ng.jiji.analytics.events.uploaders.IUserDefaultsProvider
import ng.jiji.app.api.Api
import ng.jiji.app.config.identity.IDeviceIDProvider
import ng.jiji.app.sessions.ISessionManager
import org.json.JSONArray
import org.json.JSONObject

/**
 * The app's events entry point. Each event goes to the trackers at once (EventsLogger) and is
 * kept in the events table with the screen views; the stored rows go to the analytics backend in
 * batches: when enough are stored and at the start of every session. Rows are deleted only after
 * the server took them.
 */
@Singleton
class EventTracker @Inject constructor(
    private val context: Context,
    private val sessionManager: ISessionManager,
    private val deviceProvider: IDeviceIDProvider,
    private val eventsLoggerLazy: dagger.Lazy<EventsLogger>,
    private val api: Api,
    @Suppress("UNUSED_PARAMETER") userDefaultsProvider: IUserDefaultsProvider,
) : IEventsManager {

    private val executor = Executors.newSingleThreadExecutor()
    private val db by lazy { ImpressionsDB(context) }

    init {
        sessionManager.addObserver { _, _ -> executor.execute { upload() } }
    }

    override fun log(event: Event) {
        eventsLoggerLazy.get().log(event)
        if (event is Event.NonFatal) return
        val ts = System.currentTimeMillis()
        executor.execute {
            insert(ImpressionsDB.TABLE_EVENTS, "name", event.name, JSONObject(event.params).toString(), ts)
        }
    }

    override fun setUserParams(email: String?, firstName: String?, lastName: String?, phone: String?, dateOfBirth: String?) {
        eventsLoggerLazy.get().setUserParams(email, firstName, lastName, phone, dateOfBirth)
    }

    /**
     * Sends the stored events and screen views now (in the background), not waiting for a full
     * batch or the next session.
     */
    fun uploadNow() {
        executor.execute { upload() }
    }

    /**
     * Stores a screen (or popup) view for the next upload.
     */
    fun trackScreenView(screen: String, params: Map<String, *>?) {
        val ts = System.currentTimeMillis()
        executor.execute {
            insert(ImpressionsDB.TABLE_SCREEN_VIEWS, "screen", screen, params?.let { JSONObject(it).toString() }, ts)
        }
    }

    private fun insert(table: String, nameColumn: String, name: String, params: String?, ts: Long) {
        try {
            db.writableDatabase.insert(table, null, ContentValues().apply {
                put(nameColumn, name)
                put("params", params)
                put("ts", ts)
            })
            if (count(ImpressionsDB.TABLE_EVENTS) + count(ImpressionsDB.TABLE_SCREEN_VIEWS) >= BATCH_SIZE) {
                upload()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun count(table: String): Long =
        android.database.DatabaseUtils.queryNumEntries(db.readableDatabase, table)

    /**
     * Sends up to BATCH_SIZE stored events and screen views; on success they are deleted.
     */
    private fun upload() {
        try {
            val (events, lastEventId) = read(ImpressionsDB.TABLE_EVENTS, "name")
            val (screens, lastScreenId) = read(ImpressionsDB.TABLE_SCREEN_VIEWS, "screen")
            if (events.length() == 0 && screens.length() == 0) return
            val body = JSONObject()
                .put("device_id", deviceProvider.deviceID)
                .put("advertising_id", deviceProvider.deviceAdvertisingId)
                .put("session_start", sessionManager.sessionStartTime)
                .put("events", events)
                .put("screen_views", screens)
            if (api.trackEvents(body).isSuccess) {
                val database = db.writableDatabase
                database.delete(ImpressionsDB.TABLE_EVENTS, "_id <= ?", arrayOf(lastEventId.toString()))
                database.delete(ImpressionsDB.TABLE_SCREEN_VIEWS, "_id <= ?", arrayOf(lastScreenId.toString()))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun read(table: String, nameColumn: String): Pair<JSONArray, Long> {
        val rows = JSONArray()
        var lastId = 0L
        db.readableDatabase.query(
            table, arrayOf("_id", nameColumn, "params", "ts"), null, null, null, null, "_id", BATCH_SIZE.toString()
        ).use { cursor ->
            while (cursor.moveToNext()) {
                lastId = cursor.getLong(0)
                rows.put(JSONObject()
                    .put(nameColumn, cursor.getString(1))
                    .put("params", cursor.getString(2)?.let { JSONObject(it) })
                    .put("ts", cursor.getLong(3)))
            }
        }
        return rows to lastId
    }

    companion object {
        const val BATCH_SIZE = 50
    }
}
