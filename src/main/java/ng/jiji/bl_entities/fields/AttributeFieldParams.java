/*
 * Describes a form or filter field that can hold child fields and, for ranges, the names of
 * separate "from" and "to" fields. Objects are built from arguments, copied under a name prefix by
 * cloneWithName, or read from JSON in load and written back by toJSON with the same keys. The
 * prefix is a String.format pattern applied to the range field names; nested children are read
 * without one.
 */
package ng.jiji.bl_entities.fields;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.utils.collections.Lists;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttributeFieldParams extends FieldParams implements IRangeAttribute {

	/**
	 * JSON keys shared by load and toJSON so that both sides use the same names.
	 */
	static class Params {
		static final String VALUE = "value";
		static final String FROM_FIELD_NAME = "from_field_name";
		static final String TO_FIELD_NAME = "to_field_name";
		static final String MULTIFIELD = "multifield";
		static final String DEFAULT_VALUE = "default";
	}

	private List<IFieldParams> childAttributes;

	private String fromFieldName;
	private String toFieldName;
	private boolean multiField;
	public String defaultValue;
	/**
	 * Read from "extend_parent_id"; 0 means none, and toJSON then leaves the key out.
	 */
	private int extendableParentId;

	/**
	 * The prefix is a format pattern with one %s, so prefix "%s_min" turns a from-name of "price"
	 * into "price_min"; a null prefix keeps names as they are. Child attributes are shared with
	 * other, not copied.
	 */
	public AttributeFieldParams(AttributeFieldParams other, String prefix) {
		super(other, prefix);
		if (prefix != null) {
			fromFieldName = other.fromFieldName == null ? null : String.format(prefix, other.fromFieldName);
			toFieldName = other.toFieldName == null ? null : String.format(prefix, other.toFieldName);
		} else {
			fromFieldName = other.fromFieldName;
			toFieldName = other.toFieldName;
		}
		multiField = other.multiField;
		defaultValue = other.defaultValue;
		childAttributes = other.childAttributes;
		extendableParentId = other.extendableParentId;
	}

	public AttributeFieldParams(int id, int parentId, String name, String group, String label,
								String hint, String value, String suggests, List<ValidatorNew> validators,
								List<? extends FieldValue> fieldValues, List<String> choices,
								List<IFieldParams> childAttributes) {
		// Required is always false through this constructor; the next one takes it as an argument.
		super(id, parentId, name, group, label, hint, value, suggests, false,
				validators, fieldValues, choices);
		this.childAttributes = childAttributes;
		fromFieldName = null;
		toFieldName = null;
		multiField = false;
		defaultValue = null;
	}

	public AttributeFieldParams(int id, int parentId, String name, String group, String label,
								String hint, String value, String suggests,
								boolean required, List<ValidatorNew> validators,
								List<? extends FieldValue> fieldValues, List<String> choices,
								List<IFieldParams> childAttributes) {
		super(id, parentId, name, group, label, hint, value, suggests, required,
				validators, fieldValues, choices);
		this.childAttributes = childAttributes;
		fromFieldName = null;
		toFieldName = null;
		multiField = false;
		defaultValue = null;
	}

	public AttributeFieldParams(String name, String label, String value, String suggests,
								String hint, String group, ValidatorNew... validators) {
		// No id or parent id is known here, so both are -1, and the varargs validators become a
		// list.
		this(-1, -1, name, group, label, hint, value, suggests,
				Lists.newArrayList(validators), null, null, null);
	}

	public AttributeFieldParams(String name, String label, String value, String suggests,
								String group, List<ValidatorNew> validators) {
		this(-1, -1, name, group, label, suggests, value, null,
				validators, null, null, null);
	}

	public AttributeFieldParams(JSONObject json, String prefix) {
		super(json, prefix);
	}

	public AttributeFieldParams(JSONObject json) {
		this(json, null);
	}

	@Override
	protected void load(JSONObject json, String prefix) {
		super.load(json, prefix);

		// The list is replaced on each load, so loading again drops old children instead of adding
		// to them.
		childAttributes = new ArrayList<>();
		JSONArray jsonArray = json.optJSONArray(AttributeFieldParams.Params.VALUE);
		if (jsonArray != null) {
			try {
				for (int i = 0; i < jsonArray.length(); ++i) {
					// getJSONObject throws for an entry that is not an object; the catch then ends
					// the loop, keeping the children read so far and skipping the rest. Children
					// are parsed without the prefix.
					JSONObject jsonValue = jsonArray.getJSONObject(i);
					AttributeFieldParams childAttr = new AttributeFieldParams(jsonValue);
					childAttributes.add(childAttr);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		String to = JSON.optString(json, AttributeFieldParams.Params.TO_FIELD_NAME);
		if (to == null) {
			toFieldName = null;
		} else {
			// With prefix "filter[%s]" and a "to_field_name" of "price_to", the stored name is
			// "filter[price_to]".
			toFieldName = prefix == null ? to : String.format(prefix, to);
		}
		String from = JSON.optString(json, AttributeFieldParams.Params.FROM_FIELD_NAME);
		if (from == null) {
			fromFieldName = null;
		} else {
			fromFieldName = prefix == null ? from : String.format(prefix, from);
		}

		multiField = json.optBoolean(AttributeFieldParams.Params.MULTIFIELD, false);
		defaultValue = JSON.optString(json, AttributeFieldParams.Params.DEFAULT_VALUE);
		extendableParentId = json.optInt("extend_parent_id", 0);
	}

	@Override
	public JSONObject toJSON() {
		JSONObject json = super.toJSON();
		try {
			JSONArray childAttrs = new JSONArray();
			if (childAttributes != null) {
				for (IFieldParams childAttr : childAttributes) {
					childAttrs.put(childAttr.toJSON());
				}
			}
			// Written even when there are no children, as an empty array.
			json.put(AttributeFieldParams.Params.VALUE, childAttrs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// putOpt leaves out the null range names and default value.
			json.putOpt(AttributeFieldParams.Params.TO_FIELD_NAME, toFieldName);
			json.putOpt(AttributeFieldParams.Params.FROM_FIELD_NAME, fromFieldName);
			json.put(AttributeFieldParams.Params.MULTIFIELD, multiField);
			json.putOpt(AttributeFieldParams.Params.DEFAULT_VALUE, defaultValue);
			// Only positive ids are written; load reads a missing key as 0.
			if (extendableParentId > 0) {
				json.put("extend_parent_id", extendableParentId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return json;
	}

	@Override
	public void setParamsFromAttribute(IFieldParams attr) {
		// Only delegates, so the private range names and child list of this object are not changed
		// by attr.
		super.setParamsFromAttribute(attr);
	}

	@Override
	public IFieldParams cloneWithName(String prefix) {
		return new AttributeFieldParams(this, prefix);
	}

	public List<? extends IFieldParams> getChildAttributes() {
		return childAttributes;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	@Override
	public int getExtendableParentId() {
		return extendableParentId;
	}

	//----------------------------------------------------------------------------------------------
	// IRangeAttribute

	@Override
	public String getFromFieldName() {
		return fromFieldName;
	}

	@Override
	public String getToFieldName() {
		return toFieldName;
	}

	public boolean isMultiField() {
		return multiField;
	}

	public void setExtendableParentId(int extendableParentId) {
		this.extendableParentId = extendableParentId;
	}
}
