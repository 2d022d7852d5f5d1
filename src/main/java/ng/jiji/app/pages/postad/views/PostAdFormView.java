/*
 * Form view for post-ad pages that opens the region and category tree pickers for their fields.
 * The category picker gets the field's fixed parent category and the advert id, which
 * BasePostAdPage sets after present.
 */
package ng.jiji.app.pages.postad.views;

import ng.jiji.app.common.page.form.view.BaseFormView;
import ng.jiji.app.pages.pickers.category.CategoryTreePickerActivity;
import ng.jiji.app.pages.pickers.region.RegionTreePickerActivity;
import ng.jiji.app.fields.fields.CategoryField;
import ng.jiji.app.fields.fields.RegionField;
import ng.jiji.app.views.page.IPageContext;

class PostAdFormView extends BaseFormView {

    /**
     * Stays 0 until setAdvertId is called.
     */
    private long advertId;

    PostAdFormView(IPageContext context) {
        super(context);
    }

    public void setAdvertId(long advertId) {
        this.advertId = advertId;
    }

    @Override
    protected void openRegionPicker(RegionField field) {
        RegionTreePickerActivity.start(context, field.getValue(), field.isParentAllowed(), null, field.getRequirements());
    }

    @Override
    protected void openCategoryPicker(CategoryField field) {
        CategoryTreePickerActivity.start(context, field.getValue(), false, field.getFixedParentCategoryId(), advertId);
    }
}
