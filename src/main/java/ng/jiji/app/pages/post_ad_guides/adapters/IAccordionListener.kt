package ng.jiji.app.pages.post_ad_guides.adapters

/**
 * Told when the row of key is expanded (true) or collapsed (false).
 */
interface IAccordionListener<K, V> {
    fun onExpandedCollapsed(key: K, value: V)
}
