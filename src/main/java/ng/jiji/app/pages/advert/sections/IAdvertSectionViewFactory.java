package ng.jiji.app.pages.advert.sections;

import ng.jiji.app.pages.advert.AdSection;
import ng.jiji.views.cells.TypedViewHolder;

/**
 * Makes the view of one section of an advert page; null for a section it does not show.
 */
public interface IAdvertSectionViewFactory {

    TypedViewHolder createAdSectionView(AdSection section);
}
