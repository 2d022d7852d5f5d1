/*
 * Wraps the auction inspection-booking HTTP endpoints behind the gateway interface and hands every
 * outcome to the caller's callback as a NetworkResponse. Each method builds one request, runs it
 * through the injected HTTP service and parses the body with the shared Gson into an API response
 * class. Most methods then unwrap the payload, often converting it through the converter, or
 * report an error built from the raw result. No state is kept between calls, so callers may invoke
 * methods in any order, and results reach them only through the callback.
 */
package ng.jiji.app.pages.auction.booking.gateway

import com.google.gson.Gson
import java.io.File
import javax.inject.Inject
import ng.jiji.app.api.URL
import ng.jiji.app.pages.auction.booking.domain.InspectionBooking
import ng.jiji.app.pages.auction.booking.domain.InspectionCenter
import ng.jiji.app.pages.auction.booking.domain.InspectionCenterDaySchedule
import ng.jiji.app.pages.auction.booking.domain.VehicleCondition
import ng.jiji.app.pages.auction.booking.model.InspectionBookingConverter
import ng.jiji.bl_entities.response.BaseApiResponse
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.base.NetworkResponse
import ng.jiji.networking.builder.HttpObjectRequest
import ng.jiji.networking.builder.HttpRequest
import ng.jiji.networking.builder.IApiHttpService
import ng.jiji.utils.files.FileDestination
import ng.jiji.utils.interfaces.Status
import ng.jiji.utils.json.JSON

/**
 * Stateless implementation of the gateway interface, so one instance can serve any number of
 * overlapping requests.
 */
class InspectionBookingGateway @Inject constructor(
    private val httpService: IApiHttpService,
    private val converter: InspectionBookingConverter,
    private val gson: Gson
) : IInspectionBookingGateway {

    override fun loadInspectionRegions(callback: INetworkRequestCallback<Map<Int, List<Int>>>) {
        HttpObjectRequest.withGsonResponse(InspectionRegionsApiResponse::class.java, gson)
            .url(URL.AUCTION_INSPECTION_REGIONS())
            .get()
            .start(httpService) { result ->
                val regions = result.result?.regions
                // A null here covers both a missing response body and a missing regions field, and
                // both take the error branch.
                if (regions != null) {
                    // JSON object keys arrive as text, so a key such as "12" becomes the Int 12
                    // while each list of values is kept unchanged.
                    val normalizedRegions = regions.mapKeys { it.key.toInt() }
                    val response = NetworkResponse(normalizedRegions)
                    callback.onResult(response)

                } else {
                    // The error is built from the whole result so the caller can still read its
                    // status.
                    callback.onResult(NetworkResponse.error(result))
                }
            }
    }

    override fun loadInspectionCenters(regionId: Int, callback: INetworkRequestCallback<List<InspectionCenter>>) {
        HttpObjectRequest.withGsonResponse(InspectionCentersApiResponse::class.java, gson)
            .url(URL.AUCTION_INSPECTION_CENTERS(regionId))
            .get()
            .start(httpService) { result ->
                val results = result?.result?.results
                if (results != null) {
                    // Each center is converted on its own, so an empty results list still yields a
                    // successful, empty list.
                    val domainResults = results.map { converter.fromNetwork(it) }
                    val response = NetworkResponse(domainResults)
                    callback.onResult(response)

                } else {
                    callback.onResult(NetworkResponse.error(result))
                }
            }
    }

    override fun loadInspectionCenterDaysSchedule(
        centerId: Int,
        callback: INetworkRequestCallback<List<InspectionCenterDaySchedule>>
    ) {
        HttpObjectRequest.withGsonResponse(InspectionCenterTimeSlotsApiResponse::class.java, gson)
            .url(URL.AUCTION_INSPECTION_CENTER_TIME_SLOTS(centerId))
            .get()
            .start(httpService) { result ->
                val days = result?.result?.days
                // The comparator fixes the order of the days, and a null list skips sorting and
                // falls through to the error branch below.
                val sortedDays = days?.sortedWith(InspectionCenterDaysScheduleComparator())
                if (sortedDays != null) {
                    callback.onResult(NetworkResponse(sortedDays))

                } else {
                    callback.onResult(NetworkResponse.error(result))
                }
            }
    }

    override fun loadInspectionCheckList(callback: INetworkRequestCallback<List<VehicleCondition>>) {
        HttpObjectRequest.withGsonResponse(InspectionCheckListApiResponse::class.java, gson)
            .url(URL.AUCTION_INSPECTION_CHECK_LIST())
            .get()
            .start(httpService) { result ->
                val menu = result?.result?.menu
                if (menu != null) {
                    // Check-list entries are converted one by one into vehicle conditions, keeping
                    // the server's order.
                    val domainMenu = menu.map { converter.fromNetwork(it) }
                    callback.onResult(NetworkResponse(domainMenu))
                } else {
                    callback.onResult(NetworkResponse.error(result))
                }
            }
    }

    override fun loadInspectionBooking(bookingId: Int, callback: INetworkRequestCallback<InspectionBooking>) {
        HttpObjectRequest.withGsonResponse(InspectionBookingApiResponse::class.java, gson)
            .url(URL.AUCTION_INSPECTION_GET_BOOKING(bookingId))
            .get()
            .start(httpService) { result ->
                val apiResponse = result?.result?.result
                // The booking sits two levels deep in the parsed body, so a missing level at
                // either depth becomes an error.
                if (apiResponse != null) {
                    callback.onResult(NetworkResponse(converter.fromNetwork(apiResponse)))
                } else {
                    callback.onResult(NetworkResponse.error(result))
                }
            }
    }

    override fun downloadBookingConfirmationPDF(
        bookingId: Int,
        destFile: File,
        callback: INetworkRequestCallback<File>
    ) {
        // The PDF is streamed straight into destFile, and the same File object is handed back on
        // success.
        HttpRequest.getFile(URL.AUCTION_INSPECTION_BOOKING_PDF(bookingId), FileDestination(destFile))
            .start(httpService) { error, status ->
                if (status == Status.S_OK) {
                    callback.onResult(NetworkResponse(destFile))
                } else {
                    // Any status other than S_OK is passed back together with the reported error.
                    callback.onResult(NetworkResponse(status, error))
                }
            }
    }

    override fun bookInspection(
        bookingId: Int?,
        centerId: Int,
        type: String,
        dateTime: String,
        callback: INetworkRequestCallback<InspectionBooking>
    ) {
        HttpObjectRequest.withGsonResponse(SendInspectionBookingAPIResponse::class.java, gson)
            .url(URL.AUCTION_INSPECTION_CENTER_RESERVE())
            .post(converter.toBookInspectionRequest(bookingId, centerId, type, dateTime))
            .start(httpService) { result ->

                val response = result?.result
                // Any of these counts as a failure: no result, no parsed body, a non-success
                // result, status "form_errors", or a non-null errors field.
                if (result == null || response == null || !result.isSuccess()
                    || response.status == "form_errors" || response.errors != null) {

                    // When the server returns an errors object, it is wrapped as validation errors
                    // so the caller can show them per field. For example, status "form_errors"
                    // with errors null gets the generic error instead.
                    if (response != null && response.errors != null) {
                        val validationErrors = SendInspectionValidationErrors(response.errors!!)
                        callback.onResult(NetworkResponse.error(validationErrors))

                    } else {
                        callback.onResult(NetworkResponse.error(result))
                    }

                } else {
                    // Only a clean response is converted into the domain booking.
                    callback.onResult(NetworkResponse(converter.fromNetwork(response)))
                }
            }
    }

    override fun cancelBooking(bookingId: Int, callback: INetworkRequestCallback<BaseApiResponse>) {
        // The raw BaseApiResponse goes straight to the callback, so the caller must check its
        // success itself.
        HttpObjectRequest.withGsonResponse(BaseApiResponse::class.java, gson)
            .url(URL.AUCTION_INSPECTION_DELETE_BOOKING(bookingId))
            .delete()
            .start(httpService, callback)
    }

    override fun loadPastInspections(callback: INetworkRequestCallback<InspectionsResponse>) {
        // The flag true selects past inspections, and loadFutureInspections passes false for the
        // upcoming ones.
        loadMoreInspections(URL.AUCTION_INSPECTIONS(true), callback)
    }

    override fun loadFutureInspections(callback: INetworkRequestCallback<InspectionsResponse>) {
        loadMoreInspections(URL.AUCTION_INSPECTIONS(false), callback)
    }

    /**
     * Takes a complete URL instead of building one, which lets the past and future loaders share
     * this request and its handling.
     */
    override fun loadMoreInspections(url: String, callback: INetworkRequestCallback<InspectionsResponse>) {
        HttpObjectRequest.withGsonResponse(InspectionsApiResponse::class.java, gson)
            .url(url)
            .get()
            .start(httpService) { result ->
                if (result.isSuccess() && result.status == Status.S_OK) {
                    // The cast assumes the parsed body is the requested InspectionsApiResponse
                    // type.
                    val apiResponse = converter.fromNetwork(result.result as InspectionsApiResponse)
                    callback.onResult(NetworkResponse(apiResponse))
                } else {
                    callback.onResult(NetworkResponse.error(result))
                }
            }
    }

    /**
     * Posts a body of the form {"settings":{"phone":phone}} to the profile settings endpoint and
     * passes the parsed reply to the callback unchanged.
     */
    override fun changeUserPhone(phone: String, callback: INetworkRequestCallback<ChangeSettingsApiResponse>) {
        HttpObjectRequest.withGsonResponse(ChangeSettingsApiResponse::class.java, gson)
            .url(URL.PROFILE_SETTINGS())
            .post(
                JSON.obj(
                "settings", JSON.obj(
                "phone", phone
                )
                )
            )
            .start(httpService, callback)
    }
}
