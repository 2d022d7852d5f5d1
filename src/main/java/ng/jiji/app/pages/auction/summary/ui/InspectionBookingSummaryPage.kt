/*
 * Shows one inspection booking and turns the user's taps on it into actions. Once the view is
 * created, it binds the views, hands the page request to the injected presenter and calls
 * present(). The view-interface overrides fill in the text fields and top bar, and start calendar,
 * map, navigation, dialer or PDF viewer activities. Some actions stay in this page: calendar
 * export, storage permission handling and the cancel confirmation dialog. The others go straight
 * to the presenter. setupViews must run before the presenter is started, so that the lateinit view
 * fields are bound before any view method writes to them.
 */
package ng.jiji.app.pages.auction.summary.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.auction.booking.domain.InspectionBooking
import ng.jiji.app.pages.auction.summary.domain.InspectionBookingSummaryPresenter
import ng.jiji.app.utils.SystemActivityLauncher
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.utils.files.MimeType
import ng.jiji.utils.permissions.IPermissionListener
import ng.jiji.utils.permissions.PermissionManager
import ng.jiji.utils.texts.TextUtils

class InspectionBookingSummaryPage : BasePage(R.layout.fragment_inspection_booking_summary),
    IInspectionBookingSummaryView, TextUtils.ILinkClickListener {

    companion object {
        /**
         * Locale.US keeps the English month abbreviations whatever the device locale is; the title
         * format gives only the day and short month.
         */
        val titleDateFormat = SimpleDateFormat("d MMM", Locale.US)
        val readableDateFormat = SimpleDateFormat("MMM d, yyyy HH:mm", Locale.US)
    }

    @Inject
    lateinit var presenter: InspectionBookingSummaryPresenter

    /**
     * Both the direct request path and onRequestPermissionsResult report to this one listener, so
     * a grant from either one resumes the download.
     */
    private val fileReadWritePermissionsListener = IPermissionListener { _, granted ->
        if (granted)
            presenter.downloadBookingConfirmation()
        else
            showInstantMessage(-1, R.string.permission_required_write)
    }

    /**
     * These four views are bound in setupViews and are written by showBookingDetails.
     */
    private lateinit var cancelButton: View
    private lateinit var dateView: TextView
    private lateinit var locationView: TextView
    private lateinit var bookingContactInfoView: TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setup views
        setupViews(view)

        // setup dependencies
        presenter.setInitialData(request!!)

        // start
        presenter.present()
    }

    private fun setupViews(view: View) {

        view.findViewById<View>(R.id.documentsButton)
            .setOnClickListener { presenter.openCheckList() }
        view.findViewById<View>(R.id.dateButton)
            .setOnClickListener { addToGoogleCalendar() }
        view.findViewById<View>(R.id.locationButton)
            .setOnClickListener { presenter.openLocationInMaps() }
        view.findViewById<View>(R.id.routeButton)
            .setOnClickListener { presenter.showRouteInMaps() }
        view.findViewById<View>(R.id.copyBookingIdButton)
            .setOnClickListener { presenter.copyBookingReference() }
        view.findViewById<View>(R.id.downloadButton)
            .setOnClickListener { downloadBookingConfirmation() }

        cancelButton = view.findViewById(R.id.cancelButton)
        cancelButton.setOnClickListener { cancelBookingClicked() }
        // Stays hidden until showBookingDetails sees canEdit == true.
        cancelButton.visibility = View.GONE

        dateView = view.findViewById(R.id.dateValue)
        locationView = view.findViewById(R.id.locationValue)
        bookingContactInfoView = view.findViewById(R.id.callValue)
    }

    /**
     * Downloads at once if storage access is already granted; otherwise it requests access and
     * leaves the download to fileReadWritePermissionsListener.
     */
    private fun downloadBookingConfirmation() {
        val ctx = requireContext()
        if (PermissionManager.hasFileReadWritePermissions(ctx)) {
            presenter.downloadBookingConfirmation()
        } else {
            PermissionManager.requestFileReadWritePermissions(
                activity as Activity,
                fileReadWritePermissionsListener
            )
        }
    }

    /**
     * Passes the raw result to PermissionManager together with the same listener, so granting
     * access here continues the pending download.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        PermissionManager.handlePermissionResult(
            requestCode, permissions, grantResults,
            fileReadWritePermissionsListener
        )
    }

    /**
     * Logs the analytics event first, then builds a calendar insert with a fixed one-hour slot: a
     * begin time of 1_000_000 ms gives an end time of 4_600_000 ms. The center title is used both
     * as the event title and as its location. booking.id and booking.dateTime are dereferenced
     * with !!, so a booking without them throws here.
     */
    private fun addToGoogleCalendar() {
        val booking = presenter.booking

        JijiApp.app().eventsManager
            .log(Event.AddInspectionToGoogleCalendar(booking.id!!))

        val intent = Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, booking.dateTime!!.timestamp)
            .putExtra(
                CalendarContract.EXTRA_EVENT_END_TIME,
                booking.dateTime!!.timestamp + TimeUnit.MINUTES.toMillis(60)
            )
            .putExtra(CalendarContract.Events.TITLE, booking.center?.title)
            .putExtra(
                CalendarContract.Events.DESCRIPTION, (getString(R.string.car_inspection_by_jiji))
            )
            .putExtra(CalendarContract.Events.EVENT_LOCATION, booking.center?.title)
            .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
        // Blank phone entries are dropped before joining, so ["123", "", "456"] becomes "123,456";
        // if none remain, no phone extra is added.
        val phones = booking.center?.phones?.filter { it.isNotEmpty() }
        if (!phones.isNullOrEmpty()) {
            intent.putExtra(
                Intent.EXTRA_PHONE_NUMBER,
                phones.joinToString(",")
            )
        }
        // The intent is started without a resolveActivity check, so a device with no calendar app
        // is handled by the catch instead.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No installed app handles calendar inserts, so there is nothing to open.
        }
    }

    /**
     * The analytics event is logged when the button is tapped, even if the user then backs out of
     * the dialog.
     */
    private fun cancelBookingClicked() {
        JijiApp.app().eventsManager
            .log(Event.InspectionCancelBookingClicked(presenter.booking.id!!))
        SmallDialogs.Builder(requireContext(), R.layout.dialog_confirm_cancel_inspection)
            .withButtons(
                intArrayOf(
                    R.id.cancelInspectionButton,
                    R.id.closeButton
                )
            ) {
                // Only the confirm button cancels; the close button does nothing further.
                if (it.id == R.id.cancelInspectionButton) {
                    presenter.cancelBooking()
                }
            }
            .show()
    }

    /**
     * Formats the booking into the date, location and contact views, then updates the top bar
     * title and shows or hides the edit-only controls. When dateTime is null, the date text is
     * null as well.
     */
    override fun showBookingDetails(booking: InspectionBooking) {
        val date = booking.dateTime?.let {
            readableDateFormat.format(Date(it.timestamp))
        }
        // each phone becomes a tel: link, handled in onLinkClicked
        val phones = booking.center?.phones?.joinToString(", ") { "<a href=\"tel:$it\">$it</a>" }
        dateView.text = date
        locationView.text = booking.center?.title
        bookingContactInfoView.clearComposingText()
        bookingContactInfoView.text =
            TextUtils.htmlWithLinks(
                getString(
                    R.string.inspection_booking_contact_tmpl,
                    phones,
                    booking.id.toString()
                ), this
            )
        // Without LinkMovementMethod the tel: anchors would render but not respond to taps.
        bookingContactInfoView.movementMethod = LinkMovementMethod()
        // Falls back to an empty string, so a center titled "X" with no date gives the title "X,
        // ".
        val dateInfo = booking.dateTime?.let {
            titleDateFormat.format(Date(it.timestamp))
        } ?: ""
        val bar = callbacks()?.topbar()
        bar?.apply {
            setTitle(
                "${booking.center?.title ?: ""}, $dateInfo"
            )
        }
        // Both the edit icon and the cancel button are shown only when canEdit is exactly true;
        // null counts as not editable.
        bar?.findViewById<View>(R.id.ivEdit)?.visibility =
            if (booking.canEdit == true) View.VISIBLE else View.GONE
        cancelButton.visibility = if (booking.canEdit == true) View.VISIBLE else View.GONE
    }

    /**
     * The geo URI puts a labelled pin at the coordinates. The title is URI-encoded so spaces or
     * parentheses in it cannot break the query. Checking resolveActivity first avoids an
     * ActivityNotFoundException and shows a message instead.
     */
    override fun openLocationInGoogleMaps(latitude: Double, longitude: Double, title: String) {
        val gmmIntentUri =
            Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude(${Uri.encode(title)})")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        if (context?.packageManager?.resolveActivity(mapIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivity(mapIntent)
        } else {
            showInstantMessage(-1, getString(R.string.no_app_for_location))
        }
    }

    /**
     * Starts a fallback chain: the Google Maps navigation URI, restricted to that package, then
     * Waze, then a plain geo view, and finally the no-app message.
     */
    override fun openRouteInGoogleMaps(latitude: Double, longitude: Double, title: String) {
        val gmmIntentUri = Uri.parse("google.navigation:q=$latitude,$longitude(${Uri.encode(title)})")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        mapIntent.setPackage("com.google.android.apps.maps")
        if (context?.packageManager?.resolveActivity(mapIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivity(mapIntent)
        } else {
            openRouteInWaze(latitude, longitude, title)
        }
    }

    private fun openRouteInWaze(latitude: Double, longitude: Double, title: String) {
        // The Waze link carries no label; title is only passed on to the geo fallback.
        val gmmIntentUri = Uri.parse("waze://ll=$latitude,$longitude&navigate=yes")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        if (context?.packageManager?.resolveActivity(mapIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivity(mapIntent)
        } else {
            openLocationInGoogleMaps(latitude, longitude, title)
        }
    }

    /**
     * SystemActivityLauncher is expected to throw ActivityNotFoundException when no PDF viewer is
     * installed, which turns into a message here.
     */
    override fun openPDF(pdfFile: File) {
        try {
            SystemActivityLauncher()
                .viewFile(this, MimeType.PDF, pdfFile.absolutePath)
        } catch (e: ActivityNotFoundException) {
            showInstantMessage(1000, R.string.no_app_for_pdf)
        }
    }

    override fun showInspectionCancelled() {
        showInstantMessage(-1, R.string.inspection_cancelled)
        // The message is shown before leaving the page, since the cancelled booking has nothing
        // left to display.
        back()
    }

    override fun getBottomBarAppearance(): BarAppearance {
        return BarAppearance.HIDDEN
    }

    override fun getTopBarLayout() = R.layout.menu_inspection_summary
    /**
     * Registering ivEdit makes its clicks reach onClick below.
     */
    override fun getTopBarButtons() = mutableSetOf(R.id.ivEdit)

    override fun onClick(v: View) {
        // Only the edit icon is handled here; every other click goes to BasePage.
        if (v.id == R.id.ivEdit) {
            presenter.editBooking()
        } else super.onClick(v)
    }

    override fun openEditBooking(request: PageRequest) {
        router?.openWithAnim(request, NavigationParams.REPLACE())
    }

    /**
     * Removes the tel: prefix added in showBookingDetails, so the launcher gets a bare number;
     * links without the prefix pass through unchanged.
     */
    override fun onLinkClicked(link: String) {
        SystemActivityLauncher().call(this, link.removePrefix("tel:"))
    }

    override fun getPageName() = "InspectionBookingSummary"

}
