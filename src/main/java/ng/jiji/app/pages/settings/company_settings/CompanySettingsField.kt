/*
 * Maps each company settings field to its string id.
 */
package ng.jiji.app.pages.settings.company_settings

/**
 * Ids need not match constant names: COMPANY_ABOUT maps to company_description, DELIVERY_OPTION to
 * delivery_region_int.
 */
enum class CompanySettingsField(val id: String) {

    COMPANY_NAME("name"),
    COMPANY_SLUG("slug"),
    COMPANY_ABOUT("company_description"),

    WORKING_DAYS("working_days"),
    WORKING_TIME("working_time"),

    DELIVERY_OPTION("delivery_region_int"),
    DELIVERY_FEE("delivery_fee"),
    DELIVERY_ESTIMATE("delivery_estimation"),

    COMPANY_ADDRESS("address"),
    SHOW_ADDRESS("show_address"),

    WEBSITE_LINK("website_link"),
}
