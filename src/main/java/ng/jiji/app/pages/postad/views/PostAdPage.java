/*
 * Page for creating or editing an ad with photos. It passes UI events (picked photos, edited
 * images, leaving the page) to a lazily created presenter and shows the dialogs and messages the
 * presenter asks for. Photo picking goes through ImagePickerDelegate, whose state is restored in
 * onCreate and saved in onSaveInstanceState. Images edited in ImageEditActivity come back under
 * EDIT_AD_IMAGES as a JSON array. onStop marks the presenter as needing sync and onResume performs
 * the sync, so changes made while the page was stopped are picked up on return.
 */
package ng.jiji.app.pages.postad.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.fields.PackagesField;
import ng.jiji.app.fields.images.FieldUploadImagesView;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.net.requests.image.IImageUploadInfo;
import ng.jiji.app.pages.ILeavePageHandler;
import ng.jiji.app.pages.postad.presenters.BasePostAdImagesPresenter;
import ng.jiji.app.pages.postad.presenters.PostAdPresenter;
import ng.jiji.app.views.dialogs.DetailedConfirmDialog;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.app.windows.image.ImageEditActivity;
import ng.jiji.app.windows.image.ImagePickerDelegate;
import ng.jiji.bl_entities.ad.image.AdImageInfo;
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.collections.Lists;
import ng.jiji.app.views.fields.IFieldView;

import org.json.JSONArray;

public class PostAdPage extends BasePostAdPage
        implements IBasePostAdWithImagesView, IImageLoaderHelper, ILeavePageHandler {

    /**
     * Checked before the picker delegate in onModalActivityResult, so a delegate request code
     * equal to this one would be caught here and never reach the delegate.
     */
    private static final int EDIT_AD_IMAGES = 6677;

    /**
     * Protected and widely typed so PostCVPage can store its own presenter subtype here. Callers
     * go through presenter(), which creates it on first use.
     */
    protected BasePostAdImagesPresenter<? extends IBasePostAdWithImagesView> presenter;

    private ImageLoader imageLoader;
    private ImagePickerDelegate imagePickerDelegate;
    private int imageSize;
    private LinearLayout packagesContainer;

    public PostAdPage() {
        layout = R.layout.fragment_post_ad_new;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the lazy getter because the delegate may not exist yet. It restores whatever the
        // delegate wrote in onSaveInstanceState.
        getImagePickerDelegate().loadFromState(savedInstanceState);

        imageLoader = new ImageLoader(getApplicationContext(), 1);
        imageLoader.setCanSkipOnReuse(false);

        // This size is what getImageBestSize reports to the upload-image fields.
        imageSize = getResources().getDimensionPixelSize(R.dimen.post_ad_thumb_container);
    }

    @Override
    protected void bindSubviews(View view) {
        super.bindSubviews(view);
        packagesContainer = view.findViewById(R.id.packages_fields);
    }

    /**
     * Lazy creation gives onCreate, onSaveInstanceState, the picker calls and activity results the
     * same instance.
     */
    public ImagePickerDelegate getImagePickerDelegate() {
        if (imagePickerDelegate == null) {
            imagePickerDelegate = new ImagePickerDelegate(this, ImagePickerDelegate.CropType.ADVERT);
        }
        return imagePickerDelegate;
    }

    @Override
    protected BasePostAdImagesPresenter<? extends IBasePostAdWithImagesView> presenter() {
        if (presenter == null) {
            presenter = new PostAdPresenter<>(this);
        }
        return presenter;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getImagePickerDelegate().saveToState(getApplicationContext(), outState);
    }

    @Override
    public void showPackagesField(final PackagesField field) {
        // A null field clears the container; otherwise the single field is wrapped in a
        // one-element list and laid out through the shared field-layout routine.
        if (field == null) {
            packagesContainer.removeAllViews();
        } else {
            showFieldsInLayout(Lists.newArrayList(field), packagesContainer, false);
        }
    }

    @Override
    public void setFieldsEnabled(boolean enabled, boolean includeHeaders) {
        super.setFieldsEnabled(enabled, includeHeaders);

        // Only IFieldView children are toggled. includeHeaders is passed to super but not applied
        // to package rows.
        for (int i = packagesContainer.getChildCount() - 1; i >= 0; --i) {
            final View fieldView = packagesContainer.getChildAt(i);
            if (fieldView instanceof IFieldView) {
                ((IFieldView) fieldView).setViewEnabled(enabled);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with setNeedsSynchronize in onStop, so the presenter syncs only after the page was
        // actually stopped.
        presenter().synchronizeIfNeeded();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter().setNeedsSynchronize();
    }

    @Override
    public void openBuyPackage(PageRequest request) {
        getRouter().openWithAnim(request, NavigationParams.CLEAR_HISTORY());
    }

    @Override
    public void showRemoveAllImagesConfirmation(boolean hasImages, boolean hasUploads,
                                                final Runnable onConfirmed) {
        // The message depends on what exists: no images means only uploads are pending, images
        // without uploads means photos only, and both means both. If both flags are false, the
        // first branch still applies.
        String message;
        if (!hasImages) {
            message = "Would you also like to cancel all photo uploads?";
        } else if (!hasUploads) {
            message = "Would you also like to remove all photos?";
        } else {
            message = "Would you also like to remove all photos and cancel all uploads?";
        }

        SmallDialogs.confirm(
                getContext(),
                "Clear ad fields",
                message,
                "Yes, remove",
                (dialog, whichButton) -> onConfirmed.run()
        );
    }

    @Override
    public void openNewImagePicker() {
        getImagePickerDelegate().pickImage(getContext(), true);
    }

    @Override
    public void showImageUploadError(IImageUploadInfo image) {
        // showImageAlert repeats this finishing check, so showImageExistsError gets the same
        // guard.
        if (isFinishing()) return;

        showImageAlert(image, image.getErrorMessage());
    }

    @Override
    public void onPhotoReadyToUpload(String uri) {
        // One photo is wrapped in a one-element array. The result of addImagesToAdvert is ignored
        // here but returned by the multiple-photo variant.
        presenter().addImagesToAdvert(new String[]{uri});
    }

    @Override
    public boolean onMultiplePhotosReadyToUpload(String[] uris) {
        return presenter().addImagesToAdvert(uris);
    }

    @Override
    public void showUnfinishedUploadsError() {
        showInstantMessage(1000, R.string.wait_for_upload);
    }

    @Override
    public void showImageExistsError(IImageUploadInfo image) {
        showImageAlert(image, getString(R.string.image_already_added));
    }

    private void showImageAlert(IImageUploadInfo image, CharSequence message) {
        if (isFinishing()) return;

        final Context context = getContext();
        // The context can be null once the page is detached, in which case no alert is shown.
        if (context != null) {
            SmallDialogs.showImageAlert(
                    context,
                    imageLoader,
                    image.getImageUrl(),
                    message,
                    null
            );
        }
    }

    @Override
    protected void onFieldViewAdded(View fieldView) {
        super.onFieldViewAdded(fieldView);
        // Only upload-image fields get this page as their helper, which gives them the shared
        // loader and thumbnail size.
        if (fieldView instanceof FieldUploadImagesView) {
            ((FieldUploadImagesView) fieldView).setImageLoaderHelper(this);
        }
    }

    @Override
    public void startImagesEditing(List<AdImageInfo> images, int activeIndex) {
        final Intent intent = ImageEditActivity.createIntent(getContext(), images, activeIndex);
        startActivityForResult(intent, EDIT_AD_IMAGES);
    }

    @Override
    protected void onModalActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case EDIT_AD_IMAGES: {
                // images were edited in ImageEditActivity
                try {
                    // Needs an OK result and an "images" extra. The loader is reset before the
                    // presenter applies the edited list. Invalid JSON throws inside the try and is
                    // only printed, which leaves the current images unchanged.
                    if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("images")) {
                        if (imageLoader != null) {
                            imageLoader.reset();
                        }
                        presenter().onImagesEdited(new JSONArray(data.getStringExtra("images")));
                    }
                } catch (Exception e) { e.printStackTrace(); }
                break;
            }
            default: {
                // Any other request code goes to the picker delegate first and reaches the base
                // class only if the delegate returns false.
                if (!getImagePickerDelegate().onActivityResult(
                        getContext(),
                        requestCode,
                        resultCode,
                        data
                )) {
                    super.onModalActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public int getImageBestSize() {
        return imageSize;
    }

    @Override
    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    @Override
    public boolean requestLeavePage() {
        // A null presenter means nothing has been edited, so leaving is allowed without calling
        // presenter(), which would create one.
        if (presenter == null || presenter().canLeavePage()) {
            return true;
        }

        // Returning false holds the navigation while the dialog decides.
        showConfirmLeavePage();
        return false;
    }

    @Override
    public void showConfirmLeavePage() {
        // Save posts through the presenter. Don't save marks the page as leavable before calling
        // back(), so the repeated leave request passes the check above.
        new DetailedConfirmDialog.Builder(getContext(), true)
                .text("Do you want to save changes before closing?")
                .yesButton("Save",
                        v -> presenter().post())
                .noButton("Don't save",
                        v -> { presenter().setCanLeavePage(true); back(); })
                .show();
    }
}
