/*
 * Plain data holder that Gson fills from a JSON object and that callers then read through the
 * getters. The @SerializedName annotations give the JSON key for each field, such as "First_Name"
 * or "ID_Number". Every field is marked @Expose, so a Gson instance built with
 * excludeFieldsWithoutExposeAnnotation still reads and writes each of them. Nothing here checks or
 * converts values: dates, the photo and the pin stay as the strings received. The setters only
 * overwrite a field, so an instance can also be built by hand or changed after parsing.
 */
package com.melvadex.libsmileid.net.model.idValidation.fullData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson also reads and writes fields declared in superclasses, so fields inherited from
 * BaseFullData are handled in the same pass as these.
 */
public class KEID extends BaseFullData {
    /**
     * Gson matches JSON keys exactly and is case sensitive, so a payload that sends "citizenship"
     * in lower case leaves this field null.
     */
    @Expose
    @SerializedName("Citizenship")
    private String citizenship;
    @Expose
    @SerializedName("Clan")
    private String clan;
    @Expose
    @SerializedName("Date_of_Birth")
    private String dateOfBirth;
    @Expose
    @SerializedName("Date_of_Death")
    private String dateOfDeath;
    @Expose
    @SerializedName("Date_of_Issue")
    private String dateOfIssue;
    @Expose
    @SerializedName("ErrorCode")
    private String errorCode;
    @Expose
    @SerializedName("ErrorMessage")
    private String errorMessage;
    /**
     * A boxed Boolean keeps three states: null when the key is absent, otherwise the true or false
     * sent. The key must be spelled exactly as written in the annotation.
     */
    @Expose
    @SerializedName("ErrorOcurred")
    private Boolean errorOcurred;
    @Expose
    @SerializedName("Family")
    private String family;
    @Expose
    @SerializedName("First_Name")
    private String firstName;
    @Expose
    @SerializedName("Gender")
    private String gender;
    /**
     * Gson fills this Long from a JSON number or a numeric string, so "12345678" becomes
     * 12345678L. Leading zeros are not kept, and a non-numeric value makes parsing fail.
     */
    @Expose
    @SerializedName("ID_Number")
    private Long iDNumber;
    /**
     * Unlike most keys here, "message" and "success" are lower case, and Gson matches them exactly
     * as written.
     */
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("Occupation")
    private String occupation;
    @Expose
    @SerializedName("Other_Name")
    private String otherName;
    @Expose
    @SerializedName("Photo")
    private String photo;
    @Expose
    @SerializedName("Pin")
    private String pin;
    @Expose
    @SerializedName("Place_of_Birth")
    private String placeOfBirth;
    @Expose
    @SerializedName("Place_of_Death")
    private String placeOfDeath;
    @Expose
    @SerializedName("Place_of_Live")
    private String placeOfLive;
    @Expose
    @SerializedName("RegOffice")
    private String regOffice;
    /**
     * Read the same way as ID_Number, so a missing key gives null rather than 0.
     */
    @Expose
    @SerializedName("Serial_Number")
    private Long serialNumber;
    @Expose
    @SerializedName("success")
    private Boolean success;
    @Expose
    @SerializedName("Surname")
    private String surname;

    /**
     * Getters return the stored value unchanged, which is null for any key the payload did not
     * contain.
     */
    public String getCitizenship() {
        return citizenship;
    }

    public String getClan() {
        return clan;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDateOfDeath() {
        return dateOfDeath;
    }

    public String getDateOfIssue() {
        return dateOfIssue;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Boolean getErrorOcurred() {
        return errorOcurred;
    }

    public String getFamily() {
        return family;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public Long getIDNumber() {
        return iDNumber;
    }

    public String getMessage() {
        return message;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getOtherName() {
        return otherName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPin() {
        return pin;
    }

    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    public String getPlaceOfDeath() {
        return placeOfDeath;
    }

    public String getPlaceOfLive() {
        return placeOfLive;
    }

    public String getRegOffice() {
        return regOffice;
    }

    public Long getSerialNumber() {
        return serialNumber;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getSurname() {
        return surname;
    }

    /**
     * Setters store the argument as it is; null is accepted and reads back as null.
     */
    public void setCitizenship(String citizenship) {
        this.citizenship = citizenship;
    }

    public void setClan(String clan) {
        this.clan = clan;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDateOfDeath(String dateOfDeath) {
        this.dateOfDeath = dateOfDeath;
    }

    public void setDateOfIssue(String dateOfIssue) {
        this.dateOfIssue = dateOfIssue;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setErrorOcurred(Boolean errorOcurred) {
        this.errorOcurred = errorOcurred;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIDNumber(Long iDNumber) {
        this.iDNumber = iDNumber;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setPlaceOfBirth(String placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }

    public void setPlaceOfDeath(String placeOfDeath) {
        this.placeOfDeath = placeOfDeath;
    }

    public void setPlaceOfLive(String placeOfLive) {
        this.placeOfLive = placeOfLive;
    }

    public void setRegOffice(String regOffice) {
        this.regOffice = regOffice;
    }

    public void setSerialNumber(Long serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

}
