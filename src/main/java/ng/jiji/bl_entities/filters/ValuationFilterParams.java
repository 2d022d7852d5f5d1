/*
 * Parameters of a valuation filter field. Instances are built only through fromJSON and written
 * back through toJSON, and both delegate to the nested Converter. Converter.parse copies the
 * scalar keys, reads optional min and max ranges from filter_data, and turns values into
 * FieldValue items and validation into ValidatorNew instances; toJSON writes the same keys back.
 * Most IFieldParams getters map onto these fields, while unit, URL and footnotes are always null
 * and isReadOnly is always false.
 */
package ng.jiji.bl_entities.filters;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.bl_entities.fields.FieldValue;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.bl_entities.fields.IFilterRange;
import ng.jiji.bl_entities.fields.IValidator;
import ng.jiji.bl_entities.fields.ValidatorNew;
import ng.jiji.utils.interfaces.IJSONConverter;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class ValuationFilterParams implements IFieldParams {

	private int attrId, attrParentId;
	private String attrName;
	private String attrParentName;
	// returned as `name` from API
	private String attrSlug;
	private String attrType;
	private String filterType;
	private boolean forHeader;
	private String visualType;
	private Object value;
	private List<FieldValue> values;
	private List<ValidatorNew> validationList;
	private IFilterRange min, max;
	private String filterPlaceholder;
	/**
	 * Kept as raw JSON so toJSON can write it back unchanged; min and max are derived from it
	 * during parsing.
	 */
	private JSONObject filterData;
	private String filterName;

	private ValuationFilterParams() {
		// use fromJSON
	}

	public static ValuationFilterParams fromJSON(JSONObject json){
		return new Converter().parse(json);
	}

	@Override
	public JSONObject toJSON(){
		return new Converter().toJSON(this);
	}

	@Override
	public void setParamsFromAttribute(IFieldParams field) {
	}

	@Override
	public List<? extends IFieldValue> getValueList() {
		return values;
	}

	@Override
	public List<? extends IValidator> getValidationList() {
		return validationList;
	}

	@Override
	public String getTitle() {
		return attrName;
	}

	@Override
	public String getInputType() {
		return visualType;
	}

	@Override
	public String getDataType() {
		return filterType;
	}

	@Override
	public String getName() {
		return filterName;
	}

	@Override
	public IFieldParams cloneWithName(String name) {
		return this;
	}

	@Override
	public int getParentId() {
		return attrParentId;
	}

	@Override
	public String getPlaceholder() {
		return filterPlaceholder;
	}

	@Override
	public boolean isReadOnly() {
		return false;
	}

	@Override
	public List<String> getFootnoteList() {
		return null;
	}

	@Override
	public int getId() {
		return attrId;
	}

	@Override
	public void setId(int newId) {
		attrId = newId;
	}

	@Override
	public String getUnit() {
		return null;
	}

	@Override
	public String getUrl() {
		return null;
	}

	@Override
	public String getIcon() {
		return filterName;
	}

	public boolean isForHeader() {
		return forHeader;
	}

	public IFilterRange getMin(){
		return min;
	}

	public IFilterRange getMax(){
		return max;
	}

	public Object getValue(){
		return value;
	}

	public static class Converter implements IJSONConverter<ValuationFilterParams> {
		@Override
		public ValuationFilterParams parse(JSONObject json) {

			ValuationFilterParams result = new ValuationFilterParams();
			// optInt falls back to 0 when attr_id is missing or cannot be read as a number.
			result.attrId = json.optInt(Param.ATTR_ID);
			result.attrName = JSON.optString(json, Param.TITLE);
			result.attrParentId = json.optInt(Param.ATTR_PARENT_ID, -1);
			result.attrParentName = JSON.optString(json, Param.ATTR_PARENT_NAME);
			result.attrSlug = JSON.optString(json, Param.ATTR_NAME);
			result.attrType = JSON.optString(json, Param.ATTR_TYPE);
			result.filterName = JSON.optString(json, Param.FILTER_NAME);
			result.filterPlaceholder = JSON.optString(json, Param.FILTER_PLACEHOLDER);
			result.filterType = JSON.optString(json, Param.DATA_TYPE);
			result.forHeader = json.optBoolean(Param.FOR_HEADER, false);
			// opt keeps the raw JSON value, so value may be a String, Number, Boolean, JSONObject
			// or JSONArray, and toJSON writes it back as it was.
			result.value = json.opt(Param.VALUE);
			result.visualType = JSON.optString(json, Param.INPUT_TYPE);
			result.filterData = json.optJSONObject(Param.FILTER_DATA);
			// Each range is set only when its object is present. A missing "default" gives 0
			// through optInt, so {"fieldname":"price_min"} yields a range with default 0.
			if(result.filterData != null){

				JSONObject minJson = result.filterData.optJSONObject(Param.FILTER_DATA_MIN);
				if(minJson != null){
					result.min = new FilterRange(
							JSON.optString(minJson, Param.FILTER_DATA_FIELD_NAME),
							minJson.optInt(Param.FILTER_DATA_FIELD_DEFAULT)
					);
				}

				JSONObject maxJson = result.filterData.optJSONObject(Param.FILTER_DATA_MAX);
				if(maxJson != null){
					result.max = new FilterRange(
							JSON.optString(maxJson, Param.FILTER_DATA_FIELD_NAME),
							maxJson.optInt(Param.FILTER_DATA_FIELD_DEFAULT)
					);
				}
			}

			// A missing values key leaves values null, and toJSON then skips it; an empty array
			// gives an empty list that is written back as []. Each FieldValue gets its 1-based
			// position, so the third element gets 3.
			JSONArray valuesJson = json.optJSONArray(Param.VALUES);
			if(valuesJson == null) {
				result.values = null;

			} else {
				result.values = new ArrayList<>();
				for(int i = 0; i < valuesJson.length(); i++) {
					FieldValue v = new FieldValue(valuesJson.optJSONObject(i), i + 1);
					result.values.add(v);
				}
			}


			// Each entry is parsed on its own. One that throws is logged and skipped, and one of
			// unknown type comes back null and is dropped, so the list holds the parsed validators
			// in array order.
			JSONArray validation = json.optJSONArray(Param.VALIDATION);
			if(validation != null){
				List<ValidatorNew> validatorNewList = new ArrayList<>();
				for(int i=0;i<validation.length();i++){
					try {
						ValidatorNew v = ValidatorNew.parse(validation.getJSONObject(i));
						if(v != null){
							validatorNewList.add(v);
						}
					} catch (Exception exception) {
						exception.printStackTrace();
					}
				}
				result.validationList = validatorNewList;
			} else {
				result.validationList = null;
			}

			return result;
		}

		@Override
		public JSONObject toJSON(ValuationFilterParams object) {
			// All puts share one try block, so an exception part-way, for example from a
			// validator's toJSON, is logged and the object returned holds only the keys written so
			// far.
			JSONObject result = new JSONObject();

			try {
				result.put(Param.ATTR_ID, object.attrId);
				result.putOpt(Param.TITLE, object.attrName);
				result.putOpt(Param.FILTER_NAME, object.filterName);
				// parse defaults a missing parent id to -1, and only positive ids are written, so
				// a parsed 0 or -1 is left out and reads back as -1.
				if(object.attrParentId > 0) {
					result.put(Param.ATTR_PARENT_ID, object.attrParentId);
				}
				if(object.attrParentName != null) {
					result.put(Param.ATTR_PARENT_NAME, object.attrParentName);
				}
				result.putOpt(Param.ATTR_NAME, object.attrSlug);
				result.putOpt(Param.ATTR_TYPE, object.attrType);
				result.putOpt(Param.FILTER_NAME, object.filterName);
				result.putOpt(Param.FILTER_PLACEHOLDER, object.filterPlaceholder);
				result.putOpt(Param.DATA_TYPE, object.filterType);
				result.put(Param.FOR_HEADER, object.forHeader);
				result.putOpt(Param.VALUE, object.value);
				result.putOpt(Param.INPUT_TYPE, object.visualType);
				result.putOpt(Param.FILTER_DATA, object.filterData);
				if(object.values != null) {
					JSONArray values = new JSONArray();
					for(FieldValue v : object.values)
						values.put(v.toJSON());
					result.put(Param.VALUES, values);
				}
				if(object.validationList != null) {
					JSONArray validation = new JSONArray();
					for(ValidatorNew validatorNew : object.validationList) {
						validation.put(validatorNew.toJSON());
					}
					result.putOpt(Param.VALIDATION, validation);
				} else {
					result.remove(Param.VALIDATION);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		/**
		 * The same keys serve parse and toJSON, so renaming one changes both the input and the
		 * output format.
		 */
		private static class Param {
			static final String ATTR_ID = "attr_id";
			static final String ATTR_PARENT_ID = "attr_parent_id";
			static final String ATTR_PARENT_NAME = "attr_parent_name";
			static final String TITLE = "title";
			static final String ATTR_NAME = "name"; // returned as `name`
			static final String ATTR_TYPE = "attr_type";
			static final String DATA_TYPE = "data_type";
			static final String FOR_HEADER = "for_header";
			static final String INPUT_TYPE = "input_type";
			static final String VALUE = "value";
			static final String VALUES = "values";
			static final String VALIDATION = "validation";
			static final String FILTER_DATA = "filter_data";
			static final String FILTER_DATA_MIN = "min";
			static final String FILTER_DATA_MAX = "max";
			static final String FILTER_DATA_FIELD_NAME = "fieldname";
			static final String FILTER_DATA_FIELD_DEFAULT = "default";
			static final String FILTER_NAME = "filter_name";
			static final String FILTER_PLACEHOLDER = "filter_placeholder";
		}
	}
}
