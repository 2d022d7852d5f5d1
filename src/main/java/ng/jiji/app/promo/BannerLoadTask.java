package ng.jiji.app.promo;

import android.os.AsyncTask;

import ng.jiji.bl_entities.promo.PromoBanner;
import ng.jiji.svg.SVG;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the banner's SVG image (the url given to execute) off the main thread and hands it to
 * the view with the banner; an image that can't be had is handed on as null, so the view hides the
 * banner. A view that closed meanwhile gets nothing.
 */
public class BannerLoadTask extends AsyncTask<String, Void, SVG> {

    private static final OkHttpClient client = new OkHttpClient();

    private final IBannerView view;
    private final PromoBanner banner;

    public BannerLoadTask(IBannerView view, PromoBanner banner) {
        this.view = view;
        this.banner = banner;
    }

    @Override
    protected SVG doInBackground(String... urls) {
        String url = urls.length > 0 ? urls[0] : null;
        if (url == null || url.isEmpty()) {
            return null;
        }
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return SVG.getFromString(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(SVG svg) {
        if (!view.isFinishing()) {
            view.showPromoBanner(banner, svg);
        }
    }
}
