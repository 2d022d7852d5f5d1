package ng.jiji.app.fields.images;

import java.util.List;

import ng.jiji.app.net.requests.image.IImageUploadInfo;
import ng.jiji.bl_entities.ad.image.AdImageInfo;

/**
 * What the user does with the images of an images field: reorder, remove, retry a failed upload,
 * preview one, add a new one.
 */
public interface IImageActionsDelegate {

    void onImagesOrderChanged(List<AdImageInfo> images);

    void removeImage(AdImageInfo image, boolean byUser);

    void retryImageUpload(IImageUploadInfo[] images);

    void previewImage(AdImageInfo image);

    void addNewImage();
}
