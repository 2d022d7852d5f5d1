/*
 * Holds one search time-period option, with its ad count prefixed by a bullet for display.
 */
package ng.jiji.app.ui.adverts.filters

class SearchTimePeriod(
    val slug: String?,
    val title: String,
    val adsCount: Int
) {
    val displayableCount: String = "\u2022 $adsCount"
    val displayableTitle: String = title
}
