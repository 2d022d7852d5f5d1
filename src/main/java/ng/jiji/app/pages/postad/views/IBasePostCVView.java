/*
 * Marker view type for CV pages, adding nothing to IBasePostAdWithImagesView.
 */
package ng.jiji.app.pages.postad.views;

public interface IBasePostCVView extends IBasePostAdWithImagesView {
}
