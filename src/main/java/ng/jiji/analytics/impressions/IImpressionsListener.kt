/*
 * Callbacks for one impression or one click of an item of type T.
 */
package ng.jiji.analytics.impressions

interface IImpressionsListener<T> {
    fun onImpression(item: T)
    fun onClick(item: T)
}
