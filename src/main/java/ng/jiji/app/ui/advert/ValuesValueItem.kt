package ng.jiji.app.ui.advert

/**
 * One cell of the advert's value attributes: the value above its title.
 */
data class ValuesValueItem(
    val value: String,
    val title: String
)
