package com.melvadex.libsmileid.net.model.services;

public class BankCode {

    private final String name;
    private final String code;

    public BankCode(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
