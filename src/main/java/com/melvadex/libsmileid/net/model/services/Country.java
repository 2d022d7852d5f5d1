package com.melvadex.libsmileid.net.model.services;

import java.util.List;
import java.util.Map;

/**
 * A country code with its id types, each mapped to the parameter names it needs.
 */
public class Country {

    private String code;
    private List<Map<String, List<String>>> idTypesParams;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<Map<String, List<String>>> getIdTypesParams() {
        return idTypesParams;
    }

    public void setIdTypesParams(List<Map<String, List<String>>> idTypesParams) {
        this.idTypesParams = idTypesParams;
    }
}
