package ng.jiji.app.pages.advert.sections;

import android.view.View;
import android.view.ViewGroup;

import ng.jiji.app.R;
import ng.jiji.app.pages.advert.AdSection;
import ng.jiji.app.pages.advert.interfaces.IMyAdvertView;
import ng.jiji.bl_entities.ad.Ad;
import ng.jiji.views.cells.TypedViewHolder;

/**
 * Section views of the owner's advert page: the owner's own sections (edit panel, unchanged-edit
 * note, unreachable-phone hint, promotion hint of the most clicked ad, no-active-ads note) and,
 * for every other section, those of the advert page.
 */
public class MyAdvertSectionViewFactory extends AdvertSectionViewFactory<IMyAdvertView> {

    static final int CHANGE_PHONE_HINT_LAYOUT = R.layout.block_my_ad_change_phone_hint;
    static final int PROMO_CTR_LAYOUT = R.layout.block_my_ad_promo_ctr;
    static final int NO_ACTIVE_ADS_LAYOUT = R.layout.block_my_no_active_ads;

    public MyAdvertSectionViewFactory(ViewGroup parentView, Ad ad, IMyAdvertView target) {
        super(parentView, ad, target);
    }

    @Override
    public TypedViewHolder createAdSectionView(AdSection section) {
        switch (section) {
            case MY_AD_EDIT_BUTTONS:
                // Filled by the page once the full advert is there (showAdvertStatus).
                return new MyAdEditPanelViewHolder(
                        inflater.inflate(MyAdEditPanelViewHolder.LAYOUT, parentView, false), target);
            case MY_AD_UNCHANGED:
                return new MyAdUnchangedViewHolder(
                        inflater.inflate(MyAdUnchangedViewHolder.LAYOUT, parentView, false), target);
            case CHANGE_PHONE_HINT:
                return createClickableBlock(CHANGE_PHONE_HINT_LAYOUT, R.id.change_phone_block);
            case MY_AD_PROMO_CTR:
                return createClickableBlock(PROMO_CTR_LAYOUT, R.id.promo_ctr_ad);
            case NO_ACTIVE_ADS:
                return createClickableBlock(NO_ACTIVE_ADS_LAYOUT, R.id.post_ad_button);
            default:
                return super.createAdSectionView(section);
        }
    }

    /**
     * A fixed block whose one button reports taps to the page.
     */
    private TypedViewHolder createClickableBlock(int layout, int buttonId) {
        View view = inflater.inflate(layout, parentView, false);
        view.findViewById(buttonId).setOnClickListener(target);
        return new TypedViewHolder(view, layout);
    }
}
