/*
 * Builds the input field for each profile field type. The key is the type's field name, titles and
 * placeholders come from string resources, and validators come from CustomAttributesProvider.
 * Every case adds a required validator. Password also adds a minimum length, and user login adds a
 * custom validator built from an e-mail pattern and the configured phone pattern.
 */
package ng.jiji.app.pages.user.auth;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.fields.CustomAttributesProvider;
import ng.jiji.bl_entities.fields.ValidatorNew;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.InputStringField;
import ng.jiji.app.fields.form.IFieldFactory;
import ng.jiji.app.views.fields.IFieldView;

public class ProfileFieldsFactory implements IFieldFactory<ProfileFieldType> {

    /**
     * Used only to read string resources while fields are created.
     */
    private final Context appContext;

    public ProfileFieldsFactory(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public BaseFormField<? extends IFieldView> createField(final ProfileFieldType fieldType) {
        switch (fieldType) {
            case EMAIL:
                return new InputStringField<>(
                        CustomAttributesProvider.createEmailAttribute(
                                fieldType.getFieldName(),
                                appContext.getString(R.string.email_field_title),
                                appContext.getString(R.string.email_field_placeholder),
                                CustomAttributesProvider.createRequiredValidator()));
            case PASSWORD:
                // Besides being required, the password needs at least 6 characters.
                return new InputStringField<>(
                        CustomAttributesProvider.strField(fieldType.getFieldName(),
                                appContext.getString(R.string.password_field_title),
                                CustomAttributesProvider.createRequiredValidator(),
                                CustomAttributesProvider.createMinLengthValidator(6)));
            case FIRST_NAME:
                return new InputStringField<>(
                        CustomAttributesProvider.strField(fieldType.getFieldName(),
                                appContext.getString(R.string.first_name_field_title),
                                CustomAttributesProvider.createRequiredValidator()));
            case LAST_NAME:
                return new InputStringField<>(
                        CustomAttributesProvider.strField(
                                fieldType.getFieldName(),
                                appContext.getString(R.string.last_name_field_title),
                                CustomAttributesProvider.createRequiredValidator()));
            case PHONE:
                // The same string serves as both title and placeholder for the phone field.
                String phoneTitle = appContext.getString(R.string.phone_field_title);
                // The phone attribute takes its validators as a list, here holding one required
                // validator.
                return new InputStringField<>(
                        CustomAttributesProvider.createPhoneAttribute(fieldType.getFieldName(), phoneTitle, phoneTitle,
                                Collections.singletonList(CustomAttributesProvider.createRequiredValidator())));
            case USER_LOGIN:
                String loginTitle = appContext.getString(R.string.user_login_title);
                String loginPlaceholder = appContext.getString(R.string.user_login_placeholder);
                // User login shares the EMAIL field name, so its value is sent under "email"; the
                // custom validator gets two patterns and the user_login_error text.
                return new InputStringField<>(
                        CustomAttributesProvider.createUserLoginAttribute(fieldType.getFieldName(), loginTitle, loginPlaceholder,
                                CustomAttributesProvider.createRequiredValidator()))
                        .withCustomValidator(new ValidatorNew.RegExpMulti(appContext.getString(R.string.user_login_error),
                                new ArrayList<String>() {
                                    {
                                        add("^\\S+@\\S+\\.\\S+$");
                                        // The phone pattern is read from the config provider each
                                        // time a field is created, so a config change affects only
                                        // fields created afterwards.
                                        add(JijiApp.app().getConfigProvider().getPrefs().getPhoneRegex());
                                    }
                                }));
        }
        // Every one of the six constants returns inside the switch; a null type throws from the
        // switch before reaching this line.
        return null;
    }
}
