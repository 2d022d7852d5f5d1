@file:JvmName("PackageExt")

package ng.jiji.app.pages.premium.packages

import ng.jiji.app.api.model.Package
import ng.jiji.bl_entities.premium_services.PremiumServiceItem
import ng.jiji.bl_entities.premium_services.PremiumServiceType

/**
 * The package in the older PremiumServiceItem form that the payment and invoice pages take (their
 * requests carry it as JSON).
 */
fun Package.toPremiumServiceItem(): PremiumServiceItem = PremiumServiceItem(
    type = PremiumServiceType.parse(type),
    paymentUrl = paymentUrl,
    isSelected = isSelected,
    priceLong = price,
    title = title,
    amountText = amountText,
    id = id,
    packageId = packageId,
    footnotes = footnotes,
    category = category,
    durationDays = duration ?: 0,
    personalDiscountPercentText = personalDiscountPercentText,
    priceOldText = priceOldText,
)

@JvmName("premiumServiceItemOf")
fun toPremiumServiceItem(pkg: Package): PremiumServiceItem = pkg.toPremiumServiceItem()
