/*
 * Orders day schedules by their timestamp, so sorting a center's days with it puts them in time
 * order; equal stamps compare as equal.
 */
package ng.jiji.app.pages.auction.booking.gateway

import ng.jiji.app.pages.auction.booking.domain.InspectionCenterDaySchedule

/**
 * Earlier days first.
 */
class InspectionCenterDaysScheduleComparator : Comparator<InspectionCenterDaySchedule> {
    override fun compare(a: InspectionCenterDaySchedule, b: InspectionCenterDaySchedule): Int =
        a.timestamp.compareTo(b.timestamp)
}
