package ng.jiji.app.ui.advert

/**
 * An attribute shown as an icon with its value (the advert's icon attributes).
 */
data class IconAttributeItem(
    val image: String,
    val value: String
)
