/*
 * A dialog that lists field values as tappable rows, hands the tapped value to a chooser listener
 * and then closes. The Builder creates it, sets the title and values, then shows it. setData
 * inflates one row per value, bolds the selected one and shows known ad counts. As a request
 * callback, onResult hides the loading view and merges the returned per-id counts into the held
 * values through setValuesCount, which repaints rows through updateValues only when some count
 * changed. updateValues pairs rows and values by index, so it relies on setData having added the
 * rows in list order.
 */
package ng.jiji.app.pages.pickers;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.bl_entities.fields.FieldValue;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.utils.interfaces.BaseResponse;
import ng.jiji.utils.interfaces.IBaseRequestCallback;
import ng.jiji.utils.texts.TextUtils;

public class ChooseAttributeValueDialog extends Dialog
        implements View.OnClickListener, IBaseRequestCallback<List<? extends IFieldValue>> {

    /**
     * Application context used to inflate the value rows in setData.
     */
    private Context appContext;
    private TextView header;
    private View loading;
    private ViewGroup valuesContainer;
    /**
     * The list shown in the rows, set by setData; while it is null, setValuesCount does nothing.
     */
    private List<? extends IFieldValue> data;
    /**
     * Captured from each row inflated in setData, so the last row's values remain; updateValues
     * uses them to restore a row's normal text color and counter visibility.
     */
    private ColorStateList defaultTextColors;
    private int defaultCounterVisibility = View.GONE;

    private SmallDialogs.OnChooseListener listener;

    /**
     * Private, so instances come from the Builder; every view is looked up here, which lets
     * withTitle and withValues run before the dialog is shown.
     */
    private ChooseAttributeValueDialog(Context context) {
        super(context);
        appContext = context.getApplicationContext();

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View content = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null, false);

        header = (TextView) content.findViewById(R.id.dlg_name);
        loading = content.findViewById(R.id.loading);

        View btnClose = content.findViewById(R.id.close);
        btnClose.setOnClickListener(view -> {
            dismiss();
        });

        valuesContainer = (ViewGroup) content.findViewById(R.id.radiogroup);

        setContentView(content);
    }

    private void setTitle(String title) {
        header.setText(title != null ? title : "Choose value");
    }

    /**
     * Builds an id-to-count map from the response, then walks the held values. A value gets a new
     * count when it has none yet, or when its id is not -1 and its count differs; ids absent from
     * the response get 0. Example: held ids 5 (count 3) and 7 (no count), response {5:3}: 5 is
     * unchanged, 7 is set to 0, so changed is true and the rows are repainted.
     */
    private void setValuesCount(List<? extends IFieldValue> values) {
        if (data == null || values == null) return;

        boolean changed = false;

        HashMap<Integer, Integer> map = new HashMap<>();
        try {
            for (IFieldValue v : values) {
                map.put(v.getId(), v.getCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            for (int i = data.size() - 1; i >= 0; i--) {
                IFieldValue v = data.get(i);
                Integer n = map.get(v.getId());
                int count = (n != null ? n.intValue() : 0);
                if (!v.hasCount() || (v.getId() != -1 && v.getCount() != count)) {
                    ((FieldValue) v).setAdsCount(count);
                    changed = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (changed) {
            updateValues();
        }
    }

    private void updateValues() {
        try {
            int gray = valuesContainer.getResources().getColor(R.color.silver_l);
            // Taking the smaller size keeps both getChildAt and data.get within range if the row
            // count and the list size differ.
            int count = Math.min(valuesContainer.getChildCount(), data.size());
            for (int i = count - 1; i >= 0; i--) {
                IFieldValue v = data.get(i);
                // Negative ids mark placeholder entries, such as the default first entry, whose
                // rows are never recolored.
                if (v.getId() < 0) continue;
                View radioItem = valuesContainer.getChildAt(i);
                // -1 means no count is known; such rows match neither branch and stay as they are.
                int ads = (v.hasCount() ? v.getCount() : -1);
                if (ads == 0) {
                    // make name gray
                    TextView radio = (TextView) radioItem.findViewById(R.id.radio);
                    radio.setTextColor(gray);
                    // Puts the counter back to the visibility the row layout had when it was
                    // inflated.
                    radioItem.findViewById(R.id.count_ads).setVisibility(defaultCounterVisibility);
                } else if (ads > 0) {
                    ((TextView) radioItem.findViewById(R.id.radio)).setTextColor(defaultTextColors);
                    TextView counter = (TextView) radioItem.findViewById(R.id.count_ads);
                    counter.setVisibility(View.VISIBLE);
                    counter.setText(String.valueOf(ads) + " ads");
                    final Animation fadeIn = AnimationUtils.loadAnimation(
                            valuesContainer.getContext(), R.anim.show_anim_faster);
                    counter.startAnimation(fadeIn);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData(final List<? extends IFieldValue> values, IFieldValue selected) {
        // A first entry with a negative id is a placeholder, so it is shown as the selected one
        // when the caller passes no selection.
        if (selected == null && !values.isEmpty() && values.get(0).getId() < 0) {
            // if first value is not real value, use it as default
            selected = values.get(0);
        }
        data = values;

        // Clears earlier rows so row positions line up with indices in the new list.
        valuesContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(appContext);

        for(int i = 0; i < values.size(); i++) {
            int n = -1;
            try {
                IFieldValue val = values.get(i);
                boolean curSelected = false;
                // A failure while comparing ids leaves the row unselected instead of dropping it.
                try {
                    if (selected != null) {
                        curSelected = (val.getId() == selected.getId());
                    }
                } catch (Exception e) {
                    curSelected = false;
                }

                String text = TextUtils.capitalizeWords(val.getName());
                n = val.hasCount() ? val.getCount() : -1;

                View radioItem = inflater.inflate(
                        R.layout.item_dialog_select_values, valuesContainer, false);
                TextView radio = (TextView) radioItem.findViewById(R.id.radio);
                defaultTextColors = radio.getTextColors();
                defaultCounterVisibility = radioItem.findViewById(R.id.count_ads).getVisibility();
                // The row's text view carries its value as the tag, which onClick reads back.
                radio.setTag(val);
                if (curSelected) {
                    radio.setText( TextUtils.htmlFormat("<b>%s</b>", text) );
                } else {
                    radio.setText(text);
                }

                radio.setOnClickListener(this);

                // Placeholder rows with negative ids never turn gray and never show a counter.
                if (val.getId() >= 0) {
                    if (n == 0) {
                        radio.setTextColor(radio.getResources().getColor(R.color.silver_l));
                    } else if (n > 0) {
                        TextView counter = (TextView) radioItem.findViewById(R.id.count_ads);
                        counter.setVisibility(View.VISIBLE);
                        counter.setText(String.valueOf(n) + " ads");
                    }
                }

                valuesContainer.addView(radioItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The tag is cast to FieldValue before it is handed to the listener. Without a listener
        // the dialog is only dismissed, and it is dismissed in every case.
        if (listener != null) {
            try {
                FieldValue value = (FieldValue) view.getTag();
                listener.onChoose(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        dismiss();
    }

    @Override
    public void onResult(BaseResponse<List<? extends IFieldValue>> response) {
        hideSpinner();
        if (response.isSuccess() && response.getResult() != null) {
            setValuesCount(response.getResult());
        }
    }

    private void hideSpinner() {
        loading.setVisibility(View.GONE);
    }

    private void showSpinner() {
        loading.setVisibility(View.VISIBLE);
    }

    /**
     * Use in order: constructor, then withTitle and withValues, then buildAndShow; each setter
     * works directly on the dialog it holds.
     */
    public static class Builder {
        private ChooseAttributeValueDialog dialog;
        public Builder(Context act, SmallDialogs.OnChooseListener listener) {
            dialog = new ChooseAttributeValueDialog(act);
            dialog.listener = listener;
        }

        public ChooseAttributeValueDialog buildAndShow() {
            try {
                // An exception from show is printed, and the dialog is still returned.
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return dialog;
        }

        public Builder withTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder withValues(List<? extends IFieldValue> values, IFieldValue selected) {
            dialog.setData(values, selected);
            return this;
        }
    }
}
