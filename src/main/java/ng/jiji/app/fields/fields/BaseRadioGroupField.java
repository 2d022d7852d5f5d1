/*
 * A single-choice radio field that shows its possible values as id/name pairs and selects the
 * first one when nothing is selected. showValue loads the values through withPossibleValues and,
 * on success, may set a default before it pushes the list and the current id to every attached
 * view. User taps come back through the view listener into onRadioFieldValueChanged.
 */
package ng.jiji.app.fields.fields;

import androidx.core.util.Pair;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.app.views.fields.select.radio.IRadioFieldView;

public class BaseRadioGroupField extends BaseSingleSelectionField<IRadioFieldView> {

    public BaseRadioGroupField(IFieldParams attr) {
        super(attr);
    }

    @Override
    protected void setupView(IRadioFieldView fieldView) {
        super.setupView(fieldView);
        // Registered after the superclass setup so that user selections pass through
        // onRadioFieldValueChanged.
        fieldView.setListener(attrValueId -> onRadioFieldValueChanged((int) attrValueId));
    }

    @Override
    public void showValue() {
        withPossibleValues(listResponse -> {
            if (listResponse.isSuccess()) {
                final List<? extends IFieldValue> result = listResponse.getResult();
                List<Pair<Integer, String>> possibleValues = Stream.of(result)
                        .map(val -> new Pair<>(val.getId(), val.getName()))
                        .collect(Collectors.toList());

                // A missing id (0 or below) with a non-empty list selects the first entry, e.g.
                // values [7 New, 8 Used] with no selection pick the entry with id 7; a failed
                // response leaves the views untouched.
                if (getValueId() <= 0 && !result.isEmpty()) {
                    setValue(result.get(0));
                }
                withView(radioFieldView -> radioFieldView.showAllValues(possibleValues, getValueId()));
            }
        });
    }

    @Override
    public void clearValue() {
        // showValue runs again after the reset, so the first possible value is selected again once
        // the values load.
        setValue(null);
        showValue();
        notifyValueChanged();
    }


    @Override
    public String userReadableValue() {
        final String attrValueTitle;
        // Returns an empty string, never null, when nothing is selected or the possible values are
        // not loaded.
        if (getValueId() > 0 && getPossibleValues() != null) {
            attrValueTitle = findAttrValueTitle(getValueId());
        } else {
            attrValueTitle = null;
        }
        return attrValueTitle == null ? "" : attrValueTitle;
    }

    private void onRadioFieldValueChanged(int selectedId) {
        showFieldError(null);
        // Re-tapping the current id skips setValueId; the shown error is cleared either way.
        if (getValueId() != selectedId) {
            setValueId(selectedId);
        }
    }

    @Override
    public FieldType getType() {
        return FieldType.RADIO;
    }
}
