package ng.jiji.app.promo;

import ng.jiji.bl_entities.promo.PromoBanner;
import ng.jiji.svg.SVG;

/**
 * A page that shows a promo banner (an SVG image) once BannerLoadTask has loaded it.
 */
public interface IBannerView {

    /**
     * preview is the banner's image, or null when it could not be loaded.
     */
    void showPromoBanner(PromoBanner banner, SVG preview);

    boolean isFinishing();
}
