/*
 * Builds the order-with-delivery form for one ad: buyer names, phone, address, region, product
 * description rows, a prepay agreement checkbox and an ad panel in the top bar.
 * AdvertDeliveryPresenter owns the order object. The page copies field values into it through
 * readAllFields before ordering, before opening the region picker and before saving state. The
 * presenter fills the form back through fillData, fillDeliveryFee, fillAd and the validation
 * methods. Description rows are plain children of descriptionArea, so their labels, hints, remove
 * buttons and the add link are recomputed from those children after every add or remove.
 */
package ng.jiji.app.pages.user.delivery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.delivery.OrderInfo;
import ng.jiji.app.common.entities.delivery.PaymentInfo;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.pickers.region.RegionTreePickerActivity;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.views.form.BaseFieldViewAttr;
import ng.jiji.app.views.form.FieldCachedSelectAttr;
import ng.jiji.app.views.form.FieldCheckboxAttr;
import ng.jiji.app.views.form.FieldTextAreaAttr;
import ng.jiji.app.views.form.FieldTextAttr;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.regions.entities.Region;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONObject;

public class AdvertDeliveryPage extends BasePage implements IAdvertDeliveryView {

    /**
     * The add-description link is hidden whenever the row count equals this value.
     */
    private static final int MAX_DESCRIPTION_COUNT = 5;
    private static final String DESCRIPTION_HINT_FOR_ONE = "Specify size, color and other order details.\nExample: red sneakers, size 38";
    /**
     * Filled with an ordinal word from getStringPositionByNumber, e.g. "Describe second product
     * you are buying" for row 2.
     */
    private static final String DESCRIPTION_HINT_FOR_MULTIPLE = "Describe %s product you are buying";
    private static final String PRODUCT_DESCRIPTION = "Product description";
    /**
     * Takes the same ordinal with its first letter raised, e.g. "Second product description".
     */
    private static final String PRODUCT_DESCRIPTION_WITH_POS = "%s product description";

    /**
     * The presenter packs the ad and order JSON into the fragment arguments and reads them back in
     * setInitialData.
     */
    public static AdvertDeliveryPage newInstance(JSONObject ad, JSONObject order) {
        AdvertDeliveryPage page = new AdvertDeliveryPage();
        page.setArguments(AdvertDeliveryPresenter.createInitialArgs(ad, order));
        return page;
    }

    private AdvertDeliveryPresenter presenter;
    // fields
    private FieldTextAttr firstName;
    private FieldTextAttr lastName;
    private FieldTextAttr phone;
    private FieldTextAttr address;
    private FieldCachedSelectAttr region;
    // description
    private LinearLayout descriptionArea;
    private TextView addDescription;
    // other
    private FieldCheckboxAttr agree;

    // ad panel in the top bar
    private View adPanel;
    private TextView adTitle;
    private ImageView adImage;
    private TextView adPrice;
    private ImageLoader imageLoader;

    public AdvertDeliveryPage() {
        layout = R.layout.fragment_advert_delivery;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bindSubviews(view);

        // The presenter is created only here, after bindSubviews, so any page method it calls
        // finds the field views bound.
        presenter = new AdvertDeliveryPresenter(
                getApplicationContext(),
                this
        );
        presenter.setInitialData(
                getArguments(),
                savedInstanceState
        );
        presenter.present();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Copies the current form into presenter.order first, so presenter.saveState stores what
        // the user has typed.
        readAllFields();
        super.onSaveInstanceState(outState);
        presenter.saveState(outState);
    }

    private void bindSubviews(View view) {
        firstName = (FieldTextAttr) view.findViewById(R.id.first_name);
        lastName = (FieldTextAttr) view.findViewById(R.id.last_name);
        address = (FieldTextAttr) view.findViewById(R.id.address);
        phone = (FieldTextAttr) view.findViewById(R.id.phone_number);
        agree = (FieldCheckboxAttr) view.findViewById(R.id.agree_checkbox);
        descriptionArea = (LinearLayout) view.findViewById(R.id.description_area);
        addDescription = (TextView) view.findViewById(R.id.add_description);
        addDescription.setOnClickListener(this);
        // The order button and the rates link both route through this page's onClick.
        view.findViewById(R.id.order_delivery).setOnClickListener(this);
        view.findViewById(R.id.delivery_rates).setOnClickListener(this);
        region = (FieldCachedSelectAttr) view.findViewById(R.id.region);
        region.setOnClickListener(this);

        // The form always starts with one description row. fillDescriptions fills the rows already
        // present and adds only rows beyond them.
        addDescriptionFieldToArea(inflateDescriptionArea(1, null));
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_advert_delivery;
    }

    @Override
    public void setupTopBar(TopBar topBar) {
        super.setupTopBar(topBar);
        adPanel = topBar.findViewById(R.id.advertPanel);
        adTitle = (TextView) topBar.findViewById(R.id.adTitle);
        adImage = (ImageView) topBar.findViewById(R.id.adImage);
        adPrice = (TextView) topBar.findViewById(R.id.adPlaceDate);
        adPanel.setOnClickListener(this);
        // presenter is still null when the top bar is set up before onViewCreated; fillAd in turn
        // returns early while adPanel is unset.
        if (presenter != null)
            presenter.showAdvert();
    }

    void readAllFields() {
        // Region and agreement are not read here: the region reaches the order through
        // presenter.chooseRegion, and the checkbox is only checked in onClick.
        presenter.order.setFirstName(firstName.getValue());
        presenter.order.setLastName(lastName.getValue());
        presenter.order.setPhone(phone.getValue());
        presenter.order.setAddress(address.getValue());
        // One string per row, in row order, whatever each row holds.
        presenter.order.setDescriptionList(getDescriptionList());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.region) {
            openRegionPicker();
            return;
        } else if (id == R.id.advertPanel) {
            // Opens the ad and tags it as reached from delivery, with its list position.
            open(RequestBuilder.makeAdvert(
                    presenter.getAd(),
                    new AdItemListInfo(AdItemReferral.DELIVERY,
                            presenter.getAd().getListPosition()))
            );
            return;
        } else if (id == R.id.order_delivery) {
            // Ordering needs the agreement ticked. The fields are read into the order just before
            // the presenter submits it; otherwise only the prepay-required message appears.
            if (agree.isChecked()) {
                readAllFields();
                presenter.orderDelivery();
            } else
                showInstantMessage(1000, R.string.order_prepay_required);
            return;
        } else if (id == R.id.delivery_rates) {
            openDeliveryRates();
            return;
        } else if (id == R.id.add_description) {
            // Adds a row numbered one past the current count. This branch has no return, so the
            // click also reaches the base page's onClick.
            addDescriptionFieldToArea(inflateDescriptionArea(descriptionArea.getChildCount() + 1, null));
        }
        super.onClick(v);
    }

    private void openRegionPicker() {
        // Saves the typed text into presenter.order before the picker activity covers the page.
        readAllFields();
        Intent intent = new Intent(getContext(), RegionTreePickerActivity.class);
        // Preselects the current region, passes presenter.regionIds as a string and makes parent
        // regions unselectable.
        if (region != null)
            intent.putExtra("id", region.getId());
        intent.putExtra("allow_choose_parent", false);
        intent.putExtra("region_ids", presenter.regionIds.toString());
        // The request code is matched in onModalActivityResult.
        startActivityForResult(intent, RegionTreePickerActivity.PICK_REGION_REQUEST_CODE);
    }

    private void openDeliveryRates() {
        open(RequestBuilder.makeAboutJijiDelivery());
    }

    @Override
    public void fillData(OrderInfo info) {
        firstName.initValue(info.getFirstName());
        lastName.initValue(info.getLastName());
        address.initValue(info.getAddress());
        phone.initValue(info.getPhone());
        // The order keeps only a region id; the presenter turns it into the value the select field
        // shows.
        region.initValue(presenter.getRegionValue(info.getRegionId()));
        agree.initValue(info.isAgree());
        // Runs after bindSubviews has created the first row, so the first entry lands in that row.
        fillDescriptions(info.getDescriptionList());
    }

    @Override
    public void fillDeliveryFee(int fee) {
        // Example: a fee of 500 becomes "500" and is placed with the configured currency
        // abbreviation into the template; the result is parsed as HTML for the checkbox hint.
        String currency = JijiApp.app().getConfigProvider().getPrefs().getCurrencyAbbr();
        String string = getString(
                R.string.delivery_agree_with_fee,
                String.valueOf(fee),
                currency
        );
        CharSequence text = TextUtils.html(string);
        agree.setHint(text);
    }

    @Override
    public void fillAd(AdItem ad) {
        // The top bar may not be set up yet; setupTopBar asks the presenter again once it is.
        if (adPanel == null)
            return;
        // A null ad hides the whole panel.
        if (ad != null) {
            adTitle.setText(ad.getTitle());
            adPrice.setText(ad.getPriceText());
            getImageLoader().loadImageUrl(
                    ad.getImgUrl(),
                    adImage,
                    ImageView.ScaleType.CENTER_CROP,
                    R.drawable.default_no,
                    ImageView.ScaleType.CENTER_INSIDE,
                    getResources().getDimensionPixelSize(R.dimen.ads_width)
            );
            adPanel.setVisibility(View.VISIBLE);
        } else
            adPanel.setVisibility(View.GONE);
    }

    /**
     * Writes entries into the existing rows, then appends rows for entries past the current row count.
     * Example: 1 row and a list of 3 fills row 1 with item 0 and adds rows 2 and 3 with items 1
     * and 2.
     */
    public void fillDescriptions(List<String> descriptionList) {
        // A null or empty list leaves all rows as they are.
        if (descriptionList != null && !descriptionList.isEmpty()) {
            List<FieldTextAreaAttr> existingFields = getDescriptionFieldList();
            for (int i = 0; i < existingFields.size() && i < descriptionList.size(); i++) {
                // A null entry leaves the matching existing row untouched.
                if (descriptionList.get(i) != null)
                    existingFields.get(i).initValue(descriptionList.get(i));
            }
            // Each child is one row, so this count equals the number of fields walked above.
            int desCount = descriptionArea.getChildCount();
            if (desCount < descriptionList.size()) {
                for (int i = desCount; i < descriptionList.size(); i++) {
                    addDescriptionFieldToArea(inflateDescriptionArea(i + 1, descriptionList.get(i)));
                }
            }
        }
    }

    public ImageLoader getImageLoader() {
        // Created on first use and reused for every later image.
        if (imageLoader == null)
            imageLoader = new ImageLoader(getApplicationContext());
        return imageLoader;
    }

    @Override
    public void openPayment(PaymentInfo info) {
        // Only shows a message; no payment screen opens.
        showInstantMessage(1000, "This action is not supported anymore!");
    }

    @Override
    public void openDeliveryPurchases() {
        // Replaces this page with the delivery home screen.
        callbacks().getRouter().openWithAnim(
                RequestBuilder.makeDeliveryHome(true),
                NavigationParams.REPLACE()
        );
    }

    @Override
    public void hideAllValidationErrors() {
        // The checkbox is left out; the five text and select fields and every description row are
        // cleared.
        List<BaseFieldViewAttr> fields = new ArrayList<>();
        fields.add(firstName);
        fields.add(lastName);
        fields.add(phone);
        fields.add(region);
        fields.add(address);
        fields.addAll(getDescriptionFieldList());

        for (BaseFieldViewAttr item : fields) {
            item.setErrorText(null);
        }
    }

    @Override
    public void showValidationErrors(JSONObject errors) {
        if (errors == null)
            return;

        // Keys and views sit in two parallel lists, so index i of one belongs to index i of the
        // other. Adding a field means adding to both lists at the same position.
        List<String> fieldsList = new ArrayList<>();
        fieldsList.add("first_name");
        fieldsList.add("last_name");
        fieldsList.add("phone");
        fieldsList.add("region_id");
        fieldsList.add("address");

        List<BaseFieldViewAttr> fieldViewsList = new ArrayList<>();
        fieldViewsList.add(firstName);
        fieldViewsList.add(lastName);
        fieldViewsList.add(phone);
        fieldViewsList.add(region);
        fieldViewsList.add(address);

        List<FieldTextAreaAttr> description = getDescriptionFieldList();
        for (int i = 0; i < description.size(); i++) {
            // Every row gets the same "description" key, so one error text from the server appears
            // on all description rows.
            fieldsList.add("description");
            fieldViewsList.add(description.get(i));
        }

        for (int i = 0; i < fieldsList.size(); i++) {
            // A key missing from errors yields null and leaves that field's current error as it
            // is.
            String error = JSON.optString(errors, fieldsList.get(i), null);
            if (error != null)
                fieldViewsList.get(i).setErrorText(error);
        }
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @Override
    public void onModalActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RegionTreePickerActivity.PICK_REGION_REQUEST_CODE:
                try {
                    // Only a successful pick carrying a "region" extra changes the order. Any
                    // exception while reading it, such as a failed cast, is printed and the result
                    // is ignored.
                    if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("region"))
                        presenter.chooseRegion((Region) data.getParcelableExtra("region"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Any other request code goes to the base page.
                super.onModalActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public String getPageName() {
        return "order_delivery";
    }

    @Override
    protected CharSequence getTitle() {
        return "Step 1. Order with delivery";
    }

    private void addDescriptionFieldToArea(LinearLayout descriptionLayout) {
        // Each add is followed by a full refresh of the add link, labels, hints and remove
        // buttons.
        descriptionArea.addView(descriptionLayout);
        handleDescriptionCountChanged();
    }

    private void handleDescriptionCountChanged() {
        setupAddDescriptionVisibility();
        setupDescriptionHintsAndLabels();
        setupDescriptionRemoveVisibility();
    }

    private void setupAddDescriptionVisibility() {
        // Example: with 5 rows the link is hidden, and after one row is removed it shows again.
        addDescription.setVisibility(descriptionArea.getChildCount() == MAX_DESCRIPTION_COUNT ? View.GONE : View.VISIBLE);
    }

    private void setupDescriptionHintsAndLabels() {
        List<FieldTextAreaAttr> descriptionFieldList = getDescriptionFieldList();
        // A single row gets the generic hint and label. With two or more, every row is numbered,
        // so adding a second row relabels the first.
        if (descriptionFieldList.size() == 1) {
            descriptionFieldList.get(0).setHint(DESCRIPTION_HINT_FOR_ONE);
            descriptionFieldList.get(0).setLabel(PRODUCT_DESCRIPTION);
        } else {
            for (int i = 0; i < descriptionFieldList.size(); i++) {
                descriptionFieldList.get(i).setHint(String.format(DESCRIPTION_HINT_FOR_MULTIPLE, getStringPositionByNumber(i + 1)));
                descriptionFieldList.get(i).setLabel(String.format(PRODUCT_DESCRIPTION_WITH_POS, upperCaseFirstLetter(getStringPositionByNumber(i + 1))));
            }
        }
    }

    // only the last description (and never the first one) can be removed
    private void setupDescriptionRemoveVisibility() {
        List<ImageView> descriptionFieldRemoveList = getDescriptionFieldRemoveList();
        for (int i = 0; i < descriptionFieldRemoveList.size(); i++) {
            // Example: with 3 rows only index 2 shows its remove button; with 1 row none does.
            descriptionFieldRemoveList.get(i).setVisibility(i > 0 && i == descriptionFieldRemoveList.size() - 1 ? View.VISIBLE : View.GONE);
        }
    }

    private LinearLayout inflateDescriptionArea(int number, String text) {
        Activity activity = getActivity();
        if (activity != null) {
            // Inflated without a parent; addDescriptionFieldToArea attaches it.
            LinearLayout descriptionLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.advert_delivery_description_item, null);

            FieldTextAreaAttr fieldTextAreaAttr = descriptionLayout.findViewById(R.id.description);
            if (text != null) {
                fieldTextAreaAttr.initValue(text);
            }

            ImageView imageView = descriptionLayout.findViewById(R.id.remove);
            // The listener removes its own row and refreshes the rest, so later rows are
            // renumbered and the new last row gets the remove button.
            imageView.setOnClickListener(v -> {
                descriptionArea.removeView(descriptionLayout);
                handleDescriptionCountChanged();
            });

            return descriptionLayout;
        }
        // Returned when the page has no activity at the moment.
        return null;
    }

    private List<FieldTextAreaAttr> getDescriptionFieldList() {
        List<FieldTextAreaAttr> result = new ArrayList<>();

        int count = descriptionArea.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = descriptionArea.getChildAt(i);

            // Rows are read in child order, and that same order drives labels, values and the
            // mapping of errors.
            if (view != null) {
                FieldTextAreaAttr fieldTextAreaAttr = view.findViewById(R.id.description);
                result.add(fieldTextAreaAttr);
            }
        }

        return result;
    }

    private List<ImageView> getDescriptionFieldRemoveList() {
        List<ImageView> result = new ArrayList<>();

        int count = descriptionArea.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = descriptionArea.getChildAt(i);

            if (view != null) {
                ImageView imageView = view.findViewById(R.id.remove);
                result.add(imageView);
            }
        }

        return result;
    }

    private List<String> getDescriptionList() {
        List<FieldTextAreaAttr> fieldTextAreaAttrs = getDescriptionFieldList();
        List<String> result = new ArrayList<>();

        for (FieldTextAreaAttr fieldTextAreaAttr : fieldTextAreaAttrs) {
            // Collects each row's current value for readAllFields.
            result.add(fieldTextAreaAttr.getValue());
        }

        return result;
    }

    private String upperCaseFirstLetter(String string) {
        if (string != null && !string.isEmpty()) {
            // Example: "second" becomes "Second"; null and empty strings come back unchanged.
            string = string.substring(0, 1).toUpperCase() + string.substring(1);
        }

        return string;
    }

    private String getStringPositionByNumber(int number) {
        switch (number) {
            case 1:
                return "first";
            case 2:
                return "second";
            case 3:
                return "third";
            case 4:
                return "fourth";
            case 5:
                return "fifth";
            default:
                // Numbers outside 1 to 5 give an empty string.
                return "";
        }
    }
}
