/*
 * Holds the state of a pay-by-cash invoice page and hands it to Api calls. setInitialData must run
 * first: it reads the advert id, origin, balance, package ids and premium service from the page
 * request. generateInvoice then sends these values to the server. downloadInvoicePDF and
 * provideDownloadFile save the invoice PDF into a file named from its URL.
 */
package ng.jiji.app.pages.premium.paycash

import android.webkit.URLUtil

import java.io.File

import javax.inject.Inject

import ng.jiji.app.JijiApp
import ng.jiji.app.api.Api
import ng.jiji.app.api.PageRequest
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.bl_entities.premium_services.PremiumParser
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.base.OnFinish
import ng.jiji.utils.ext.toLongList
import ng.jiji.utils.files.FileDestination
import ng.jiji.utils.files.FileUtils
import ng.jiji.utils.files.MimeType

class PayCashModel @Inject constructor(
    private val api: Api,
) {
    var advertId: Long? = null
    private lateinit var premiumPackageId: String
    private lateinit var premiumCategory: String
    private var usePackages: List<Long>? = null
    private var useBalance: Long? = null
    var origin: PickerOrigin = PickerOrigin.PREMIUM_PACKAGES
    /**
     * Nothing in this class writes invoice or pdfUrl; callers keep the latest results here.
     */
    var invoice: InvoiceDetails? = null
    var pdfUrl: String? = null

    fun setInitialData(request: PageRequest) {
        // Ids of zero or below become null, so no advert id is passed on.
        advertId = request.id.takeIf { it > 0 }?.toLong()
        val originId = request.params.optInt(PARAM_ORIGIN_ID, -1)
        if (originId >= 0) {
            // An index outside the enum falls back to PREMIUM_PACKAGES, while a missing param (-1)
            // keeps the current origin.
            origin = PickerOrigin.values().getOrNull(originId) ?: PickerOrigin.PREMIUM_PACKAGES
        }
        // org.json's optLong returns 0 for a missing key, so useBalance is non-null after this
        // call.
        useBalance = request.params.optLong(PARAM_USE_BALANCE)
        val packages = request.params.optJSONArray(PARAM_USE_PACKAGES)
        // A missing or empty array leaves usePackages unchanged, which is null on the first call.
        if (packages != null && packages.length() > 0) {
            usePackages = packages.toLongList()
        }
        val packageParser = PremiumParser.parsePremiumServiceItem(request.params)
        // Throws if the parsed item lacks an id or category; generateInvoice fails on these
        // lateinit fields until this line has run.
        premiumPackageId = packageParser.id!!
        premiumCategory = packageParser.category!!
    }

    fun generateInvoice(callback: INetworkRequestCallback<InvoiceDetailsResponse>) {
        api.generateInvoice(
            premiumPackageId,
            premiumCategory,
            advertId,
            useBalance,
            usePackages,
            InvoiceDetailsResponse::class.java,
            callback
        )
    }

    fun downloadInvoicePDF(url: String?, destination: FileDestination, callback: OnFinish) {
        api.downloadPdf(url, destination, callback)
    }

    fun provideDownloadFile(pdfUrl: String?): File {
        // The guessed name gets ".pdf" appended before the file is created with the app context.
        val fileName = URLUtil.guessFileName(pdfUrl, null, MimeType.PDF.slug)
        return FileUtils.createFileForDownload(JijiApp.app(), "$fileName.pdf")
    }

    companion object {
        const val PARAM_ORIGIN_ID = "origin_id"
        const val PARAM_USE_BALANCE = "use_balance"
        const val PARAM_USE_PACKAGES = "use_packages"
    }

}
