/*
 * Common state for ad pools that feed ads into list cells. It reads placement settings (start,
 * period, source slot and required flag) from a config JSON. It also keeps the download throttle
 * time and the finishing flag that subclasses check before requesting ads. Subclasses supply the
 * download logic, the readiness check and cell binding.
 */
package ng.jiji.app.monetize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public abstract class BaseAdPool {

    /**
     * Held weakly so the pool does not keep a screen's Context alive.
     */
    protected final WeakReference<Context> context;
    private final int start;
    private final int period;
    private final AdPlacementMethod placementMethod;
    /**
     * 0 means no wait is pending. It is volatile because ad-loader callbacks and list binding both
     * read and write it.
     */
    protected volatile long nextDownloadTime;
    /**
     * Once set, prepareNextAd in this class and in AdMobPool returns without requesting.
     */
    protected boolean isFinishing = false;

    protected String contentUrl;

    private final String requiredflag;
    private String slotId;


    protected BaseAdPool(Context context, JSONObject conf) {
        this.context = new WeakReference<>(context);

        // Placement is PERIODIC only when "type" is "period". Otherwise start and period are
        // Integer.MAX_VALUE and the method is UNKNOWN.
        if (conf != null && !conf.isNull("type") && "period".equals(JSON.optString(conf, "type"))) {
            start = conf.optInt("start", Integer.MAX_VALUE);
            period = conf.optInt("period", Integer.MAX_VALUE);
            placementMethod = AdPlacementMethod.PERIODIC;
        } else {
            start = Integer.MAX_VALUE;
            period = Integer.MAX_VALUE;
            placementMethod = AdPlacementMethod.UNKNOWN;
        }

        this.nextDownloadTime = 0;
        // The slot id is "fb" when there is no config or no "source" value.
        this.slotId = conf == null? "fb" : JSON.optString(conf, "source","fb");
        this.requiredflag = conf == null? null : JSON.optString(conf, "required_flag");
    }

    public void prepareNextAd(boolean force) {
        if (isFinishing) {
            return;
        }
        // Downloads only when forced or empty, and only while no wait is pending.
        if (force || !isAdReady()) {
            if (nextDownloadTime == 0) {
                download();
            }
        }
    }

    /**
     * Starts loading more ads
     */
    protected abstract void download();

    protected abstract boolean isAdReady();

    public boolean hasRequiredFlag(){
        // True only for a flag that starts with "app_"; a missing flag gives false.
        return requiredflag!=null && requiredflag.startsWith("app_");
    }

    public abstract View cellWithAd(View convertView, ViewGroup parent, LayoutInflater inflater);

    public int getPeriod() {
        return period;
    }

    public AdPlacementMethod getPlacementMethod() {
        return placementMethod;
    }

    public String getRequiredflag() {
        return requiredflag;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getStart() {
        return start;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setIsFinishing(boolean isFinishing) {
        this.isFinishing = isFinishing;
    }

    public enum AdPlacementMethod {
        PERIODIC,
        UNKNOWN
    }
}
