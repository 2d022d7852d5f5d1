package ng.jiji.app.promo;

import ng.jiji.bl_entities.promo.PromoBanner;
import ng.jiji.svg.SVG;

/**
 * A page that shows a promo banner once its SVG picture has been loaded (null: it could not be).
 */
public interface IBannerView {

    void showPromoBanner(PromoBanner banner, SVG preview);
}
