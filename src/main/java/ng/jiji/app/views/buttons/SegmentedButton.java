/*
 * Shows a row of equal-width buttons that work as a single-choice selector. The labels come either
 * from up to three XML attributes or from id/label pairs passed to showAllValues. The selected
 * position lives in mSelectedButtonIndex. handleStateChange moves the outline background from the
 * old button to the new one and reapplies padding. A click passes through the shared listener,
 * which moves the selection and then reports the position to the external listener and the
 * matching id to the value listener. When the view's id is experience_rating, buttons also get
 * coloured text, icons and an outline colour for each position.
 */
package ng.jiji.app.views.buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.util.Pair;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.views.fields.OnValueChangedListener;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.app.views.fields.select.radio.IRadioFieldView;

public class SegmentedButton extends LinearLayout implements IRadioFieldView {

    private int mTextStyle;
    /**
     * This is a child position, not a value id. addButtons resets it to 0, matching the first
     * button's initial outline.
     */
    private int mSelectedButtonIndex = 0;
    private OnClickListenerSegmentedButton mOnClickListenerExternal;

    private int topPadding = 0, hPadding = 0, botPadding = 0;

    private OnValueChangedListener<Integer> onValueChangedListener;
    /**
     * Kept in step with the buttons: entry i is the id for button i. It is null until
     * showAllValues runs.
     */
    private List<Integer> idList;

    /**
     * Set by addButtons and true only when this view's id is experience_rating.
     */
    boolean addDrawables = false;

    public SegmentedButton(Context context) {
        super(context);
    }

    public SegmentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.SegmentedButton, 0, 0);
        CharSequence text1String = styledAttrs.getString(R.styleable.SegmentedButton_btnText1);
        List<String> valuesList = new ArrayList<>();
        // The texts are chained: btnText2 is read only if btnText1 exists, and btnText3 only if
        // btnText2 does.
        if (text1String != null) {
            valuesList.add(text1String.toString());
            CharSequence text2String = styledAttrs.getString(R.styleable.SegmentedButton_btnText2);
            if (text2String != null) {
                valuesList.add(text2String.toString());

                CharSequence text3String = styledAttrs.getString(R.styleable.SegmentedButton_btnText3);
                if (text3String != null) {
                    valuesList.add(text3String.toString());
                }
            }
        }

        // A value of -1 means no text appearance was given; addButtons checks for this.
        mTextStyle = styledAttrs.getResourceId(R.styleable.SegmentedButton_textStyle, -1);

        styledAttrs.recycle();

        setPadding(0, 0, 0, 0);

        setPadding(0, 0, 0, 0);

        // Buttons are created here only when the XML gave labels; otherwise the row stays empty
        // until addButtons or showAllValues runs.
        if (valuesList.size() > 0) {
            addButtons(valuesList);
        }
    }

    private void setButtonPadding(Button button) {
        // Drawable mode doubles the left padding to leave room for the icon. With density 2,
        // hPadding is 8, so the left padding is 16 and the right is 8.
        final int paddingLeftRight = addDrawables ? 2 * hPadding : hPadding;
        button.setPadding(
                paddingLeftRight,
                topPadding,
                hPadding,
                botPadding
        );
    }

    public void addButtons(List<String> buttonsNamesList) {
        // Rebuilds every button from scratch, so any earlier selection is dropped.
        removeAllViews();
        mSelectedButtonIndex = 0;

        final float density = getResources().getDisplayMetrics().density;
        // With density 2, this gives 8 px at the top and sides and 14 px at the bottom.
        final int innerPadding = (int) (4.0f * density);

        hPadding = innerPadding;
        topPadding = innerPadding;
        botPadding = (int) (7.0f * density);

        addDrawables = (getId() == R.id.experience_rating);

        for (int i = 0; i < buttonsNamesList.size(); ++i) {
            Button button = new Button(getContext());
            button.setText(buttonsNamesList.get(i));
            // The position stored in the tag is what the click listener reads back as the new
            // index.
            button.setTag(i);
            button.setOnClickListener(mOnClickListener);
            if (mTextStyle != -1) {
                button.setTextAppearance(getContext(), mTextStyle);
            }

            button.setAllCaps(false);

            if (addDrawables) {
                switch (i) {
                    case 0:
                        button.setTextColor(getResources().getColor(R.color.primary50));
                        break;
                    case 1:
                        button.setTextColor(getResources().getColor(R.color.secondary50));
                        break;
                    case 2:
                        button.setTextColor(getResources().getColor(R.color.error50));
                        break;
                    default:
                        break;
                }
            } else {
                button.setTextColor(getResources().getColor(R.color.text_primary));
            }

            // Only the first button gets the outline, matching the selection reset to 0 above.
            button.setBackgroundResource(i == 0 ? R.drawable.selector_transparent_r3_stroke1_green : 0);

            if (addDrawables) {
                button.setCompoundDrawablePadding(hPadding / 2);
                switch (i) {
                    case 0:
                        button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_positive, 0, 0, 0);
                        break;
                    case 1:
                        button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_neutral, 0, 0, 0);
                        break;
                    case 2:
                        button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_negative, 0, 0, 0);
                        break;
                    default:
                        break;
                }
            }

            button.setMinimumHeight(0);

            // Zero width with weight 1 gives each button an equal share of the row.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            addView(button, params);

            // Padding is set after the background, because setting a background can replace a
            // view's padding with the drawable's own.
            setButtonPadding(button);
        }
    }

    /**
     * Both arguments must be valid child positions; getChildAt returns null for any other value.
     */
    private void handleStateChange(int oldState, int newState) {
        final Button oldButton = (Button) getChildAt(oldState);
        final Button newButton = (Button) getChildAt(newState);

        // The old outline is cleared first, so if old and new are the same button it still ends up
        // outlined.
        oldButton.setBackgroundResource(0);
        if (addDrawables) {
            // In experience_rating mode, positions 0 to 2 each get their own outline colour;
            // higher positions get none.
            switch (newState) {
                case 0:
                    newButton.setBackgroundResource(R.drawable.selector_transparent_r3_stroke1_green);
                    break;
                case 1:
                    newButton.setBackgroundResource(R.drawable.selector_transparent_r3_stroke1_dyellow);
                    break;
                case 2:
                    newButton.setBackgroundResource(R.drawable.ripple_transparent_r3_red_stroke1);
                    break;
                default:
                    break;
            }
        } else {
            newButton.setBackgroundResource(R.drawable.selector_transparent_r3_stroke1_green);
        }

        // Reapplied because the background changes above can reset the padding.
        setButtonPadding(oldButton);
        setButtonPadding(newButton);

        mSelectedButtonIndex = newState;
    }

    /**
     * Changes the selection in code without notifying either listener, unlike a click.
     */
    public void setPushedButtonIndex(int index) {
        handleStateChange(mSelectedButtonIndex, index);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Disabled buttons are also dimmed to half alpha.
        for (int i = getChildCount() - 1; i >= 0; --i) {
            View child = getChildAt(i);
            if (child != null) {
                child.setEnabled(enabled);
                child.setAlpha(enabled ? 1.0f : 0.5f);
            }
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int newIndex = (int) ((Button) v).getTag();
            // Clicking the button that is already selected does nothing and fires no callbacks.
            if (newIndex == mSelectedButtonIndex) {
                return;
            }

            handleStateChange(mSelectedButtonIndex, newIndex);

            if (mOnClickListenerExternal != null) {
                // The external listener receives the position, while the value listener below
                // receives the id mapped from idList.
                mOnClickListenerExternal.onClick(mSelectedButtonIndex);
            }

            if (onValueChangedListener != null) {
                onValueChangedListener.onValueChanged(getValueIdByPos(mSelectedButtonIndex));
            }
        }
    };

    @Override
    public void showAllValues(List<Pair<Integer, String>> valueList, int selectedId) {
        //convert data model to view model
        List<String> labels = Stream.of(valueList)
                .map(pair -> pair.second)
                .toList();
        this.idList = Stream.of(valueList)
                .map(pair -> pair.first)
                .toList();
        addButtons(labels);
        int selectedPosition = getPosById(selectedId);
        // Position 0 is already outlined by addButtons, so only a later position needs a change.
        // An unknown id maps to 0 and leaves the first button selected.
        if (selectedPosition > 0 && selectedPosition < this.idList.size()) {
            handleStateChange(0, selectedPosition);
        }
    }

    private int getValueIdByPos(int position) {
        // Returns 0 when there is no idList or the position is past its end.
        return idList != null && idList.size() > position ? idList.get(position) : 0;
    }

    private int getPosById(int id) {
        // An id of 0 is treated as no selection and maps to the first button.
        if (idList == null || idList.isEmpty() || id == 0) {
            return 0;
        }
        for (int i = 0; i < idList.size(); i++) {
            if (idList.get(i) == id) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void showFieldState(ValueState state) {

    }

    @Override
    public void clearValue() {

    }

    @Override
    public void setHidden(boolean hidden) {

    }

    @Override
    public void setViewEnabled(boolean enabled) {

    }

    @Override
    public void setViewReadOnly(boolean isReadOnly) {

    }

    @Override
    public void setListener(OnValueChangedListener<Integer> listener) {
        this.onValueChangedListener = listener;
    }

    @Override
    public void showLabel(CharSequence label) {

    }

    @Override
    public void showError(CharSequence errorMessage) {

    }

    @Override
    public void showLoadingState(boolean isLoading) {

    }

    public interface OnClickListenerSegmentedButton {
        void onClick(int newIndex);
    }

    /**
     * Takes the segment-index callback and is separate from View's click listener, which the
     * buttons use internally.
     */
    public void setOnClickListener(OnClickListenerSegmentedButton onClickListener) {
        mOnClickListenerExternal = onClickListener;
    }

    /**
     * Returns a position; use idList through the value listener to get the id.
     */
    public int getSelectedButtonIndex() {
        return mSelectedButtonIndex;
    }
}
