/*
 * Runs a photo-picking round for a page in two steps. pickImage() starts a chooser that offers
 * library apps plus a camera intent, which writes to a new cache file whose uri is kept in
 * cameraUri. onActivityResult() then collects the picked uris and copies each into a cache file.
 * AVATAR pages get their first copy cropped square through a second activity round, and other
 * pages get the paths at once. The page has to route its activity results here and call
 * saveToState/loadFromState from its own state callbacks, since cameraUri is the only link to a
 * camera photo.
 */
package ng.jiji.app.windows.image;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.utils.streams.Streams;
import ng.jiji.utils.images.FileCache;

/**
 * Lets a page take photos: from the library (several at once where the page allows) or the
 * camera. Avatars are cropped square first. The page gets local file paths.
 */
public class ImagePickerDelegate {

    /**
     * Only AVATAR changes what happens; CHAT and ADVERT are handled the same way.
     */
    public enum CropType {
        /** square crop */
        AVATAR,
        CHAT,
        ADVERT
    }

    /**
     * Matched in onActivityResult; the page's other request codes must not use it or
     * Crop.REQUEST_CROP.
     */
    static final int REQUEST_PICK_IMAGE = 4;
    private static final String STATE_CAMERA_URI = "image_picker_camera_uri";

    private final IImageUploadPage page;
    private final CropType cropType;
    /**
     * Replaced on every pickImage call, even when the user then picks from the library.
     */
    private Uri cameraUri;

    public ImagePickerDelegate(IImageUploadPage page, CropType cropType) {
        this.page = page;
        this.cropType = cropType;
    }

    /**
     * The chooser of the library and the camera apps; a camera photo goes to a new file of the
     * image cache.
     */
    public void pickImage(Context context, boolean allowMultiple) {
        if (context == null) {
            return;
        }
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        Intent chooser = Intent.createChooser(gallery, context.getString(R.string.photo_with_app));
        File photo = new File(FileCache.imageDir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
        // The authority must match the FileProvider the app declares, or getUriForFile throws.
        cameraUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", photo);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Puts the camera beside the library apps in the one chooser.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
        page.startActivityForResult(chooser, REQUEST_PICK_IMAGE);
    }

    /**
     * Handles the results of the picker and the crop; false for other requests.
     */
    public boolean onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_IMAGE) {
            if (resultCode == Activity.RESULT_OK && context != null) {
                onImagesPicked(context, pickedUris(data));
            }
            // Returns true for this request even when it was cancelled, so the page knows the
            // result was handled.
            return true;
        }
        if (requestCode == Crop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri output = Crop.getOutput(data);
                if (output != null) {
                    page.onPhotoReadyToUpload(removeFileSchemeFromPathOrUri(output.toString(), null));
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The library's picks, else the camera's photo.
     */
    private List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        // Several library picks arrive as ClipData, a single one as the data uri. A camera that
        // saved to EXTRA_OUTPUT may return neither, so the stored camera uri is used.
        ClipData clip = data != null ? data.getClipData() : null;
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        } else if (cameraUri != null) {
            uris.add(cameraUri);
        }
        return uris;
    }

    private void onImagesPicked(Context context, List<Uri> uris) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            String path = getFilePathByCopyingUriContents(context, uris.get(i),
                    "IMG_" + System.currentTimeMillis() + "_" + i + ".jpg");
            if (path != null) {
                paths.add(path);
            }
        }
        // Nothing reaches the page when no uri could be copied.
        if (paths.isEmpty()) {
            return;
        }
        if (cropType == CropType.AVATAR) {
            File cropped = new File(FileCache.imageDir(context), "CROP_" + System.currentTimeMillis() + ".jpg");
            // Only the first picked photo is cropped; any others are dropped.
            Intent crop = Crop.of(Uri.fromFile(new File(paths.get(0))), Uri.fromFile(cropped))
                    .asSquare()
                    .getIntent(context);
            page.startActivityForResult(crop, Crop.REQUEST_CROP);
            return;
        }
        // The page is offered the whole set only when there is more than one path; if it returns
        // false, the paths go one by one below.
        if (paths.size() > 1 && page.onMultiplePhotosReadyToUpload(paths.toArray(new String[0]))) {
            return;
        }
        for (String path : paths) {
            page.onPhotoReadyToUpload(path);
        }
    }

    /**
     * Keeps the camera file's uri so a camera result can still be found after the page is
     * recreated.
     */
    public void saveToState(Context context, Bundle outState) {
        if (outState != null && cameraUri != null) {
            outState.putString(STATE_CAMERA_URI, cameraUri.toString());
        }
    }

    public void loadFromState(Bundle state) {
        String uri = state != null ? state.getString(STATE_CAMERA_URI) : null;
        // With no saved uri, cameraUri keeps its current value.
        if (uri != null) {
            cameraUri = Uri.parse(uri);
        }
    }

    /**
     * The path of a "file://" uri, other text as it is; defaultValue for null.
     */
    public static String removeFileSchemeFromPathOrUri(String pathOrUri, String defaultValue) {
        if (pathOrUri == null) {
            return defaultValue;
        }
        return pathOrUri.startsWith("file://") ? Uri.parse(pathOrUri).getPath() : pathOrUri;
    }

    /**
     * Copies what the uri holds into a new file of the image cache (named defaultFileName, or by
     * the time) and returns its path; null when it can not be read.
     */
    public static String getFilePathByCopyingUriContents(Context context, Uri uri, String defaultFileName) {
        if (context == null || uri == null) {
            return null;
        }
        // A null or empty name falls back to one built from the current time.
        String name = defaultFileName != null && !defaultFileName.isEmpty()
                ? defaultFileName : "IMG_" + System.currentTimeMillis() + ".jpg";
        File target = new File(FileCache.imageDir(context), name);
        // Both streams are closed by try-with-resources, whatever the outcome.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            Streams.copy(in, out);
            return target.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            //noinspection ResultOfMethodCallIgnored
            target.delete();
            return null;
        }
    }
}
