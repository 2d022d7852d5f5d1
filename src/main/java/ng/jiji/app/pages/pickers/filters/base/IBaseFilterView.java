/*
 * Screen operations the filter presenter calls to show fields, loading and error states, value
 * pickers and missing-value errors.
 */
package ng.jiji.app.pages.pickers.filters.base;

import java.util.List;

import ng.jiji.app.common.page.form.view.IBaseFormView;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.app.fields.fields.BaseFormField;

public interface IBaseFilterView extends IBaseFormView {

    void showFilters(List<? extends BaseFormField> visible, boolean instantly);

    void showFiltersLoadingState(boolean show);

    void showFiltersLoadingError();

    void openFieldValuePicker(BaseFormField<?> field);

    /**
     * fieldParams is null for a field without a parent, and otherwise the parent chain, nearest
     * parent first.
     */
    void showNoAttrValuesError(IFieldParams attr, List<IFieldParams> fieldParams);
}
