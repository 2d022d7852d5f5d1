/*
 * Holds one image upload task: the image data from the parent class plus the target URL, form
 * field name, state, byte progress, error and category. A task is created fresh as PENDING with
 * 0/1 progress, restored from JSON, or duplicated with copy(). asJSON writes the same keys the
 * JSON constructor reads, so a saved task restores with its state and progress. updateState pulls
 * the state, progress, error and id from another task. equalsTo matches tasks by positive id, then
 * by task id, then by image URL.
 */
package ng.jiji.app.net.requests.image;

import ng.jiji.bl_entities.ad.image.AdImageInfo;
import ng.jiji.bl_entities.ad.image.IImageInfo;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.Strings;

import org.json.JSONObject;

public class ImageUploadInfo extends AdImageInfo implements IImageUploadInfo {

    /**
     * JSON keys shared by the JSON constructor and asJSON; renaming one stops previously saved
     * tasks from restoring that field.
     */
    private static final class Param {
        static final String TASK_ID = "task_id";
        static final String CATEGORY_ID = "category_id";
        static final String UPLOAD_URL = "upload_url";
        static final String IMAGE_PARAM_NAME = "image_param";
        static final String STATE = "state";
        static final String ERROR_MSG = "error";
        static final String UPLOADED_SIZE = "uploaded_size";
        static final String TOTAL_SIZE = "total_size";
        static final String MAX_DIMENSION = "max_size";
    }

    private final String uploadUrl;
    private final String imageParamName;
    private final String taskId;
    private UploadState state;
    private int uploadedSize;
    private int totalSize;
    private String errorMessage;
    private final int maxDimension;
    private int categoryId;


    public ImageUploadInfo(String baseUrl, String imageParam, String fileUri, int categoryId, int maxDimension) {
        // An id of -1 keeps the task below the positive ids that equalsTo compares directly.
        super(-1L, fileUri);
        // Built from the hash codes of the URL and the file URI, for example "123_-456". The same
        // file sent to the same URL gets the same task id, so equalsTo treats it as the same task.
        this.taskId = baseUrl.hashCode() + "_" + fileUri.hashCode();
        this.uploadUrl = baseUrl;
        this.imageParamName = imageParam;
        this.state = UploadState.PENDING;
        this.uploadedSize = 0;
        // Total starts at 1, the same default used by the JSON constructor and resetState.
        this.totalSize = 1;
        this.maxDimension = maxDimension;
        this.categoryId = categoryId;
    }

    /**
     * A task outside any category (category 0).
     */
    public ImageUploadInfo(String baseUrl, String imageParam, String fileUri, int maxDimension) {
        this(baseUrl, imageParam, fileUri, 0, maxDimension);
    }

    /**
     * Unwraps the map to a JSONObject and reuses the JSON constructor.
     */
    public ImageUploadInfo(ng.jiji.utils.json.IReadableMap info) {
        this(JSON.unwrapMap(info));
    }

    public ImageUploadInfo(JSONObject jsonInfo) {
        super(jsonInfo);

        taskId = JSON.optString(jsonInfo, Param.TASK_ID);
        uploadUrl = JSON.optString(jsonInfo, Param.UPLOAD_URL);
        imageParamName = JSON.optString(jsonInfo, Param.IMAGE_PARAM_NAME);
        // A missing or unrecognised state name makes valueOf throw, and the task falls back to
        // PENDING.
        try {
            state = UploadState.valueOf(JSON.optString(jsonInfo, Param.STATE));
        } catch (Exception e) {
            e.printStackTrace();
            state = UploadState.PENDING;
        }
        // The missing-key defaults match a new task: progress 0/1, category 0, and max dimension
        // 0.
        uploadedSize = jsonInfo.optInt(Param.UPLOADED_SIZE, 0);
        totalSize = jsonInfo.optInt(Param.TOTAL_SIZE, 1);
        maxDimension = jsonInfo.optInt(Param.MAX_DIMENSION, 0);
        errorMessage = JSON.optString(jsonInfo, Param.ERROR_MSG);
        categoryId = jsonInfo.optInt(Param.CATEGORY_ID, 0);
    }

    /**
     * Used only by copy(); it copies each field's value, so later setters on the copy do not
     * change the source.
     */
    private ImageUploadInfo(ImageUploadInfo src) {
        super(src);
        taskId = src.taskId;
        uploadUrl = src.uploadUrl;
        imageParamName = src.imageParamName;
        state = src.state;
        uploadedSize = src.uploadedSize;
        totalSize = src.totalSize;
        maxDimension = src.maxDimension;
        errorMessage = src.errorMessage;
        categoryId = src.categoryId;
    }

    @Override
    public JSONObject asJSON() {
        JSONObject data = super.asJSON();
        try {
            // putOpt skips null values, so absent strings read back through the JSON constructor's
            // defaults; the three sizes are always written with put.
            data.putOpt(ImageUploadInfo.Param.TASK_ID, taskId);
            data.putOpt(ImageUploadInfo.Param.UPLOAD_URL, uploadUrl);
            data.putOpt(ImageUploadInfo.Param.IMAGE_PARAM_NAME, imageParamName);
            data.putOpt(ImageUploadInfo.Param.STATE, state.name());
            data.put(ImageUploadInfo.Param.UPLOADED_SIZE, uploadedSize);
            data.put(ImageUploadInfo.Param.TOTAL_SIZE, totalSize);
            data.put(ImageUploadInfo.Param.MAX_DIMENSION, maxDimension);
            data.putOpt(ImageUploadInfo.Param.ERROR_MSG, errorMessage);
            data.putOpt(ImageUploadInfo.Param.CATEGORY_ID, categoryId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void resetState() {
        // Returns the task to its freshly created state, keeping its ids, URL and parameters so it
        // can be sent again.
        state = UploadState.PENDING;
        errorMessage = null;
        uploadedSize = 0;
        totalSize = 1;
    }


    @Override
    public String toString() {
        return "task_" + taskId + "_" + state + "_" + uploadedSize + "/" + totalSize;
    }

    @Override
    public void updateState(IImageUploadInfo src) {
        setState(src.getState());
        setProgress(src.getUploadedSize(), src.getTotalSize());
        setError(src.getErrorMessage());
        // The id is taken too, so an id assigned to the source task carries over to this one.
        setId(src.getId());
    }

    @Override
    public ImageUploadInfo copy() {
        return new ImageUploadInfo(this);
    }

    @Override
    public boolean equalsTo(IImageInfo another) {
        if (another == this) return true;
        // When both ids are positive, only the ids decide. For example, ids 5 and 5 match, while
        // ids 5 and -1 fall through to the task id and then the image URL.
        if (another.getId() > 0 && getId() > 0) {
            return another.getId() == getId();
        } else {
            if (another instanceof IImageUploadInfo) {
                if (Strings.compare(((IImageUploadInfo) another).getTaskId(), this.getTaskId())) {
                    return true;
                }
            }
            // Final fallback for tasks without a matching task id: equal image URLs count as the
            // same image.
            return another.getImageUrl().equals(this.getImageUrl());
        }
    }

    public int getCategoryId() {
        return categoryId;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String getImageParamName() {
        return imageParamName;
    }

    @Override
    public int getMaxDimension() {
        return maxDimension;
    }

    @Override
    public UploadState getState() {
        return state;
    }

    @Override
    public String getTaskId() {
        return taskId;
    }

    @Override
    public int getTotalSize() {
        return totalSize;
    }

    @Override
    public String getUploadUrl() {
        return uploadUrl;
    }

    @Override
    public int getUploadedSize() {
        return uploadedSize;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setError(String message) {
        errorMessage = message;
    }

    /**
     * Both values are stored as given, with no range check between them.
     */
    public void setProgress(int uploaded, int total) {
        uploadedSize = uploaded;
        totalSize = total;
    }

    public void setState(UploadState state) {
        this.state = state;
    }
}
