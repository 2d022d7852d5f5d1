package ng.jiji.app.api.model.response;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ng.jiji.bl_entities.fields.AttributeFieldParams;
import ng.jiji.bl_entities.fields.FieldValue;

import org.json.JSONObject;

/**
 * The documents form of a blocked user (GET the blocked form, v2): the document type picker
 * (its field and choices), the form of each document type (by type id), the types already on
 * moderation, and an alert to show above the form.
 */
public class UserBlockedFormResponse {

    @SerializedName("alert")
    private String alert;

    @SerializedName("doc_type")
    private JsonObject docType;

    @SerializedName("doc_types")
    private List<FieldValue> docTypes;

    @SerializedName("doc_types_on_moderation")
    private List<Integer> docTypesOnModeration;

    /** Type id (as a string) → the fields of its form. */
    @SerializedName("forms")
    private JsonObject forms;

    public String getAlert() {
        return alert;
    }

    /**
     * The document type field, or null when the form has none.
     */
    public AttributeFieldParams getDocTypeParam() {
        if (docType == null) return null;
        try {
            return new AttributeFieldParams(new JSONObject(docType.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<FieldValue> getDocTypes() {
        return docTypes == null ? Collections.emptyList() : docTypes;
    }

    /**
     * The ids of the types sent already (the list can be added to).
     */
    public List<Integer> getDocTypesOnModeration() {
        if (docTypesOnModeration == null) docTypesOnModeration = new ArrayList<>();
        return docTypesOnModeration;
    }

    /**
     * The titles of the types on moderation, in the order of the type list.
     */
    public List<String> getDocTypesOnModerationTitles() {
        List<String> titles = new ArrayList<>();
        List<Integer> ids = getDocTypesOnModeration();
        for (FieldValue type : getDocTypes()) {
            if (ids.contains(type.getId())) titles.add(type.getTitle());
        }
        return titles;
    }

    /**
     * The fields of the document type's form, or null when the type has none.
     */
    public List<AttributeFieldParams> getFormFieldParams(int docTypeId) {
        if (forms == null) return null;
        JsonElement element = forms.get(String.valueOf(docTypeId));
        if (element == null || !element.isJsonArray()) return null;
        JsonArray array = element.getAsJsonArray();
        List<AttributeFieldParams> fields = new ArrayList<>();
        for (JsonElement field : array) {
            if (!field.isJsonObject()) continue;
            try {
                fields.add(new AttributeFieldParams(new JSONObject(field.toString())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fields;
    }
}
