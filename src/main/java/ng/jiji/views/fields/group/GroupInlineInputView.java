/*
 * Renders group items as rows, each with a title, an optional info line, an optional error and a
 * remove button, followed by an add button. Each row and its buttons carry the Item as a view tag,
 * so onClick can hand the clicked Item back to the delegate, which decides what to add, edit, save
 * or remove. The delegate then drives the view: showValuesWithErrors rebuilds every row,
 * showGroupEditor swaps one row's summary for an inline editor built from the given field views,
 * and hideGroupEditor swaps it back. showGroupEditor hides the add button, and hideGroupEditor,
 * showValuesWithErrors and clearValue show it again.
 */
package ng.jiji.views.fields.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import ng.jiji.utils.collections.Triple;
import ng.jiji.utils.texts.Strings;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.R;
import ng.jiji.app.views.animations.AnimUtils;
import ng.jiji.app.views.fields.SimpleInputView;
import ng.jiji.app.views.fields.ValueState;

public class GroupInlineInputView<Item> extends SimpleInputView
        implements IGroupInlineFieldView<Item>, View.OnClickListener {

    /**
     * Must be set before any row or button is clicked, because onClick calls it directly.
     */
    private IInlineGroupFieldViewDelegate<Item> delegate;
    private ViewGroup childViews;
    private TextView labelView;
    private TextView addChild;


    public GroupInlineInputView(Context context) {
        super(context);
    }

    public GroupInlineInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupInlineInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_group;
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);
        childViews = findViewById(R.id.child_attrs);
        labelView = findViewById(R.id.label);
        addChild = findViewById(R.id.add_child_attr);
        addChild.setOnClickListener(this);
        addChild.setVisibility(VISIBLE);
    }

    @Override
    public void showLabel(CharSequence label) {
        labelView.setText(label);
    }

    @Override
    public void showAddLabel(CharSequence messageId) {
        addChild.setText(messageId);
    }

    @Override
    public void setDelegate(IInlineGroupFieldViewDelegate<Item> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void showValuesWithErrors(List<Triple<String[], String, Item>> items) {
        childViews.removeAllViews();
        addChild.setVisibility(VISIBLE);
        // Rows are cleared first, so a null or empty list leaves only the add button.
        if (items == null || items.size() == 0) {
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        for (int i = 0; i < items.size(); i++) {
            // Triple.left holds the row texts, middle holds the error text and right holds the
            // Item that becomes the click tag.
            addChildView(layoutInflater, items.get(i).left, items.get(i).middle, items.get(i).right);
        }
    }

    @Override
    public void showFieldState(ValueState state) {

    }

    private void addChildView(LayoutInflater inflater, String[] itemInfo, String errorText, Item item) {
        // Inflating with attachToRoot false takes childViews' layout params but does not attach
        // the row, so addView at the end adds it exactly once.
        View view = inflater.inflate(R.layout.view_input_child_group, childViews, false);
        view.setTag(item);
        view.setOnClickListener(this);

        // The first entry is the title and may contain HTML; with null or no entries the title is
        // blank.
        TextView text;
        ((TextView) view.findViewById(R.id.child_title)).setText(
                itemInfo != null && itemInfo.length > 0 ? TextUtils.html(itemInfo[0]) : ""
        );

        text = view.findViewById(R.id.child_info);
        // The info line appears only when there are two or more entries, and it is built by
        // Strings.join starting from index 1.
        if (itemInfo != null && itemInfo.length > 1) {
            text.setText(TextUtils.html(Strings.join(", ", 1, itemInfo)));
            text.setVisibility(VISIBLE);
        } else {
            text.setVisibility(GONE);
        }

        text = view.findViewById(R.id.group_error_text);
        text.setText(errorText == null ? null : TextUtils.html(errorText));
        // A null error hides its line; any other text is shown as HTML.
        text.setVisibility(errorText == null ? GONE : VISIBLE);

        View remove = view.findViewById(R.id.group_remove);
        // The remove button carries the same Item as its row, so both clicks resolve to the same
        // group.
        remove.setTag(item);
        remove.setOnClickListener(this);

        childViews.addView(view);
    }

    @Override
    public void hideGroupEditor(int position, Item item) {
        // Positions outside the current rows are ignored.
        if (position < 0 || position >= childViews.getChildCount()) {
            return;
        }
        View childView = childViews.getChildAt(position);
        ViewGroup childEditor = childView.findViewById(R.id.group_editor_container);
        childEditor.removeAllViews();
        childView.findViewById(R.id.group_item_info_container).setVisibility(View.VISIBLE);

        addChild.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGroupEditor(int position, Item item, List<? extends View> blocks, boolean addNew) {
        // The position may equal the row count, which means a new row at the end; anything beyond
        // that is ignored.
        if (position < 0 || position > childViews.getChildCount()) {
            return;
        }
        addChild.setVisibility(View.GONE);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Because position is at most the row count, this adds at most one blank row. Example:
        // with 3 rows and position 3, one row with no texts is appended at index 3 and tagged with
        // the item.
        while (position >= childViews.getChildCount()) {
            addChildView(inflater, null, null, item);
        }
        View childView = childViews.getChildAt(position);
        ViewGroup childEditor = childView.findViewById(R.id.group_editor_container);
        childView.findViewById(R.id.group_item_info_container).setVisibility(View.GONE);

        View editor = inflater.inflate(R.layout.block_view_input_group_item_editor, childEditor, false);
        LinearLayout fieldsContainer = editor.findViewById(R.id.form_fields);
        // Each field block gets this spacing as its top, left and right margin; the bottom margin
        // stays at zero.
        int vspace = getResources().getDimensionPixelSize(R.dimen.form_fields_vspace);

        for (View field : blocks) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = vspace;
            params.leftMargin = vspace;
            params.rightMargin = vspace;
            fieldsContainer.addView(field, params);
        }

        childEditor.addView(editor);

        AnimUtils.animateBlocksLoaded(blocks); // animate all new elements in editor

        // Save and remove are looked up once the editor is attached, and each is tagged with the
        // item so onClick can report which group it belongs to.
        View saveButton = childEditor.findViewById(R.id.group_item_save);
        saveButton.setTag(item);
        saveButton.setOnClickListener(this);

        View removeButton = childEditor.findViewById(R.id.group_item_remove);
        removeButton.setTag(item);
        removeButton.setOnClickListener(this);
    }

    @Override
    public void clearValue() {
        childViews.removeAllViews();
        addChild.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while the whole view is disabled.
        if (!isEnabled()) {
            return;
        }
        // The inline editor's remove button and the row's remove button both lead to removeGroup.
        if (v.getId() == R.id.group_item_remove || v.getId() == R.id.group_remove) {
            delegate.removeGroup((Item) v.getTag());
        } else if (v.getId() == R.id.group_item_save) {
            delegate.saveGroup((Item) v.getTag());
        } else if (v.getId() == R.id.add_child_attr) {
            delegate.openAddNewGroup();
        } else if (v.getId() == R.id.field_group_child || v.getId() == R.id.child_info) {
            delegate.openEditGroup((Item) v.getTag());
        }
    }

    @Override
    public void scrollIntoView() {
        try {
            // Builds the offset inside the nearest ScrollView ancestor by adding each parent's top
            // and padding while walking up the tree.
            int top = getTop() + getPaddingTop();
            View parent = (View) getParent();
            while (parent != null && !(parent instanceof ScrollView)) {
                top += parent.getTop() + parent.getPaddingTop();
                parent = (View) parent.getParent();
            }
            if (parent != null) {
                ((ScrollView) parent).smoothScrollTo(0, top);
            }
        } catch (Exception e) {
            // If no ScrollView turns up before the view root, casting the root's parent to View
            // fails and ends here; the failure is only logged and nothing scrolls.
            e.printStackTrace();
        }
    }

}
