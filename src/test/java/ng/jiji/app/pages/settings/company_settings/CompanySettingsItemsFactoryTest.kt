/*
 * Takes each field's validator from CompanySettingsItemsFactory and checks which inputs pass,
 * returning null, and which return a FieldError.MessageRes naming a given string.
 */
package ng.jiji.app.pages.settings.company_settings

import ng.jiji.app.R
import ng.jiji.app.pages.base.adapter.fields.FieldError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The company settings form refuses a bad shop address, website or delivery values before saving. */
@RunWith(RobolectricTestRunner::class)
class CompanySettingsItemsFactoryTest {

    private val factory = CompanySettingsItemsFactory()

    @Test
    fun formChecksShopAddressWebsiteAndDeliveryValues() {
        val slug = factory.makeSlug().validator!!
        // Lowercase letters, digits and hyphens pass; a space and "!" give company_slug_invalid.
        assertNull(slug.validate("my-shop-24"))
        assertEquals(FieldError.MessageRes(R.string.company_slug_invalid), slug.validate("my shop!"))
        // A single space counts as empty: it yields required_field, not company_slug_invalid.
        assertEquals(FieldError.MessageRes(R.string.required_field), slug.validate(" "))

        val website = factory.makeWebsite().validator!!
        // The website is optional: an empty value passes, and only a non-empty malformed one is
        // refused.
        assertNull(website.validate(""))
        assertNull(website.validate("https://example.com/shop"))
        assertEquals(FieldError.MessageRes(R.string.company_website_invalid), website.validate("not a site"))

        assertEquals(FieldError.MessageRes(R.string.required_field), factory.makeName().validator!!.validate(""))
        // The fee refuses -1. The estimates below refuse 0 but accept 3, so they must be at least
        // 1.
        assertEquals(FieldError.MessageRes(R.string.wrong_number_format), factory.makeDeliveryFee().validator!!.validate(-1))
        assertEquals(FieldError.MessageRes(R.string.wrong_number_format), factory.makeDeliveryEstimates().validator!!.validate(0))
        assertNull(factory.makeDeliveryEstimates().validator!!.validate(3))
    }
}
