/*
 * Keeps one process-wide table of image upload tasks and works through them on a single background
 * thread, one upload at a time. Pages add, retry and cancel tasks through an interactor. upload()
 * starts only a task in PENDING and moves it to UPLOADING, possibly to UPLOADED_WAITING_RESPONSE,
 * and ends it in UPLOAD_SUCCESS, UPLOAD_ERROR or UPLOAD_FATAL_ERROR, posting every change on
 * EventBus. The static tasks map is also the lock for the running requests and for each
 * interactor's followed ids. A task's absence from the map is the signal that stops or discards
 * its upload.
 */
package ng.jiji.app.service.events;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ng.jiji.app.JijiApp;
import ng.jiji.app.config.ConfigPrefs;
import ng.jiji.app.net.requests.image.IImageUploadInfo;
import ng.jiji.app.net.requests.image.ImageUploadInfo;
import ng.jiji.app.net.requests.image.UploadState;
import ng.jiji.networking.tasks.BaseNetworkRequestTask;
import ng.jiji.networking.tasks.UploadHandler;
import ng.jiji.utils.json.JSON;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Runs the image uploads of the post-ad pages, one at a time in the background, so that they go
 * on while pages come and go. Every change of a task is posted as an UploadProgressEvent; a
 * synchronization posts an UploadsStateEvent. An interactor also remembers which tasks its page
 * follows (hasRunningUploads()).
 */
public class UploadServiceInteractor {

    /** All tasks of the process, by task id, in the order they were added. */
    private static final Map<String, ImageUploadInfo> tasks = new LinkedHashMap<>();
    /**
     * The network request of the task now uploading, kept so that cancelUpload can abort it
     * mid-transfer.
     */
    private static final Map<String, BaseNetworkRequestTask<JSONObject>> running = new HashMap<>();
    /**
     * One thread, so queued uploads run strictly one after another, in queue order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The task ids that this interactor's page follows. The set belongs to each instance but is
     * guarded by the static tasks lock like the rest.
     */
    private final Set<String> followed = new HashSet<>();

    /**
     * Adds the tasks (a task already known keeps going) and queues them.
     */
    public void uploadNewImages(Context context, String uploadUrl, List<ImageUploadInfo> newTasks) {
        Context appContext = context.getApplicationContext();
        for (ImageUploadInfo task : newTasks) {
            synchronized (tasks) {
                // A task that is already known is followed again but not queued a second time.
                followed.add(task.getTaskId());
                if (tasks.containsKey(task.getTaskId())) continue;
                tasks.put(task.getTaskId(), task.copy());
            }
            // Queued outside the lock; upload() reads the task again by id when its turn comes.
            enqueue(appContext, task.getTaskId());
        }
    }

    /**
     * Starts a failed task again.
     */
    public void retryUploads(Context context, IImageUploadInfo info) {
        ImageUploadInfo task;
        synchronized (tasks) {
            task = tasks.get(info.getTaskId());
            if (task == null) {
                // A task no longer in the table, for example after removeTask, is rebuilt from the
                // page's info.
                task = new ImageUploadInfo(info.asJSON());
                tasks.put(task.getTaskId(), task);
            }
            followed.add(task.getTaskId());
            task.resetState();
        }
        // Posted before the task is queued, so the reset state is announced ahead of the upload's
        // own events.
        post(task);
        enqueue(context.getApplicationContext(), task.getTaskId());
    }

    /**
     * Stops and forgets the task.
     */
    public void cancelUpload(Context context, String taskId) {
        BaseNetworkRequestTask<JSONObject> task;
        synchronized (tasks) {
            // Dropping the task from the table is what makes a queued or running upload() discard
            // it without posting a final event.
            tasks.remove(taskId);
            followed.remove(taskId);
            task = running.remove(taskId);
        }
        // Cancelled outside the lock. When nothing is running for the id (still queued or already
        // done), the removal above is enough.
        if (task != null) task.getRequest().cancel();
    }

    /**
     * Stops and forgets every task of the upload url.
     */
    public void cancelAllUploads(Context context, String uploadUrl) {
        List<String> ids = new ArrayList<>();
        synchronized (tasks) {
            // Ids are gathered first because cancelUpload removes entries, which would break
            // iteration over the map. A null url matches no task here.
            for (ImageUploadInfo task : tasks.values()) {
                if (uploadUrl != null && uploadUrl.equals(task.getUploadUrl())) ids.add(task.getTaskId());
            }
        }
        for (String id : ids) cancelUpload(context, id);
    }

    /**
     * Posts the tasks of the upload url (all tasks for null) as an UploadsStateEvent.
     */
    public void synchronizeStates(Context context, String uploadUrl) {
        List<IImageUploadInfo> state = new ArrayList<>();
        synchronized (tasks) {
            for (ImageUploadInfo task : tasks.values()) {
                if (uploadUrl == null || uploadUrl.equals(task.getUploadUrl())) state.add(task.copy());
            }
        }
        EventBus.getDefault().post(new UploadsStateEvent(uploadUrl, state));
    }

    /**
     * Follows the given tasks (the page's state after a synchronization).
     */
    public void initWithCurrentlyRunningUploads(List<IImageUploadInfo> uploads) {
        synchronized (tasks) {
            followed.clear();
            for (IImageUploadInfo info : uploads) followed.add(info.getTaskId());
        }
    }

    /**
     * Stops following a task (it finished, and the page has taken its result).
     */
    public void removeTask(String taskId) {
        synchronized (tasks) {
            followed.remove(taskId);
            ImageUploadInfo task = tasks.get(taskId);
            // Only finished tasks leave the table. A task in UPLOAD_ERROR stays so that
            // retryUploads can find it, and a pending or uploading task carries on.
            if (task != null && (task.getState() == UploadState.UPLOAD_SUCCESS
                    || task.getState() == UploadState.UPLOAD_FATAL_ERROR)) {
                tasks.remove(taskId);
            }
        }
    }

    /**
     * Whether a followed task is still waiting, uploading or failed (retryable).
     */
    public boolean hasRunningUploads() {
        synchronized (tasks) {
            // A followed id with no task in the table (cancelled or removed) counts as not
            // running.
            for (String id : followed) {
                ImageUploadInfo task = tasks.get(id);
                if (task != null && task.getState() != UploadState.UPLOAD_SUCCESS
                        && task.getState() != UploadState.UPLOAD_FATAL_ERROR) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- the uploads ----

    private static void post(ImageUploadInfo task) {
        EventBus.getDefault().post(new UploadProgressEvent(task.copy()));
    }

    private static void enqueue(Context appContext, String taskId) {
        // Queueing the same id twice is harmless: the second run finds the task no longer PENDING
        // and returns.
        executor.execute(() -> upload(appContext, taskId));
    }

    private static void upload(Context appContext, String taskId) {
        final ImageUploadInfo task;
        synchronized (tasks) {
            task = tasks.get(taskId);
            // This check also skips tasks that were cancelled while queued.
            if (task == null || task.getState() != UploadState.PENDING) return;
            task.setState(UploadState.UPLOADING);
        }
        post(task);

        File file;
        try {
            file = prepareFile(appContext, task);
        } catch (Exception e) {
            e.printStackTrace();
            // A source that can't be read or decoded ends as a fatal error, not a retryable one.
            finish(task, UploadState.UPLOAD_FATAL_ERROR, e.getMessage());
            return;
        }

        UploadHandler<ImageUploadInfo> handler = new UploadHandler<ImageUploadInfo>(task) {
            @Override
            protected void onUploadProgress(ImageUploadInfo info, int transferred, int total) {
                synchronized (tasks) {
                    // Progress of a cancelled task is dropped, so no events follow a cancel.
                    if (!tasks.containsKey(info.getTaskId())) return;
                    info.setProgress(transferred, total);
                    // Example: 512000 of 512000 bytes sent switches the task to
                    // UPLOADED_WAITING_RESPONSE; a total of 0 never does.
                    if (total > 0 && transferred >= total) info.setState(UploadState.UPLOADED_WAITING_RESPONSE);
                }
                UploadServiceInteractor.post(info);
            }

            @Override
            protected void onRequestFinished(ImageUploadInfo info, JSONObject result, int httpStatus) {
            }
        };
        BaseNetworkRequestTask<JSONObject> request = JijiApp.app().getApi()
                .uploadImage(task.getUploadUrl(), task.getImageParamName(), file.getAbsolutePath(), handler);
        synchronized (tasks) {
            // The task was cancelled while its file was being prepared, so the request is never
            // run.
            if (!tasks.containsKey(taskId)) {
                file.delete();
                return;
            }
            running.put(taskId, request);
        }
        // Runs on this executor thread; the response is read below once it returns.
        request.run();
        synchronized (tasks) {
            running.remove(taskId);
            // The task was cancelled during the transfer: the temporary file is deleted and no
            // final state is posted.
            if (!tasks.containsKey(taskId)) {
                file.delete();
                return;
            }
        }
        file.delete();

        if (request.getResponse() != null && request.getResponse().isSuccess()) {
            JSONObject body = request.getResponse().getResult();
            // image_id is preferred, then id. For example, {"id": 42} gives 42 and success, while
            // a body with neither gives 0 and a fatal error carrying its "result" or "message"
            // text.
            long id = body == null ? 0 : body.optLong("image_id", body.optLong("id", 0));
            if (id > 0) {
                task.setId(id);
                finish(task, UploadState.UPLOAD_SUCCESS, null);
            } else {
                String message = body == null ? null : JSON.optString(body, "result", JSON.optString(body, "message", null));
                finish(task, UploadState.UPLOAD_FATAL_ERROR, message);
            }
        } else {
            // No response at all gives status 0 and so UPLOAD_ERROR. For example, a 413 status is
            // fatal and a 503 can be retried.
            int status = request.getResponse() == null ? 0 : request.getResponse().getStatusCode();
            Object error = request.getResponse() == null ? null : request.getResponse().getErrorBody();
            String message = error instanceof JSONObject ? JSON.optString((JSONObject) error, "message", null) : null;
            // a 4xx answer is the server refusing the image; anything else may pass on a retry
            finish(task, status >= 400 && status < 500 ? UploadState.UPLOAD_FATAL_ERROR : UploadState.UPLOAD_ERROR, message);
        }
    }

    private static void finish(ImageUploadInfo task, UploadState state, String message) {
        synchronized (tasks) {
            task.setState(state);
            task.setError(message);
        }
        // Posted after the lock is released, so subscribers don't run while holding it.
        post(task);
    }

    /**
     * The image as a JPEG in the cache, its longest side scaled down to the task's maximum, at the
     * configured upload quality.
     */
    static File prepareFile(Context context, ImageUploadInfo task) throws Exception {
        // The image is decoded twice: first only its bounds, to pick a sample size without loading
        // the full bitmap.
        Uri uri = Uri.parse(task.getImageUrl());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(context, uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IllegalArgumentException("not an image: " + task.getImageUrl());
        }
        int max = task.getMaxDimension();
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while the halved result would still reach max. Example: with
        // longest 4000 and max 1280, 4000 / 2 = 2000 >= 1280 gives 2, then 4000 / 4 = 1000 < 1280
        // stops, so the image decodes at about 2000 on its longest side. A max of 0 or less leaves
        // the size at 1 and skips scaling.
        while (max > 0 && longest / (options.inSampleSize * 2) >= max) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = open(context, uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) throw new IllegalArgumentException("not an image: " + task.getImageUrl());
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Finishes the scaling exactly: a 2000 x 1500 decode with max 1280 gets scale 0.64 and
        // becomes 1280 x 960.
        if (max > 0 && side > max) {
            float scale = (float) max / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap can return the source bitmap itself when the size is unchanged,
            // and that bitmap must not be recycled.
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }
        // Clamped to 10..100; for example, a configured 5 becomes 10.
        int quality = Math.max(10, Math.min(100, new ConfigPrefs(context).getUploadQuality()));
        // One file per task in the cache dir, overwritten by a retry of the same task; upload()
        // deletes it after use.
        File out = new File(context.getCacheDir(), "upload_" + task.getTaskId().replace('-', 'm') + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        } finally {
            // The bitmap is recycled even when writing fails; only the file is returned.
            bitmap.recycle();
        }
        return out;
    }

    private static InputStream open(Context context, Uri uri) throws Exception {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return new java.io.FileInputStream(uri.getPath());
        }
        return context.getContentResolver().openInputStream(uri);
    }
}
