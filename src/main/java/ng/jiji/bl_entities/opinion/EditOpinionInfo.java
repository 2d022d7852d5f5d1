package ng.jiji.bl_entities.opinion;

import org.json.JSONObject;

/**
 * The opinion being edited: its id (0 when the data holds none, i.e. a new opinion).
 */
public class EditOpinionInfo {

    private final int id;

    public EditOpinionInfo(JSONObject data) {
        id = data.optInt("id", 0);
    }

    public int getId() {
        return id;
    }
}
