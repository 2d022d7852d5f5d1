/*
 * Holds one company's detail record: an id, an info object, and lists of events, services and
 * visits read from arrays of the same names. toJSON rebuilds that shape. dbInsertValues stores it
 * as a row with the JSON text, a score from points_count and the next visit as a day number. The
 * constructor throws JSONException when id or info is missing.
 */
package ng.jiji.agent.entities;

import android.content.ContentValues;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import ng.jiji.utils.dates.DateUtils;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyInfo {

    /**
     * Stored as next_visit when date_next_visit is null, missing or cannot be turned into a day
     * number.
     */
    private static final int DATE_NEVER = 99999999;

    public long id;

    private JSONObject info;

    private List<JSONObject> visits;
    private List<JSONObject> events;
    private List<JSONObject> services;

    public CompanyInfo(JSONObject jobj) throws JSONException {
        id = jobj.getLong("id");
        info = jobj.getJSONObject("info");
        events = JSON.extractArray(jobj, "events");
        services = JSON.extractArray(jobj, "services");
        visits = JSON.extractArray(jobj, "visits");
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        obj.put("info", info);
        obj.put("events", new JSONArray(events));
        obj.put("services", new JSONArray(services));
        obj.put("visits", new JSONArray(visits));
        return obj;
    }

    public ContentValues dbInsertValues() throws JSONException {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("json", toJSON().toString());
        // getInt throws JSONException when points_count is missing or not a number, so building
        // the row fails.
        values.put("score", info.getInt("points_count"));

        int date_next = DATE_NEVER;
        try {
            if (!info.isNull("date_next_visit")) {
                date_next = DateUtils.dayNumber(info.getString("date_next_visit"));
            }
        } catch (Exception e) {
        }
        values.put("next_visit", date_next);
        return values;
    }

    /**
     * Trial services never count. A paid service counts while today is on or before its until day,
     * compared as DateUtils.dayNumber values with <=.
     */
    public boolean hasActivePackage() throws JSONException {
        for (JSONObject service : services) {
            // getBoolean throws JSONException if a service has no trial flag, and getString does
            // so for a missing until.
            if (service.getBoolean("trial")) {
                continue;
            }
            Calendar until = DateUtils.MMMddyyyy(service.getString("until"));
            Calendar now = GregorianCalendar.getInstance();

            if (DateUtils.dayNumber(now) <= DateUtils.dayNumber(until)) {
                return true;
            }
        }
        return false;
    }

    public int getUserId() {
        // Returns 0 when info is null or lacks user_id.
        return info != null ? info.optInt("user_id", 0) : 0;
    }

    public String title() {
        try {
            return info.getString("name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public List<JSONObject> getEvents() {
        return events;
    }

    public JSONObject getInfo() {
        return info;
    }

    public List<JSONObject> getServices() {
        return services;
    }

    public List<JSONObject> getVisits() {
        return visits;
    }

}
