/*
 * Parses a services payload into two lists: countries, each with its id types and the parameter
 * names each id type takes, and bank codes. fromSIDResponse keeps the raw string, parses it once,
 * and passes the same JSONObject to the two builders. The builders fill the list fields as side
 * effects, and the filled instance is returned.
 */
package com.melvadex.libsmileid.net.model.services;

import android.text.TextUtils;

import com.melvadex.libsmileid.core.SIDResponse;
import com.melvadex.libsmileid.net.model.JsonResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServicesResponse implements JsonResponse<ServicesResponse> {

    private JSONObject bankCodesJson;
    private List<BankCode> bankCodes;
    private JSONObject countriesJson;
    private List<Country> countries;
    private String rawJsonString;

    @Override
    public ServicesResponse fromSIDResponse(SIDResponse sidResponse) throws JSONException {
        if (sidResponse == null || TextUtils.isEmpty(sidResponse.getPayload())) {
            return null;
        }

        this.rawJsonString = sidResponse.getPayload();
        JSONObject jsonObject = new JSONObject(this.rawJsonString);
        // countriesJson holds the whole parsed object, not just the id_types part, because
        // setCountries returns its argument.
        countriesJson = setCountries(jsonObject);
        if (jsonObject.optJSONArray("bank_codes") != null) {
            bankCodesJson = setBankCodes(jsonObject);
        }

        return this;
    }

    private JSONObject setCountries(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;

        // Without an "id_types" object the list is never created, so getCountries returns null.
        JSONObject idTypes = jsonObject.optJSONObject("id_types");
        if (idTypes == null)
            return jsonObject;

        countries = new ArrayList<>();

        // Example: {"AA":{"T1":["p1","p2"],"T2":[]}} yields one Country with code AA and
        // idTypesParams [{T1=[p1,p2]}, {T2=[]}]. Each id type gets its own one-entry map, in the
        // key order JSONObject yields.
        Iterator<String> i = idTypes.keys();
        while (i.hasNext()) {
            Country country = new Country();

            String code = i.next();
            country.setCode(code);
            JSONObject idTypesJson = idTypes.optJSONObject(code);

            Iterator<String> p = idTypesJson.keys();
            List<Map<String, List<String>>> idTypesParams = new ArrayList<>();
            while (p.hasNext()) {
                String idType = p.next();
                Map<String, List<String>> params = new HashMap<>();
                JSONArray paramsArray = idTypesJson.optJSONArray(idType);

                List<String> paramsList = new ArrayList<>();
                for (int y = 0; y < paramsArray.length(); y++) {
                    paramsList.add(paramsArray.optString(y));
                }
                params.put(idType, paramsList);

                idTypesParams.add(params);
            }

            country.setIdTypesParams(idTypesParams);

            countries.add(country);
        }

        return jsonObject;
    }

    private JSONObject setBankCodes(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;

        bankCodes = new ArrayList<>();
        JSONArray bankCodesJsonArray = jsonObject.optJSONArray("bank_codes");
        for (int i = 0; i < bankCodesJsonArray.length(); i++) {
            // Array elements that are not objects are skipped. A missing name or code becomes an
            // empty string through optString.
            JSONObject bankCodeJsonObj = bankCodesJsonArray.optJSONObject(i);
            if (bankCodeJsonObj == null)
                continue;

            BankCode bankCode = new BankCode(
                    bankCodeJsonObj.optString("name"),
                    bankCodeJsonObj.optString("code")
            );

            bankCodes.add(bankCode);
        }

        return jsonObject;
    }

    @Override
    public String getTag() {
        return this.getClass().getName();
    }

    public List<BankCode> getBankCodes() {
        return bankCodes;
    }

    public JSONObject getBankCodesJson() {
        return bankCodesJson;
    }

    public List<Country> getCountries() {
        return countries;
    }

    public JSONObject getCountriesJson() {
        return countriesJson;
    }

    @Override
    public String getRawJsonString() {
        return rawJsonString;
    }
}
