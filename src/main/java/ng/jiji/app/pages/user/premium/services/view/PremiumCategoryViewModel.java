package ng.jiji.app.pages.user.premium.services.view;

import androidx.annotation.DrawableRes;

import ng.jiji.app.storage.CategoryIconsCache;

/**
 * A premium category as the category pickers show it: its title, key and the key's icon.
 */
public class PremiumCategoryViewModel {

    private final String title;
    private final String key;

    public PremiumCategoryViewModel(String title, String key) {
        this.title = title;
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    @DrawableRes
    public int getIcon() {
        return CategoryIconsCache.premiumIconForKey(key);
    }
}
