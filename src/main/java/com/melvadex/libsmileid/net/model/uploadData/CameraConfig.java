/*
 * Keeps a mutable string-to-string map of extra camera settings, plus a global static grayscale
 * flag that defaults to true and any code can change.
 */
package com.melvadex.libsmileid.net.model.uploadData;

import java.util.HashMap;
import java.util.Map;

public class CameraConfig {

    public static boolean USE_GRAY_SCALE = true;

    private Map<String, String> additionalProperties = new HashMap<>();

    public void setAdditionalProperty(final String name, final String value) {
        additionalProperties.put(name, value);
    }

    public Map<String, String> getAdditionalProperties() {
        return additionalProperties;
    }
}
