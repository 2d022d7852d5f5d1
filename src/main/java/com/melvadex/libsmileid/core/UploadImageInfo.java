/*
 * Holds one image entry for Gson: filename, image type id and the image string are written and
 * read under the keys file_name, image_type_id and image. SECTION_NAME holds the key string
 * "images". Accessors are package-private.
 */
package com.melvadex.libsmileid.core;

import com.google.gson.annotations.SerializedName;

public class UploadImageInfo {
    public static final String SECTION_NAME = "images";
    @SerializedName("file_name")
    private String filename;
    @SerializedName("image_type_id")
    private String imageTypeId;
    @SerializedName("image")
    private String image;

    String getFilename() {
        return filename;
    }

    void setFilename(final String filename) {
        this.filename = filename;
    }

    String getImageTypeId() {
        return imageTypeId;
    }

    void setImageTypeId(final String imageTypeId) {
        this.imageTypeId = imageTypeId;
    }

    String getImage() {
        return image;
    }

    void setImage(final String image) {
        this.image = image;
    }
}
