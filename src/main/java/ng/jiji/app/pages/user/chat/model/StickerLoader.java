/*
 * Loads sticker sprites as SVG and renders single stickers into PictureDrawables for chat. The
 * constructor fills an index from sticker id to its group, using groups saved in StickerPrefs or,
 * when none are saved, a bundled group people with ids people-1 to people-20. Public requests run
 * one at a time on a single-thread executor. There the sticker list may be refreshed from the
 * server, the group sprite is taken from memory, assets or a disk cache, and the sticker is
 * rendered; results are posted back through the handler. Memory caches hold SVGs per group name
 * and drawables per id and size.
 */
package ng.jiji.app.pages.user.chat.model;

import android.content.Context;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiApp;
import ng.jiji.app.config.StickerPrefs;
import ng.jiji.app.utils.AssetsUtils;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.networking.tasks.FileDownloadTask;
import ng.jiji.svg.SVG;
import ng.jiji.svg.SVGRenderer;
import ng.jiji.utils.images.FileCache;
import ng.jiji.utils.interfaces.BaseResponse;
import ng.jiji.utils.interfaces.IBaseRequestCallback;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONArray;
import org.json.JSONObject;

public class StickerLoader implements IStickerLoader {

    /**
     * Downloaded sprite files older than this, by file modification time, are downloaded again.
     */
    private static final long SVG_CACHE_EXPIRATION_PERIOD = TimeUnit.DAYS.toMillis(30);
    /**
     * loadAllStickerIds refetches the sticker list once the saved update time is older than this.
     */
    private static final long STICKER_LIST_EXPIRATION_PERIOD = TimeUnit.DAYS.toMillis(7);

    private final Context appContext;
    private final StickerPrefs prefs;
    private final File svgDir;

    /**
     * Rendered drawables keyed by id and size, for example people-3_64x64; read both on the
     * caller's thread and on the executor, hence synchronized.
     */
    private final Map<String, PictureDrawable> pictureCache = Collections.synchronizedMap(new HashMap<>());
    /**
     * Parsed sprites keyed by group name, so every sticker of a group shares one parsed SVG.
     */
    private final Map<String, SVG> svgCache = Collections.synchronizedMap(new HashMap<>());
    /**
     * Sticker id to owning group; insertion order is kept, so loadAllStickerIds lists ids in the
     * order they were first added.
     */
    private final Map<String, StickerGroup> stickerIdIndex = Collections.synchronizedMap(new LinkedHashMap<>());

    private final ExecutorService serialExecutor = Executors.newSingleThreadExecutor();
    private final Handler handler;

    public StickerLoader(Context appContext) {
        // new Handler() binds to the calling thread's Looper, so this constructor must run on a
        // thread that has one, and all posted callbacks are delivered on that thread.
        this(appContext, new Handler());
    }

    public StickerLoader(Context appContext, Handler handler) {
        this.appContext = appContext;
        this.prefs = new StickerPrefs(appContext);
        this.svgDir = FileCache.svgDir(appContext);
        this.handler = handler;

        // Runs on the constructing thread and reads only saved preferences, with no network
        // access.
        loadStickerGroups();
    }

    @Override
    public void shutdown() {
        // Queued tasks still finish; any later call that submits work makes execute throw
        // RejectedExecutionException.
        serialExecutor.shutdown();
    }

    @Override
    public void loadAllStickerIds(IBaseRequestCallback<List<String>> callback) {
        serialExecutor.execute(() -> {
            // When the refresh fails, the ids already indexed are still returned with S_OK.
            if (System.currentTimeMillis() > prefs.getUpdateTime() + STICKER_LIST_EXPIRATION_PERIOD) {
                loadStickersFromServer();
            }
            // A copy of the keys is taken, so the callback gets a snapshot that later refreshes do
            // not change.
            handler.post(() -> callback.onResult(new BaseResponse<>(
                    new ArrayList<>(stickerIdIndex.keySet()),
                    Status.S_OK
            )));
        });
    }

    @WorkerThread
    private SVG getStickerSVG(String stickerId) {
        StickerGroup group = stickerIdIndex.get(stickerId);
        if (group == null) {
            // sticker id is not found in currently loaded groups
            // may be current info is out of date, let's check for updates
            if (loadStickersFromServer()) {
                group = stickerIdIndex.get(stickerId);
                if (group == null) {
                    // we couldn't load sticker information, give up
                    return null;
                }
            } else {
                // couldn't download sticker group info, give up
                return null;
            }
        }
        // we have a proper sticker group
        // try to take its SVG from cache
        SVG svg = svgCache.get(group.getName());
        if (svg == null) {
            // SVG wasn't in cache, need to access it by new means
            if (group.isAsset()) {
                // group is loaded as asset, take from there
                svg = loadSVGFromAsset(group);
            } else {
                // group should be downloaded from server and cached
                svg = downloadAndCacheSVG(group);
            }
            // Failed loads are not cached, so the next request for any sticker in this group tries
            // again.
            if (svg != null) {
                // we got SVG, let's cache it for future
                svgCache.put(group.getName(), svg);
            }
        }
        return svg;
    }

    @WorkerThread
    private PictureDrawable getStickerPicture(String stickerId, int width, int height, String cacheKey) {
        PictureDrawable img = pictureCache.get(cacheKey);
        // Checked again here because an earlier queued task for the same key may have rendered it
        // after the caller's own check.
        if (img == null) {
            SVG svg = getStickerSVG(stickerId);
            if (svg != null) {
                SVGRenderer renderer = new SVGRenderer();
                // The renderer is given the group sprite plus the sticker id, so every sticker of
                // a group is drawn from the same cached SVG.
                Picture pic = renderer.renderSymbol(svg, width, height, stickerId);
                if (pic != null) {
                    img = new PictureDrawable(pic);
                    // A null picture is not stored, so the render is retried on the next request.
                    pictureCache.put(cacheKey, img);
                }
            }
        }
        return img;
    }

    @Override
    public void getStickerSVG(String stickerId, IBaseRequestCallback<SVG> callback) {
        serialExecutor.execute(() -> {
            SVG svg = getStickerSVG(stickerId);
            // A null SVG, from an unknown id or a failed load, is reported as S_ERROR.
            handler.post(() -> callback.onResult(new BaseResponse<>(svg, svg == null ? Status.S_ERROR : Status.S_OK)));
        });
    }

    @Override
    public void getStickerPicture(
            String stickerId,
            int width,
            int height,
            IBaseRequestCallback<PictureDrawable> callback
    ) {
        // Each size gets its own entry, so the same sticker at 64x64 and at 128x128 is rendered
        // twice.
        String cacheKey = stickerId + "_" + width + "x" + height;
        PictureDrawable img = pictureCache.get(cacheKey);
        // On a hit the callback runs at once on the caller's thread, not through the handler.
        if (img != null) {
            callback.onResult(new BaseResponse<>(img, Status.S_OK));
            return;
        }
        serialExecutor.execute(() -> {
            PictureDrawable pic = getStickerPicture(stickerId, width, height, cacheKey);
            BaseResponse<PictureDrawable> result = new BaseResponse<>(pic, pic == null ? Status.S_ERROR : Status.S_OK);
            handler.post(() -> callback.onResult(result));
        });
    }

    @WorkerThread
    private boolean loadStickersFromServer() {
        // Blocking network call, so this method must only run on the executor thread.
        NetworkResponse<StickersResponse> gooseResponse = JijiApp.app().getApi().getAllStickers(StickersResponse.class);
        if (gooseResponse.isSuccess() && gooseResponse.getResult() != null
                && gooseResponse.getResult().getStickerGroups() != null) {
            List<StickerGroup> groups = gooseResponse.getResult().getStickerGroups();
            // Groups are saved before indexing, so the next constructor call finds them in
            // preferences.
            prefs.saveStickerGroups(groups);
            for (StickerGroup group : groups) {
                // Entries are only added or overwritten; ids missing from the new list keep their
                // old group.
                createStickerGroupReverseMapping(group);
            }
            return true;
        }
        return false;
    }

    private void loadStickerGroups() {
        List<StickerGroup> groups = prefs.getStickerGroups();
        // With nothing saved, as on a first start, the bundled people group is used; it has no
        // URL, so its sprite loads from people.svg.
        if (groups == null || groups.isEmpty()) {
            List<String> peopleStickerIds = new ArrayList<>();
            for (int i = 1; i <= 20; i++) {
                peopleStickerIds.add("people-" + i);
            }
            StickerGroup peopleStickers = new StickerGroup("people", null, peopleStickerIds);
            createStickerGroupReverseMapping(peopleStickers);
        } else {
            for (StickerGroup group : groups) {
                createStickerGroupReverseMapping(group);
            }
        }
    }

    /**
     * An id listed in two groups ends up pointing at the group indexed last.
     */
    private void createStickerGroupReverseMapping(StickerGroup group) {
        for (String id : group.getStickerIds()) {
            stickerIdIndex.put(id, group);
        }
    }

    @Nullable
    private SVG loadSVGFromAsset(StickerGroup group) {
        try {
            String str = AssetsUtils.loadAssetsFile(appContext, group.getAssetName());
            return SVG.getFromString(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @WorkerThread
    @Nullable
    private SVG downloadAndCacheSVG(@NonNull StickerGroup group) {
        // The file name comes from the URL's hash code, so a changed URL gets a new file; a
        // negative hash gives a name such as svg-42.
        File stickerFile = new File(svgDir, String.format(Locale.US, "svg%d", group.getSvgUrl().hashCode()));
        boolean cachedFileExists = stickerFile.canRead();
        // lastModified returns 0 for a missing file, which therefore always counts as expired.
        boolean expiredCache = System.currentTimeMillis() > stickerFile.lastModified() + SVG_CACHE_EXPIRATION_PERIOD;
        if (cachedFileExists && !expiredCache) {
            try {
                SVG svg = SVG.getFromInputStream(new FileInputStream(stickerFile));
                if (svg != null) {
                    return svg;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached for a missing or expired file and also when a cached file fails to parse.
        try {
            // The download stores the sprite in stickerFile, so later requests within the expiry
            // period can read it from disk.
            InputStream is = FileDownloadTask.downloadToFileAndReturnStream(stickerFile, group.getSvgUrl(), 1);
            if (is != null) {
                return SVG.getFromInputStream(is);
            }
        } catch (Exception e) {
            // could not download
            e.printStackTrace();
        }
        return null;
    }

    public static class StickersResponse {
        final List<StickerGroup> stickerGroups;

        public StickersResponse(JSONObject json) {
            // A response without sprites leaves stickerGroups null, which loadStickersFromServer
            // treats as a failed refresh.
            JSONArray arr = json.optJSONArray("sprites");
            if (arr != null) {
                stickerGroups = new ArrayList<>();
                StickerGroup.Parser parser = new StickerGroup.Parser();
                for (int i = 0; i < arr.length(); i++) {
                    stickerGroups.add(parser.parse(arr.optJSONObject(i)));
                }
            } else {
                stickerGroups = null;
            }
        }

        List<StickerGroup> getStickerGroups() {
            return stickerGroups;
        }
    }
}
