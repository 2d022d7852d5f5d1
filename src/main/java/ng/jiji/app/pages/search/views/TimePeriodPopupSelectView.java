/*
 * A popup select view typed to SearchTimePeriod values whose only change from PopupSelectView is
 * the layout resource returned by layoutRes. Its three constructors forward to the matching super
 * constructors, so it can be built from code or inflated from XML with or without a default style.
 */
package ng.jiji.app.pages.search.views;

import android.content.Context;
import android.util.AttributeSet;

import ng.jiji.app.common.entities.search.SearchTimePeriod;
import ng.jiji.views.R;
import ng.jiji.views.fields.select.popupselect.PopupSelectView;

public class TimePeriodPopupSelectView extends PopupSelectView<SearchTimePeriod> {

    public TimePeriodPopupSelectView(Context context) {
        super(context);
    }

    public TimePeriodPopupSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimePeriodPopupSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_popup_select_time;
    }

    @Override
    public void showValue(SearchTimePeriod value) {
        super.showValue(value);
    }
}
