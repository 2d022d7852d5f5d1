package ng.jiji.bl_entities.ad_visited;

import ng.jiji.bl_entities.ad.AdItem;

/**
 * One of the user's own CVs, offered when applying for a job; canApply is false for a CV already
 * sent to that job or not fit for it.
 */
public class MyCVAdItem extends AdItem {

    private final boolean canApply;

    public MyCVAdItem(AdItem cv, boolean canApply) {
        super(cv);
        this.canApply = canApply;
    }

    public boolean canApply() {
        return canApply;
    }
}
