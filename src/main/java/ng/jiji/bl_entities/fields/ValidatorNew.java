/*
 * Builds field validators from JSON descriptions and checks values against them. The static parse
 * methods map a type string, each with several aliases, to one nested subclass and pass on the raw
 * value text. Each subclass turns that text into its own rule: a number for Min and Max, a regex
 * for RegExp, and a JSON array of regexes or extensions for RegExpMulti and FileTypes. Every
 * validator keeps type, error and value so that toJSON writes back the same shape parse reads.
 * validate takes any object and treats value types it does not handle as valid.
 */
package ng.jiji.bl_entities.fields;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.utils.json.JSON;
import ng.jiji.utils.numbers.NumbersUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ValidatorNew implements IValidator {

	protected String type;
	protected String error;
	protected String value;

	public ValidatorNew() {
		type = "";
		error = "";
		value = "";
	}

	public ValidatorNew(String type, String error, String value) {
		this.type = type;
		this.error = error;
		this.value = value;
	}

	/**
	 * Returns null when the type key yields null; otherwise the error and value, either of which
	 * may be null, go to the string overload, whose argument order is type, value, error.
	 */
	public static ValidatorNew parse(JSONObject root) throws Exception {
		String type = JSON.optString(root, Params.TYPE);
		if(type == null) return null;

		String error = JSON.optString(root, Params.ERROR_MESSAGE);
		String value = JSON.optString(root, Params.VALUE);
		return parse(type, value, error);
	}

	/**
	 * Unknown types return null rather than throwing, so callers must skip nulls. Exceptions come
	 * only from subclass constructors, such as JSON array parsing in RegExpMulti and FileTypes or
	 * number parsing in Min and Max. The matched alias is stored as type, so toJSON writes back
	 * "min_count" rather than Min.TYPE.
	 */
	public static ValidatorNew parse(String type, String value, String error) throws Exception {

		switch (type) {
			case Required.TYPE:
			case "required":
				return new Required(error);

			case Min.TYPE:
			case "min_length":
			case "min":
			case "Min":
			case "min_count":
			case "MinCount":
			case "min_value":
			case "MinValue":
				return new Min(type, value, error);

			case Max.TYPE:
			case "max_length":
			case "max":
			case "Max":
			case "max_count":
			case "MaxCount":
			case "max_value":
			case "MaxValue":
			case "FileSize":
				return new Max(type, value, error);

			case RegExp.TYPE:
			case "PhoneRegexp":
			case "pattern":
				return new RegExp(type,error,value);
			case RegExpMulti.TYPE:
				return new RegExpMulti(error, value);

			case "FileExt":
				return new FileTypes(type, error, value);

			default:
				return null;
		}
	}

	/**
	 * putOpt skips null entries, so a validator built with a null value, such as Required, writes
	 * only its error and type.
	 */
	public JSONObject toJSON() throws JSONException {
		return new JSONObject()
				.putOpt(Params.ERROR_MESSAGE, error)
				.putOpt(Params.VALUE, getValue())
				.putOpt(Params.TYPE, getType());
	}

	/**
	 * Sentinel that Required treats as no value for numeric inputs: an Integer -1 or a Double -1.0
	 * fails, while 0 passes.
	 */
	static final int UNDEFINED_VALUE = -1;
	
	@Override
	public String getError() {
		return error;
	}

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	private class Params {
		static final String TYPE = "type";
		static final String VALUE = "value";
		static final String ERROR_MESSAGE = "error_message";
	}

	/**
	 * String.matches needs the whole string to match value: with "[0-9]+", "123" passes and "12a"
	 * fails. Empty strings, null and non-string values always pass.
	 */
	public static class RegExp extends ValidatorNew {

		boolean checkNullValue;

		static final String TYPE = "Pattern";

		public RegExp(String error, String value, boolean checkNullValue) {
			super(TYPE, error, value);
			this.checkNullValue = checkNullValue;
		}

		public RegExp(String error, String value) {
			super(TYPE, error, value);
			this.checkNullValue = true;
		}

		public RegExp(String type, String error, String value) {
			super(type, error, value);
			this.checkNullValue = true;
		}

		@Override
		public boolean validate(Object val) {
			if(val instanceof String) {
				String str = (String)val;
				if (str.isEmpty()) return true;
				return str.matches(value);
			}

			return true;
		}
	}



	public static class RegExpMulti extends ValidatorNew {

		static final String TYPE = "AnyRegexp";

		private List<String> patterns;

		public RegExpMulti(String error, String value) throws JSONException {
			// value keeps the JSON array text, so toJSON writes it back and it can be parsed
			// again.
			super(TYPE, error, value);

			JSONArray array = new JSONArray(value);
			patterns = new ArrayList<>(array.length());
			for(int i=0; i<array.length(); i++)
				patterns.add(array.getString(i));
		}

		/**
		 * value stays null here, so toJSON writes no pattern list; the given list is stored as is,
		 * not copied.
		 */
		public RegExpMulti(String error, List<String> list) {
			super(TYPE, error, null);
			patterns = list;
		}

		@Override
		public boolean validate(Object val) {

			if(patterns == null || patterns.isEmpty())
				return true;

			// A null input passes only if some pattern accepts the empty string: ".*" does and
			// "[a-z]+" does not. An empty string passes without any pattern check.
			if(val == null) {
				for(String pattern : patterns)
					if("".matches(pattern))
						return true;
				return false;

			} else if(val instanceof String) {
				String str = (String) val;

				if (str.isEmpty()) return true;

				for (String pattern : patterns) {
					if (str.matches(pattern)) return true;
				}
				return false;
			}

			// values of other types are not checked
			return true;
		}
	}

	/**
	 * Fails for null, for empty strings and for numeric boxes equal to UNDEFINED_VALUE; any other
	 * type, such as Boolean false, passes.
	 */
	public static class Required extends ValidatorNew {
		public static final String TYPE = "DataRequired";

		public Required(String error) {
			super(TYPE, error, null);
		}

		@Override
		public boolean validate(Object val) {

			if(val == null)
				return false;

			if(val instanceof String) {
				return !((String)val).isEmpty();

			} else if(val instanceof Integer) {
				return ((Integer) val) != UNDEFINED_VALUE;

			} else if(val instanceof Long) {
				return ((Long) val) != UNDEFINED_VALUE;

			} else if(val instanceof Float) {
				return ((Float) val) != UNDEFINED_VALUE;

			} else if(val instanceof Double) {
				return ((Double) val) != UNDEFINED_VALUE;

			} else {
				return true;
			}
		}
	}
	
	/**
	 * Value should be Number (to be compared)
	 */
	public static class Min extends ValidatorNew {

		public static final String TYPE = "MinLength";

		private final Number compareTo;

		public Min(String type, String value, String error) throws Exception {
			super(type, error, value);
			this.compareTo = NumbersUtils.parseNumber(value);
		}
		
		public Min(String error, Number compareTo) {
			super(TYPE, error, compareTo.toString());
			this.compareTo = compareTo;
		}

		@Override
		public boolean validate(Object val) {
			
			if(val == null || compareTo == null)
				return true;

			boolean ok;

			// Each numeric input is compared in its own type, so the bound is narrowed first: a
			// bound of 2.5 becomes 2 for an Integer, letting 2 pass, while a Double 2.0 fails
			// against 2.5.
			if(val instanceof Integer) {
				ok = ((int) val) >= compareTo.intValue();

			} else if(val instanceof Long) {
				ok = ((long) val) >= compareTo.longValue();

			} else if(val instanceof Float) {
				ok = ((float) val) >= compareTo.floatValue();

			} else if(val instanceof Double) {
				ok = ((double) val) >= compareTo.doubleValue();

			} else if(val instanceof String) {
				// Strings are checked by length after trimming: with bound 3, "  ab  " has trimmed
				// length 2 and fails.
				String sVal = (String) val;

				if (sVal.isEmpty()) return true;

				ok = (sVal.trim().length() >= compareTo.longValue());

			} else {
				ok = true;
			}
			
			return ok;
		}
		
		public Number getCompareTo() {
			return compareTo;
		}
	}

	/**
	 * Value should be Number (to be compared)
	 */
	public static class Max extends ValidatorNew {

		public static final String TYPE = "MaxLength";

		private final Number compareTo;

		public Max(String type, String value, String error) throws Exception {
			super(type, error, value);
			this.compareTo = NumbersUtils.parseNumber(value);
		}

		public Max(String error, Number compareTo) {
			super(TYPE, error, compareTo.toString());
			this.compareTo = compareTo;
		}

		@Override
		public boolean validate(Object val) {

			if(val == null || compareTo == null)
				return true;

			boolean ok;

			// Same narrowing as Min: a bound of 9.9 becomes 9 for Integer and Long inputs, so 9
			// passes and 10 fails.
			if(val instanceof Integer) {
				ok = ((int) val) <= compareTo.intValue();

			} else if(val instanceof Long) {
				ok = ((long) val) <= compareTo.longValue();

			} else if(val instanceof Float) {
				ok = ((float) val) <= compareTo.floatValue();

			} else if(val instanceof Double) {
				ok = ((double) val) <= compareTo.doubleValue();

			} else if(val instanceof String) {

				// The length is taken without trimming, so with bound 3 the string "ab  " of
				// length 4 fails.
				String sVal =(String) val;
				if(sVal.isEmpty()) return true;
				ok = sVal.length() <= compareTo.longValue();

			} else {
				ok = true;
			}
			
			return ok;
		}
		
		public Number getCompareTo() {
			return compareTo;
		}
	}

	/**
	 * Passes when the input's text ends with one of the listed extensions, ignoring case:
	 * "Photo.JPG" passes against ["jpg"]. The suffix needs no dot, so "xjpg" passes too. With no
	 * extensions every value passes; otherwise null fails.
	 */
	public static class FileTypes extends ValidatorNew {

		private String[] fileTypes;

		public FileTypes(String type, String error, String value) throws JSONException {
			super(type, error, value);

			JSONArray array = new JSONArray(value);
			fileTypes = new String[array.length()];
			for(int i = array.length() - 1; i >= 0; i--)
				fileTypes[i] = array.getString(i);
		}

		@Override
		public boolean validate(Object val) {

			if(fileTypes == null || fileTypes.length == 0)
				return true;

			if(val == null)
				return false;

			String fileName = val.toString().toLowerCase();

			for(String ext : fileTypes)
				if(fileName.endsWith(ext.toLowerCase()))
					return true;

			return false;
		}
	}
}
