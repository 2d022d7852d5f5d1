/*
 * Adds the calls a presenter makes while handling ad photos to the post-ad view: opening the image
 * picker and the editor, confirming removal of all images, reporting failed, duplicate or
 * unfinished uploads, and opening package purchase.
 */
package ng.jiji.app.pages.postad.views;

import android.content.Context;

import java.util.List;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.net.requests.image.IImageUploadInfo;
import ng.jiji.app.windows.image.IImageUploadPage;
import ng.jiji.bl_entities.ad.image.AdImageInfo;

/**
 * View contract for the post-ad pages with photos: picking, uploading and editing the images.
 */
public interface IBasePostAdWithImagesView extends IBasePostAdView, IImageUploadPage {

    Context getContext();

    void openBuyPackage(PageRequest request);

    void showRemoveAllImagesConfirmation(boolean hasImages, boolean hasUploads, Runnable onConfirmed);

    void openNewImagePicker();

    void showImageUploadError(IImageUploadInfo image);

    void showUnfinishedUploadsError();

    void showImageExistsError(IImageUploadInfo image);

    void startImagesEditing(List<AdImageInfo> images, int activeIndex);
}
