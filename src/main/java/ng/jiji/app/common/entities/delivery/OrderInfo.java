/*
 * Holds a buyer's delivery order form: the advert id, agreement flag, contact names, phone,
 * region, address and up to five description lines. It can be read from JSON, filled from a
 * Profile and a Region, and written back out in two ways. toJSON includes the advert id and
 * agreement flag, while createOrderRequestParams leaves those two keys out.
 */
package ng.jiji.app.common.entities.delivery;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ng.jiji.app.model.Profile;
import ng.jiji.regions.entities.Region;
import ng.jiji.utils.interfaces.IJSONSerializableItem;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class OrderInfo implements IJSONSerializableItem {

    public static class Param {
        public static final String ADDRESS = "address";
        public static final String ADVERT_ID = "advert_id";
        public static final String AGREE = "agree";
        public static final String DESCRIPTION = "description";
        public static final String FIRST_NAME = "first_name";
        public static final String LAST_NAME = "last_name";
        public static final String PHONE = "phone";
        public static final String QUANTITY_ORDERS = "quantity_orders";
        public static final String REGION_ID = "region_id";

        /**
         * Builds the numbered description key, for example 3 gives describe_3. Locale.ENGLISH
         * keeps the digits in plain ASCII form.
         */
        public static String DESCRIBE (int i) {
            return String.format(Locale.ENGLISH, "describe_%d", i);
        }
    }

    private String address;
    private long advertId;
    private List<String> descriptionList;
    private String firstName;
    private String lastName;
    private String phone;
    private int regionId;
    private boolean agree = false;

    public OrderInfo() { }

    /**
     * Missing numeric and boolean keys default to 0 or false.
     */
    public OrderInfo(JSONObject data) {
        advertId = data.optLong(Param.ADVERT_ID);
        agree = data.optBoolean(Param.AGREE, false);
        firstName = JSON.optString(data, Param.FIRST_NAME);
        lastName = JSON.optString(data, Param.LAST_NAME);
        phone = JSON.optString(data, Param.PHONE);
        regionId = data.optInt(Param.REGION_ID, 0);
        address = JSON.optString(data, Param.ADDRESS);

        // The first description is added to the list even when it is absent. Keys describe_2 to
        // describe_5 are then added only when non-null, so the list holds at most five entries.
        String s = JSON.optString(data, Param.DESCRIPTION);
        descriptionList = new ArrayList<>();
        descriptionList.add(s);
        for(int i = 2; i <= 5; ++i) {
            s = JSON.optString(data, Param.DESCRIBE(i));
            if(s != null) {
                descriptionList.add(s);
            }
        }
    }

    @Override
    public JSONObject toJSON() {
        // One try block covers every put, so a failure skips all keys after it.
        JSONObject data = new JSONObject();

        try {
            data.put(Param.ADVERT_ID, advertId);
            data.put(Param.AGREE, agree);
            // putOpt skips null values, so missing names, phone or address produce no key. The int
            // regionId is always written.
            data.putOpt(Param.FIRST_NAME, firstName);
            data.putOpt(Param.LAST_NAME, lastName);
            data.putOpt(Param.PHONE, phone);
            data.putOpt(Param.REGION_ID, regionId);
            data.putOpt(Param.ADDRESS, address);
            if(descriptionList != null && !descriptionList.isEmpty()) {
                // quantity_orders is the list size, and entry i is written as describe_(i+1). For
                // example, a list of three gives description, describe_2, describe_3 and
                // quantity_orders 3.
                data.putOpt(Param.QUANTITY_ORDERS, descriptionList.size());
                data.putOpt(Param.DESCRIPTION, descriptionList.get(0));
                for(int i = 1; i < descriptionList.size(); ++i) {
                    // A list longer than five writes describe_6 and above, which the JSON
                    // constructor does not read back.
                    data.putOpt(Param.DESCRIBE(i + 1), descriptionList.get(i));
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        return data;
    }

    /**
     * Same encoding as toJSON but without advert_id and agree, for sending the order form.
     */
    public JSONObject createOrderRequestParams() {
        JSONObject data = new JSONObject();

        try {
            data.putOpt(Param.FIRST_NAME, firstName);
            data.putOpt(Param.LAST_NAME, lastName);
            data.putOpt(Param.PHONE, phone);
            data.putOpt(Param.REGION_ID, regionId);
            data.putOpt(Param.ADDRESS, address);
            if(descriptionList != null && !descriptionList.isEmpty()) {
                data.putOpt(Param.QUANTITY_ORDERS, descriptionList.size());
                data.putOpt(Param.DESCRIPTION, descriptionList.get(0));
                for(int i = 1; i < descriptionList.size(); ++i) {
                    data.putOpt(Param.DESCRIBE(i + 1), descriptionList.get(i));
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        return data;
    }

    /*
    region / setters
     */
    public void setParamsWithProfile(Profile profile) {
        firstName = profile.getFirstName();
        lastName = profile.getLastName();
        phone = profile.getPhone();
    }

    public void setRegion(Region region) {
        // A null region clears the id to 0.
        regionId = region != null ? region.id : 0;
    }
    /*
    endregion
     */

    /*
    region / getters
     */
    public String getAddress() {
        return address;
    }

    public long getAdvertId() {
        return advertId;
    }

    /**
     * Returns the stored list itself, so changes to it show up in later serialization.
     */
    public List<String> getDescriptionList() {
        return descriptionList;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhone() {
        return phone;
    }

    public int getRegionId() {
        return regionId;
    }

    public boolean isAgree() {
        return agree;
    }
    /*
    endregion
     */

    /*
    region / setters
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdvertId(long advertId) {
        this.advertId = advertId;
    }

    /**
     * Stores the given list reference as it is, without copying it.
     */
    public void setDescriptionList(List<String> descriptionList) {
        this.descriptionList = descriptionList;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }
    /*
    endregion
     */

}
