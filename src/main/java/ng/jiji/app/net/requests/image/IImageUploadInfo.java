package ng.jiji.app.net.requests.image;

import ng.jiji.bl_entities.ad.image.IImageInfo;

import org.json.JSONObject;

/**
 * An image being uploaded: where to (url and form field), its task id, state and progress.
 */
public interface IImageUploadInfo extends IImageInfo {

    String getTaskId();

    String getUploadUrl();

    String getImageParamName();

    /** The longest side the image is scaled down to before upload (0: as it is). */
    int getMaxDimension();

    UploadState getState();

    int getUploadedSize();

    int getTotalSize();

    String getErrorMessage();

    /** Takes state, progress, error and server id from another copy of the task. */
    void updateState(IImageUploadInfo src);

    /** Back to PENDING with no progress and no error (for a retry). */
    void resetState();

    IImageUploadInfo copy();

    JSONObject asJSON();
}
