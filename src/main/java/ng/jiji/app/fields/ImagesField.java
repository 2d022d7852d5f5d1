/*
 * Form field holding an ordered list of images, where each entry is either an AdImageInfo or an
 * ImageUploadInfo. Values come in as a JSON list through setValue or setImages, or as appended
 * upload tasks, and go out as a freshly built JSON array. The FieldUploadImagesView is drawn from
 * that list and reports user actions back through the IImageActionsDelegate methods. Each of these
 * clears the shown error and then forwards the action to an optional outer delegate. Min, Max and
 * Required validators are looked up on demand, and their limits are applied to the image count.
 */
package ng.jiji.app.fields;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ng.jiji.app.fields.images.FieldUploadImagesView;
import ng.jiji.app.fields.images.IImageActionsDelegate;
import ng.jiji.app.net.requests.image.IImageUploadInfo;
import ng.jiji.app.net.requests.image.ImageUploadInfo;
import ng.jiji.bl_entities.ad.image.AdImageInfo;
import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.ValidatorNew;
import ng.jiji.fields.fields.BaseFormField;
import ng.jiji.fields.fields.IValueHolder;
import ng.jiji.utils.json.IList;
import ng.jiji.utils.json.IReadableList;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.Strings;

import org.json.JSONArray;

/**
 * The <b>images</b> field contains some number of images.
 * It uses {@link FieldUploadImagesView} as the view.
 */
public class ImagesField extends BaseFormField<FieldUploadImagesView>
    implements IValueHolder<IList>,
               IImageActionsDelegate {

    private static final class Param {
        /** The key of the images validation error */
        private static final String IMAGES = "images";
    }

    /** An underlying field delegate that processes some events, like removing images */
    private IImageActionsDelegate imagesActionsDelegate;

    /** the list of uploaded images information (can be full or partial) */
    protected final List<AdImageInfo> images = new ArrayList<>();

    /**
     * Creates a new images field being given its attribute that describes whats the field is
     * @param attribute declares the field's parameters
     */
    public ImagesField(IFieldParams attribute) {
        super(attribute);
    }

    public void setActionsDelegate(IImageActionsDelegate imagesActionsDelegate) {
        this.imagesActionsDelegate = imagesActionsDelegate;
    }

    /**
     * Overrides this method invocation to setup the view in a special way
     * @param view the view to setup
     */
    @Override
    protected void setupView(FieldUploadImagesView view) {
        super.setupView(view);
        view.showFootnotes(getAttribute().getFootnoteList());
        view.setDelegate(this);
    }

    @Override
    public void showValue() {
        Optional<ValidatorNew.Min> minOpt = findValidator(ValidatorNew.Min.class);
        // Without a Min validator the view is told the minimum is 0.
        final int minAllowed = minOpt.isPresent() ? minOpt.get().getCompareTo().intValue() : 0;
        withView(view -> view.showImages(images, minAllowed));
    }

    @Override
    public void clearValue() {
        images.clear();
    }

    @Override
    public String userReadableValue() {
        return String.format(Locale.US, "%d images", images.size());
    }

    @Override
    public IList getValue() {
        final IList array = JSON.wrap(new JSONArray());
        // Each call builds a new array from the current images, so later edits to the returned
        // list do not touch the field.
        Stream.of(images).forEach(image -> array.add(image.asJSON()));
        return array;
    }

    @Override
    public void setValue(IList value) {
        // A null value is ignored and the current images stay as they were.
        if (value != null) {
            setImages(value);
        }
    }

    @Override
    public boolean readValidationError(Map<String, String> errors) {
        if (errors.containsKey(Param.IMAGES)) {
            showFieldError(errors.get(Param.IMAGES));
            return true;
        } else {
            return super.readValidationError(errors);
        }
    }

    /**
     * The list is rebuilt from scratch, and null entries are dropped after mapping.
     */
    public void setImages(IReadableList images) {
        this.images.clear();
        this.images.addAll(
                Stream.of(images.mapIterator())
                        .map(info -> {
                            if (info == null) return null;

                            // The type is picked by id: an entry with id 5 becomes an AdImageInfo,
                            // while an entry with no id reads the default -1 and becomes an
                            // ImageUploadInfo, as does an id of 0.
                            if (info.getLong("id", -1) > 0) {
                                return new AdImageInfo(info);

                            } else {
                                return new ImageUploadInfo(info);
                            }
                        })
                        .withoutNulls()
                        .toList());
    }

    /**
     * Returns true only if the filter removed at least one image. The same list object is then
     * refilled, so references from getImages keep seeing the field's contents.
     */
    public boolean filterImages(Predicate<AdImageInfo> filter) {
        final List<AdImageInfo> filtered = Stream.of(images).filter(filter).toList();
        if (filtered.size() != images.size()) {
            images.clear();
            images.addAll(filtered);

            return true;
        }

        return false;
    }

    /**
     * Returns the internal list itself, so changes made by a caller change the field.
     */
    public List<AdImageInfo> getImages() {
        return images;
    }

    /**
     * Only entries that implement IImageUploadInfo are checked, and their task ids are compared
     * with Strings.compare.
     */
    public boolean isUploadTaskExist(IImageUploadInfo info) {
        final String taskId = info.getTaskId();
        return Stream.of(images)
                .filter(img -> img instanceof IImageUploadInfo && Strings.compare(((IImageUploadInfo)img).getTaskId(), taskId))
                .findFirst()
                .isPresent();
    }

    public void removeImageTask(String id) {
        withView(view -> view.removeImageUploadTask(id));
    }

    public void showImageUploadProgress(IImageUploadInfo info) {
        withView(view -> view.showImageUploadProgress(info));
    }

    @Override
    public void showFieldError(String errorStr) {
        withView(view -> {
            view.showError(errorStr);
            // A null or empty message turns the error state off, which is how the delegate methods
            // below clear it.
            view.showErrorState(errorStr != null && !errorStr.isEmpty());
        });
    }

    @Override
    public boolean validateValue() {
        return super.validateValue();
    }

    @Override
    public String findFirstValidationError() {
        Optional<ValidatorNew.Min> min = findValidator(ValidatorNew.Min.class);
        // Min is checked before Required, so with a minimum of 3 and 1 image the Min error is
        // returned. With no images and a Min present that fails, Required is never reached.
        if (min.isPresent() && !min.get().validate(images.size())) {
            return min.get().getError();
        }

        if (images.isEmpty()) {
            Optional<ValidatorNew.Required> required = findValidator(ValidatorNew.Required.class);
            if (required.isPresent()) {
                return required.get().getError();
            }
        }

        return null;
    }

    // IImageActionsDelegate overriding -----------------------------------------------------------

    @Override
    public void onImagesOrderChanged(List<AdImageInfo> images) {
        // The field's list is replaced with the order reported by the view before the outer
        // delegate is told.
        this.images.clear();
        this.images.addAll(images);

        if (imagesActionsDelegate != null) {
            imagesActionsDelegate.onImagesOrderChanged(images);
        }
    }

    @Override
    public void removeImage(AdImageInfo image, boolean byUser) {
        // The field's own list is not changed here; the outer delegate receives the image.
        showFieldError(null);
        if (imagesActionsDelegate != null) {
            imagesActionsDelegate.removeImage(image, byUser);
        }
    }

    @Override
    public void retryImageUpload(IImageUploadInfo[] images) {
        showFieldError(null);
        if (imagesActionsDelegate != null) {
            imagesActionsDelegate.retryImageUpload(images);
        }
    }

    @Override
    public void previewImage(AdImageInfo image) {
        showFieldError(null);
        if (imagesActionsDelegate != null) {
            imagesActionsDelegate.previewImage(image);
        }
    }

    @Override
    public void addNewImage() {
        showFieldError(null);
        Optional<ValidatorNew.Max> max = findValidator(ValidatorNew.Max.class);
        // The count is checked as if the new image were already added: with a maximum of 5 and 5
        // images, 6 fails, the error is shown and the delegate is not called.
        if (max.isPresent() && !max.get().validate(images.size() + 1)) {
            showFieldError(max.get().getError());

        } else if (imagesActionsDelegate != null) {
            imagesActionsDelegate.addNewImage();
        }
    }

    /**
     * Adds a list of image upload tasks to the images of this field.
     * @param uploadInfoList the upload tasks list to add (per single image)
     */
    public void addImageUploadTasks(List<ImageUploadInfo> uploadInfoList) {
        // Tasks are appended at the end with no duplicate check.
        images.addAll(uploadInfoList);
    }

    @Override
    public FieldType getType() {
        return FieldType.IMAGES;
    }
}
