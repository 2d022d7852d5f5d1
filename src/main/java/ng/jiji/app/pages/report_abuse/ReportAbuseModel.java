/*
 * Collects what the report-abuse page needs from a PageRequest. The first data object gives the
 * mode, the report id and the ad's top and sub category ids. The arguments map gives the ad title
 * and image URL. The params' abuse_types array becomes a list of AbuseType. getFilteredAbuseTypes
 * then keeps only the types that isShowableForCategory allows for those two category ids, and it
 * builds a fresh list on each call.
 */
package ng.jiji.app.pages.report_abuse;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.pages.seller.abuse.AbuseType;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportAbuseModel {

	private List<AbuseType> abuseTypeList;

	private int mode;
	private int reportId;
	private int topCategoryId;
	private int subCategoryId;
	private String adTitle;
	private String adImageUrl;

	public ReportAbuseModel(PageRequest request) {
		parseInitialData(request);
		parseAbuseTypes(request);
	}

	/**
	 * If the data list is missing, its first object is null or a key is absent, the numeric fields
	 * stay at 0; if the arguments are missing, the title and URL stay null.
	 */
	private void parseInitialData(PageRequest request) {
		List<JSONObject> jsonObjects = request.getData();
		if (jsonObjects != null && !jsonObjects.isEmpty()) {
			JSONObject jsonObject = jsonObjects.get(0);
			if (jsonObject != null) {
				mode = jsonObject.optInt("MODE", 0);
				reportId = jsonObject.optInt("REPORT_ID", 0);
				this.topCategoryId = jsonObject.optInt("TOP_CATEGORY_ID", 0);
				this.subCategoryId = jsonObject.optInt("SUB_CATEGORY_ID", 0);
			}
		}
		if (request.arguments != null) {
			adTitle = request.arguments.get("ARG_AD_TITLE");
			adImageUrl = request.arguments.get("ARG_AD_IMAGE_URL");
		}
	}

	private void parseAbuseTypes(PageRequest request) {
		abuseTypeList = new ArrayList<>();

		JSONObject jsonObject = request.getParams();
		if (jsonObject != null && jsonObject.has("abuse_types")) {
			JSONArray jsonArray = jsonObject.optJSONArray("abuse_types");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject abuseTypeJsonObject = jsonArray.optJSONObject(i);
					if (abuseTypeJsonObject != null) {
						AbuseType abuseType = new AbuseType(abuseTypeJsonObject);
						abuseTypeList.add(abuseType);
					}
				}
			}
		}
	}

	/**
	 * A non-empty onlyFor must contain one of the two category ids, and excludeFor must contain
	 * neither; a null or empty list sets no limit. Example: with top 5 and sub 12, onlyFor [12]
	 * passes, but excludeFor [5] then rejects the type.
	 */
	private boolean isShowableForCategory(List<Integer> onlyFor, List<Integer> excludeFor) {
		if (onlyFor != null && !onlyFor.isEmpty()) {
			if (!onlyFor.contains(subCategoryId) && !onlyFor.contains(topCategoryId))
				return false;
		}

		if (excludeFor != null) {
			return !excludeFor.contains(subCategoryId) && !excludeFor.contains(topCategoryId);
		}

		return true;
	}

	public List<AbuseType> getFilteredAbuseTypes() {
		List<AbuseType> filteredAbuseTypes = new ArrayList<>();

		if (abuseTypeList != null && !abuseTypeList.isEmpty()) {
			for (AbuseType abuseType : abuseTypeList) {
				if (isShowableForCategory(abuseType.getOnlyForList(), abuseType.getExcludeForList())) {
					filteredAbuseTypes.add(abuseType);
				}
			}
		}

		return filteredAbuseTypes;
	}

	public String getAdImageUrl() {
		return adImageUrl;
	}

	public String getAdTitle() {
		return adTitle;
	}

	public int getMode() {
		return mode;
	}

	public int getReportId() {
		return reportId;
	}
}
