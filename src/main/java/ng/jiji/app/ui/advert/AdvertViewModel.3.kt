package ng.jiji.app.ui.advert

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import ng.jiji.app.R
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.ChatSuggest
import ng.jiji.app.api.model.response.OpinionsResponse
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.managers.UserContentManager
import ng.jiji.app.monetize.AdsSource
import ng.jiji.app.monetize.SponsoredAdsManager
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.presentation.AppHint
import ng.jiji.app.trackers.IAdvertViewsTracker
import ng.jiji.app.ui.adverts.AdvertsConverter
import ng.jiji.app.ui.auction.AuctionItem
import ng.jiji.app.ui.auction.PreviewItem
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.LoadingItem
import ng.jiji.bl_entities.ad.AdItem

class AdvertViewModel(
    private val profileManager: ProfileManager,
    private val hintsPrefs: HintsPrefs,
    private val converter: AdvertsConverter,
    private val adViewsTracker: IAdvertViewsTracker,
    private val sponsoredAdsManager: SponsoredAdsManager,
    private val userContentManager: UserContentManager
) : BaseViewModel() {


    class ShowItems(val items: List<Item>) : BaseViewModel.Event

    private var advert: AdvertResponse.Advert? = null
    private var userInfo: OpinionsResponse.UserInfo? = null
    private var opinions: List<OpinionsResponse.Opinion>? = null
    private var opinionsTotal: Int = 0
    private var similarAdItems: List<AdItem>? = null
    private var categoriesAdItems: List<AdItem>? = null
    private var chatSuggestions: List<ChatSuggest>? = null
    private var userJobAppliedCVsItems: List<AdItem>? = null
    private var advertCount: Int = 0
    private var mediaPosition: Int = 0
    private var topCategoryId: Int? = null
    private var showContactPhone: Boolean = false
    private var damagePhotoPosition: Int = 0
    private var showDelivery: Boolean = false
    private var showStores: Boolean = false
    private var showDamages: Boolean = false
    private lateinit var advertListStyle: String
    private var columnsCount: Int = 0
    private var showAdTopBanner: Boolean = false
    private var adsSources: List<AdsSource> = emptyList()

    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())

    private fun showItems() {
        // The list is built on Dispatchers.Default, so the state fields are read off the main
        // thread.
        launch(Dispatchers.Default) {
            val items: MutableList<Item> = mutableListOf()
            advert?.let { advert ->
                val images = mutableListOf<MediaItem>()
                // Any video is placed before the images, with a missing id or preview turned into
                // empty strings.
                advert.video?.let { video ->
                    images += MediaItem.Video(video.id ?: "", video.preview ?: "")
                }
                advert.images?.map { image ->
                    MediaItem.Image(image.id, image.url)
                }?.run {
                    images += this
                }
                // The top banner stays hidden while the apply hint is pending. Its flag tells it
                // whether the gallery has no media.
                val shouldShowHint = hintsPrefs.shouldShowHint(AppHint.ADVERT_APPLY)
                if (showAdTopBanner &&
                    !shouldShowHint
                ) {
                    items += AdvertItem.AdmobTopBanner(images.isEmpty())
                }
                val isSentCv = advert.isSentCv == true
                val isUserUnreachable = profileManager.isUserUnreachable()
                if (
                    isSentCv ||
                    advert.reviewEstimation != null ||
                    isUserUnreachable
                ) {
                    items += AdvertItem.Info(
                        isSentCv,
                        advert.reviewEstimation,
                        isUserUnreachable
                    )
                }
                items += AdvertItem.Gallery(
                    advert = advert,
                    images = images,
                    position = mediaPosition,
                    contactChatButton = advert
                        .contactButtons
                        ?.takeIf { it.size == 2 }
                        ?.run { firstOrNull() },
                    contactCallButton = advert
                        .contactButtons
                        ?.run { lastOrNull() },
                    canStartChat = topCategoryId == 47,
                    showContactPhone = showContactPhone,
                    showLoanButton = !(advert.contactButtons
                        ?.takeIf { it.size == 2 }
                        ?.run { firstOrNull()?.type == "loan" && advert.loan?.sent == true } ?: false),
                    phoneToCall = advert.userPhones.firstOrNull() ?: ""
                )
                if (advert.canDownloadPdf == true) {
                    items += AdvertItem.Button(R.string.download_cv)
                }
                advert.priceValuation?.value?.let { valuation ->
                    items += AdvertItem.MarketPrice(valuation)
                }
                // Suggestions must be loaded, but an empty list still adds the chat block. A null
                // blocks value allows the chat.
                if (advert.isUserAd != true &&
                    (advert.blocks == null || advert.blocks.startChat) &&
                    chatSuggestions != null
                ) {
                    items += AdvertItem.Chat(
                        chatSuggestions?.map { chatSuggest ->
                            ChatSuggestionItem(chatSuggest)
                        } ?: emptyList(),
                        topCategoryId == 47
                    )
                }
                val iconAttributes = advert.iconAttributes
                    ?.map { iconAttribute ->
                        IconAttributeItem(
                            iconAttribute.image,
                            iconAttribute.value
                        )
                    }
                    ?: emptyList()
                if (iconAttributes.isNotEmpty()) {
                    items += AdvertItem.IconsAttribute(iconAttributes)
                }
                advert.attributes
                    .filter { it.groupType == "value" }
                    .map {
                        // A single value wins. Otherwise the list is joined, e.g. ["A","B"]
                        // becomes "A, B", and empty is the last resort.
                        ValuesValueItem(
                            it.value ?: it.values?.joinToString(", ") ?: "",
                            it.title
                        )
                    }
                    .run {
                        if (isNotEmpty()) {
                            items += AdvertItem.ValuesAttribute(this)
                        }
                    }
                advert.attributes
                    .filter { it.groupType == "tags" }
                    .forEach {
                        items += AdvertItem.TagsAttribute(
                            it.title,
                            it.values
                                ?.map { value ->
                                    AdvertItem.TagsAttribute.Value(
                                        value,
                                        it.valueIcons?.get(value)
                                    )
                                }
                                ?: emptyList()
                        )
                    }
                advert.attributes
                    .filter { it.groupType == "text" }
                    .forEach {
                        items += AdvertItem.TextAttribute(
                            it.title,
                            it.value ?: ""
                        )
                    }
                // Report attribute group types the app can't render
                val unknownAttributes = advert.attributes
                    .map { it.groupType }
                    .toSet()
                    .subtract(setOf("text", "value", "tags", "group"))
                if (unknownAttributes.isNotEmpty()) {
                    val message = "Unknown attributes: " +
                            unknownAttributes.joinToString(",");
                    FirebaseCrashlytics.getInstance()
                        .recordException(Exception(message))
                }
                advert.attributes
                    .filter { it.groupType == "group" }
                    .forEach {
                        val groups: MutableList<GroupValueItem> = mutableListOf()
                        it.group?.forEach { map ->
                            val company = map.firstOrNull { v -> v.icon == "company" }?.value ?: ""
                            val position = map.firstOrNull { v -> v.icon == "position" }?.value ?: ""
                            val period = map.firstOrNull { v -> v.icon == "period" }?.value ?: ""
                            // An entry with company, position and period all empty is dropped and
                            // reported instead of shown.
                            if (company.isNotEmpty() || position.isNotEmpty() || period.isNotEmpty()) {
                                groups += GroupValueItem(company, position, period)
                            } else {
                                FirebaseCrashlytics.getInstance()
                                    .recordException(Exception("Incorrect group"))
                            }
                        }
                        // A group whose entries were all dropped adds no item.
                        if (groups.isNotEmpty()) {
                            items += AdvertItem.GroupAttribute(
                                it.title,
                                groups
                            )
                        }
                    }

                advert.delivery
                    ?.map { DeliveryItem(it.id, it) }
                    ?.run {
                        if (isNotEmpty()) {
                            items += AdvertItem.Deliveries(
                                this,
                                showDelivery
                            )
                        }
                    }

                // Stores get sequential indices from 0 in source order.
                var i = 0
                val storeItems = mutableListOf<StoreItem>()
                advert.stores?.forEach {
                    storeItems += StoreItem(i++, it)
                }
                if (storeItems.isNotEmpty()) {
                    items += AdvertItem.Stores(storeItems, showStores)
                }

                if (!advert.description.isNullOrEmpty()) {
                    items += AdvertItem.Description(advert.description, false)
                }

                advert.features?.let { features ->
                    items += AuctionItem.FeatureGroup(
                        features
                            .filter {
                                // Comment and photo groups are left out here because they are
                                // rendered as their own items below.
                                it.style != "comments" &&
                                        it.style != "photos"
                            }
                            .mapIndexed { index, featureGroup ->
                                AuctionItem.FeatureGroupItem(
                                    featureGroup,
                                    featureGroup.items
                                        ?.map { featureItem -> AuctionItem.FeatureItem(featureItem) }
                                        ?: emptyList(),
                                    index,
                                    false
                                )
                            },
                        false
                    )
                }
                advert.features?.let { features ->
                    features
                        .filter { it.style == "comments" }
                        .forEach { featureGroup ->
                            items += AdvertItem.InspectionComments(
                                featureGroup.title,
                                featureGroup.items
                                    ?.map { AuctionItem.CommentsFeatureItem(it) }
                                    ?: emptyList()
                            )
                        }
                }
                advert.features?.let { features ->
                    features
                        .filter { it.style == "photos" }
                        .forEach { featureGroup ->
                            val images = featureGroup.items?.firstOrNull()?.images ?: emptyList()
                            if (images.isNotEmpty()) {
                                items += AuctionItem.Damages(
                                    featureGroup.title,
                                    images.mapIndexed { j, image ->
                                        MediaItem.Image(
                                            j.toLong(),
                                            image.url
                                        )
                                    },
                                    images.mapIndexed { j, image ->
                                        PreviewItem(
                                            image.url,
                                            j == damagePhotoPosition
                                        )
                                    },
                                    damagePhotoPosition,
                                    showDamages
                                )
                            }
                        }
                }
                if (advert.isUserAd != true &&
                    (advert.blocks == null || advert.blocks.makeAnOffer)
                ) {
                    items += AdvertItem.Button(R.string.make_offer)
                }
                // Opinions are hidden only when blocks exist and switch them off. With blocks null
                // they are shown, and the total becomes 0 when hidden.
                val opinionsHidden = advert.blocks?.run { !opinions } ?: false
                userInfo?.let {
                    val userId = profileManager.getUserId()
                    items += AdvertItem.Seller(
                        it,
                        advertCount,
                        if (opinionsHidden)
                            emptyList()
                        else
                            opinions
                                ?.filter { opinion ->
                                    !userContentManager.isFeedbackHidden(opinion.id.toInt())
                                }
                                ?.take(2)
                                ?.map { opinion ->
                                    OpinionItem(
                                        opinion,
                                        opinion.liked,
                                        opinion.replyCount,
                                        opinion.userId != userId &&
                                                advert.isUserAd != true,
                                    )
                                }
                                ?: emptyList(),
                        advert.userRegistered,
                        advert.lastSeen,
                        advert.userResponseTime?.message,
                        if (opinionsHidden) 0 else opinionsTotal,
                        advert.canLeaveOpinion == true,
                        advert.labels?.firstOrNull { it.type == "id_verify" }
                    )
                }
                // In top category 140 the sold report is ignored, so only an abuse report can add
                // this row there.
                val soldReported = if (topCategoryId != 140) advert.soldReported else null
                if (soldReported != null ||
                    advert.abuseReported != null
                ) {
                    items += AdvertItem.SoldAbuse(soldReported, advert.abuseReported)
                }
                items += AdvertItem.Button(R.string.post_similar_ad)

                // Hidden only once both lists are loaded and empty
                val hasSimilar = advert.isUserAd == false &&
                        similarAdItems?.run {
                            // If similar items are non-empty, this is true. If they are empty, the
                            // result follows categories: true while categories are null, false
                            // when they are empty. A null similar list also counts as true, so the
                            // section shows a loading row until both lists settle.
                            isNotEmpty() || categoriesAdItems?.isNotEmpty() ?: true
                        } ?: true

                // A null CV list counts as true, so the header and a loading row appear until the
                // list arrives.
                val hasJobCvs = advert.isUserAd == true &&
                        topCategoryId == 47 &&
                        userJobAppliedCVsItems
                            ?.run { isNotEmpty() }
                            ?: true

                if (hasSimilar) {
                    items += AdvertItem.MoreAds(
                        R.string.similar_ads,
                        getAdvertListStyle()
                    )
                    val style = getAdvertListStyle()
                    ((similarAdItems ?: emptyList())
                        .plus(categoriesAdItems ?: emptyList()))
                        .forEachIndexed { index, adItem ->
                            // Sponsored ads go at their start index and then every period rows
                            adsSources.forEach { source ->
                                if (
                                    source.start != null && source.start == index ||
                                    source.period != null &&
                                    (index - (source.start ?: 0)) % (source.period * (if (style == "list") 1 else columnsCount)) == 0
                                ) {
                                    // The sponsored card goes ahead of the regular card at the
                                    // same index. Every matching source adds its own card.
                                    items += converter.toSponsoredAdItem(
                                        source,
                                        index,
                                        style,
                                        advert.shareLink,
                                        sponsoredAdsManager.getAd(source, index)
                                    ) ?: return@forEach
                                }
                            }
                            items += converter.toAdvertItem(
                                adItem,
                                style,
                                adViewsTracker.isViewedAdvert(adItem.id)
                            )
                        }
                    // The button replaces the loading row only after both the similar and category
                    // lists have loaded.
                    if (similarAdItems != null && categoriesAdItems != null) {
                        items += AdvertItem.Button(R.string.find_more_similar)
                    } else {
                        items += LoadingItem()
                    }
                } else if (hasJobCvs) {
                    items += AdvertItem.MoreAds(
                        R.string.cvs_applied_to_your_job,
                        getAdvertListStyle()
                    )
                    val style = getAdvertListStyle()
                    for (adItem in (userJobAppliedCVsItems ?: emptyList())) {
                        items += converter.toAdvertItem(
                            adItem,
                            style,
                            adViewsTracker.isViewedAdvert(adItem.id)
                        )
                    }
                    if (userJobAppliedCVsItems == null) {
                        items += LoadingItem()
                    }
                }
            }
            // The list is copied once, so the state and the event share a snapshot that later
            // changes to items cannot touch.
            val itemsList = items.toList()
            _uiState.value.items = itemsList
            event(ShowItems(itemsList))
        }
    }

}
