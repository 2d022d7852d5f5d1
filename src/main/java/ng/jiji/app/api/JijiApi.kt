package ng.jiji.app.api

import ng.jiji.app.api.model.request.ApplyDeliveriesRequest
import ng.jiji.app.api.model.request.ChangeRoomsStatusRequest
import ng.jiji.app.api.model.request.ChatSendMessageRequest
import ng.jiji.app.api.model.request.LoginRequest
import ng.jiji.app.api.model.request.ProfileDeleteCheckPasswordRequest
import ng.jiji.app.api.model.request.ProfileDeleteRequest
import ng.jiji.app.api.model.request.ProfileSettingsRequest
import ng.jiji.app.api.model.request.RegisterRequest
import ng.jiji.app.api.model.request.SaveDiscountRequest
import ng.jiji.app.api.model.request.ReorderImagesRequest
import ng.jiji.app.api.model.request.SocialLoginRequest
import ng.jiji.app.api.model.request.SubscribeToSearchResultsRequest
import ng.jiji.app.api.model.request.TruecallerRequest
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.api.model.response.AdvertImageResponse
import ng.jiji.app.api.model.response.AdvertsResponse
import ng.jiji.app.api.model.response.AuctionLandingResponse
import ng.jiji.app.api.model.response.AuctionTokenResponse
import ng.jiji.app.api.model.response.AuctionLotStateApiResponse
import ng.jiji.app.api.model.response.FollowersResponse
import ng.jiji.app.api.model.response.ProSalesPromotionPowerResponse
import ng.jiji.app.api.model.response.ProSalesStepsResponse
import ng.jiji.app.api.model.response.AuctionSettingsResponse
import ng.jiji.app.api.model.response.BalanceResponse
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.model.response.ChatFeedResponse
import ng.jiji.app.api.model.response.ChatsResponse
import ng.jiji.app.api.model.response.UploadChatAudioResponse
import ng.jiji.app.ui.chat.ChatSendMessageResponse
import ng.jiji.app.ui.chat.ChatUploadImageResponse
import ng.jiji.app.api.model.response.DeleteAdvertImageResponse
import ng.jiji.app.api.model.response.EditAdvertFormValuesResponse
import ng.jiji.app.api.model.response.FaqResponse
import ng.jiji.app.api.model.response.HomeBannersResponse
import ng.jiji.app.api.model.response.LanguagesResponse
import ng.jiji.app.api.model.response.LoginResponse
import ng.jiji.app.api.model.response.LogoutResponse
import ng.jiji.app.api.model.response.PaymentStatusResponse
import ng.jiji.app.api.model.response.PersonalRecommendationsResponse
import ng.jiji.app.api.model.response.PriceHistoryResponse
import ng.jiji.app.api.model.response.ProfileAdvertsResponse
import ng.jiji.app.api.model.response.ProfileDeleteReasonsResponse
import ng.jiji.app.api.model.response.ProfileDiscountsResponse
import ng.jiji.app.api.model.response.ProfileDeleteResponse
import ng.jiji.app.api.model.response.ProfileInfoResponse
import ng.jiji.app.api.model.response.ProfileUserSettingsResponse
import ng.jiji.app.api.model.response.RegisterResponse
import ng.jiji.app.api.model.response.SavedSearchesResponse
import ng.jiji.app.api.model.response.SearchAdsResponse
import ng.jiji.app.api.model.response.SearchSuggestResponse
import ng.jiji.app.api.model.response.SettingsPhonesResponse
import ng.jiji.app.api.model.response.SocialDetachResponse
import ng.jiji.app.api.model.response.SocialLoginResponse
import ng.jiji.app.api.model.response.TruecallerLoginResponse
import ng.jiji.app.api.response.BlockedUserResponse
import ng.jiji.app.api.response.OtpAuthResponse
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.ui.balance_recharge.RechargeBalanceFormResponse
import ng.jiji.app.ui.balance_recharge.RechargeBalanceResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The app's REST API (Retrofit, base "https://api.<root>/api/v1/"; the paths are URL's
 * constants). Every call returns a NetworkResult and never throws.
 *
 * Sign-in calls carry the push token as "install_id" and the install attribution (referrer,
 * advertising id) as query parameters.
 */
interface JijiApi {

    // ---- sign-in ----

    @POST(URL.LOGIN)
    suspend fun login(
        @Query("install_id") installId: String?,
        @QueryMap params: Map<String, String>,
        @Body body: LoginRequest,
    ): NetworkResult<LoginResponse>

    @POST(URL.REGISTER)
    suspend fun register(
        @Query("install_id") installId: String?,
        @QueryMap params: Map<String, String>,
        @Body body: RegisterRequest,
    ): NetworkResult<RegisterResponse>

    @POST(URL.FACEBOOK_AUTH)
    suspend fun facebookAuth(
        @Query("install_id") installId: String?,
        @QueryMap params: Map<String, String>,
        @Body body: SocialLoginRequest,
    ): NetworkResult<SocialLoginResponse>

    @POST(URL.GOOGLE_AUTH)
    suspend fun googleAuth(
        @Query("install_id") installId: String?,
        @QueryMap params: Map<String, String>,
        @Body body: SocialLoginRequest,
    ): NetworkResult<SocialLoginResponse>

    @POST(URL.TRUECALLER_AUTH)
    suspend fun truecallerAuth(
        @Query("install_id") installId: String?,
        @QueryMap params: Map<String, String>,
        @Body body: TruecallerRequest,
    ): NetworkResult<TruecallerLoginResponse>

    /**
     * The one-time code an agent account has to enter after signing in.
     */
    @POST(URL.AGENT_OTP_AUTH)
    suspend fun agentOtpAuth(@Body body: RequestBody): NetworkResult<OtpAuthResponse>

    @POST(URL.LOGOUT)
    suspend fun logout(): NetworkResult<LogoutResponse>

    // ---- linked social accounts ----

    @POST(URL.FACEBOOK_ATTACH)
    suspend fun facebookAttach(
        @Query("install_id") pushToken: String?,
        @Body body: SocialLoginRequest,
    ): NetworkResult<SocialLoginResponse>

    @DELETE(URL.FACEBOOK_ATTACH)
    suspend fun facebookDetach(): NetworkResult<SocialDetachResponse>

    @POST(URL.GOOGLE_ATTACH)
    suspend fun googleAttach(
        @Query("install_id") pushToken: String?,
        @Body body: SocialLoginRequest,
    ): NetworkResult<SocialLoginResponse>

    @DELETE(URL.GOOGLE_ATTACH)
    suspend fun googleDetach(): NetworkResult<SocialDetachResponse>

    @POST(URL.TRUECALLER_ATTACH)
    suspend fun truecallerAttach(
        @Query("install_id") pushToken: String?,
        @Body body: TruecallerRequest,
    ): NetworkResult<TruecallerLoginResponse>

    @DELETE(URL.TRUECALLER_ATTACH)
    suspend fun truecallerDetach(): NetworkResult<SocialDetachResponse>

    // ---- profile ----

    @GET(URL.LANGUAGES)
    suspend fun languages(): NetworkResult<LanguagesResponse>

    /**
     * @param scope a ProfileScope slug ("account", "loan_info", ...)
     */
    @GET(URL.PROFILE_INFO)
    suspend fun profileInfo(@Query("scope") scope: String): NetworkResult<ProfileInfoResponse>

    @POST(URL.PROFILE_SAVE)
    suspend fun saveProfile(@Body body: ProfileSettingsRequest): NetworkResult<ProfileUserSettingsResponse>

    @Multipart
    @POST(URL.PROFILE_AVATAR)
    suspend fun uploadProfilePhoto(@Part photo: MultipartBody.Part): NetworkResult<BaseResponse>

    @POST(URL.RESEND_EMAIL)
    suspend fun resendEmail(): NetworkResult<BaseResponse>

    /**
     * Asks a manager to call the user back.
     */
    @FormUrlEncoded
    @POST(URL.REQUEST_HELP)
    suspend fun requestHelp(
        @Field("phone") phone: String?,
        @Field("type") type: String,
    ): NetworkResult<BaseResponse>

    @GET(URL.PROFILE_DELETE)
    suspend fun profileDeleteReasons(): NetworkResult<ProfileDeleteReasonsResponse>

    @POST(URL.PROFILE_DELETE)
    suspend fun profileDelete(@Body body: ProfileDeleteRequest): NetworkResult<ProfileDeleteResponse>

    @POST(URL.PROFILE_DELETE_CHECK_PASSWORD)
    suspend fun profileDeleteCheckPassword(
        @Body body: ProfileDeleteCheckPasswordRequest,
    ): NetworkResult<ProfileDeleteResponse>

    /**
     * What a blocked user sees for the given block reason.
     */
    @GET(URL.PROFILE_FORBIDDEN_ACTION)
    suspend fun profileForbiddenAction(@Query("reason") reason: String?): NetworkResult<BlockedUserResponse>

    @GET(URL.SETTINGS_PHONES)
    suspend fun settingsPhones(): NetworkResult<SettingsPhonesResponse>

    @DELETE(URL.SETTINGS_PHONE)
    suspend fun settingsPhoneDelete(@Path("id") phoneId: Int): NetworkResult<BaseResponse>

    @FormUrlEncoded
    @POST(URL.SETTINGS_PHONE_PREFERRED)
    suspend fun settingsPhonePreferred(@Field("phone") phone: String): NetworkResult<BaseResponse>

    // ---- adverts ----

    /**
     * A listing page by its full url (first page or the previous page's next_url).
     */
    @GET
    suspend fun advertList(
        @Url url: String,
        @Header("X-Listing-ID") listingId: String?,
    ): NetworkResult<SearchAdsResponse?>

    @GET(URL.ADVERT_LIST_TRENDING)
    suspend fun trending(
        @Header("X-Listing-ID") listingId: String?,
        @Query("page") page: Int,
    ): NetworkResult<AdvertsResponse>

    @GET(URL.ADVERT_SIMILAR)
    suspend fun similarAds(
        @Path("id") advertId: Long,
        @Query("adult") adult: Boolean?,
    ): NetworkResult<AdvertsResponse>

    @GET(URL.ADVERT_PRICE_HISTORY)
    suspend fun priceHistory(@Path("id") advertId: Long): NetworkResult<PriceHistoryResponse>

    @GET(URL.ABUSE_TYPES)
    suspend fun abuseTypes(): NetworkResult<AbuseTypesResponse>

    @GET(URL.FAQ)
    suspend fun faq(@Path("id") faqId: Int): NetworkResult<FaqResponse>

    @GET(URL.HOME_BANNERS)
    suspend fun homeBanners(): NetworkResult<HomeBannersResponse>

    @GET(URL.PERSONAL_RECOMMENDATIONS)
    suspend fun personalRecommendations(): NetworkResult<PersonalRecommendationsResponse>

    @GET(URL.SEARCH_SUGGEST)
    suspend fun suggestGet(
        @Query("query") query: String,
        @Query("category_id") defaultCategory: Int?,
        @Query("region_id") geoId: Int?,
    ): NetworkResult<SearchSuggestResponse>

    @GET(URL.SAVED_SEARCHES)
    suspend fun getSavedSearches(): NetworkResult<SavedSearchesResponse>

    @POST(URL.SAVED_SEARCHES)
    suspend fun addSavedSearch(@Body body: SubscribeToSearchResultsRequest): NetworkResult<SavedSearchesResponse>

    @DELETE(URL.SAVED_SEARCH)
    suspend fun deleteSavedSearch(@Path("id") subscriptionId: Int): NetworkResult<SavedSearchesResponse>

    // ---- posting ----

    @GET(URL.ADVERT_NEW)
    suspend fun advertNew(): NetworkResult<EditAdvertFormValuesResponse>

    /**
     * A new CV, optionally for applying to the given job advert.
     */
    @GET(URL.ADVERT_NEW_CV)
    suspend fun advertNewCV(@Query("apply_job_id") applyJobId: Long?): NetworkResult<EditAdvertFormValuesResponse>

    @GET(URL.ADVERT_FORM_VALUES)
    suspend fun advertFormValues(@Path("id") advertId: Long): NetworkResult<EditAdvertFormValuesResponse>

    @POST(URL.ADVERTS_DELIVERIES)
    suspend fun applyDeliveriesToAds(@Body body: ApplyDeliveriesRequest): NetworkResult<BaseResponse>

    /**
     * @param lossless true when the photo was already compressed on the device
     */
    @POST(URL.ADVERT_IMAGES)
    suspend fun addAdvertImage(
        @Path("id") advertId: Long,
        @Query("lossless") lossless: Boolean,
        @Body body: MultipartBody,
    ): NetworkResult<AdvertImageResponse>

    @PUT(URL.ADVERT_IMAGE)
    suspend fun editAdvertImage(
        @Path("id") imageId: Long,
        @Query("compress") needCompress: Boolean,
        @Body body: MultipartBody,
    ): NetworkResult<AdvertImageResponse>

    @DELETE(URL.ADVERT_IMAGE)
    suspend fun deleteAdvertImage(@Path("id") imageId: Long): NetworkResult<DeleteAdvertImageResponse>

    @POST(URL.ADVERT_IMAGES_ORDER)
    suspend fun advertChangeImagesOrder(
        @Path("id") advertId: Long,
        @Body body: ReorderImagesRequest,
    ): NetworkResult<BaseResponse>

    @Streaming
    @GET
    suspend fun downloadByUrl(@Url url: String): NetworkResult<ResponseBody>

    // ---- chat ----

    /**
     * @param filter "spam" or "archived", null for the active chats
     * @param from message id the next page starts after
     */
    @GET(URL.CHATS_LIST)
    suspend fun chats(
        @Query("filter") filter: String?,
        @Query("from") from: String?,
        @Query("adult") includeAdultAds: Boolean?,
    ): NetworkResult<ChatsResponse>

    /**
     * A token for the chat socket; a null token means sockets are off on the server.
     */
    @POST(URL.CHAT_SOCKET_TOKEN)
    suspend fun chatInitWebSocket(): NetworkResult<AuctionTokenResponse>

    // ---- car auction ----

    /**
     * @param page 0 for the buyers' page, 1 for the sellers'
     */
    @GET(URL.AUCTION_LANDING)
    suspend fun auctionLanding(@Query("page") page: Int): NetworkResult<AuctionLandingResponse>

    /**
     * A token for the auctions socket; a null token means sockets are off on the server.
     */
    @POST(URL.AUCTION_SOCKET_TOKEN)
    suspend fun auctionInitWebSocket(): NetworkResult<AuctionTokenResponse>

    @GET(URL.AUCTION_SETTINGS)
    suspend fun auctionSettings(): NetworkResult<AuctionSettingsResponse>

    @GET(URL.AUCTION_LOT_STATE)
    suspend fun auctionLotState(@Path("guid") guid: String): NetworkResult<AuctionLotStateApiResponse>

    // ---- pro sales ----

    @GET(URL.PRO_SALES_STEPS)
    suspend fun proSalesSteps(): NetworkResult<ProSalesStepsResponse>

    @GET(URL.PRO_SALES_POWERS)
    suspend fun proSalesPowers(): NetworkResult<ProSalesPromotionPowerResponse>

    // ---- followers ----

    /**
     * @param type "followers" or "following"
     */
    @GET(URL.PROFILE_FOLLOWERS)
    suspend fun followers(@Query("type") type: String, @Query("page") page: Int): NetworkResult<FollowersResponse>

    // ---- shell screens ----

    // ---- browse screens ----

    @GET(URL.TOP_SEARCHES)
    suspend fun topSearches(): NetworkResult<ng.jiji.app.api.model.response.TopSearchesResponse>

    /**
     * The region of a place: {"status": "ok", "region_id": id}.
     */
    @GET(URL.REGION_FIND)
    suspend fun findRegion(@Query("lat") lat: Double, @Query("lng") lng: Double): NetworkResult<com.google.gson.JsonObject>

    /**
     * The filters of a category for the given search ("filters", "top_selection", "sort") and the
     * number of adverts it finds ("found"); read with FilterDynamicData.Parser.
     */
    @GET(URL.CATEGORY_DYNAMIC_FILTERS)
    suspend fun dynamicFilters(
        @Path("id") categoryId: Int,
        @QueryMap params: Map<String, String>,
    ): NetworkResult<com.google.gson.JsonObject>

    /**
     * A page of a seller's adverts with the seller's info (user id or user slug).
     */
    @GET(URL.SELLER_ADVERTS)
    suspend fun sellerAdverts(
        @Path("user") user: String,
        @QueryMap params: Map<String, String>,
    ): NetworkResult<ng.jiji.app.api.model.response.UserAdsResponse>

    @GET(URL.SHOP_ADVERTS)
    suspend fun shopAdverts(
        @Path("slug") companySlug: String,
        @QueryMap params: Map<String, String>,
    ): NetworkResult<ng.jiji.app.api.model.response.UserAdsResponse>

    @GET(URL.LANDING_ADVERTS)
    suspend fun landingAdverts(
        @Path("slug") slug: String,
        @Query("page") page: Int,
    ): NetworkResult<AdvertsResponse>

    @GET(URL.LANDING_DISCOUNT_ADVERTS)
    suspend fun landingDiscountAdverts(@Query("page") page: Int): NetworkResult<AdvertsResponse>

    // ---- advert screens ----

    @POST(URL.USER_FOLLOW_BY_ID)
    suspend fun followUser(@Path("id") userId: Int): NetworkResult<BaseResponse>

    @DELETE(URL.USER_FOLLOW_BY_ID)
    suspend fun unfollowUser(@Path("id") userId: Int): NetworkResult<BaseResponse>

    /**
     * The text a user who rated the app low writes about it.
     */
    @FormUrlEncoded
    @POST(URL.APP_FEEDBACK)
    suspend fun sendAppFeedback(@Field("text") text: String): NetworkResult<BaseResponse>

    // ---- auth_profile screens ----

    // ---- chat screens ----

    /**
     * The conversation about an advert with another user, older messages from offset on.
     */
    @GET(URL.CHAT_FEED)
    suspend fun chatFeed(
        @Path("advert_id") advertId: Long,
        @Path("user_id") userId: Int,
        @Query("offset") offset: Int,
    ): NetworkResult<ChatFeedResponse>

    /**
     * A message to the other user of the conversation about body.advertId.
     */
    @POST(URL.CHAT_SEND_TO_USER)
    suspend fun chatSendMessage(
        @Path("user_id") userId: Int,
        @Body body: ChatSendMessageRequest,
    ): NetworkResult<ChatSendMessageResponse>

    @DELETE(URL.CHAT_MESSAGE_DELETE)
    suspend fun chatDeleteMessage(@Path("id") messageId: Long): NetworkResult<BaseResponse>

    /** The image goes in the part "image". */
    @POST(URL.CHAT_IMAGE_UPLOAD)
    suspend fun chatUploadImage(@Body body: MultipartBody): NetworkResult<ChatUploadImageResponse>

    /** The recording goes in the part "audio". */
    @POST(URL.CHAT_AUDIO_UPLOAD)
    suspend fun chatUploadAudio(@Body body: MultipartBody): NetworkResult<UploadChatAudioResponse>

    /**
     * status "deleted", "spam" or "active" (restored from spam) for the rooms.
     */
    @POST(URL.CHATS_STATUS)
    suspend fun chatsChangeStatus(@Body body: ChangeRoomsStatusRequest): NetworkResult<BaseResponse>

    @FormUrlEncoded
    @POST(URL.USER_REPORT_SELLER)
    suspend fun reportSeller(
        @Path("id") userId: Int,
        @Field("abuse_type") abuseType: Int,
        @Field("text") message: String,
    ): NetworkResult<BaseResponse>

    /**
     * @param hide true: hide all the user's content, false: only the user's ads
     */
    @FormUrlEncoded
    @POST(URL.USER_HIDE)
    suspend fun hideUserContent(@Path("id") userId: Int, @Field("hide") hide: Boolean): NetworkResult<BaseResponse>

    // ---- post_ad screens ----

    /**
     * The questions of the free price evaluation of a category.
     */
    @GET(URL.FREE_EVALUATION_FIELDS)
    suspend fun freeEvaluationFields(
        @Path("id") categoryId: Int,
    ): NetworkResult<ng.jiji.app.api.model.response.FreeEvaluationFieldsResponse>

    /**
     * The price range of an item described by the answers (field name to value id).
     */
    @GET(URL.FREE_EVALUATION)
    suspend fun freeEvaluation(
        @Path("id") categoryId: Int,
        @retrofit2.http.QueryMap values: Map<String, String>,
    ): NetworkResult<ng.jiji.app.api.model.response.FreeEvaluationResponse>

    // ---- settings screens ----

    /**
     * Sends a confirmation code to one of the user's phones: {status, can_resend (seconds, negative
     * when no resend is left), message}.
     */
    @FormUrlEncoded
    @POST(URL.SETTINGS_PHONE_CONFIRM_SMS)
    suspend fun settingsPhoneConfirmSms(@Field("phone") phone: String): NetworkResult<com.google.gson.JsonObject>

    /**
     * {status, rest_of_attempts, can_resend (boolean), message}
     */
    @FormUrlEncoded
    @POST(URL.SETTINGS_PHONE_CONFIRM_VERIFY)
    suspend fun settingsPhoneConfirmVerify(
        @Field("phone") phone: String,
        @Field("code") code: String,
    ): NetworkResult<com.google.gson.JsonObject>

    /**
     * Asks for a confirmation call: {status, limit_reached, message}.
     */
    @FormUrlEncoded
    @POST(URL.SETTINGS_PHONE_CONFIRM_CALL)
    suspend fun settingsPhoneConfirmCall(@Field("phone") phone: String): NetworkResult<com.google.gson.JsonObject>

    /**
     * The state of the confirmation call: {status, action (in_progress | finished | failed),
     * limit_reached, message}.
     */
    @GET(URL.SETTINGS_PHONE_CONFIRM_CALL)
    suspend fun settingsPhoneConfirmCallStatus(@Query("phone") phone: String): NetworkResult<com.google.gson.JsonObject>

    /**
     * Adds a phone to the profile, not yet confirmed.
     */
    @POST(URL.SETTINGS_PHONE_ADD)
    suspend fun settingsPhoneAdd(
        @Body body: ng.jiji.app.api.model.request.ProfilePhoneRequest,
    ): NetworkResult<BaseResponse>

    /**
     * Replaces a phone that is not confirmed yet.
     */
    @PUT(URL.SETTINGS_PHONE)
    suspend fun settingsPhoneEdit(
        @Path("id") phoneId: Int,
        @Body body: ng.jiji.app.api.model.request.ProfilePhoneRequest,
    ): NetworkResult<BaseResponse>

    /**
     * Starts changing a phone by a call to the new number (the user answers it).
     */
    @POST(URL.SETTINGS_PHONE_CHANGE)
    suspend fun settingsPhoneChange(
        @Body body: ng.jiji.app.api.model.request.SettingsPhoneChangeRequest,
    ): NetworkResult<ng.jiji.app.api.model.response.SettingsPhoneChangeResponse>

    @GET(URL.SETTINGS_PHONE_CHANGE_STATUS)
    suspend fun settingsPhoneChangeStatus(
        @Query("phone_id") phoneId: Int,
    ): NetworkResult<ng.jiji.app.api.model.response.PhoneChangeStatusResponse>

    /**
     * Sends a code to the new number: {status, can_resend (seconds), message, field}.
     */
    @FormUrlEncoded
    @POST(URL.SETTINGS_PHONE_CHANGE_SMS)
    suspend fun settingsPhoneChangeSms(
        @Field("phone_id") phoneId: Int,
        @Field("new_phone") newPhone: String,
    ): NetworkResult<com.google.gson.JsonObject>

    /**
     * Replaces the phone once the code is right: {status, rest_of_attempts, message}.
     */
    @FormUrlEncoded
    @POST(URL.SETTINGS_PHONE_CHANGE_VERIFY)
    suspend fun settingsPhoneChangeVerify(
        @Field("phone_id") phoneId: Int,
        @Field("new_phone") newPhone: String,
        @Field("code") code: String,
    ): NetworkResult<com.google.gson.JsonObject>

    /**
     * The help centre's questions: {"results": [{"id", "title"}]}; each is read with faq(id).
     */
    @GET(URL.FAQ_LIST)
    suspend fun faqList(): NetworkResult<com.google.gson.JsonObject>

    // ---- money screens ----

    @GET(URL.BALANCE)
    suspend fun balance(): NetworkResult<BalanceResponse>

    /**
     * @param type the balance to pay out: "balance" or "balance_cars45"
     */
    @FormUrlEncoded
    @POST(URL.BALANCE_WITHDRAW)
    suspend fun balanceWithdraw(@Field("type") type: String): NetworkResult<BaseResponse>

    /**
     * A page of the user's own adverts: URL.PROFILE_ADVERTS with the filters, or the previous
     * page's next_url.
     */
    @GET
    suspend fun profileAdverts(@Url url: String): NetworkResult<ProfileAdvertsResponse>

    @DELETE(URL.ADVERT_DELETE)
    suspend fun advertDelete(@Path("id") advertId: Long): NetworkResult<BaseResponse>

    /**
     * The seller accepts the highest bid of the car auction of the advert.
     */
    @POST(URL.AUCTION_BID_ACCEPT)
    suspend fun auctionBidAccept(@Path("id") advertId: Long): NetworkResult<BaseResponse>

    /**
     * @param method what happens to the car: "agent" (an agent sells it), "regular" (posted as a
     * regular ad) or "close" (no longer sold)
     */
    @FormUrlEncoded
    @POST(URL.AUCTION_BID_DENY)
    suspend fun auctionBidDeny(@Path("id") advertId: Long, @Field("method") method: String): NetworkResult<BaseResponse>

    /**
     * Sets the discount on the adverts; the answer has the saved discounts and what is left.
     */
    @POST(URL.PROFILE_DISCOUNTS)
    suspend fun saveDiscounts(@Body body: SaveDiscountRequest): NetworkResult<ProfileDiscountsResponse>

    /**
     * Removes the discounts of the adverts (the body's discount is left out).
     */
    @POST(URL.PROFILE_DISCOUNTS_DELETE)
    suspend fun deleteDiscounts(@Body body: SaveDiscountRequest): NetworkResult<ProfileDiscountsResponse>

    /**
     * Whether the order was paid: "success" only when the payment provider confirmed it.
     */
    @GET(URL.PAYMENT_ORDER_STATUS)
    suspend fun paymentStatus(@Path("id") orderId: String): NetworkResult<PaymentStatusResponse>

    /**
     * The recharge form of the Jiji or the Car Auction balance, the amount prefilled when given.
     */
    @GET(URL.BALANCE_RECHARGE)
    suspend fun rechargeBalanceForm(
        @Query("cars45") cars45: Boolean,
        @Query("amount") amount: Long?,
        @Query("auction_id") auctionId: Long?,
    ): NetworkResult<RechargeBalanceFormResponse>

    /**
     * The recharge as a package to pay online.
     */
    @FormUrlEncoded
    @POST(URL.BALANCE_RECHARGE)
    suspend fun rechargeBalance(@FieldMap params: Map<String, String>): NetworkResult<RechargeBalanceResponse>

    /**
     * What is left to do before discounts are open to the user.
     */
    @GET(URL.DISCOUNT_STEPS)
    suspend fun discountSteps(): NetworkResult<ProSalesStepsResponse>

    @GET(URL.DISCOUNT_TIPS)
    suspend fun discountTips(): NetworkResult<ng.jiji.app.ui.my_ads.discount.tips.DiscountTipsResponse>

    /**
     * The Pro Sales guides, each with its tips.
     */
    @GET(URL.PRO_SALES_GUIDES)
    suspend fun proSalesGuides(): NetworkResult<ng.jiji.app.ui.pro_sales.guides.ProSalesGuidesResponse>

    // ---- auction_kyc screens ----

    /**
     * @param filters the list's filters by slug (values of multi-selects as JSON arrays)
     */
    @GET(URL.AUCTION_LIST)
    suspend fun auctions(
        @Query("tab") tab: String?,
        @Query("query") query: String?,
        @Query("page") page: Int,
        @QueryMap filters: Map<String, String>,
    ): NetworkResult<ng.jiji.app.ui.auctions.AuctionsListResponse>

    @GET(URL.AUCTION_DETAILS)
    suspend fun auctionDetails(@Path("guid") guid: String): NetworkResult<ng.jiji.app.api.model.response.AuctionDetailsResponse>

    @POST(URL.AUCTION_BID)
    suspend fun auctionBid(
        @Path("guid") guid: String,
        @Body body: ng.jiji.app.api.model.request.AuctionBidRequest,
    ): NetworkResult<ng.jiji.app.api.model.response.AuctionBidResponse>

    @POST(URL.AUCTION_SUBSCRIBE)
    suspend fun auctionSubscribe(@Body body: ng.jiji.app.api.model.request.AuctionSubscribeRequest): NetworkResult<BaseResponse>

    @POST(URL.AUCTION_UNSUBSCRIBE)
    suspend fun auctionUnsubscribe(@Body body: ng.jiji.app.api.model.request.AuctionSubscribeRequest): NetworkResult<BaseResponse>

    @POST(URL.AUCTION_SUBSCRIBE_SIMILAR)
    suspend fun auctionSubscribeSimilar(@Body body: ng.jiji.app.api.model.request.AuctionSubscribeRequest): NetworkResult<BaseResponse>

    @POST(URL.AUCTION_UNSUBSCRIBE_SIMILAR)
    suspend fun auctionUnsubscribeSimilar(@Body body: ng.jiji.app.api.model.request.AuctionSubscribeRequest): NetworkResult<BaseResponse>

    /**
     * The makes, grades and selling conditions the user may choose from.
     */
    @GET(URL.AUCTION_NOTIFY_FILTERS)
    suspend fun auctionNotifyFilters(): NetworkResult<ng.jiji.app.api.model.response.AuctionFavoriteFiltersResponse>

    /**
     * All values null cancels the notifications.
     */
    @POST(URL.AUCTION_NOTIFY_FILTERS)
    suspend fun auctionSaveNotifyFilters(
        @Body body: ng.jiji.app.api.model.request.AuctionFavoriteSaveRequest,
    ): NetworkResult<ng.jiji.app.api.model.response.AuctionsSubscribeFiltersResponse>

    @POST(URL.AUCTION_SEARCH_SUBSCRIPTIONS)
    suspend fun auctionSubscribeSearch(@QueryMap filters: Map<String, String>): NetworkResult<ng.jiji.app.api.model.response.AuctionsSubscribeFiltersResponse>

    @DELETE(URL.AUCTION_SEARCH_SUBSCRIPTION)
    suspend fun auctionUnsubscribeSearch(@Path("id") id: Long): NetworkResult<BaseResponse>
}
