/*
 * Drives the premium-package purchase screen. It turns a category's chart items and their packages
 * into tab, chart, duration-picker and power-picker selections on the view, and builds price,
 * discount and buy actions from any bonus or remaining-package balance. The flow runs
 * setInitialData, then present, then setSection, then setCurrentChartItem, then setCurrentPackage,
 * then setCurrentInvoicePackage. Later view callbacks re-enter this chain at the step they change.
 * The last duration, power, bonus choice and checked remaining-package ids are stored as fields;
 * saveToRequest writes them to the PageRequest params and setInitialData reads them back. The
 * userInteraction flag is set by almost every entry point; delayed invoice and upgrade animations
 * check it and do nothing if the user acted first.
 */
package ng.jiji.app.pages.user.premium.services;

import android.Manifest;
import android.os.Handler;
import android.text.Spanned;

import androidx.core.util.Pair;

import com.annimon.stream.Stream;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.pages.premium.services.BasePackagesPresenter;
import ng.jiji.app.pages.user.premium.services.model.CatPremiumServicesDataSource;
import ng.jiji.app.pages.user.premium.services.model.OnCurrentBalanceUsageToggled;
import ng.jiji.app.pages.user.premium.services.model.OnRemainingPackageCheckedListener;
import ng.jiji.app.pages.user.premium.services.model.PackageType;
import ng.jiji.app.pages.user.premium.services.model.PremiumChartItem;
import ng.jiji.app.pages.user.premium.services.model.PremiumPackageInfo;
import ng.jiji.app.pages.user.premium.services.view.ICatPremiumServicesView;
import ng.jiji.app.pages.user.premium.services.view.PremiumCategoryViewModel;
import ng.jiji.app.promo.BannerLoadTask;
import ng.jiji.bl_entities.premium_services.PremiumServiceItem;
import ng.jiji.bl_entities.premium_services.PremiumServiceType;
import ng.jiji.bl_entities.premium_services.RemainingPackageInfo;
import ng.jiji.bl_entities.promo.PromoBanner;
import ng.jiji.utils.files.FileDestination;
import ng.jiji.utils.files.FileUtils;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.Strings;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter that owns all selection state for the screen; the data source supplies packages, and
 * the view only renders and reports user choices back through the listener methods.
 */
public class CatPremiumServicesPresenter
        extends BasePackagesPresenter<ICatPremiumServicesView>
        implements OnRemainingPackageCheckedListener, OnCurrentBalanceUsageToggled {

    /**
     * Created in setInitialData, so every other method assumes setInitialData has already run.
     */
    private CatPremiumServicesDataSource dataSource;

    /**
     * Chart item last passed to setCurrentChartItem; the power picker methods rebuild their
     * package lists from it.
     */
    private PremiumChartItem currentChartItem;
    /**
     * Package whose actions are on screen; the balance methods and buyPackage compare against this
     * reference.
     */
    private PremiumServiceItem currentPackage;

    /**
     * Last chosen duration in days and power; 0 means "not chosen", which makes
     * setCurrentChartItem pick defaults.
     */
    private int prevDuration = 0;
    private int prevPower = 0;

    /**
     * Cleared just before a delayed invoice or animation is posted and set again by any
     * user-driven call, so the delayed task runs only if nothing happened in between.
     */
    private boolean userInteraction = false;

    /**
     * Remaining packages the user ticked for this purchase; cleared on every package change and
     * rebuilt from prevUseRemainingPackages.
     */
    private final Set<RemainingPackageInfo> checkedPackagesToUse = new HashSet<>();
    /**
     * Ids of ticked remaining packages, kept across package changes and saved to the request,
     * because the RemainingPackageInfo objects differ per package.
     */
    private Set<Long> prevUseRemainingPackages = new HashSet<>();

    /**
     * Whether the bonus (cashback) balance is applied now, and the remembered preference; the
     * preference starts true, so a new package with cashback applies it by default.
     */
    private boolean useBonusBalance = false;
    private boolean prevUseBonus = true;

    private final String currencySymbol;

    /**
     * One-shot flags: the invoice presentation and the upgrade animation each run at most once per
     * presenter.
     */
    private boolean shouldShowInvoicePresentation = false;
    private boolean shouldAnimateUpgrade = true;

    /**
     * Phone for the manager-call prompt; showPhoneNumber tells the prompt to show the phone field,
     * and it starts true only when no phone was known at construction.
     */
    private String phoneNumber;
    private boolean showPhoneNumber;

    /**
     * Reads the currency symbol once; any failure while reading the profile phone leaves the phone
     * null, which also turns on the phone field.
     */
    public CatPremiumServicesPresenter(ICatPremiumServicesView view) {
        super(view);

        this.currencySymbol = JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol();

        try {
            this.phoneNumber = JijiApp.app().getProfileManager().getProfile().getPhone();
        } catch (Exception e) {
            this.phoneNumber = null;
        }
        this.showPhoneNumber = this.phoneNumber == null;
    }

    /**
     * Restores state from the request: the fetch region holds a PackageType ordinal, and any
     * out-of-range value, such as -1 or one past the last ordinal, falls back to BOOST.
     */
    public void setInitialData(PageRequest request) {

        PackageType section = PackageType.BOOST;
        if (request.getFetchRegion() >= 0
                && request.getFetchRegion() < PackageType.values().length) {
            section = PackageType.values()[request.getFetchRegion()];
        }

        this.dataSource = new CatPremiumServicesDataSource(request.getParams(), request.getExtra(), section);

        // With no params, every remembered choice resets, so setCurrentChartItem later chooses its
        // default duration and power.
        if (request.getParams() == null) {
            prevDuration = 0;
            prevPower = 0;
            prevUseBonus = true;
            prevUseRemainingPackages.clear();
        }
        else {
            prevDuration = request.getParams().optInt("prev_duration", 0);
            prevPower = request.getParams().optInt("prev_power", 0);

            // When the key is missing, the current prevUseBonus value is kept rather than a fixed
            // default.
            prevUseBonus = request.getParams()
                    .optBoolean("prev_use_bonus_balance", prevUseBonus);

            // Ids are stored as a comma-separated string such as "12,40"; a token that fails to
            // parse stops the loop, and ids parsed before it stay in the set.
            prevUseRemainingPackages.clear();
            try {
                String prev_remaining_packages = JSON.optString(request.getParams(), "prev_remaining_packages");
                if (prev_remaining_packages != null) {
                    String[] ids = prev_remaining_packages.split(",");
                    for (String str : ids) {
                        prevUseRemainingPackages.add(Long.parseLong(str));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Decided once here; setSection consumes the flag the first time it runs.
        shouldShowInvoicePresentation = dataSource.souldShowInvoicePresentation();
    }

    /**
     * Renders the category list, then selects the section with the invoice package as preferred
     * item, then starts an asynchronous banner image load if a banner exists. setCurrentCategory
     * calls this again after changing category.
     */
    public void present() {
        String categoryKey = dataSource.getCurrentCategory();
        List<PremiumCategoryViewModel> categories = Stream.of(dataSource.getCategoryList())
                .map(p -> new PremiumCategoryViewModel(p.getTitle(), p.getKey()))
                .toList();
        view.showCategories(categories, categoryKey);

        PremiumServiceItem currentInvoicePackage = dataSource.getInvoicePremiumService();
        // The invoice package is passed so the chart opens on the item that contains it rather
        // than on the default item.
        setSection(dataSource.getSection(), currentInvoicePackage);

        if (currentInvoicePackage != null) {
            view.showCurrentInvoicePremiumService(currentInvoicePackage);
        }

        PromoBanner promoBanner = dataSource.getPromoBanner();
        if (promoBanner != null) {
            // The task is given the view and the banner, and it runs with the banner's image URL.
            new BannerLoadTask(view, promoBanner).execute(promoBanner.getImageUrl());
        }
    }

    /**
     * Shows the section's chart and chooses the starting item: the item matching currentPackage,
     * else the active boost item, else a default. It then may schedule the one-time invoice
     * presentation or the upgrade animation.
     */
    public void setSection(PackageType section, PremiumServiceItem currentPackage) {
        // Setting the flag here makes any delayed task posted by an earlier call skip its work.
        userInteraction = true;
        dataSource.setSection(section);

        PremiumPackageInfo sectionData = dataSource.sectionData();
        // Only chart items that have at least one package are kept, so indices below refer to this
        // filtered list.
        List<PremiumChartItem> chartItems = filterChartItemsWithPackagesOnly(sectionData.getChartData());

        view.showCurrentTab(section);

        int animateTo = -1;
        int current = -1;

        // When the preferred package maps to a chart item, that item is both the start and the
        // animation target, so no movement animation happens.
        if (currentPackage != null) {
            PremiumChartItem item = findChartItem(chartItems, currentPackage);
            if (item != null) {
                current = chartItems.indexOf(item);
                animateTo = current;
            }
        }

        // An active package is only looked up in the BOOST section; in other sections this stays
        // null.
        PremiumChartItem activeBoostChartItem = sectionData.getType() == PackageType.BOOST
                ? findChartItem(chartItems, dataSource.getActiveBoostPackage())
                : null;

        // Default start when no preferred item was found. For example, with four items and no
        // active boost, current becomes 1 and the animation target stays -1, because
        // findChartItemIndexToAnimateTo needs an active boost package.
        if (current == -1) {
            if (activeBoostChartItem != null) {
                // позиционируем на активный пакет
                current = Math.max(0, chartItems.indexOf(activeBoostChartItem));
            }
            else {
                // Index 1 when there are two or more items; with zero or one item, index 0.
                current = chartItems.size() <= 1 ? 0 : 1;
            }
            // проверяем, как можно анимировать переход с текущего
            animateTo = findChartItemIndexToAnimateTo(current, chartItems);
        }

        view.showPackagesOnChart(chartItems, sectionData.getType(), activeBoostChartItem, current);
        // This call sets userInteraction to true, so the reset to false below must come after it,
        // or the delayed tasks would never fire.
        setCurrentChartItem(chartItems.get(current));

        // показываем инвойс с задержкой, если пользователь ничего не успел сделать
        if (shouldShowInvoicePresentation) {
            // The 300 ms task shows the invoice only if no user-driven call set userInteraction in
            // the meantime.
            userInteraction = false;
            shouldShowInvoicePresentation = false;

            // The lambda reads the invoice package again when it runs, so it shows the package
            // that is current at that moment, not at posting time.
            new Handler().postDelayed(() -> {
                if (view != null && !view.isFinishing() && !userInteraction) {
                    PremiumServiceItem invoicePackage = dataSource.getInvoicePremiumService();
                    if (invoicePackage != null)
                        view.showInvoicePresentation(invoicePackage);
                }
            }, 300);
        }

        else if (shouldAnimateUpgrade && animateTo >= 0) {
            // Values are copied into final locals so that the lambda, which runs 1000 ms later,
            // uses this call's chart data.
            userInteraction = false;

            // анимируемся от текущего пакета в сторону более приоритетного
            shouldAnimateUpgrade = false;
            final int fAnimateTo = animateTo;
            final int fCurrent = current;
            final PremiumPackageInfo fSectionData = sectionData;
            final List<PremiumChartItem> fChartItems = chartItems;
            final PremiumChartItem fActiveBoostChartItem = activeBoostChartItem;
            final PremiumChartItem fAnimateToChartItem = fChartItems.get(fAnimateTo);

            // When the animation finishes, the target item becomes the selected chart item through
            // the normal setCurrentChartItem path.
            new Handler().postDelayed(() -> {
                if (view != null && !view.isFinishing() && !userInteraction)
                    view.animateToChartItem(
                            fSectionData,
                            fActiveBoostChartItem,
                            fCurrent,
                            fAnimateTo,
                            () -> {
                                setCurrentChartItem(fAnimateToChartItem);
                            });
            }, 1000);
        }

        else {
            // Clearing the flag here means the upgrade animation can only run on the first
            // setSection call that does not take the invoice branch.
            shouldAnimateUpgrade = false;
        }
    }

    /**
     * Drops chart items for which the data source returns no packages.
     */
    private List<PremiumChartItem> filterChartItemsWithPackagesOnly(List<PremiumChartItem> chartItems) {
        return Stream.of(chartItems)
                .filter(p -> !dataSource.getPremiumServicesForChartItem(p).isEmpty())
                .toList();
    }


    /**
     * Returns the first chart item whose key equals either the package id or its subtype; a null
     * package gives null.
     */
    private PremiumChartItem findChartItem(List<PremiumChartItem> chartItems, PremiumServiceItem pkg) {
        if (pkg == null) return null;

        for (PremiumChartItem ci : chartItems) {
            if (ci.getKey().equals(pkg.getPackageId())
                    || ci.getKey().equals(pkg.getSubType())) {

                return ci;
            }
        }

        return null;
    }

    /**
     * Chooses where the upgrade animation should move, or returns -1 if it should not move.
     * Without an active boost package, the result is always -1.
     */
    private int findChartItemIndexToAnimateTo(int currentIndex, List<PremiumChartItem> chartItems) {
        int result = -1;

        // Example for a free active boost: with keys [free, basic, premium, diamond], the result
        // is 2. With no "premium" key and current 1 of 4 items, the result is 2. When current is
        // the last index, the result is -1.
        PremiumServiceItem activeBoostPackage = dataSource.getActiveBoostPackage();
        if (activeBoostPackage != null) {

            if (activeBoostPackage.isFree()) {

                // ищем "premium" с конца списка
                for (int i = chartItems.size() - 1; i >= 0; i--) {
                    if ("premium".equalsIgnoreCase(chartItems.get(i).getKey())) {
                        result = i;
                        break;
                    }
                }

                // не нашли - сдвигаемся на один вправо
                if (result == -1 && currentIndex < chartItems.size() - 1)
                    result = currentIndex + 1;
            }

            // передвигаем вправо на один
            else {
                // если это старший - некуда передигаться
                if (currentIndex < chartItems.size() - 1)
                    result = currentIndex + 1;
            }
        }

        return result;
    }


    /**
     * Builds the package pickers for a chart item and selects one package. A manager-call package
     * shows the phone prompt. A free package hides both pickers. Otherwise buyable packages are
     * sorted by duration and then power, and the remembered duration and power pick the package.
     * The result always goes to setCurrentPackage, possibly as null.
     */
    public void setCurrentChartItem(final PremiumChartItem item) {
        currentChartItem = item;
        userInteraction = true;

        final List<PremiumServiceItem> chartPackages = dataSource.getPremiumServicesForChartItem(item);
        // Only the first package of the chart item decides which of the three branches runs.
        final PremiumServiceItem chartFirstPackage = chartPackages.isEmpty() ? null : chartPackages.get(0);

        PremiumServiceItem toSet = null;

        // пакет через менеджера - показываем запрос телефона
        if (chartFirstPackage != null && chartFirstPackage.shouldCallToManager()) {
            // The profile is read again when the phone is still missing; a failure leaves the
            // phone as it was.
            if (phoneNumber == null || phoneNumber.isEmpty()) {
                try {
                    phoneNumber = JijiApp.app().getProfileManager().getProfile().getPhone();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            view.showCallManagerPhonePrompt(
                    chartPackages.get(0),
                    phoneNumber,
                    showPhoneNumber);

            toSet = chartFirstPackage;
        }

        // FREE BOOST
        else if (chartFirstPackage != null && chartFirstPackage.isFree()) {
            toSet = chartFirstPackage;

            // Passing nulls hides both pickers.
            view.showPackageDurations(null, null);
            view.showPackagePowers(null, null);
        }

        // остальное
        else {
            // When filtering leaves nothing, toSet stays null, so setCurrentPackage shows an empty
            // package state.
            List<PremiumServiceItem> filteredForBuyingPackages = dataSource.filterPackagesForBuying(chartPackages);

            // Only the duration picker is hidden here; the power picker keeps whatever it showed
            // before.
            if (filteredForBuyingPackages.isEmpty())
                view.showPackageDurations(null, null);

            else if (filteredForBuyingPackages.get(0).getType() == PremiumServiceType.TOP
                    && filteredForBuyingPackages.size() == 1) {
                view.showPackageDurations(null, null);
                toSet = chartFirstPackage;
            }

            else {
                // Ascending by days, then by power. For example, (14,1), (7,2), (7,1) become
                // (7,1), (7,2), (14,1). The power branch relies on this order.
                Collections.sort(filteredForBuyingPackages, (o1, o2) ->
                        o1.getDurationDays() != o2.getDurationDays()
                                ? o1.getDurationDays() - o2.getDurationDays()
                                : o1.getPower() - o2.getPower()
                );

                // A power greater than zero on any package switches to the two-picker layout.
                boolean hasPowers = false;
                for (PremiumServiceItem pkg : filteredForBuyingPackages)
                    if (pkg.getPower() > 0) {
                        hasPowers = true;
                        break;
                    }

                // this service has powers
                if (hasPowers) {
                    List<PremiumServiceItem> durationPackages = new ArrayList<>();
                    List<PremiumServiceItem> powerPackages = new ArrayList<>();

                    // With no remembered duration, the shortest duration in the sorted list is
                    // used.
                    if (prevDuration <= 0)
                        prevDuration = filteredForBuyingPackages.get(0).getDurationDays();

                    // 1. за сколько дней
                    PremiumServiceItem currentDurationItem = null;
                    // powerPackages collects every package of the chosen duration, ordered by
                    // ascending power.
                    for (PremiumServiceItem pkg : filteredForBuyingPackages)
                        if (pkg.getDurationDays() == prevDuration) {
                            powerPackages.add(pkg);
                        }

                    // if we could not find previously set - restart to initial
                    if (powerPackages.isEmpty()) {
                        // The remembered duration is not offered for this chart item, so the
                        // shortest duration is used instead.
                        prevDuration = filteredForBuyingPackages.get(0).getDurationDays();
                        for (PremiumServiceItem pkg : filteredForBuyingPackages)
                            if (pkg.getDurationDays() == prevDuration) {
                                powerPackages.add(pkg);
                            }
                    }

                    // 2. какова мощность
                    // > пикер для мощности
                    if (prevPower <= 0) {
                        // The default power is the second-lowest of the duration; for powers 1, 2,
                        // 3 it is 2. With a single package, that package's power is used.
                        PremiumServiceItem first = powerPackages.get(0);
                        prevPower = (powerPackages.size() == 1 ? first : powerPackages.get(1)).getPower();
                    }

                    for (PremiumServiceItem pkg : powerPackages) {
                        if (pkg.getPower() == prevPower) {
                            currentDurationItem = pkg;
                            break;
                        }
                    }

                    // if we could not find previously set - restart to initial
                    if (currentDurationItem == null) {
                        // Fallback when the remembered power is missing: the middle index is
                        // size/2. For powers 1, 2, 3, 4 that is index 2, which has power 3.
                        currentDurationItem = powerPackages.get(powerPackages.size() == 1 ? 0 : powerPackages.size() / 2);
                        prevPower = currentDurationItem.getPower();
                    }

                    // > пикер для длительности
                    PremiumServiceItem previousDurationItem = filteredForBuyingPackages.get(0);
                    int previousD = filteredForBuyingPackages.get(0).getDurationDays();

                    for (PremiumServiceItem pkg : filteredForBuyingPackages) {
                        if (pkg.getPower() == prevPower) {
                            durationPackages.add(pkg);
                            previousDurationItem = null;
                        }

                        if (pkg.getDurationDays() != previousD) {
                            if (previousDurationItem != null) {
                                durationPackages.add(previousDurationItem);
                            }
                            previousD = pkg.getDurationDays();
                            previousDurationItem = pkg;
                        }
                    }

                    // The chosen package's values are remembered, so the next chart item or a
                    // restored page starts from the same duration and power.
                    prevPower = currentDurationItem.getPower();
                    prevDuration = currentDurationItem.getDurationDays();

                    view.showPackageDurations(durationPackages, currentDurationItem);
                    view.showPackagePowers(powerPackages, currentDurationItem);

                    toSet = currentDurationItem;
                }


                // no powers - durations picker only
                else {

                    // Without powers, only one package per selection matters. The list is scanned
                    // from the end, so the last package with the remembered duration wins.
                    int currentDurationIndex = -1;

                    // 1. за сколько дней
                    // а) возьмем предыдущее значение
                    if (prevDuration > 0) {
                        for (int j = filteredForBuyingPackages.size() - 1; j >= 0; j--)
                            if (filteredForBuyingPackages.get(j).getDurationDays() == prevDuration) {
                                currentDurationIndex = j;
                                break;
                            }
                    }

                    // б) все не нашли - значит, начально
                    if (currentDurationIndex < 0) {
                        currentDurationIndex = 0;
                    }

                    // в) пикер для дней
                    toSet = filteredForBuyingPackages.get(currentDurationIndex);
                    view.showPackageDurations(filteredForBuyingPackages, toSet);

                    // г) скрываем пикер для мощности
                    view.showPackagePowers(null, null);

                    // This stores the actual chosen duration, including the fallback to index 0.
                    prevDuration = filteredForBuyingPackages.get(currentDurationIndex).getDurationDays();
                }
            }
        }

        // Every branch ends here, including the null case when no package is buyable.
        setCurrentPackage(toSet);
    }

    /**
     * Makes the package current, resets the balance choices, renders advantages, promo text and
     * the action area chosen by getPackageAction, then updates the invoice package.
     */
    public void setCurrentPackage(PremiumServiceItem item) {
        userInteraction = true;
        currentPackage = item;

        // Clearing here means balance choices never carry over between packages; showBuyAction
        // restores ticked remainings by id from prevUseRemainingPackages.
        checkedPackagesToUse.clear();
        useBonusBalance = false;

        view.showPremiumPackageAdvantages(item);
        view.showActivePackageVariation(item);

        showPromoInfo(item);

        // When item is null, the action is NONE, which hides the action area.
        PackageAction action = getPackageAction(item);
        switch (action) {
            case CALL_ME:
                view.showPackageOtherAction("CALL ME", item);
                break;

            case BUY:
                showBuyAction(item);
                break;

            case ACTIVE_FREE:
                view.showPackageActionText(
                        view.getApplicationContext()
                                .getString(R.string.no_active_package));
                break;

            case ACTIVE_PACKAGE:
                // getButtonText is non-null here, because getPackageAction returns NONE for a null
                // button text before it tests isActive.
                if (item.getButtonText().equalsIgnoreCase("active") && item.getActiveTo() != null)
                    view.showPackageActionText(
                            TextUtils.htmlFormat("Active <b>%s</b> - <b>%s</b>", item.getActiveFrom(), item.getActiveTo()));
                else
                    view.showPackageActionText(item.getButtonText());
                break;

            case LABEL:
                view.showPackageActionText(item.getButtonText());
                break;

            default:
                view.hidePackageAction();
                break;
        }

        // A null item sends null footnotes to the view.
        view.showPackageFootNotes(item != null ? item.getFootNotesHtml() : null);

        // The balance controls and price discount belong only to the BUY layout, so any other
        // action hides them.
        if (action != PackageAction.BUY) {
            view.hideUserBalanceInfo();
            view.showPriceDiscount(null);
        }

        // Called last so that prevDuration and the invoice package follow the package that has
        // just been selected.
        setCurrentInvoicePackage(item);
    }

    /**
     * A null item hides both promo fields. Otherwise the trial header and text are used; when the
     * package has extra promo days, string templates fill in any missing value.
     */
    private void showPromoInfo(PremiumServiceItem item) {
        if (item == null) {
            view.showPromoHeader(null, false, true);
            view.showPromoDescription(null, false, true);
        }

        else {
            String header = item.getTrialPromoHeader();
            String description = item.getTrialPromoText();

            if (item.hasPromoAdditionalDays()) {
                if (header == null) {
                    header = view.getApplicationContext()
                            .getString(
                                    R.string.additional_7_days_header_html_tmpl,
                                    String.valueOf(item.getAdditionalPromoDays())
                            );
                }
                if (description == null) {
                    description = view.getApplicationContext()
                            .getString(R.string.premium_free_trial_days_promo);
                }
            }

            // Cashback info replaces any header chosen above, including the extra-days header.
            if (item.hasCashbackInfo()) {
                header = item.getCashbackInfo();
            }

            // Each field is visible only when its text is non-null.
            view.showPromoHeader(header, header != null, true);
            view.showPromoDescription(description, description != null, true);
        }
    }

    /**
     * TOP packages use the configured buy label, or "buy" when the config is null or empty; all
     * other types use the configured boost label, or "subscribe".
     */
    private String getButtonText(PremiumServiceItem item) {
        String buttonText;

        if (item.getType() == PremiumServiceType.TOP) {
            buttonText = JijiApp.app().getConfigProvider().getPrefs().getBuyTopButtonText();
            if (buttonText == null || buttonText.isEmpty()) {
                buttonText = view.getApplicationContext().getString(R.string.buy);
            }
        }

        else {
            buttonText = JijiApp.app().getConfigProvider().getPrefs().getBuyBoostButtonText();
            if (buttonText == null || buttonText.isEmpty()) {
                buttonText = view.getApplicationContext().getString(R.string.subscribe);
            }
        }

        return buttonText;
    }

    /**
     * Recomputes the balance checkboxes and the price for currentPackage. Its callers reach it
     * through showBuyAction or a balance toggle, both of which only happen after a package is
     * selected.
     */
    private void updateUserPreferredBalanceForBuying() {
        final String btnText = getButtonText(currentPackage);

        // The bonus balance equals the package cashback.
        final long bonusBalanceValue = currentPackage.getCashback();
        long remainingBalanceValue = 0;

        // text update for the checkbox of the remaining stuff
        if (!checkedPackagesToUse.isEmpty()) {
            // The label shows the sum over ticked packages. For example, ticked packages worth
            // 1,500 and 2,000 give the label "Use remaining balance <symbol> 3,500".
            for (RemainingPackageInfo info : checkedPackagesToUse)
                remainingBalanceValue += info.getMoney();
            view.updateCheckedPackagesWithBalance(
                    String.format(Locale.US, "Use remaining balance %s %,d",
                            currencySymbol,
                            remainingBalanceValue),
                    checkedPackagesToUse);
        }

        else {
            // With nothing ticked, the label shows the total that could be used.
            for (RemainingPackageInfo info : currentPackage.getRemainings())
                remainingBalanceValue += info.getMoney();
            view.updateCheckedPackagesWithBalance(
                    String.format(Locale.US, "Use remaining balance %s %,d",
                            currencySymbol,
                            remainingBalanceValue),
                    checkedPackagesToUse);

            // With nothing ticked, this sum only feeds the label and adds nothing to the price
            // reduction.
            remainingBalanceValue = 0; // обнуляем, так как ни один пакет не выбран
        }

        // A zero or negative cashback passes a null label, which hides the bonus option.
        if (bonusBalanceValue > 0) {
            view.showAvailableBonusBalance(
                    String.format(Locale.US, "Use bonus balance %s %,d",
                            currencySymbol,
                            bonusBalanceValue),
                    useBonusBalance);
        }
        else {
            view.showAvailableBonusBalance(null, useBonusBalance);
        }

        // вычисляем кеш для этой покупки
        long cash = remainingBalanceValue + (useBonusBalance ? bonusBalanceValue : 0);

        // Price display falls into three cases by the total cash applied from remaining balance
        // plus the bonus, if chosen: none, more than the price, or part of the price.
        CharSequence priceText;
        String discountText;

        // No balance applied: the plain price and no discount are shown.
        if (cash <= 0) {
            priceText = currentPackage.getPriceText();
            discountText = null;

            view.showDiscountDetails(null, false);
        }
        else if (cash > currentPackage.getPriceLong()) {
            // Cash above the price makes the package free. For example, price 5,000 with cash
            // 7,000 shows "5,000 OFF!", strikes through the price and reports that 2,000 goes to
            // the bonus balance.
            discountText = String.format(Locale.US, "%s %,d OFF!",
                    currencySymbol,
                    currentPackage.getPriceLong());

            priceText = TextUtils.htmlFormat("<font color=\"#9BC682\"> <s>%s %,d</s></font>",
                    currencySymbol,
                    currentPackage.getPriceLong());

            final Spanned details = TextUtils.htmlFormat(
                    "<b>ATTENTION!</b><br>The chosen balance exceeds the actual price.<br>" +
                            "The sum of <b>%s%,d</b> will be added to your Bonus Balance for the future purchases.",
                    currencySymbol,
                    cash - currentPackage.getPriceLong());

            view.showDiscountDetails(details, true);
        }
        else {
            // Partial cover: price 5,000 with cash 2,000 shows "2,000 OFF!" and the price struck
            // through followed by 3,000.
            discountText = String.format(Locale.US, "%s %,d OFF!",
                    currencySymbol,
                    cash);

            priceText = TextUtils.htmlFormat("<font color=\"#9BC682\"> <s>%s %,d</s></font> %s %,d",
                    currencySymbol, currentPackage.getPriceLong(),
                    currencySymbol, currentPackage.getPriceLong() - cash);

            final Spanned details = TextUtils.htmlFormat(
                    "The price for <b>%s</b> will be reduced for remaining balance of <b>%s%,d</b>",
                    currentPackage.getTitle(),
                    currencySymbol, cash);

            view.showDiscountDetails(details, false);
        }

        // The buy action gets the same currentPackage as the texts computed above.
        view.showPackageBuyAction(currentPackage, btnText, priceText, discountText);
    }

    /**
     * Decides between a plain buy button and the balance-aware layout, depending on whether the
     * package has cashback or remaining packages.
     */
    private void showBuyAction(final PremiumServiceItem item) {

        // The plain path is taken only when there is no cashback and the remainings list is null
        // or empty.
        long cashback = item.getCashback();

        // нет бонуса и остатков - просто покупаем как было
        if (cashback <= 0 &&
                (item.getRemainings() == null || item.getRemainings().isEmpty())) {

            // A personal discount percent takes priority over the total discount text.
            useBonusBalance = false;
            view.hideUserBalanceInfo();

            String discountText = null;
            if (item.hasPersonalDiscount())
                discountText = item.getPersonalDiscountPercentText();
            else if (item.hasTotalDiscountText())
                discountText = item.getTotalDiscountText();

            // Price text choice: the upgrade text if present; else the old price struck through
            // before the current price when they differ, compared without case; else the current
            // price alone.
            view.showPackageBuyAction(
                    item,
                    getButtonText(item),
                    item.hasPriceUpgradeText()
                            ? item.getPriceUpgradeText()
                            : item.getPriceOldText() != null && !item.getPriceOldText().equalsIgnoreCase(item.getPriceText())
                            ? TextUtils.htmlFormat("<font color=\"#9BC682\"> <s>%s</s></font> %s", item.getPriceOldText(), item.getPriceText())
                            : item.getPriceText(),
                    discountText
            );
        }

        // есть бонус или остатки
        else {
            // This reads currentPackage; setCurrentPackage sets it to the same item before calling
            // this method.
            view.showRemainingBalance(currentPackage.getRemainings());

            // The bonus is applied only when the remembered preference is on and there is cashback
            // to use.
            useBonusBalance = prevUseBonus && item.getCashback() > 0;

            // Ticked remainings must be restored before the price is computed, otherwise the first
            // render would ignore them.
            restoreCheckedRemainingPackagesState();

            updateUserPreferredBalanceForBuying();
        }
    }

    /**
     * The order of checks decides the action: null, then manager call, then free, then payment
     * URL, then button text, then active. A free package never gets BUY, even with a payment URL,
     * and an inactive free package gets NONE.
     */
    private PackageAction getPackageAction(PremiumServiceItem item) {
        if (item == null)
            return PackageAction.NONE;

        else if (item.shouldCallToManager())
            return PackageAction.CALL_ME;

        else if (item.isFree())
            return item.isActive() ? PackageAction.ACTIVE_FREE : PackageAction.NONE;

        else if (item.getPaymentUrl() != null)
            return  PackageAction.BUY;

        else if (item.getButtonText() == null)
            return PackageAction.NONE;

        else if (item.isActive())
            return PackageAction.ACTIVE_PACKAGE;

        else
            return PackageAction.LABEL;
    }

    /**
     * Only a priced package becomes the invoice package. An unpriced one keeps the previous
     * invoice package, and the invoice area is cleared only when none was set before. prevDuration
     * is updated either way.
     */
    public void setCurrentInvoicePackage(PremiumServiceItem item) {
        userInteraction = true;
        if (item != null) {
            prevDuration = item.getDurationDays();

            if (item.hasPrice()) {
                dataSource.setInvoicePremiumService(item);
                view.showCurrentInvoicePremiumService(item);
            }

            else if (dataSource.getInvoicePremiumService() == null) {
                view.showCurrentInvoicePremiumService(null);
            }
        }
    }

    /**
     * Sends category, phone and package id to request a manager call, and shows progress until the
     * response arrives.
     */
    public void requestManagerCall(final PremiumServiceItem item) {
        userInteraction = true;

        JSONObject params = new JSONObject();
        try {
            params.putOpt("category", dataSource.getCurrentCategory());
            params.putOpt("phone", phoneNumber);
            params.putOpt("package_id", item.getPackageId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        view.callbacks().progressShow(R.string.loading);

        // The response is ignored when the view is gone or finishing.
        JijiApp.app().getApi().requestPremiumServicesVipPlus(params, (jsonObject, status) -> {
            if (view != null && !view.isFinishing()) {
                view.callbacks().progressHide();

                // Status "ok" and type "duplicate" both count as success; a duplicate without a
                // message uses a default text.
                if (jsonObject != null && "ok".equals(JSON.optString(jsonObject, "status"))) {
                    view.showManagerCallSuccess(
                            JSON.optString(jsonObject, "message"));
                }

                else if (jsonObject != null && "duplicate".equals(JSON.optString(jsonObject, "type"))) {
                    view.showManagerCallSuccess(
                            JSON.optString(jsonObject, "message", "We'll call you as soon as possible"));
                }

                else {
                    // A null response, or one without a message, shows no toast but still re-opens
                    // the prompt.
                    String error = jsonObject == null ? null : JSON.optString(jsonObject, "message");
                    if (error != null)
                        view.showInstantMessage(1000, error);

                    // After a failure the prompt is shown again with the phone field visible, so
                    // the user can correct the number.
                    showPhoneNumber = true;
                    view.showCallManagerPhonePrompt(item, phoneNumber, showPhoneNumber);
                }
            }
        });
    }

    /**
     * Opens payment for a package. A package without a payment URL shows a message instead.
     */
    public void buyPackage(PremiumServiceItem item) {
        userInteraction = true;

        if (item != null) {
            // The message stays on screen for 2000 ms.
            if (item.getPaymentUrl() == null)
                view.showInstantMessage(2000, "This payment is not available yet. Please wait for the app update.");

            else {

                // подставляем параметры покупки бонуса и остатков
                if (currentPackage == item && (useBonusBalance || !checkedPackagesToUse.isEmpty())) {
                    // Works on a copy so that the URL with balance parameters does not change the
                    // package held by the data source. The balance is only applied when item is
                    // the same object as currentPackage.
                    item = item.copy();

                    // Example: the base URL without "?" and cashback 300 with packages 12 and 40
                    // becomes the URL plus "?v2=true&use_cashback=300&use_packages=12,40".
                    String payParams = "v2=true";
                    if (useBonusBalance)
                        payParams += "&use_cashback=" + item.getCashback();
                    if (!checkedPackagesToUse.isEmpty())
                        payParams += "&use_packages="
                                + Strings.join(",", Stream.of(checkedPackagesToUse).map(RemainingPackageInfo::getId).toList());

                    String url = item.getPaymentUrl();

                    if (url.contains("?"))
                        url += "&" + payParams;
                    else
                        url += "?" + payParams;

                    item.setPaymentUrl(url);
                }

                // Without balance choices, the original item is opened unchanged.
                view.openBuy(item);
            }
        }
    }

    /**
     * Downloads the PDF invoice for the current invoice package, asking for storage permissions
     * first.
     */
    public void downloadInvoice() {
        userInteraction = true;

        // Without an invoice package, an error message is shown and nothing is requested.
        final PremiumServiceItem packageForInvoice = dataSource.getInvoicePremiumService();
        if (packageForInvoice == null) {
            view.showInstantMessage(1000, R.string.download_invoice_no_package_err);
            return;
        }

        final String category = dataSource.getCurrentCategory();

        // The category and package are captured before the permission request, so the download
        // uses the values current when the user tapped.
        if (view.ensurePermissionsGranted(new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, 1005, (requestCode, granted) -> {
            if (granted) {
                downloadInvoiceWithPermissions(category, packageForInvoice);
            }
        })) {
            // A true return is taken as permission already granted, so the download starts at
            // once; otherwise the callback starts it after a grant and does nothing after a
            // denial.
            downloadInvoiceWithPermissions(category, packageForInvoice);
        }
    }

    /**
     * Creates a local .pdf file named from the package id and category, asks the API to download
     * into it, then opens the file path returned in the response.
     */
    private void downloadInvoiceWithPermissions(String category, PremiumServiceItem packageForInvoice) {
        view.callbacks().progressShow(R.string.loading);

        final String fileName = FileUtils.formNewFileName(
                String.format("%s-%s", packageForInvoice.getPackageId(), category));
        final File file = FileUtils.createFileForDownload(view.getApplicationContext(), fileName, ".pdf");

        final FileDestination destination = new FileDestination(file);

        JijiApp.app().getApi().premiumPackageInvoicePDF(
                category,
                packageForInvoice.getPackageId(),
                destination,
                (response, status) -> {

                    // Hiding the progress is wrapped, so a failure there cannot stop the rest of
                    // the callback.
                    try {
                        view.callbacks().progressHide();
                    } catch (Exception e) {
                    }

                    // handleError returning true means the view already reported the error, so no
                    // file is opened.
                    if (view != null && !view.handleError(status, response)) {

                        try {
                            // The file is opened only when the response holds a non-empty "path".
                            if (!response.isNull("path")) {
                                String path = response.getString("path");
                                if (path != null && !path.isEmpty()) {
                                    view.openDownloadedPdfFile(path);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Shows the invoice package choices with the current invoice package marked.
     */
    public void showPackagePicker() {
        userInteraction = true;
        List<PremiumServiceItem> packages = dataSource.getPackagesForInvoice();
        PremiumServiceItem current = dataSource.getInvoicePremiumService();

        view.showPackagePicker(packages, current);
    }

    /**
     * Switches category in the data source, then re-runs present, which rebuilds the tabs and
     * chart for the new category.
     */
    public void setCurrentCategory(String categoryKey) {
        userInteraction = true;

        dataSource.setCurrentCategory(categoryKey);

        present();
    }

    /**
     * Writes state back under the same keys that setInitialData reads, so a restored page keeps
     * its category, section, duration, power, bonus choice and ticked packages.
     */
    public void saveToRequest(PageRequest request) {
        request.setExtra(dataSource.getCurrentCategory());
        // Params are created when missing, because the data source and the keys below write into
        // them.
        if (request.getParams() == null)
            request.setParams(new JSONObject());
        dataSource.saveState(request.getParams());

        // The section ordinal goes into the fetch region, the field setInitialData maps back to a
        // PackageType.
        if (dataSource.getSection() != null)
            request.setFetchRegion(dataSource.getSection().ordinal());

        try {
            request.getParams().put("prev_duration", prevDuration);
            request.getParams().put("prev_power", prevPower);
            request.getParams().put("prev_remaining_packages",
                    Strings.join(",", prevUseRemainingPackages));
            request.getParams().put("prev_use_bonus_balance",
                    prevUseBonus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only stores the number; it takes effect the next time a prompt or manager call uses it.
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Opens a banner deeplink. A link to this screen, or to the premium home screen, switches
     * section in place; any other link goes through the router. An unparseable link does nothing.
     */
    public void openPromoBanner(PromoBanner banner) {
        PageRequest request = dataSource.parseDeeplink(banner.getDeppLink());
        if (request == null)
            return;

        if (request.layout == R.layout.fragment_cat_premium_services
                || request.layout == R.layout.fragment_cat_premium_home) {

            // In-place switching happens only when the link names a package the data source can
            // find; otherwise nothing happens.
            if (request.getUserExtra() != null) {
                Pair<PackageType, PremiumServiceItem> pair = dataSource.findPackage(request.getUserExtra());
                if (pair != null && pair.second != null) {
                    // The package's duration is remembered first, so the pickers open on that
                    // duration.
                    prevDuration = pair.second.getDurationDays();
                    setSection(pair.first, pair.second);
                }
            }
        }

        else {
            view.callbacks().getRouter().open(request);
        }
    }



    /**
     * Kinds of action area getPackageAction can choose for a package.
     */
    private enum PackageAction {
        BUY,
        CALL_ME, LABEL, ACTIVE_PACKAGE, ACTIVE_FREE, NONE
    }

    /**
     * Copies the ids of ticked packages so the choice survives a package change and saveToRequest.
     */
    private void saveCheckedRemainingPackagesState() {
        // сохраняем выбор пакетов - чтоб восстановить при возврате назад
        prevUseRemainingPackages.clear();
        for (RemainingPackageInfo pkg : checkedPackagesToUse) {
            prevUseRemainingPackages.add(pkg.getId());
        }
    }


    /**
     * Re-ticks the current package's remainings whose ids were remembered; remembered ids that
     * this package lacks are skipped.
     */
    private void restoreCheckedRemainingPackagesState() {
        checkedPackagesToUse.clear();

        // A null remainings list, or no remembered ids, leaves nothing ticked.
        if (currentPackage != null && currentPackage.getRemainings() != null
                && !prevUseRemainingPackages.isEmpty()) {

            for (RemainingPackageInfo info : currentPackage.getRemainings()) {
                if (prevUseRemainingPackages.contains(info.getId()))
                    checkedPackagesToUse.add(info);
            }
        }
    }


    /**
     * Handles one remaining-package checkbox, then saves the ids and updates the price.
     */
    @Override
    public void onRemainingPackageChecked(RemainingPackageInfo packageInfo, boolean checked) {

        if (checked)
            checkedPackagesToUse.add(packageInfo);
        else
            checkedPackagesToUse.remove(packageInfo);

        saveCheckedRemainingPackagesState();
        updateUserPreferredBalanceForBuying();
    }

    /**
     * The "use remaining balance" toggle ticks all of the current package's remainings, or clears
     * them all.
     */
    @Override
    public void onUseRemainingBalanceToggle(boolean usePackagesBalance) {

        if (usePackagesBalance) {
            checkedPackagesToUse.addAll(currentPackage.getRemainings());
        }

        else {
            checkedPackagesToUse.clear();
        }

        saveCheckedRemainingPackagesState();
        updateUserPreferredBalanceForBuying();
    }

    /**
     * The bonus toggle is also remembered, so later packages with cashback start with the same
     * choice.
     */
    @Override
    public void onUseBonusBalanceToggle(boolean useBonusBalance) {
        this.useBonusBalance = useBonusBalance;
        this.prevUseBonus = useBonusBalance;

        updateUserPreferredBalanceForBuying();
    }

    /**
     * Both getters read currentPackage, so they expect a selected package.
     */
    public List<RemainingPackageInfo> getAllRemainingsPackages() {
        return currentPackage.getRemainings();
    }

    public String getBonusBalanceText() {
        return currentPackage.getCashbackText();
    }



    /**
     * Lists the buyable packages of the current chart item that share the given package's
     * duration, sorted the same way as in setCurrentChartItem, for the power picker.
     */
    public void openPackagePowerPicker(PremiumServiceItem currentPackage) {
        if (currentChartItem != null) {
            final List<PremiumServiceItem> chartPackages = dataSource.getPremiumServicesForChartItem(currentChartItem);
            final List<PremiumServiceItem> filteredForBuyingPackages = dataSource.filterPackagesForBuying(chartPackages);

            Collections.sort(filteredForBuyingPackages, (o1, o2) ->
                    o1.getDurationDays() != o2.getDurationDays()
                            ? o1.getDurationDays() - o2.getDurationDays()
                            : o1.getPower() - o2.getPower()
            );

            // For example, with (7,1), (7,2), (14,1) and a 7-day package, the picker receives
            // (7,1) and (7,2).
            List<PremiumServiceItem> availableThesePeriodPackages = Stream.of(filteredForBuyingPackages)
                    .filter(p -> p.getDurationDays() == currentPackage.getDurationDays())
                    .toList();

            view.openPackagePowerPicker(availableThesePeriodPackages, currentPackage);
        }
    }

    /**
     * Stores the picked power, then rebuilds the current chart item so that the normal selection
     * path chooses the package with that power.
     */
    public void setCurrentPackagePower(PremiumServiceItem currentPackage) {

        if (currentChartItem != null) {
            prevPower = currentPackage.getPower();

            // prevDuration already holds the current package's duration, because
            // setCurrentInvoicePackage recorded it, so the rebuild keeps the same duration.
            setCurrentChartItem(currentChartItem);
        }
    }
}
