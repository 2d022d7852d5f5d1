/*
 * Runs a vertical bid-entry widget for an auction: the user types an amount, steps it up or down,
 * or taps a suggested amount, and the bid button validates it before reporting it through
 * OnAuctionBidListener. displayBidView wires the buttons and text watcher and stores the highest
 * bid and bidding settings that minimumNextBid, recommendedStep and displaySuggests read later, so
 * it must run first. The watcher reformats every edit into comma-grouped digits, toggles the
 * buttons and forwards each distinct amount to the listener. A countdown can stand in for the bid
 * button before the auction starts, and an analytics event is logged the first time the user edits
 * the bid.
 */
package ng.jiji.app.ui.auctions

import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import java.math.BigDecimal
import java.math.BigDecimal.ONE
import java.math.BigDecimal.ZERO
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.round
import kotlin.math.roundToInt
import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.model.response.AuctionSettingsResponse
import ng.jiji.app.databinding.AuctionBidViewBinding
import ng.jiji.app.databinding.ItemAuctionBidSuggestBinding
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.showKeyboard

class AuctionBidView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    var auctionId: Long? = null
    var auctionGuid: String? = null

    /**
     * Groups thousands with US symbols whatever the device locale, so 1234567 becomes "1,234,567";
     * newBidAmount gets the number back by keeping only digits.
     */
    private val decimalFormat = DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US))
    private var timer: CountDownTimer? = null
    private var listener: OnAuctionBidListener? = null
    private var highestBid: BigDecimal? = null
    /**
     * Formatted text of the last tapped suggestion; comparing it with the field tells whether the
     * bid came from a suggestion rather than typing.
     */
    private var suggestedAmount: String? = null
    /**
     * Baseline from setValue; the watcher does not treat an amount equal to it as a user edit.
     */
    private var initialBid: BigDecimal? = null
    private var currencySymbol: String = ""
    /**
     * Kept so a repeated displayBidView can detach the old watcher first; otherwise several
     * watchers would format and notify on each keystroke.
     */
    private var lastTextChangeListener: TextWatcher? = null
    private var auctionBiddingSettings: AuctionSettingsResponse.AuctionBiddingSettings? = null
    /**
     * Limits the analytics event in onBidEditedByUser to one per view instance.
     */
    private var isBidEditedOnce = false
    /**
     * Last amount sent to onBidValueChanged, so the listener is not called twice with the same
     * value.
     */
    private var lastNotifiedBit: BigDecimal? = null
    val binding: AuctionBidViewBinding
    val etBid: EditText get() = binding.tilBid.editText!!
    /**
     * Written and read only by displaySuggests; reading it before the first call throws.
     */
    private lateinit var desiredPrice: BigDecimal

    init {
        orientation = LinearLayout.VERTICAL
        binding = AuctionBidViewBinding.inflate(LayoutInflater.from(context), this)
        currencySymbol = getResources().getString(R.string.currency_symbol)
    }

    fun setListener(bidListener: OnAuctionBidListener) {
        listener = bidListener
    }

    /**
     * Puts the amount in the field with the cursor at the end; once the watcher is attached it
     * regroups the text with commas.
     */
    fun setValue(value: BigDecimal) {
        initialBid = value
        etBid.setText(value.toPlainString())
        etBid.setSelection(etBid.length())
    }

    fun setError(error: String) {
        binding.tvBidError.visibility = VISIBLE
        binding.tvBidError.text = error
    }

    fun displayBidView(
        bid: BigDecimal?,
        minimumStartingBid: BigDecimal?,
        guid: String,
        auctionBiddingSettings: AuctionSettingsResponse.AuctionBiddingSettings?
    ) {
        binding.clBid.visibility = View.VISIBLE
        binding.bBid.text = context.getString(R.string.auction_timer_place_bid)
        binding.bBid.visibility = View.VISIBLE
        highestBid = bid
        this.auctionBiddingSettings = auctionBiddingSettings
        // The button starts enabled only if the field already holds a positive amount.
        binding.bBid.setEnable(newBidAmount() > ZERO)
        binding.bBid.setOnClick(1000L) {
            val newBid = newBidAmount()
            // Checks run in order: zero or empty, below the highest bid, below the minimum
            // starting bid; an amount equal to the highest bid passes, and only a bid passing all
            // three is sent, flagged by whether the text still equals the picked suggestion.
            if (newBid <= ZERO) {
                binding.tilBid.error = context.getString(R.string.field_required)
            } else if (highestBid != null && newBid < highestBid!!) {
                binding.tilBid.error = context.getString(R.string.bid_amount_should_be_more_then_latest, decimalFormat.format(highestBid))
            } else if (minimumStartingBid != null && newBid < minimumStartingBid) {
                binding.tilBid.error = context.getString(R.string.bid_amount_should_be_more_then_min, decimalFormat.format(minimumStartingBid))
            } else {
                listener?.onMakeBidClick(guid, newBidAmount(), etBid.text?.toString() == suggestedAmount)
            }
        }
        lastTextChangeListener?.let { etBid.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {

            // setText inside afterTextChanged re-enters the watcher, so editing blocks that nested
            // pass; oldBid skips work when only formatting, not the number, changed.
            private var oldBid: BigDecimal? = null
            private var editing: Boolean = false

            override fun afterTextChanged(s: Editable?) {
                // Hidden before the early returns, so every change clears a shown error.
                binding.tvBidError.visibility = View.GONE
                if (editing) return
                val newBid = newBidAmount()
                if (newBid == oldBid) return
                oldBid = newBid
                binding.bBid.setEnable(newBid > ZERO)
                binding.tilBid.error = null
                // Decrease is allowed only above the floor, the larger of minimumNextBid and
                // minimumStartingBid (each defaulting to 1); with highest 10,000, minStep 500 and
                // minimum start 8,000 the floor is 10,500, so a bid of 10,500 disables it.
                val suggestedNewBid = (minimumNextBid() ?: ONE).coerceAtLeast(minimumStartingBid ?: ONE)
                binding.bDecreaseBid.setEnable(newBid > suggestedNewBid)
                // Cursor position is read after the edit but before reformatting, falling back to
                // the selection start.
                var selectionIndex: Int? = etBid.selectionEnd.takeIf { it >= 0 }
                if (selectionIndex == null) selectionIndex = etBid.selectionStart.takeIf { it >= 0 }
                val paramLen = etBid.text.length
                // No digits means zero, so leftover non-digit characters are cleared instead of
                // formatted.
                if (newBid == ZERO) {
                    if (s != null && s.isNotEmpty()) {
                        s.clear()
                    }
                } else {
                    val newString = decimalFormat.format(newBid)
                    val newLen = newString.length
                    if (s?.toString() != newString) {
                        editing = true
                        etBid.setText(newString)
                        if (selectionIndex != null) {
                            // Keeps the cursor's distance from the end: "9999" with the cursor at
                            // 4 becomes "9,999", and 4 + 5 - 4 puts it at 5, still at the end.
                            val selection = (selectionIndex + newLen - paramLen).coerceAtLeast(0)
                                .coerceAtMost(newLen)
                            etBid.setSelection(selection)
                        } else {
                            etBid.setSelection(newLen)
                        }
                        editing = false
                    }
                }
                // Counts as a user edit only when positive, not the picked suggestion text and not
                // the setValue baseline.
                if (newBid > ZERO) {
                    if (etBid.text.toString() != suggestedAmount && newBid != initialBid) onBidEditedByUser()
                }
                if (lastNotifiedBit != newBid) {
                    listener?.onBidValueChanged(newBid)
                    lastNotifiedBit = newBid
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        }
        lastTextChangeListener = watcher
        etBid.addTextChangedListener(watcher)

        binding.bDecreaseBid.setOnClick {
            // Step comes from the larger of the typed and highest bid; without settings it is
            // zero, so the buttons only lift the value to the floor.
            val recommendedStep = recommendedStep()?.toBigDecimal() ?: ZERO
            val newValue =
                newBidAmount().subtract(recommendedStep).coerceAtLeast(minimumNextBid() ?: ONE)
                    .coerceAtLeast(minimumStartingBid ?: ONE)

            // setText fires the watcher, which reformats, updates the buttons and notifies the
            // listener.
            etBid.setText(newValue.toPlainString())
            onBidEditedByUser()
        }
        // Decrease stays disabled until the watcher evaluates an amount above the floor.
        binding.bDecreaseBid.setEnable(false)

        binding.bIncreaseBid.setOnClick {
            val recommendedStep = recommendedStep()?.toBigDecimal() ?: ZERO
            val newValue =
                newBidAmount().add(recommendedStep).coerceAtLeast(minimumNextBid() ?: ONE)
                    .coerceAtLeast(minimumStartingBid ?: ONE)

            etBid.setText(newValue.toPlainString())
            onBidEditedByUser()
        }
        binding.tilBid.prefixText = currencySymbol

        auctionBiddingSettings?.bidPercent?.let {
            showMinBidPercent(it.roundToInt())
        }
    }

    /**
     * Highest bid plus minStep, or plus the recommended step when minStep is absent; null without
     * a highest bid or any step. Highest 20,000 with minStep 1,000 gives 21,000.
     */
    private fun minimumNextBid(): BigDecimal? {
        val highestBid = highestBid ?: return null
        return highestBid.add((auctionBiddingSettings?.auctionSteps?.minStep ?: recommendedStep() ?: return null).toBigDecimal())
    }

    private fun recommendedStep(): Long? {
        return auctionBiddingSettings?.auctionSteps?.getRecommendedStep(getBiggestPrice())
    }

    /**
     * toLong drops any fractional part.
     */
    private fun getBiggestPrice(): Long {
        return newBidAmount().coerceAtLeast(highestBid ?: ZERO).toLong()
    }

    /**
     * Rate is highest bid over desired price to two decimals; the rule with the smallest max above
     * it supplies multipliers. Highest 60,000 and desired 100,000 give 0.60, so among maxes 0.5,
     * 0.8, 1.0 the 0.8 rule applies and a 0.85 multiplier shows 85,000. Returns whether bidding is
     * possible.
     */
    fun displaySuggests(price: BigDecimal): Boolean {
        desiredPrice = price
        binding.llSuggests.visibility = View.VISIBLE
        val values = mutableListOf<Double>()
        var canBid = false
        if (highestBid != null) {
            val rate = highestBid!!.divide(desiredPrice, 2, RoundingMode.HALF_EVEN).toFloat()
            // A negative rate yields no rules, so no suggestion is chosen.
            val ranges = auctionBiddingSettings?.auctionSuggests?.rules?.takeIf { rate >= 0 }
            val suggestedRange = ranges?.sortedBy { it.max }?.firstOrNull { rate < it.max }
            if (suggestedRange != null) {
                canBid = true
                values.addAll(suggestedRange.valuesRange)
            }
        } else {
            // Without a current bid the suggest list is shown even when no rule applies
            canBid = true
            val ranges = auctionBiddingSettings?.auctionSuggests?.rules
            val suggestedRange = ranges?.minByOrNull { it.max }
            suggestedRange?.valuesRange?.let {
                values.addAll(it)
            }
        }
        if (canBid) {
            // Old rows are removed first so repeated calls do not stack suggestions.
            binding.llSuggests.removeAllViews()
            val inflater = LayoutInflater.from(getContext())
            for (value in values) {
                val suggestBinding = ItemAuctionBidSuggestBinding.inflate(
                    inflater, binding.llSuggests,
                    false
                )
                val bidSum = decimalFormat.format(desiredPrice.multiply(BigDecimal(value)).roundToThousand())
                suggestBinding.tvBidSuggest.text = "$currencySymbol $bidSum"
                suggestBinding.root.setOnClick {
                    // The formatted string goes straight into the field, and the bid button later
                    // compares the field with it.
                    quickBidClicked(bidSum)
                }
                binding.llSuggests.addView(
                    suggestBinding.root
                )
            }
        } else {
            binding.llSuggests.visibility = View.GONE
            binding.llSuggests.removeAllViews()
        }
        return canBid
    }


    private fun BigDecimal.roundToThousand(): BigDecimal {
        // Rounds to the nearest thousand through Double with ties to even: 84,500 gives 84,000 and
        // 85,600 gives 86,000.
        return BigDecimal(round(this.toDouble() / 1000) * 1000)
    }

    private fun quickBidClicked(bidSum: String) {
        etBid.setText(bidSum)
        suggestedAmount = bidSum
    }

    private fun onBidEditedByUser() {
        // Needs auctionId set; after the first log, isBidEditedOnce blocks further events.
        if (auctionId != null && !isBidEditedOnce) {
            val auctionId = this.auctionId!!
            isBidEditedOnce = true
            val eventsManager = JijiApp.app().eventsManager
            eventsManager.log(Event.AuctionPlaceBidType(auctionId))
        }
    }

    /**
     * Amounts below 1 hide the hint; the shown text uses the percent as passed in.
     */
    fun showMinBidPercent(percent: Int) {
        val value = percent.coerceAtMost(100)
        if (value < 1 || value > 100) {
            binding.tvMinBidPercentHint.visibility = View.GONE
            return
        }
        binding.tvMinBidPercentHint.text = String.format(
            "%s %s",
            resources.getString(R.string.bid_result_recharge_balance_title, percent),
            resources.getString(R.string.you_can_refund)
        )
        binding.tvMinBidPercentHint.visibility = View.VISIBLE
    }

    /**
     * Runs from now to start by server time; a call while a timer exists is ignored, and onFinish
     * clears the field so a later call can create a new timer.
     */
    fun showTimerToStart(start: Long) {
        binding.bBid.visibility = View.GONE
        if (timer == null) {
            val timeProvider = JijiApp.app().timeProvider
            val millisecond = 1000L
            timer = object : CountDownTimer(start - timeProvider.currentServerTime, millisecond) {
                override fun onTick(millisUntilFinished: Long) {
                    val time = formattedTime(context, millisUntilFinished)
                    binding.bBid.text = context.getString(R.string.auction_timer_place_bid_in, time)
                }

                override fun onFinish() {
                    timer = null
                }
            }
            timer?.start()
        }
    }

    /**
     * Clearing the field lets a later showTimerToStart create a fresh timer.
     */
    fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    fun focusBidInput() {
        etBid.showKeyboard()
    }

    /**
     * Keeps digits only, so "₦1,250" gives 1250 and "12.5" gives 125; text without digits gives
     * ZERO.
     */
    fun newBidAmount() = etBid.text?.toString()?.toCharArray()?.filter { it.isDigit() }
        ?.takeIf { it.isNotEmpty() }?.joinToString("")
        ?.toBigDecimal() ?: ZERO
}
