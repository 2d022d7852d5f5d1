/*
 * Builds and holds the fields of the company settings form: name and domain inputs each paired
 * with a status attribute, a description text area, a delivery checkbox with fee and estimate
 * fields, and working hours and days. The presenter reads them through getFields, which can leave
 * out the delivery-dependent fee and estimate. The checkbox field decides which of these sets is
 * saved, validated and shown. setRemoteValidationErrors passes a server error map to every field
 * and returns the fields that accepted an error. Callers get the fields in the order of allFields.
 */
package ng.jiji.app.pages.user.settings.company;

import com.annimon.stream.Stream;

import java.util.List;
import java.util.Map;
import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.fields.CustomAttributesProvider;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.bl_entities.fields.AttributeFieldParams;
import ng.jiji.bl_entities.fields.FieldParams;
import ng.jiji.bl_entities.fields.FieldValue;
import ng.jiji.fields.fields.BaseFormField;
import ng.jiji.fields.fields.CheckBoxField;
import ng.jiji.fields.fields.DaysOfWeekField;
import ng.jiji.fields.fields.HoursRangeField;
import ng.jiji.fields.fields.InputNumberField;
import ng.jiji.fields.fields.InputStringField;
import ng.jiji.fields.fields.InputStringWithStatusField;
import ng.jiji.fields.fields.PriceField;
import ng.jiji.utils.collections.Sets;

public class UserCompanySettingsForm {

    /**
     * Attribute names passed to the field parameter factories below. The two status names pair
     * with the name and domain inputs.
     */
    private static final class Param {
        static final String COMPANY_NAME = "name";
        static final String COMPANY_STATUS = "company_status";

        static final String COMPANY_SLUG = "slug";
        static final String COMPANY_DOMAIN_STATUS = "domain_status";

        static final String COMPANY_ABOUT = "company_description";

        static final String WORKING_TIME = "working_time";
        static final String WORKING_DAYS = "working_days";

        static final String DELIVERY_REGION_AVAILABLE = "delivery_region";
        static final String DELIVERY_FEE = "delivery_fee";
        static final String DELIVERY_ESTIMATE = "delivery_estimation";
    }

    /**
     * Every field in the order callers receive them. The checkbox is included, so it is read,
     * saved and shown along with the rest.
     */
    private final BaseFormField[] allFields;
    /**
     * Holds the fee and estimate only. Membership here decides what getFields(false) drops and
     * what the checkbox hides.
     */
    private final Set<? extends BaseFormField> deliveryFields;
    /**
     * Kept as a member so the presenter can read whether delivery is enabled.
     */
    private final CheckBoxField deliveryEnabled;

    /* main ctor */ UserCompanySettingsForm(
        CheckBoxField.ICheckBoxFieldListener deliveryEnabledListener
    ) {
        // Each of these pairs an input field with a separate status parameter: company_status for
        // the name and domain_status for the domain.
        final InputStringWithStatusField companyName = new InputStringWithStatusField(
            createCompanyName(),
            createCompanyNameStatus()
        );

        final InputStringWithStatusField companyDomain = new InputStringWithStatusField(
            createCompanyDomain(),
            createCompanyDomainStatus()
        );

        final InputStringField companyAbout = new InputStringField(
                createCompanyAbout()
        );

        final HoursRangeField workingHours = new HoursRangeField(
            createWorkingHours()
        );

        final DaysOfWeekField daysOfWeek = new DaysOfWeekField(
            createDaysOfWeek()
        );

        // The listener receives checkbox changes; the presenter uses them to show or hide the fee
        // and estimate.
        deliveryEnabled = new CheckBoxField(createDeliveryEnabled(), deliveryEnabledListener);

        // The currency abbreviation and symbol are read from the app config prefs when the form is
        // built.
        final PriceField deliveryFee = new PriceField(
                createDeliveryFee(),
                JijiApp.app().getConfigProvider().getPrefs().getCurrencyAbbr(),
                JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol()
        );
        deliveryFee.setFallbackPriceType(new FieldValue(0, "Amount"));

        final InputNumberField deliveryEstimate = new InputNumberField(
                createDeliveryEstimates(),
                null
        );

        allFields = new BaseFormField[] {
                companyName, companyDomain, companyAbout,
                deliveryEnabled, deliveryFee, deliveryEstimate,
                workingHours, daysOfWeek
        };
        deliveryFields = Sets.newHashSet(deliveryFee, deliveryEstimate);
    }

    /* internal */ CheckBoxField getDeliveryEnabledField() {
        return deliveryEnabled;
    }

    /* internal */ Stream<? extends BaseFormField> getDeliveryDependentFields() {
        return Stream.of(deliveryFields);
    }

    /* internal */ Stream<? extends BaseFormField> getFields(boolean includingDelivery) {
        final Stream<BaseFormField> stream = Stream.of(allFields);
        return !includingDelivery
            ? stream.filter(item -> !deliveryFields.contains(item))
            : stream;
    }

    /* internal */ List<? extends BaseFormField> setRemoteValidationErrors(Map<String, String> errors) {
        // All fields are checked, delivery ones included, whatever the checkbox state. Each field
        // decides from the map whether an error belongs to it.
        return Stream.of(allFields)
            .filter(item -> item.readValidationError(errors))
            .toList();
    }





    /**
     * Status attribute for the company name; only its parameter name is set and every other
     * argument is null.
     */
    private static FieldParams createCompanyNameStatus() {
        return new AttributeFieldParams(
            Param.COMPANY_STATUS, null,
            null, null, null,
            null
        );
    }

    /**
     * The name is required and has length limits of 5 and 20.
     */
    private static FieldParams createCompanyName() {
        return CustomAttributesProvider.strFieldWithStatus(
            Param.COMPANY_NAME, "Company name", "Company name",
            CustomAttributesProvider.createRequiredValidator(),
            CustomAttributesProvider.createMinLengthValidator(5),
            CustomAttributesProvider.createMaxLengthValidator(20)
        );
    }

    private static FieldParams createCompanyDomainStatus() {
        return new AttributeFieldParams(
            Param.COMPANY_DOMAIN_STATUS, null,
            null, null, null,
            null
        );
    }

    /**
     * Unlike the name, no required validator is attached; the length limits are 5 and 20. The hint
     * shows the shop address built from ApiPrefs.ROOT_DOMAIN.
     */
    private static FieldParams createCompanyDomain() {
        return CustomAttributesProvider.strFieldWithStatus(
            Param.COMPANY_SLUG, "Company domain", "Create your own domain on Jiji\ne.g. " + ApiPrefs.ROOT_DOMAIN + "/shop/(your_company_domain)",
            CustomAttributesProvider.createMinLengthValidator(5),
            CustomAttributesProvider.createMaxLengthValidator(20)
        );
    }

    /**
     * The description has length limits of 10 and 1000 and no required validator.
     */
    private static FieldParams createCompanyAbout() {
        return CustomAttributesProvider.textAreaField(
            Param.COMPANY_ABOUT, "About company", "About company",
            CustomAttributesProvider.createMinLengthValidator(10),
            CustomAttributesProvider.createMaxLengthValidator(1000)
        );
    }

    private static FieldParams createDeliveryEnabled() {
        return CustomAttributesProvider.checkbox(
            Param.DELIVERY_REGION_AVAILABLE, "Delivery within seller's region available", "Delivery within seller's region available"
        );
    }

    /**
     * The fee is required, but it is validated only when delivery is enabled, because the
     * presenter leaves it out otherwise.
     */
    private static FieldParams createDeliveryFee() {
        return CustomAttributesProvider.priceAmountField(
            Param.DELIVERY_FEE, "Delivery Fee", "Delivery Fee",
            JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol(),
            CustomAttributesProvider.createRequiredValidator()
        );
    }

    /**
     * The estimate is an integer field, shown with the unit "days".
     */
    private static FieldParams createDeliveryEstimates() {
        return CustomAttributesProvider.intField(
            Param.DELIVERY_ESTIMATE, "Delivery estimates", "Delivery estimates",
            "days"
        );
    }

    private static FieldParams createWorkingHours() {
        return CustomAttributesProvider.hoursRange(
            Param.WORKING_TIME, "Working hours", "Working hours"
        );
    }

    private static FieldParams createDaysOfWeek() {
        return CustomAttributesProvider.daysOfWeek(
            Param.WORKING_DAYS, "Working days", "Working days"
        );
    }




}
