package ng.jiji.app.ui.auctions

import android.content.Context
import com.google.gson.Gson
import java.math.BigDecimal
import javax.inject.Inject
import ng.jiji.app.config.BasePrefs

/**
 * What an auction page keeps for later: the auction (or the lot and its bid) the user was bidding
 * on when they left to recharge their balance, so the payment can name it; and the last searches
 * of the auctions list.
 */
class AuctionPrefs @Inject constructor(
    context: Context,
    private val gson: Gson,
) : BasePrefs(context, "auction") {

    data class BidAuction(val id: Long, val guid: String)

    data class LotBid(val id: Long, val guid: String, val amount: BigDecimal)

    var auction: BidAuction?
        get() = read("auction", BidAuction::class.java)
        set(value) = write("auction", value)

    var lotBid: LotBid?
        get() = read("lot_bid", LotBid::class.java)
        set(value) = write("lot_bid", value)

    /**
     * The last searches of the auctions list, newest first.
     */
    var recentSearches: List<String>
        get() = read("recent_searches", Array<String>::class.java)?.toList().orEmpty()
        set(value) = write("recent_searches", value)

    private fun <T> read(key: String, cls: Class<T>): T? =
        prefs.getString(key, null)?.let { runCatching { gson.fromJson(it, cls) }.getOrNull() }

    private fun write(key: String, value: Any?) {
        prefs.edit().apply {
            if (value == null) remove(key) else putString(key, gson.toJson(value))
        }.apply()
    }
}
