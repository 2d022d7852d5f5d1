package ng.jiji.app.fields.images;

import java.util.List;

import ng.jiji.app.net.requests.image.IImageUploadInfo;
import ng.jiji.bl_entities.ad.image.AdImageInfo;
import ng.jiji.imageloader.IImageLoaderHelper;

/**
 * The view of an images field: shows the images with their upload progress and hands the user's
 * actions to the delegate.
 */
public interface IFieldUploadImagesView {

    void setDelegate(IImageActionsDelegate delegate);

    void removeImageUploadTask(String id);

    void showImageUploadProgress(IImageUploadInfo imageInfo);

    void showErrorState(boolean show);

    void showImages(List<AdImageInfo> imageInfos, int minimumItemCount);

    void setImageLoaderHelper(IImageLoaderHelper imageLoaderHelper);
}
