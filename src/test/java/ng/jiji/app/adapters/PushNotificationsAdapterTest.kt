package ng.jiji.app.adapters

import android.os.Bundle
import ng.jiji.bl_entities.notification.Notification
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The device's notifications are listed with a date row above each day's first notification. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationsAdapterTest {

    private fun at(day: Int, hour: Int) = Notification(Bundle(), Notification.Type.CHAT).apply {
        notified = Calendar.getInstance().apply { set(2024, Calendar.MAY, day, hour, 0) }.timeInMillis
    }

    @Test
    fun dateRowsSplitDaysAcrossPages() {
        val rows = mutableListOf<Notification>()
        PushNotificationsAdapter.appendWithDateRows(rows, listOf(at(10, 18), at(10, 9), at(9, 20)))
        // the next page goes on with the 9th, then reaches the 8th
        PushNotificationsAdapter.appendWithDateRows(rows, listOf(at(9, 8), at(8, 12)))

        assertEquals(
            listOf("DATE", "CHAT", "CHAT", "DATE", "CHAT", "CHAT", "DATE", "CHAT"),
            rows.map { it.type.name }
        )
        assertEquals(rows[1].notified, rows[0].notified)
    }
}
