/*
 * A form attribute that offers premium service packages. It replaces the inherited JSON parsing
 * with its own layout: a field name, a title and a package list parsed by PremiumParser, with the
 * input type fixed to "packages". toJSON writes back only those three keys, so none of the base
 * fields appear in its output.
 */
package ng.jiji.bl_entities.fields;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.bl_entities.premium_services.PremiumParser;
import ng.jiji.bl_entities.premium_services.PremiumServiceItem;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackagesAdFormAttribute extends AttributeFieldParams {

	private List<PremiumServiceItem> packages;

	public PackagesAdFormAttribute(JSONObject params) {
		super(params);
	}

	/**
	 * Ignores fieldNameFormat and every key the base load reads, so validators, values and the
	 * other base fields are not set by this method.
	 */
	@Override
	protected void load(JSONObject params, String fieldNameFormat) {
		this.setName(JSON.optString(params, Param.PACKAGE_FIELD_NAME));
		this.setTitle(JSON.optString(params, Param.TITLE_DESCRIPTION));
		this.setInputType("packages");

		this.packages = parsePackages(params.optJSONArray(Param.PACKAGES));
	}

	@Override
	public JSONObject toJSON() {
		JSONObject json = new JSONObject();
		try {
			json.putOpt(Param.PACKAGE_FIELD_NAME, this.getName());
			json.putOpt(Param.TITLE_DESCRIPTION, this.getTitle());

			if (packages == null)
				json.remove(Param.PACKAGES);
			else {
				JSONArray options = new JSONArray();
				for (PremiumServiceItem pack : packages)
					options.put(PremiumParser.INSTANCE.toJSON(pack));
				json.put(Param.PACKAGES, options);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Entries that throw or parse to null are skipped. A missing array gives null, which toJSON
	 * omits.
	 */
	private static List<PremiumServiceItem> parsePackages(JSONArray json) {
		if (json == null) return null;
		List<PremiumServiceItem> list = new ArrayList<>();
		for (int i = 0; i < json.length(); i++) {
			try {
				JSONObject packJson = json.optJSONObject(i);
				PremiumServiceItem pack = PremiumParser.INSTANCE.parsePremiumServiceItem(packJson);
				if (pack != null)
					list.add(pack);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public List<PremiumServiceItem> getPackages() {
		return packages;
	}

	private static class Param {
		static final String PACKAGE_FIELD_NAME = "package_field_name";
		static final String TITLE_DESCRIPTION = "title_description";
		static final String PACKAGES = "packages";
	}
}
