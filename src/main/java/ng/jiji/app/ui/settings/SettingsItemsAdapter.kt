/*
 * Turns SettingsItem rows into views: onCreateViewHolder maps each layout id to a holder, and each
 * holder's onBind fills its views from the row. Every click reaches the single Listener as a menu
 * key string. The Setting holder passes its row's menu, while the avatar and phone rows send fixed
 * keys. Icons and icon colors for Setting rows are looked up by that same menu string, and some
 * colors depend on whether dark mode is active.
 */
package ng.jiji.app.ui.settings

import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemSettingsAvatarBinding
import ng.jiji.app.databinding.ItemSettingsBinding
import ng.jiji.app.databinding.ItemSettingsPhoneNumbersBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.settings.SettingsItem.Avatar
import ng.jiji.app.ui.settings.SettingsItem.Divider
import ng.jiji.app.ui.settings.SettingsItem.PhoneNumbers
import ng.jiji.app.ui.settings.SettingsItem.Setting
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.isDarkModeActive
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig

/**
 * listener receives every row click as a menu key, and the adapter never acts on a click itself.
 */
class SettingsItemsAdapter(
    val listener: Listener
) : ItemsListAdapter() {

    interface Listener {
        fun onClick(menu: String)
    }

    /**
     * viewType is a layout resource id that is inflated first and then matched to its holder.
     * Unknown ids fall back to the base adapter, which gets the parent and viewType rather than
     * the inflated view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val inflater = parent.inflateAsChild(viewType)

        return when (viewType) {
            R.layout.item_settings ->
                ViewHolder(inflater)
            R.layout.item_settings_avatar ->
                AvatarViewHolder(inflater)
            R.layout.item_settings_phone_numbers ->
                PhoneNumbersViewHolder(inflater)
            R.layout.item_settings_divider ->
                SettingDividerItemHolder(inflater)
            else ->
                super.onCreateViewHolder(parent, viewType)
        }
    }

    inner class ViewHolder(
        itemView: View
    ) : ItemViewHolder<Setting>(itemView) {
        private val binding = ItemSettingsBinding.bind(itemView)

        /**
         * The handler is set once per holder and reads item only when clicked, so a recycled
         * holder reports whichever row it is bound to now. The null check covers a holder with no
         * row bound yet.
         */
        init {
            binding.llBackground.setOnClick {
                item?.let { listener.onClick(it.menu) }
            }
        }

        override fun onBind(item: Setting) {
            // Both the icon and its background tint come from menu, and a menu missing from the
            // two lookups gets 0 for both.
            binding.ivIcon.setImageResource(getIconResId(item.menu))
            binding.ivIcon.backgroundTintList = ctx.getColorStateListCompat(getIconColorId(item.menu))
            binding.tvTitle.text = ctx.getString(item.titleResId)
            // value wins over valueResId, so value "x" shows "x" whatever valueResId holds. With
            // both null, the text is set to null.
            binding.tvValue.text = item.value ?: item.valueResId?.run(ctx::getString)

            // showError takes precedence when showError and showWarning are both true.
            if (item.showError) {
                binding.ivState.isVisible = true
                binding.ivState.setImageResource(R.drawable.ic_warning)
                binding.ivState.backgroundTintList = ctx.getColorStateListCompat(R.color.error5)
                binding.ivState.imageTintList = ctx.getColorStateListCompat(R.color.error80)
            } else if (item.showWarning) {
                binding.ivState.isVisible = true
                binding.ivState.setImageResource(R.drawable.ic_moderation)
                binding.ivState.backgroundTintList = ctx.getColorStateListCompat(R.color.secondary5)
                binding.ivState.imageTintList = ctx.getColorStateListCompat(R.color.secondary50)
            } else {
                // Hiding the icon explicitly matters because the holder may be reused from a row
                // whose state icon was visible.
                binding.ivState.isVisible = false
            }

        }

        /**
         * These keys must match the menu strings the Setting rows are built with, and any other
         * key yields 0.
         */
        private fun getIconResId(menu: String): Int {
            return when (menu) {
                "MENU_PERSONAL_DETAILS" -> R.drawable.ic_account
                "MENU_VERIFIED_ID" -> R.drawable.ic_verified_badge
                "MENU_DELETE_ACCOUNT" -> R.drawable.ic_delete
                "MENU_PHONES" -> R.drawable.ic_phone
                "MENU_BUSINESS_INFORMATION" -> R.drawable.ic_building
                "MENU_AUCTION_ACCESS" -> R.drawable.ic_key
                "MENU_CHANGE_PASSWORD" -> R.drawable.ic_lock
                "MENU_CHANGE_LANGUAGE" -> R.drawable.ic_language
                "SETTING_DARK_MODE" -> R.drawable.ic_dark_mode
                "MENU_RATE_US" -> R.drawable.ic_rate_us
                "MENU_CONNECTION" -> R.drawable.ic_wifi
                "MENU_FEEDBACK" -> R.drawable.ic_feedback_positive
                "MENU_EMAIL" -> R.drawable.ic_e_mail
                "MENU_WHATS_APP" -> R.drawable.ic_whatsapp
                "MENU_CHAT" -> R.drawable.ic_chat
                "MENU_NOTIFICATIONS" -> R.drawable.ic_notify
                "MENU_LOG_OUT" -> R.drawable.ic_logout
                "MENU_ABOUT_APP" -> R.drawable.ic_jiji_settings
                else -> 0
            }
        }

        /**
         * Dark mode is checked on every bind, so the neutral colors follow the current theme. For
         * example, MENU_LOG_OUT gives neutral5 in dark mode and neutral30 otherwise.
         */
        @ColorRes
        private fun getIconColorId(menu: String): Int {
            return when (menu) {
                "MENU_PERSONAL_DETAILS" -> R.color.primary50
                "MENU_VERIFIED_ID" -> R.color.tertiary50
                "MENU_DELETE_ACCOUNT" -> if (ctx.isDarkModeActive) R.color.neutral5 else R.color.neutral30
                "MENU_PHONES" -> R.color.primary50
                "MENU_BUSINESS_INFORMATION" -> R.color.secondary50
                "MENU_AUCTION_ACCESS" -> R.color.primary50
                "MENU_CHANGE_PASSWORD" -> if (ctx.isDarkModeActive) R.color.neutral5 else R.color.neutral30
                "MENU_CHANGE_LANGUAGE" -> R.color.primary50
                "SETTING_DARK_MODE" -> if (ctx.isDarkModeActive) R.color.neutral10 else R.color.neutral80
                "MENU_RATE_US" -> if (ctx.isDarkModeActive) R.color.neutral10 else R.color.neutral80
                "MENU_CONNECTION" -> if (ctx.isDarkModeActive) R.color.neutral10 else R.color.neutral80
                "MENU_FEEDBACK" -> R.color.secondary50
                "MENU_EMAIL" -> R.color.secondary50
                "MENU_WHATS_APP" -> R.color.primary50
                "MENU_CHAT" -> R.color.primary50
                "MENU_NOTIFICATIONS" -> R.color.error50
                "MENU_LOG_OUT" -> if (ctx.isDarkModeActive) R.color.neutral5 else R.color.neutral30
                "MENU_ABOUT_APP" -> if (ctx.isDarkModeActive) R.color.neutral10 else R.color.neutral80
                else -> 0
            }
        }

    }

    /**
     * A tap on the avatar reports MENU_PERSONAL_DETAILS, the same key the icon lookup maps to the
     * account icon.
     */
    inner class AvatarViewHolder(
        itemView: View
    ) : ItemViewHolder<Avatar>(itemView) {
        private val binding = ItemSettingsAvatarBinding.bind(itemView)

        init {
            binding.llBackground.setOnClick {
                listener.onClick("MENU_PERSONAL_DETAILS")
            }
        }

        override fun onBind(item: Avatar) {
            binding.ivAvatar.loadImage(
                item.avatarUrl,
                ImageLoadConfig.avatar()
            )
        }
    }

    /**
     * This holder is not an inner class because a divider has no click and needs no listener.
     */
    class SettingDividerItemHolder(
        itemView: View
    ) : ItemViewHolder<Divider>(itemView) {
        override fun onBind(item: Divider) {
            // ничего нет
        }
    }

    inner class PhoneNumbersViewHolder(
        itemView: View
    ) : ItemViewHolder<PhoneNumbers>(itemView) {
        private val binding = ItemSettingsPhoneNumbersBinding.bind(itemView)

        /**
         * The phones row always sends MENU_PHONES, whatever its content.
         */
        init {
            binding.llBackground.setOnClick {
                listener.onClick("MENU_PHONES")
            }
        }

        /**
         * Text is chosen in three steps. With part_numbers, the string is formatted with count, so
         * count 2 fills its argument with 2. Any other nonzero valueResId is shown as it is, and a
         * valueResId of 0 falls back to value.
         */
        override fun onBind(item: PhoneNumbers) {
            binding.tvValue.text = if (item.valueResId == R.string.part_numbers) {
                ctx.getString(R.string.part_numbers, item.count)
            } else if (item.valueResId != 0) {
                ctx.getString(item.valueResId)
            } else {
                item.value
            }
            binding.ivState.isVisible = item.showError
        }
    }
}
