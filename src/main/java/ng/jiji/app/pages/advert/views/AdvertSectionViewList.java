package ng.jiji.app.pages.advert.views;

import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import ng.jiji.app.pages.advert.AdSection;
import ng.jiji.app.pages.advert.sections.IAdvertSectionViewFactory;
import ng.jiji.views.cells.TypedViewHolder;

/**
 * The section views an advert page shows, one per section, so the page can reach a section's
 * view to update it; main is the advert's own block (photos, title, price).
 */
public class AdvertSectionViewList {

    public IAdvertInfoView main;

    private final Map<AdSection, TypedViewHolder> sections = new EnumMap<>(AdSection.class);

    /**
     * Makes the views of the sections in their order; sections the factory has no view for are
     * skipped.
     */
    public List<TypedViewHolder> createSectionsWithFactory(IAdvertSectionViewFactory factory, List<AdSection> adSections) {
        List<TypedViewHolder> holders = new ArrayList<>();
        for (AdSection section : adSections) {
            TypedViewHolder holder = factory.createAdSectionView(section);
            if (holder == null) {
                continue;
            }
            sections.put(section, holder);
            if (section == AdSection.ADVERT_INFO && holder instanceof IAdvertInfoView) {
                main = (IAdvertInfoView) holder;
            }
            holders.add(holder);
        }
        return holders;
    }

    public void clear() {
        sections.clear();
        main = null;
    }

    /**
     * Forgets the views of the sections; returns the classes of the views that were there.
     */
    public Class[] remove(AdSection... adSections) {
        List<Class> removed = new ArrayList<>();
        for (AdSection section : adSections) {
            TypedViewHolder holder = sections.remove(section);
            if (holder != null) {
                removed.add(holder.getClass());
                if (holder == main) {
                    main = null;
                }
            }
        }
        return removed.toArray(new Class[0]);
    }

    /**
     * Runs the update on the section's view when the page shows that section with a view of the
     * given type.
     */
    public <T> void update(AdSection section, Class<T> viewClass, Consumer<T> update) {
        TypedViewHolder holder = sections.get(section);
        if (viewClass.isInstance(holder)) {
            update.accept(viewClass.cast(holder));
        }
    }
}
