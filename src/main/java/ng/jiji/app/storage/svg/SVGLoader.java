/*
 * Draws one symbol of an SVG sprite bundle into an ImageView. load() clears the view, records the
 * bundleUrl#symbolId key that view now wants and queues render() on a single background thread.
 * render() takes the bundle from memory or downloads it with OkHttp, cuts the symbol out with a
 * regex, wraps it as a document of its own and renders it to a Picture at the loader's width and
 * height. The drawable is posted back to the main thread and set only if the view still wants the
 * same key.
 */
package ng.jiji.app.storage.svg;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows one icon of an SVG sprite bundle (an svg of {@code <symbol id="...">} elements) in an
 * ImageView, drawn at the loader's size. A bundle is downloaded once (off the main thread) and kept
 * in memory; a view that was asked for another icon meanwhile keeps the later one.
 */
public class SVGLoader {

    private final int width;
    private final int height;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * A single worker runs the renders in turn, so a second request for a bundle that is still
     * downloading waits and then finds it in bundles instead of fetching it again.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Bundle text per url, stored only after a successful response, so a failed download is tried
     * again on the next load.
     */
    private final Map<String, String> bundles = new ConcurrentHashMap<>();
    /**
     * The key each view last asked for, written in load() and read in the callback posted to the
     * main thread; weak keys let views that are gone drop out.
     */
    private final Map<ImageView, String> requested = new WeakHashMap<>();

    public SVGLoader(Context context, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void load(ImageView view, String bundleUrl, String symbolId) {
        // Cleared first so a reused view never shows its previous icon while the new one loads.
        view.setImageDrawable(null);
        if (bundleUrl == null || bundleUrl.isEmpty() || symbolId == null || symbolId.isEmpty()) {
            // Without an entry, any render still pending for this view fails the key check below.
            requested.remove(view);
            return;
        }
        final String key = bundleUrl + "#" + symbolId;
        requested.put(view, key);
        executor.execute(() -> {
            PictureDrawable drawable = render(bundleUrl, symbolId);
            // A failed download, a missing symbol or a parse error leaves the view empty.
            if (drawable == null)
                return;
            mainHandler.post(() -> {
                // A later load() on the same view replaced the key, so an earlier, slower result
                // is dropped here.
                if (key.equals(requested.get(view)))
                    view.setImageDrawable(drawable);
            });
        });
    }

    private PictureDrawable render(String bundleUrl, String symbolId) {
        try {
            String bundle = bundles.get(bundleUrl);
            if (bundle == null) {
                try (Response response = client.newCall(new Request.Builder().url(bundleUrl).build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null)
                        return null;
                    bundle = response.body().string();
                }
                bundles.put(bundleUrl, bundle);
            }
            // Matches the first symbol whose attributes contain id="symbolId" exactly; the id is
            // quoted, so its regex characters count literally. Group 1 holds the attributes and
            // group 2 the content. DOTALL lets the content span lines, and the lazy match ends at
            // the first closing tag.
            Matcher symbol = Pattern.compile(
                    "<symbol([^>]*\\sid=\"" + Pattern.quote(symbolId) + "\"[^>]*)>(.*?)</symbol>", Pattern.DOTALL)
                    .matcher(bundle);
            if (!symbol.find())
                return null;
            // the symbol (with its viewBox) as a document of its own
            SVG svg = SVG.getFromString("<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\""
                    + symbol.group(1) + ">" + symbol.group(2) + "</svg>");
            return new PictureDrawable(svg.renderToPicture(width, height));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
