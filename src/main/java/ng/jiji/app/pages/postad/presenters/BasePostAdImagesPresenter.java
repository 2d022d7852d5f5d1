/*
 * Keeps an ad form's images field in step with a background upload service. Picked file paths
 * become upload tasks, and progress events and whole-state snapshots arrive on the default
 * EventBus and are merged into the field's image list. Every list change sets
 * isImagesOrderChanged. post() first sends the image order to the server while that flag is set,
 * and canLeavePage blocks leaving a non-begun advert until the server confirms the order. The
 * upload URL depends on advertId and also decides which bus events belong to this presenter. Bus
 * registration happens in the constructor and is undone in detachView.
 */
package ng.jiji.app.pages.postad.presenters;

import android.os.Bundle;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.URL;
import ng.jiji.app.config.identity.DeviceInfoPrefs;
import ng.jiji.app.fields.ImagesField;
import ng.jiji.app.net.requests.image.IImageUploadInfo;
import ng.jiji.app.net.requests.image.ImageUploadInfo;
import ng.jiji.app.net.requests.image.UploadState;
import ng.jiji.app.pages.postad.views.IBasePostAdWithImagesView;
import ng.jiji.app.service.events.UploadProgressEvent;
import ng.jiji.app.service.events.UploadServiceInteractor;
import ng.jiji.app.service.events.UploadsStateEvent;
import ng.jiji.app.utils.Utils;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.bl_entities.ad.image.AdImageInfo;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.utils.collections.Lists;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.Strings;
import ng.jiji.app.views.fields.IFieldView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BasePostAdImagesPresenter<T extends IBasePostAdWithImagesView> extends BasePostAdPresenter<T> {

    /**
     * Dimension value handed to every ImageUploadInfo built in createImageUploadInfo.
     */
    private static final int MAX_IMAGE_DIMENSION = 1500;

    /**
     * Created lazily by getServiceConnectionManager. validateImages reads the field directly, so a
     * presenter that never created it reports no running uploads.
     */
    private UploadServiceInteractor serviceManager;
    /**
     * Set only after synchronizeStates returns without throwing, so a failed attempt is retried on
     * the next present(). setNeedsSynchronize clears it.
     */
    private boolean isSynchronized = false;

    BasePostAdImagesPresenter(T view) {
        super(view);
        // EventBus throws if the same subscriber registers twice, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * True while the image list may differ from the order the server last accepted. Every list
     * change sets it, and only a successful changeImagesOrder response clears it.
     */
    private boolean isImagesOrderChanged = false;
    @Override
    public void setInitialData(PageRequest request, Bundle state) {
        super.setInitialData(request, state);
        // Begun adverts start marked as changed, so their first post() sends the image order
        // before posting.
        isImagesOrderChanged = isBegunAdvert();
    }

    @Override
    public void present() {
        super.present();
        synchronizeIfNeeded();
    }

    private UploadServiceInteractor getServiceConnectionManager() {
        if (serviceManager == null) {
            serviceManager = new UploadServiceInteractor();
        }
        return serviceManager;
    }

    @Override
    public void detachView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.detachView();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageUploadProgress(UploadProgressEvent event) {
        IImageUploadInfo info = event.getInfo();
        // Progress from uploads aimed at another URL belongs to another advert and is ignored.
        if (!Strings.compare(info.getUploadUrl(), getImageUploadURL())) return;

        //make sure all running tasks are included
        if (form.getImagesField() != null &&
                !form.getImagesField().isUploadTaskExist(info) &&
                info.getState() != UploadState.UPLOAD_FATAL_ERROR) {

            // A running task the field does not know is re-added. An event info that is not an
            // ImageUploadInfo is rebuilt from its JSON first. Fatal errors are excluded so a dead
            // task is not added just before the fatal branch removes it.
            ImageUploadInfo tmp = (info instanceof ImageUploadInfo) ?
                    (ImageUploadInfo) info :
                    new ImageUploadInfo(info.asJSON());
            form.getImagesField().addImageUploadTasks(Collections.singletonList(tmp));

            Utils.log("service was destroyed, but upload is alive");
        }

        switch (info.getState()) {
            case PENDING:
            case UPLOADING:
            case UPLOADED_WAITING_RESPONSE:
            case UPLOAD_ERROR: {
                if (!isFinishing() && form.getImagesField() != null) {
                    form.getImagesField().showImageUploadProgress(info);
                }
                break;
            }
            case UPLOAD_SUCCESS: {
                // The finished task is dropped from the interactor before the field shows its
                // final state.
                getServiceConnectionManager().removeTask(info.getTaskId());

                if (!isFinishing() && form.getImagesField() != null) {
                    form.getImagesField().showImageUploadProgress(info);
                }
                break;
            }
            case UPLOAD_FATAL_ERROR: {
                getServiceConnectionManager().removeTask(info.getTaskId());

                if (form.getImagesField() != null) {
                    form.getImagesField()
                            .filterImages(image -> {
                                if (image instanceof IImageUploadInfo && Strings.compare(
                                        ((IImageUploadInfo) image).getTaskId(), info.getTaskId())) {
                                    return false;
                                } else {
                                    return !image.getImageUrl().equals(info.getImageUrl());
                                }
                            });
                }
                // With an error message, the user sees it and the task is removed from the field.
                // Without one, the failure is only logged as "unknown".
                if (info.getErrorMessage() != null) {
                    JijiApp.app().getEventsManager().log(new Event.PostAdImageError(
                            "fatal", info.getTaskId() + " - " + info.getErrorMessage()
                    ));

                    if (!isFinishing()) view.showImageUploadError(info);
                    if (form.getImagesField() != null) form.getImagesField().removeImageTask(info.getTaskId());
                } else {
                    JijiApp.app().getEventsManager().log(new Event.PostAdImageError(
                            "fatal", info.getTaskId() + " - unknown"
                    ));
                }

                // onImageListChanged dereferences the images field without a check, so the null
                // test must stay.
                if (!isFinishing() && form.getImagesField() != null) {
                    onImageListChanged();
                }
                break;
            }
        }
    }

    private ImageUploadInfo createImageUploadInfo(String filePath) {

        return new ImageUploadInfo(
                getImageUploadURL(),
                "image",
                filePath.startsWith("/") ? "file://" + filePath : filePath,
                MAX_IMAGE_DIMENSION
        );
    }

    private String getImageUploadURL() {
        // A saved advert (advertId > 0) uploads to its own endpoint, otherwise the begun-ad
        // endpoint is used. Event filtering compares against this same value.
        return advertId > 0 ? URL.AD_EXTRA_IMAGE(advertId) : URL.BEGUN_AD_EXTRA_IMAGE;
    }

    protected boolean validateImages() {
        // Running uploads fail validation, and the error is shown once per call while the page is
        // alive.
        boolean hasPendingUploads = serviceManager != null && serviceManager.hasRunningUploads();
        if (hasPendingUploads && !isFinishing()) {
            view.showUnfinishedUploadsError();
        }
        return !hasPendingUploads;
    }

    @Override
    protected boolean validateFormFields() {
        // Computed before the super call so both validations always run and all their errors show
        // together. Swapping the operands of && would skip super validation whenever uploads are
        // pending.
        boolean valid = validateImages();
        return super.validateFormFields() && valid;
    }

    @Override
    public void post() {
        // try changing images order first. only if succeeded, continue posting the ad.
        boolean success = validateImages() && isImagesOrderChanged;
        // The order is only sent when no uploads are running and the list changed. Ids of 0 or
        // below are unsaved images. For images with ids [12, 0, 7], [12, 7] is sent. If no
        // positive id remains, posting falls through to super.post() directly.
        ImagesField imagesField = form.getImagesField();
        if (success && imagesField != null) {
            validateFormFields();
            List<Long> imagesIds = Stream.of(imagesField.getImages())
                    .withoutNulls()
                    .map(imageInfo -> imageInfo.id)
                    .filter(id -> id > 0)
                    .toList();

            if (!imagesIds.isEmpty()) {
                // Posting continues only inside this callback after the server accepts the order.
                // The return below prevents a second, immediate post.
                model.changeImagesOrder(advertId, imagesIds, response -> {
                    if (handleError(response.getStatus(), response.getErrorBody())) return;

                    if (response.isSuccess() && response.getResult() != null && response.getResult().isStatusOk()) {
                        isImagesOrderChanged = false;
                        if (!isFinishing()) super.post();
                    } else if (!isFinishing()) {
                        view.showInstantMessage(2000, appContext.getString(R.string.failed_to_change_images_order));
                    }
                });
                return;
            }
        }
        super.post();
    }

    boolean useAdCache() {
        return isBegunAdvert();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentlyRunningImageUploads(UploadsStateEvent event) {
        // A snapshot without a page id is trimmed to uploads for this URL. A snapshot with a page
        // id is used only when that id equals this URL.
        final String uploadsPageUrl = getImageUploadURL();

        //check if run still here and it is the right one
        if (event.getPageId() == null && uploadsPageUrl != null) {
            Lists.removeIf(event.getUploadsState(),
                    info -> !Strings.compare(info.getUploadUrl(), uploadsPageUrl));
        } else if (!Strings.compare(event.getPageId(), uploadsPageUrl)) {
            return;
        }

        //synchronize and update field
        getServiceConnectionManager().initWithCurrentlyRunningUploads(event.getUploadsState());

        ImagesField imagesField = form.getImagesField();
        if (imagesField != null) {
            //keep only images already stored on the server
            boolean needUpdate = imagesField.filterImages(image -> image.getId() > 0);

            Map<String, IImageUploadInfo> mapTaskId = new HashMap<>();
            Map<Long, AdImageInfo> mapImageId = new HashMap<>();
            Map<String, AdImageInfo> mapImageUrl = new HashMap<>();
            for (AdImageInfo image : imagesField.getImages()) {
                mapImageUrl.put(image.getImageUrl(), image);
                if (image.getId() > 0) {
                    mapImageId.put(image.getId(), image);
                }
                if (image instanceof IImageUploadInfo) {
                    IImageUploadInfo uploadInfo = (IImageUploadInfo) image;
                    mapTaskId.put(uploadInfo.getTaskId(), uploadInfo);
                }
            }
            for (IImageUploadInfo info : event.getUploadsState()) {
                if (info.getId() > 0 && mapImageId.containsKey(info.getId())) {
                    // existing image

                } else if (mapTaskId.containsKey(info.getTaskId())) {
                    // uploading now
                    mapTaskId.get(info.getTaskId()).updateState(info);
                } else if (mapImageUrl.containsKey(info.getImageUrl())) {
                    // image already added, synchronize id
                    mapImageUrl.get(info.getImageUrl()).setId(info.getId());
                } else {
                    // new image
                    imagesField.getImages().add((AdImageInfo) info);
                    needUpdate = true;
                }
            }

            if (needUpdate) {
                onImageListChanged();
            }
        }

        // After merging, every entry left in UPLOAD_ERROR is sent for retry.
        retryAllErrorUploads();
    }

    private void retryAllErrorUploads() {
        // Without network nothing is retried, and failed entries stay in UPLOAD_ERROR until the
        // next snapshot.
        if (!DeviceInfoPrefs.isNetworkAvailable(view.getContext())) return;

        List<IImageUploadInfo> failedUploads = new ArrayList<>();
        if (form.getImagesField() != null) {
            for (AdImageInfo imageInfo : form.getImagesField().getImages()) {
                if (imageInfo instanceof IImageUploadInfo) {
                    IImageUploadInfo info = (IImageUploadInfo) imageInfo;
                    if (info.getState() == UploadState.UPLOAD_ERROR) {
                        failedUploads.add(info);
                    }
                }
            }
        }
        if (!failedUploads.isEmpty()) {
            retryImageUpload(failedUploads.toArray(new IImageUploadInfo[0]));
        }
    }

    @Override
    public void retryImageUpload(IImageUploadInfo[] images) {
        // Task ids go into a set, so duplicates in the input collapse. The loop stops as soon as
        // every requested id has had its field entry reset.
        Set<String> ids = new HashSet<>();
        for (IImageUploadInfo uploadInfo : images) {
            ids.add(uploadInfo.getTaskId());
        }

        if (form.getImagesField() != null) {
            for (AdImageInfo image : form.getImagesField().getImages()) {
                if (!(image instanceof IImageUploadInfo)) continue;

                IImageUploadInfo candidate = (IImageUploadInfo) image;
                if (ids.contains(candidate.getTaskId())) {
                    candidate.resetState();
                    ids.remove(candidate.getTaskId());
                    if (ids.isEmpty()) break;
                }
            }
            // The list is redrawn and marked changed even when no entry matched.
            onImageListChanged();
        }

        if (!isFinishing()) {
            // The service receives the original array, not only the entries found in the field.
            getServiceConnectionManager().retryUploads(view.getContext(), images);
        }
    }

    @Override
    public void addNewImage() {
        if (!isFinishing()) view.openNewImagePicker();
    }

    /**
     * Only upload tasks are handled; a plain AdImageInfo is left untouched. Removal matches the
     * same instance or the same task id, and the service task is then cancelled.
     */
    private void cancelPendingImage(AdImageInfo info) {
        if (info instanceof IImageUploadInfo) {
            IImageUploadInfo uploadInfo = (IImageUploadInfo) info;
            if (form.getImagesField() != null) {
                form.getImagesField().filterImages(image -> {
                    if (image == uploadInfo) return false;
                    else if (image instanceof IImageUploadInfo) {
                        return !Strings.compare(
                                ((IImageUploadInfo) image).getTaskId(),
                                uploadInfo.getTaskId()
                        );
                    } else {
                        return true;
                    }
                });
                onImageListChanged();
            }
            getServiceConnectionManager().cancelUpload(view.getContext(), uploadInfo.getTaskId());
        }
    }

    /**
     * Cancels every upload for this advert's URL and empties the list without marking the order as
     * changed.
     */
    private void removeAllImagesAndCancelAllUploads() {
        getServiceConnectionManager().cancelAllUploads(appContext, getImageUploadURL());
        if (form.getImagesField() != null) {
            form.getImagesField().filterImages(image -> false);
        }
    }

    @Override
    public void clearAllValues(boolean byUser) {
        // A clear not started by the user asks for confirmation when images or uploads exist.
        // Server-side images are deleted only after the user agrees.
        if (!byUser && form.getImagesField() != null) {
            boolean hasPendingUploads = getServiceConnectionManager().hasRunningUploads();
            List<AdImageInfo> images = form.getImagesField().getImages();
            boolean hasImages = !images.isEmpty();
            if (!hasImages && !hasPendingUploads) {
                // no images and no uploads, nothing to confirm
                removeAllImagesAndCancelAllUploads();
            } else {
                // Advert id and server image ids are captured now, so the confirmation callback
                // acts on the state at the moment the dialog opened.
                final int advertId = getAdvertId();
                final List<Long> imagesIds = Stream.of(images)
                        .filter(image -> image.getId() > 0)
                        .map(AdImageInfo::getId)
                        .toList();
                view.showRemoveAllImagesConfirmation(hasImages, hasPendingUploads, () -> {
                    removeAllImagesAndCancelAllUploads();
                    model.removeImagesFromServer(advertId, imagesIds);
                });
            }
        } else {
            removeAllImagesAndCancelAllUploads();
        }
        //whatever happens, delete all other fields
        super.clearAllValues(byUser);
    }

    public void synchronizeIfNeeded() {
        // An exception is logged as non-fatal and leaves the flag false, so the next call tries
        // again.
        if (isSynchronized) return;

        synchronized (this) {
            try {
                getServiceConnectionManager().synchronizeStates(view.getContext(), getImageUploadURL());
                isSynchronized = true;
            } catch (Exception e) {
                JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
            }
        }
    }

    public void setNeedsSynchronize() {
        isSynchronized = false;
    }

    /**
     * Always returns true, including when the form has no images field.
     */
    public boolean addImagesToAdvert(String[] filePaths) {
        if (form.getImagesField() == null) return true;

        List<ImageUploadInfo> uploadTasks = Stream.of(filePaths)
                .map(path -> createImageUploadInfo(path))
                .filter(info -> {
                    // A path already queued as a task is dropped and reported. The rest go to the
                    // service and the field together.
                    if (form.getImagesField().isUploadTaskExist(info)) {
                        if (!isFinishing()) {
                            view.showImageExistsError(info);
                        }
                        return false;
                    } else {
                        return true;
                    }
                })
                .toList();
        if (!uploadTasks.isEmpty()) {
            getServiceConnectionManager().uploadNewImages(appContext,
                    getImageUploadURL(), uploadTasks);
            form.getImagesField().addImageUploadTasks(uploadTasks);
            onImageListChanged();
        }
        return true;
    }

    @Override
    public void previewImage(AdImageInfo selectedImage) {
        if (form.getImagesField() == null || form.getImagesField().getImages().isEmpty()) return;

        List<AdImageInfo> images = form.getImagesField().getImages();
        // Opens at the first image that equalsTo the selection, or at index 0 when none matches.
        int pos = Lists.findIndex(images, selectedImage::equalsTo);
        if (pos < 0) pos = 0;

        trackImagesViewed(images != null ? images.size() : 0);
        view.startImagesEditing(images, pos);
    }

    /**
     * Field values are written into a throwaway JSON object. Any exception is printed and
     * swallowed so the preview still opens.
     */
    private void trackImagesViewed(int numberOfImages) {
        try {
            JSONObject object = new JSONObject();
            saveFieldValues(JSON.wrap(object), false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void removeImage(AdImageInfo image, boolean byUser) {
        // A user removing a saved image gets a confirmation whose action re-enters with byUser
        // false. Unsaved images skip the dialog.
        if (byUser) {
            if (image.getId() > 0) {
                SmallDialogs.confirm(view.getContext(), "Remove image",
                        "Do you really want to <b>remove</b> this image from advert?", "Remove",
                        (d, a) -> removeImage(image, false));
            } else {
                removeImage(image, false);
            }

        } else {
            if (image.getId() > 0) {
                //delete from server
                JijiApp.app().getApi().userAdvertImageDelete(image.getId(), (json, status) -> {
                    if (isFinishing() || view.handleError(status, json)) return;

                    if (json != null && !json.isNull("error_text")) {
                        view.showInstantMessage(1000, JSON
                                .optString(json, "error_text"));
                    } else {
                        //server deleted the photo, remove it from the list
                        if (form.getImagesField() != null) {
                            // Every list entry carrying the deleted server id is removed.
                            form.getImagesField().filterImages(img -> img.getId() != image.getId());
                            onImageListChanged();
                        }
                    }
                });
            }
            //remove pending upload if any
            cancelPendingImage(image);
        }
    }

    /**
     * The editor's JSON array replaces the whole list, and the list is marked changed.
     */
    public void onImagesEdited(JSONArray list) {
        if (form.getImagesField() != null) {
            form.getImagesField().setImages(JSON.wrap(list));
            onImageListChanged();
        }
    }

    /**
     * Every list change redraws the field and marks the order unconfirmed. Callers must have
     * checked that the images field exists.
     */
    private void onImageListChanged() {
        form.getImagesField().showValue();
        isImagesOrderChanged = true;
    }

    @Override
    public void onImagesOrderChanged(List<AdImageInfo> images) {
        // Set before the request so leaving stays blocked until the server confirms. A failure
        // leaves it true, so the next post() sends the order again.
        isImagesOrderChanged = true;
        
        List<Long> imagesIds = Stream.of(images)
                .withoutNulls()
                .map(imageInfo -> imageInfo.id)
                .filter(id -> id > 0)
                .toList();
        model.changeImagesOrder(advertId, imagesIds, response -> {
            if (handleError(response.getStatus(), response.getErrorBody())) return;

            if (response.isSuccess() && response.getResult() != null &&
                    response.getResult().isStatusOk()) {
                isImagesOrderChanged = false;
            } else if (!isFinishing()) {
                view.showInstantMessage(2000, appContext.getString(R.string.failed_to_change_images_order));
            }
        });
    }

    @Override
    public BaseFormField<? extends IFieldView> createFormField(IFieldParams fieldInfo) {

        // Fields with input type "images" are created or updated by the form's images-field
        // factory, which receives this presenter.
        if ("images".equals(fieldInfo.getInputType())) {
            return form.createOrUpdateImagesField(fieldInfo, this);
        } else {
            return super.createFormField(fieldInfo);
        }
    }

    @Override
    public boolean canLeavePage() {
        // Begun adverts always defer to the base rule. Other adverts cannot leave while the image
        // order is unconfirmed.
        if (isBegunAdvert()) {
            return super.canLeavePage();
        } else if (!isImagesOrderChanged) {
            return super.canLeavePage();
        } else {
            return false;
        }
    }
}
