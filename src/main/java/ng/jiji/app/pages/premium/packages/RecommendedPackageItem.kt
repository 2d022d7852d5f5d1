/*
 * Holds a card's package options, chosen package id, selection state and two text-visibility
 * flags.
 */
package ng.jiji.app.pages.premium.packages

import ng.jiji.app.api.model.Package

data class RecommendedPackageItem(
    val packages: List<Package> = listOf(),
    var selected: Boolean = false,
    var selectedPackageId: String = "",
    var showPriceForItemText: Boolean = true,
    var showPackageSaleText: Boolean = true,
)
