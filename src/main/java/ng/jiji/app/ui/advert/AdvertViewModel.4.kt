package ng.jiji.app.ui.advert

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.Api
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.OpinionsResponse
import ng.jiji.app.config.BadgePrefs
import ng.jiji.app.config.Flags
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.adverts.AdvertsConverter
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.bl_entities.ad.AdItem

class AdvertViewModel(
    private val api: Api,
    private val jijiApi: JijiApi,
    private val profileManager: ProfileManager,
    private val converter: AdvertsConverter,
) : BaseViewModel() {

    /**
     * Carries the toolbar actions built for the current advert and viewer.
     */
    class ShowAdvertActionsDialog(
        val items: List<AdvertToolbarItem>
    ) : Event

    // ---------------------------------------------------------------------------------------------

    private val _uiState = MutableStateFlow(UiState())

    private var advert: AdvertResponse.Advert? = null
    private var userInfo: OpinionsResponse.UserInfo? = null
    /**
     * Stays 0 until an advert is set. Requests that use it before then send 0.
     */
    private var advertId: Long = 0L
    private var advertCount: Int = 0
    private var opinions: List<OpinionsResponse.Opinion>? = null
    private var opinionsTotal: Int = 0
    private var myOpinionId = 0

    private var similarAdItems: List<AdItem>? = null
    private var categoriesAdItems: List<AdItem>? = null
    private var userJobAppliedCVsItems: List<AdItem>? = null
    private var topCategoryId: Int? = null

    private var cpcCampaignParams: String? = null

    // ---------------------------------------------------------------------------------------------

    private fun loadOpinions() {
        val userId = advert?.userId
        if (userId != null) {
            showLoading(Loading.NON_BLOCKING)

            val params = HashMap<String, String>()
            params["reply_limit"] = "1"
            params["with_appealed"] = "1"

            api.opinions(
                userId.toInt(), 1, params,
            ) { response ->
                showLoading(Loading.NONE)
                if (response.isSuccess && response.result.isSuccess) {
                    userInfo = response.result.userInfo
                    opinions = response.result.opinions
                    // The total is the sum of all stats buckets: values 3, 1 and 0 give 4.
                    opinionsTotal = response.result.stats.values.sum()
                    // 0 stands for "no opinion of my own".
                    myOpinionId = response.result.opinionId ?: 0
                    advertCount = response.result.advertCount
                    showItems()
                }
            }
        }
    }

    fun onLoadMore() {
        // Only one page loads at a time. Sources go in a fixed order: similar ads, then category
        // ads for other users' ads, then applied CVs for the user's own ads. A source left null
        // after a failed request is asked for again on the next call.
        if (loading != Loading.NONE) return
        // Similar ads are stored as an empty list rather than left null, so the next load-more
        // moves on to category ads instead of asking again. An empty result falls through to
        // category ads at once.
        if (advert?.isUserAd == false && similarAdItems == null) {
            loadSimilarAds()
        } else if (advert?.isUserAd == false && categoriesAdItems == null) {
            loadCategoriesAds()
        } else if (advert?.isUserAd == true && topCategoryId == 47 && userJobAppliedCVsItems == null) {
            loadUserJobAppliedCVs()
        }
    }

    // ---------------------------------------------------------------------------------------------

    private fun loadSimilarAds() {
        launch {
            showLoading(Loading.NON_BLOCKING)
            // The adult filter is only sent while the feature flag is active
            val adult = profileManager.isAdult().let {
                if (Flags.isActive("app_19549")) it
                else null
            }
            val response = jijiApi.similarAds(advertId, adult)
            showLoading(Loading.NONE)
            if (response is NetworkResult.Success) {
                val listingId = response.headers["X-Listing-ID"]
                val ads = response.result.adverts.orEmpty()
                    .mapIndexed { index, advert ->
                        converter.toAdItem(
                            advert,
                            listingId,
                            index,
                            1,
                        )
                    }
                similarAdItems = ads
                if (ads.isNotEmpty()) {
                    showItems()
                } else {
                    loadCategoriesAds()
                }
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    private fun loadCategoriesAds() {
        showLoading(Loading.NON_BLOCKING)
        val categorySlug = advert?.categorySlug
        val regionId = advert?.regionId ?: 0
        val params = HashMap<String, String>()
        // The region filter is sent only for a positive id, so a missing advert or region lists
        // the whole category.
        if (regionId > 0) {
            params["region_id"] = regionId.toString()
        }
        api.advertList(
            categorySlug, advert?.longestTag, 1, params,
        ) { response ->
            showLoading(Loading.NONE)
            if (response.isSuccess) {
                val ads = response.result.results.orEmpty()
                // Header names are matched ignoring case, since the key may arrive in any casing.
                val listingId = response.responseHeaders
                    ?.firstOrNull { it.key.equals("X-Listing-ID", ignoreCase = true) }
                    ?.value
                categoriesAdItems =
                    ads.mapIndexed { index, advert ->
                        converter.toAdItem(
                            advert,
                            listingId,
                            index,
                            1,
                        )
                    }
                showItems()
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    private fun loadUserJobAppliedCVs() {
        api.userJobAppliedCVs(
            advertId, 1,
        ) { response ->
            showLoading(Loading.NONE)
            if (response.isSuccess) {
                val ads = response.result.results.orEmpty()
                val listingId = response.responseHeaders
                    ?.firstOrNull { it.key.equals("X-Listing-ID", ignoreCase = true) }
                    ?.value

                userJobAppliedCVsItems =
                    ads.mapIndexed { index, advert ->
                        converter.toAdItem(
                            advert,
                            listingId,
                            index,
                            1,
                        )
                    }
                showItems()
            } else {
                // Failure stores an empty list so load-more stops asking for applied CVs.
                userJobAppliedCVsItems = emptyList()
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    fun onFavoriteClick() {
        if (!checkAuthorized(UserAction.TAB_FAV)) return
        val advert = this.advert ?: return
        showLoading(Loading.NON_BLOCKING)

        // The change is shown before the request returns. The count never drops below zero: with
        // favCount 0 and isFav true, removal shows 0, not -1.
        val adFavCount = if (advert.isFav) {
            (advert.favCount - 1).coerceAtLeast(0)
        } else {
            advert.favCount + 1
        }
        advert.isFav = !advert.isFav
        advert.favCount = adFavCount

        _uiState.update {
            it.copy(
                adFavCount = adFavCount,
                adFavorite = advert.isFav,
            )
        }

        api.favoritesAds(
            advertId,
            advert.xListingID,
            cpcCampaignParams,
        ) { response ->
            showLoading(Loading.NONE)
            if (checkResponseSuccess(response)) {
                if (response.result.isSuccess) {
                    // The server count replaces the local guess once the request succeeds.
                    advert.favCount = response.result.adFavCount
                    if (advert.isFav) {
                        // The saved-ID set changes only after the server confirms, so the badge
                        // total counts confirmed favourites.
                        BadgePrefs.addIdToSavedFavAdIds(advertId.toString())
                    } else {
                        BadgePrefs.removeIdFromSavedFavAdIds(advertId.toString())
                    }
                    val totalSavedItemsCount = BadgePrefs.getSavedFavAdIds().size

                    event(
                        AdvertsViewModel.ShowSubscribed(
                            advert.isFav,
                            totalSavedItemsCount,
                        ),
                    )
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        }
    }

    fun onToolbarMoreClick() {
        // With no advert loaded, this counts as someone else's ad and the full list is offered.
        val isUserAd = advert?.isUserAd ?: false
        val isUserFollowed = advert?.isUserFollowed ?: false
        val items = buildList {
            // Share is always offered. Follow, hide and report appear only for other users' ads.
            add(AdvertToolbarItem.Share)
            if (!isUserAd) {
                if (isUserFollowed) {
                    add(AdvertToolbarItem.UnfollowSeller)
                } else {
                    add(AdvertToolbarItem.FollowSeller)
                }
                add(AdvertToolbarItem.HideAd)
                add(AdvertToolbarItem.HideAds)
                add(AdvertToolbarItem.ReportAbuse)
            }
        }
        event(
            ShowAdvertActionsDialog(items),
        )
    }

    fun onShareClick() {
        // Without a share link no event is sent.
        val shareLink = advert?.shareLink ?: return
        event(
            ShareLink(shareLink),
        )
    }

    fun onFollowSellerClick() {
        if (!checkAuthorized(UserAction.TAB_FAV)) return
        val userId: Int? = advert?.userId
        val userFollowed: Boolean? = advert?.isUserFollowed
        // Nothing is sent until both the seller id and the follow state are known. Which call is
        // made depends on the state at tap time.
        if (userId != null && userFollowed != null) {
            showLoading(Loading.BLOCKING)
            if (userFollowed) {
                api.unfollowUser(
                    userId,
                ) { response ->
                    showLoading(Loading.NONE)
                    if (checkResponseSuccess(response)) {
                        if (response.result.isSuccess) {
                            // The flag changes only after the server confirms, so the next tap
                            // sends the opposite request.
                            advert?.isUserFollowed = false
                            showMessage(R.string.youre_not_following_seller_anymore)
                        } else {
                            showMessage(R.string.bad_request)
                        }
                    }
                }
            } else {
                api.followUser(
                    userId,
                ) { response ->
                    showLoading(Loading.NONE)
                    if (checkResponseSuccess(response)) {
                        if (response.result.isSuccess) {
                            advert?.isUserFollowed = true
                            showMessage(R.string.youre_following_seller_now)
                        } else {
                            showMessage(R.string.bad_request)
                        }
                    }
                }
            }
        }
    }

}
