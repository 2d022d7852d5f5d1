/*
 * Records one impression or click of a list item with its position, page and extra parameters.
 * Both timestamps default to DateUtils.timeStampSeconds() at construction unless passed.
 */
package ng.jiji.analytics.impressions

import ng.jiji.utils.dates.DateUtils

data class ImpressionItem(
        override val id: Long,
        override val listPosition: Int,
        override val listPageNum: Int,
        override val isTop: Boolean,
        override val isClick: Boolean,
        override val eventParams: String?,
        override val startTimestamp: Long = DateUtils.timeStampSeconds(),
        override val endTimestamp: Long = DateUtils.timeStampSeconds()
): IImpressionItem
