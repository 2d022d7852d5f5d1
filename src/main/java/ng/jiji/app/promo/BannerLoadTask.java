package ng.jiji.app.promo;

import android.os.AsyncTask;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import ng.jiji.bl_entities.promo.PromoBanner;
import ng.jiji.svg.SVG;

/**
 * Loads the SVG picture of a promo banner from its url (the task's argument) and hands it with the
 * banner to the view; a picture that fails to load or parse comes as null. The view is held
 * weakly, so a closed page is not kept.
 */
public class BannerLoadTask extends AsyncTask<String, Void, SVG> {

    private final WeakReference<IBannerView> viewRef;
    private final PromoBanner banner;

    public BannerLoadTask(IBannerView view, PromoBanner banner) {
        this.viewRef = new WeakReference<>(view);
        this.banner = banner;
    }

    @Override
    protected SVG doInBackground(String... urls) {
        if (urls.length == 0 || urls[0] == null || urls[0].isEmpty()) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return SVG.getFromInputStream(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected void onPostExecute(SVG svg) {
        IBannerView view = viewRef.get();
        if (view != null) {
            view.showPromoBanner(banner, svg);
        }
    }
}
