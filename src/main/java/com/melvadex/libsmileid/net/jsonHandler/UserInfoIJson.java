/*
 * Builds a JSON object of user profile details for a request body. The nested Builder gathers the
 * values, and build passes them to the private constructor. The constructor stores them and calls
 * createJsonObject once to fill the object returned by getJsonObject, and add can put further keys
 * afterwards. Several values carry fb-prefixed names but are written under plain keys such as
 * firstName and email.
 */
package com.melvadex.libsmileid.net.jsonHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoIJson implements JsonBuilder {

    private static final String KEY_JSON_VERIFIED = "isVerifiedProcess";
    private static final String KEY_JSON_NAME = "name";
    private static final String KEY_JSON_FIRST_NAME = "firstName";
    private static final String KEY_JSON_LAST_NAME = "lastName";
    private static final String KEY_JSON_GENDER = "gender";
    private static final String KEY_JSON_EMAIL = "email";
    private static final String KEY_JSON_PHONE = "phone";
    private static final String KEY_JSON_COUNTRY_CODE = "countryCode";
    private static final String KEY_JSON_COUNTRY_NAME = "countryName";
    private static final String KEY_JSON_FB_USER_ID = "fbUserID";

    /**
     * Shared by createJsonObject and add and returned directly by getJsonObject, so changes a
     * caller makes to the returned object show up here too.
     */
    private JSONObject jsonObject = new JSONObject();

    private boolean isVerifyProcess;
    private String userName;
    private String fbUserId;
    private String fbUserFirstName;
    private String fbUserLastName;
    private String fbUserGender;
    private String fbUserEmail;
    private String fbUserPhoneNumber;
    private String countryCode;
    private String countryName;

    private UserInfoIJson(boolean isVerifyProcess, String userName, String fbUserId, String fbUserFirstName,
                          String fbUserLastName, String fbUserGender, String fbUserEmail, String fbUserPhoneNumber,
                          String countryCode, String countryName) throws JSONException {
        this.isVerifyProcess = isVerifyProcess;
        this.userName = userName;
        this.fbUserId = fbUserId;
        this.fbUserFirstName = fbUserFirstName;
        this.fbUserLastName = fbUserLastName;
        this.fbUserGender = fbUserGender;
        this.fbUserEmail = fbUserEmail;
        this.fbUserPhoneNumber = fbUserPhoneNumber;
        this.countryCode = countryCode;
        this.countryName = countryName;
        // Runs after all fields are assigned because it reads them; a JSONException here makes
        // build return null.
        createJsonObject();
    }

    @Override
    public void createJsonObject() throws JSONException {
        // Only isVerifiedProcess is always present. Each string field that is null has its key
        // left out, since org.json put with a null value removes the mapping instead of storing
        // JSON null.
        jsonObject.put(KEY_JSON_VERIFIED, isVerifyProcess);
        jsonObject.put(KEY_JSON_NAME, userName);
        jsonObject.put(KEY_JSON_FB_USER_ID, fbUserId);
        jsonObject.put(KEY_JSON_FIRST_NAME, fbUserFirstName);
        jsonObject.put(KEY_JSON_LAST_NAME, fbUserLastName);
        jsonObject.put(KEY_JSON_GENDER, fbUserGender);
        jsonObject.put(KEY_JSON_EMAIL, fbUserEmail);
        // The phone number goes under phone on its own; the country code is kept in a separate key
        // and normalised below.
        jsonObject.put(KEY_JSON_PHONE, fbUserPhoneNumber);
        // The prefix is added only when missing: "234" becomes "+234", "+234" stays as is, and null
        // leaves the key out.
        jsonObject.put(KEY_JSON_COUNTRY_CODE,
                countryCode == null || countryCode.startsWith("+") ? countryCode : "+" + countryCode);
        jsonObject.put(KEY_JSON_COUNTRY_NAME, countryName);
    }

    @Override
    public void add(String key, Object value) throws JSONException {
        // Adds or overwrites a key after construction, e.g. replacing the normalised countryCode;
        // a null value removes the key.
        jsonObject.put(key, value);
    }

    @Override
    public JSONObject getJsonObject() {
        return jsonObject;
    }


    /**
     * Setters left uncalled keep their value null, or false for isVerifyProcess. Each setter
     * returns this so calls can be chained before build.
     */
    public static class Builder {

        private boolean isVerifyProcess;
        private String userName;
        private String fbUserId;
        private String fbUserFirstName;
        private String fbUserLastName;
        private String fbUserGender;
        private String fbUserEmail;
        private String fbUserPhoneNumber;
        private String countryCode;
        private String countryName;

        public Builder setIsVerifyProcess(boolean isVerifyProcess) {
            this.isVerifyProcess = isVerifyProcess;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setFbUserId(String fbUserId) {
            this.fbUserId = fbUserId;
            return this;
        }

        public Builder setFbUserFirstName(String fbUserFirstName) {
            this.fbUserFirstName = fbUserFirstName;
            return this;
        }

        public Builder setFbUserLastName(String fbUserLastName) {
            this.fbUserLastName = fbUserLastName;
            return this;
        }

        public Builder setFbUserGender(String fbUserGender) {
            this.fbUserGender = fbUserGender;
            return this;
        }

        public Builder setFbUserEmail(String fbUserEmail) {
            this.fbUserEmail = fbUserEmail;
            return this;
        }

        public Builder setFbUserPhoneNumber(String fbUserPhoneNumber) {
            this.fbUserPhoneNumber = fbUserPhoneNumber;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder setCountryName(String countryName) {
            this.countryName = countryName;
            return this;
        }

        public UserInfoIJson build() {
            UserInfoIJson userInfoIJson = null;
            try {
                userInfoIJson = new UserInfoIJson(isVerifyProcess, userName, fbUserId, fbUserFirstName,
                        fbUserLastName, fbUserGender, fbUserEmail, fbUserPhoneNumber, countryCode, countryName);
            } catch (JSONException e) {
                // The exception is only printed; build then returns null rather than a partly
                // filled object.
                e.printStackTrace();
            }
            return userInfoIJson;
        }
    }
}
