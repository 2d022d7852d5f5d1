/*
 * Builds report-abuse state from a PageRequest. The first data object gives the mode, the report
 * id and two category ids, and a second data object, if there is one, is parsed as the reported
 * ad. The params' abuse_types array becomes the full list of reasons. getFilteredAbuseTypes then
 * keeps only the reasons allowed for the stored categories. All parsing happens once, in the
 * constructor, and the getters only read the result.
 */
package ng.jiji.app.pages.seller.abuse;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.managers.Parsers;
import ng.jiji.bl_entities.ad.Ad;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportAbuseModel {

    private int mode;
    private int reportId;
    private int topCategoryId;
    private int subCategoryId;

    private Ad reportAd;
    private List<AbuseType> abuseTypeList;

    // ---------------------------------------------------------

    public ReportAbuseModel(PageRequest request) {
        parseInitialData(request);
        parseAbuseTypes(request);
    }

    // ---------------------------------------------------------

    private void parseInitialData(final PageRequest request) {
        final List<JSONObject> data = request.getData();
        if (data != null && data.size() > 0) {
            final JSONObject object = data.get(0);
            if (object != null) {
                // Missing keys fall back to 0, so a mode of 0 matches neither ABUSE_ADVERT nor
                // ABUSE_USER.
                mode = object.optInt(ReportAbusePage.MODE, 0);
                reportId = object.optInt(ReportAbusePage.REPORT_ID, 0);
                topCategoryId = object.optInt(ReportAbusePage.TOP_CATEGORY_ID, 0);
                subCategoryId = object.optInt(ReportAbusePage.SUB_CATEGORY_ID, 0);
            }
            // The ad is read only when a second data entry exists; otherwise reportAd stays null
            // and the page hides the ad panel.
            if (data.size() > 1) {
                reportAd = Parsers.forAd()
                        .parse(data.get(1));
            }
        }
    }

    private void parseAbuseTypes(final PageRequest request) {
        // Assigned before any check, so the list is non-null even when params or abuse_types are
        // missing.
        abuseTypeList = new ArrayList<>();
        final JSONObject params = request.getParams();
        if (params != null && params.has("abuse_types")) {
            final JSONArray array = params.optJSONArray("abuse_types");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    final JSONObject option = array.optJSONObject(i);
                    // Array entries that are not objects are skipped.
                    if (option != null)
                        abuseTypeList.add(new AbuseType(option));
                }
            }
        }
    }

    // ---------------------------------------------------------

    @SuppressWarnings("SimplifiableIfStatement")
    private boolean isShowableForCategory(List<Integer> onlyFor, List<Integer> excludeFor) {
        // A null or empty onlyFor list means no restriction. Example: onlyFor [5] with sub 7 and
        // top 5 passes because the top category matches, but excludeFor [7] would still reject it,
        // since exclusion is checked afterwards.
        if (onlyFor != null && !onlyFor.isEmpty()) {
            if (!onlyFor.contains(subCategoryId) && !onlyFor.contains(topCategoryId)) {
                return false;
            }
        }
        if (excludeFor != null) {
            if (excludeFor.contains(subCategoryId) || excludeFor.contains(topCategoryId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns a new list on each call, so a caller changing it does not change abuseTypeList.
     */
    public List<AbuseType> getFilteredAbuseTypes() {
        final List<AbuseType> types = new ArrayList<>();
        if (abuseTypeList != null && !abuseTypeList.isEmpty()) {
            for (AbuseType abuseType : abuseTypeList) {
                if (isShowableForCategory(abuseType.getOnlyForList(), abuseType.getExcludeForList())) {
                    types.add(abuseType);
                }
            }
        }
        return types;
    }

    // ---------------------------------------------------------

    public int getReportId() {
        return reportId;
    }

    public int getMode() {
        return mode;
    }

    public Ad getReportAd() {
        return reportAd;
    }

}
