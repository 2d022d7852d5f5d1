/*
 * Turns the server's JSON description of the document-submission form into ready-to-use field
 * parameters. Its constructor reads, in order, the document-type select field from the first
 * "main" entry together with its choices, the alert text, the document types already under
 * moderation, and one field list per document type from "forms". That order matters because the
 * moderation entries are looked up among the document types parsed just before. The getters hand
 * out the internal lists themselves, so a caller that adds to the moderation list changes what
 * this object reports afterwards.
 */
package ng.jiji.app.pages.user.banned;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.bl_entities.fields.AttributeFieldParams;
import ng.jiji.bl_entities.fields.FieldValue;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.bl_entities.fields.ValidatorNew;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlockedSubmitFormData {

    /**
     * Holds the very objects stored in docTypes, and only those whose id matched an entry of
     * "doc_types_on_moderation".
     */
    private final List<IFieldValue> moderationInfo = new ArrayList<>();
    private final List<IFieldValue> docTypes = new ArrayList<>();
    /**
     * Keyed by each form's "doc_type" number; a later form with the same number replaces the
     * earlier list, because SparseArray.put overwrites.
     */
    private SparseArray<List<AttributeFieldParams>> formFields = new SparseArray<>();
    private String alert;
    /**
     * Stays null when "main" is missing or empty, or when its first entry is not an object.
     */
    private AttributeFieldParams docTypeParam;

    public BlockedSubmitFormData(JSONObject object) {

        // Only the first entry of "main" is read; any further entries are ignored.
        JSONArray mainFields = object.optJSONArray("main");
        if (mainFields != null) {
            if (mainFields.length() > 0) {
                JSONObject docType = mainFields.optJSONObject(0);
                if (docType != null) {

                    // The validators come from the root object's "validation" array, not from the
                    // doc type entry. A present but empty array yields an empty list, so the
                    // default Required rule below is added only when the key is absent.
                    List<ValidatorNew> validators = parseValidationList(object.optJSONArray("validation"));
                    if (validators == null) {
                        // display required field by default
                        validators = new ArrayList<>();
                        validators.add(new ValidatorNew.Required("This field is required"));
                    }

                    // Each attribute falls back to its own default, so a bare {} entry still
                    // yields a required single-select field named "doc_type".
                    docTypeParam = new AttributeFieldParams(
                            JSON.optString(docType, "name", "doc_type"),
                            JSON.optString(docType, "title", "Choose doc type"),
                            JSON.optString(docType, "placeholder", "Choose doc type"),
                            JSON.optString(docType, "input_type", "single_select"),
                            JSON.optString(docType, "data_type", "int"),
                            validators
                    );

                    JSONArray values = docType.optJSONArray("values");
                    if (values != null) {
                        for (int v = 0; v < values.length(); v++) {
                            docTypes.add(new FieldValue(values.optJSONObject(v)));
                        }
                    }
                }
            }
        }

        alert = JSON.optString(object, "alert");

        JSONArray docsOnModeration = object.optJSONArray("doc_types_on_moderation");
        if (docsOnModeration != null) {
            for (int i = 0; i < docsOnModeration.length(); i++) {
                // A missing or non-numeric id becomes 0, and ids with no matching doc type are
                // dropped. With doc types 1 and 2 and moderation ids [2, 5], the list holds only
                // type 2. A repeated id is added twice.
                IFieldValue value = findDocType(docsOnModeration.optInt(i, 0));
                if (value != null) {
                    moderationInfo.add(value);
                }
            }
        }

        JSONArray forms = object.optJSONArray("forms");
        if (forms != null) {
            for (int i = 0; i < forms.length(); i++) {
                JSONObject item = forms.optJSONObject(i);
                if (item != null) {

                    // A form without "doc_type" is stored under 0.
                    int type = item.optInt("doc_type", 0);

                    List<AttributeFieldParams> fields = new ArrayList<>();

                    JSONArray fieldsItem = item.optJSONArray("form");
                    if (fieldsItem != null) {
                        for (int j = 0; j < fieldsItem.length(); j++) {

                            JSONObject fieldItem = fieldsItem.optJSONObject(j);

                            String name = JSON.optString(fieldItem, "name");
                            // Entries without a name cannot be submitted or matched, so they are
                            // skipped.
                            if (name == null) {
                                continue;
                            }

                            String inputType = JSON.optString(fieldItem, "input_type");
                            String dataType = JSON.optString(fieldItem, "data_type");

                            // The input type is inferred from the field name only when none is
                            // given. For example, "email" with neither key becomes
                            // input/str_email, while "files" becomes file and then gets data type
                            // "str" below. An explicit data_type is always kept.
                            if (inputType == null) {
                                switch (name) {
                                    case "phone":
                                        inputType = "input";
                                        dataType = dataType != null ? dataType : "str_phone";
                                        break;

                                    case "email":
                                        inputType = "input";
                                        dataType = dataType != null ? dataType : "str_email";
                                        break;

                                    case "image":
                                    case "images":
                                    case "doc":
                                    case "document":
                                    case "documents":
                                    case "file":
                                    case "files":
                                        inputType = "file";
                                        break;

                                    default:
                                        inputType = "input";
                                        break;
                                }
                            }
                            // Covers file fields, the default branch and fields whose input type
                            // was given without a data type.
                            if (dataType == null) {
                                dataType = "str";
                            }

                            AttributeFieldParams field = new AttributeFieldParams(
                                    name,
                                    JSON.optString(fieldItem, "title", ""),
                                    // none given: the field shows its title (an empty one showed only the required mark)
                                    JSON.optString(fieldItem, "placeholder"),
                                    inputType,
                                    dataType,
                                    parseValidationList(fieldItem.optJSONArray("validation"))
                            );

                            fields.add(field);
                        }

                        // A form is stored only when it has a "form" array; an empty array maps
                        // its doc type to an empty list.
                        formFields.put(type, fields);
                    }
                }
            }
        }
    }

    /**
     * Linear scan that returns the first doc type whose id equals the argument, or null when none
     * does.
     */
    private IFieldValue findDocType(int id) {
        if (docTypes == null) {
            return null;
        }
        for (IFieldValue v : docTypes) {
            if (v.getId() == id) {
                return v;
            }
        }
        return null;
    }


    /**
     * Returns null for a missing array but a list for a present one; the doc type parsing relies
     * on that difference to decide on its default rule. Entries that throw while parsing are
     * logged and skipped, and those for which ValidatorNew.parse gives null are left out.
     */
    private List<ValidatorNew> parseValidationList(JSONArray array) {

        if (array == null) {
            return null;

        } else {
            List<ValidatorNew> validatorsList = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {
                try {
                    ValidatorNew v = ValidatorNew.parse(array.getJSONObject(i));
                    if (v != null) {
                        validatorsList.add(v);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return validatorsList;
        }
    }


    /**
     * Returns null for a doc type that had no form.
     */
    public List<AttributeFieldParams> getFormFieldParams(int docType) {
        return formFields.get(docType);
    }

    public String getAlert() {
        return alert;
    }

    public List<IFieldValue> getDocTypesOnModeration() {
        return moderationInfo;
    }

    public List<IFieldValue> getDocTypes() {
        return docTypes;
    }

    public AttributeFieldParams getDocTypeParam() {
        return docTypeParam;
    }
}
