package ng.jiji.app.storage.attributes;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import ng.jiji.bl_entities.fields.FieldValue;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The file cache of attribute values and category filters (one file per label in the cache
 * dir). A cached entry older than the given age reads as missing; age 0 takes any entry.
 */
public class AttributesStorage {

    private static final String DIR = "attributes";

    private final Context appContext;
    private final Gson gson = new Gson();

    /**
     * Parses an attribute values response: the "values" (or "results") array of the body, or a
     * body that is an array itself.
     */
    protected final IObjectParser<List<? extends IFieldValue>> attrValuesConverter =
            (String body, List<HttpHeader> headers) -> parseValues(body);

    public AttributesStorage(Context context) {
        this.appContext = context.getApplicationContext();
    }

    private File file(String label) {
        File dir = new File(appContext.getCacheDir(), DIR);
        //noinspection ResultOfMethodCallIgnored
        dir.mkdirs();
        return new File(dir, label);
    }

    private String read(String label, long maxAgeMs) {
        File f = file(label);
        if (!f.exists()) return null;
        if (maxAgeMs > 0 && System.currentTimeMillis() - f.lastModified() > maxAgeMs) return null;
        try {
            return new String(java.nio.file.Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void write(String label, String data) {
        try {
            java.nio.file.Files.write(file(label).toPath(), data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    List<FieldValue> parseValues(String body) {
        try {
            String trimmed = body.trim();
            JSONArray array;
            if (trimmed.startsWith("[")) {
                array = new JSONArray(trimmed);
            } else {
                JSONObject json = new JSONObject(trimmed);
                array = json.optJSONArray("values");
                if (array == null) array = json.optJSONArray("results");
            }
            if (array == null) return null;
            List<FieldValue> values = gson.fromJson(array.toString(), new TypeToken<List<FieldValue>>() {}.getType());
            return values == null ? null : new ArrayList<>(values);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The cached values, or null when there are none (or they are older than maxAgeMs).
     */
    protected List<? extends IFieldValue> loadAttrValuesFromCache(String label, long maxAgeMs) {
        String data = read(label, maxAgeMs);
        return data == null ? null : parseValues(data);
    }

    protected void saveAttrValuesToCache(String label, List<? extends IFieldValue> values) {
        write(label, gson.toJson(values));
    }

    protected JSONObject loadJSONFromCache(String label, long maxAgeMs) {
        String data = read(label, maxAgeMs);
        if (data == null) return null;
        try {
            return new JSONObject(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected void saveJSONToCache(String label, JSONObject json) {
        if (json != null) write(label, json.toString());
    }
}
