/*
 * Keeps a form field whose value is a list of repeatable groups, each group built from clones of
 * the template params by the form field factory. Only one group is edited at a time:
 * openAddNewGroup and openEditGroup set activeGroup, copy its subfield values into a fresh
 * MapSnapshotStream, then ask the picker delegate to open an editor. saveGroup validates the group
 * and commits it. undoGroupEdit restores values from that snapshot or drops a new group. The view
 * receives rows as triples of readable values, error and group from showValue, validateValue and
 * showInlineEditor.
 */
package ng.jiji.fields.fields;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.fields.delegates.IFieldViewFactory;
import ng.jiji.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.fields.delegates.IGroupInlineEditorDelegate;
import ng.jiji.utils.collections.Triple;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.views.fields.group.IGroupInlineFieldView;
import ng.jiji.views.fields.group.IInlineGroupFieldViewDelegate;

import org.json.JSONObject;

public class MultiGroupField extends BaseFormField<IGroupInlineFieldView<IFieldsGroup>> implements IInlineGroupFieldViewDelegate<IFieldsGroup>, IGroupInlineEditorDelegate {

    private final IFormFieldFactory formFieldFactory;
    private final List<IFieldsGroup> fieldGroups;
    private final List<? extends IFieldParams> templateFieldParams;

    private IFormFieldPickerDelegate pickerDelegate;

    /**
     * activeGroup and its snapshot are set and cleared together. The snapshot holds the group's
     * values from before the edit, for rollback.
     */
    private IFieldsGroup activeGroup;
    private MapSnapshotStream activeGroupValuesSnapshot;

    MultiGroupField(IFieldParams attribute, List<? extends IFieldParams> templateFieldParams, IFormFieldFactory formFieldFactory, IFormFieldPickerDelegate pickerDelegate) {
        super(attribute);
        this.pickerDelegate = pickerDelegate;
        this.formFieldFactory = formFieldFactory;
        this.fieldGroups = new ArrayList<>();
        this.templateFieldParams = templateFieldParams;
    }

    @Override
    protected void setupView(IGroupInlineFieldView<IFieldsGroup> view) {
        super.setupView(view);
        // The label is the placeholder unless it equals the title ignoring case, or is missing. In
        // those cases it is "Add" plus the uncapitalized title, so a title "Child" with
        // placeholder "child" gives "Add child". Plain "Add" is used when neither exists.
        final CharSequence hint = getAttribute().getPlaceholder();
        final CharSequence title;
        if (hint != null) {
            if (getAttribute().getTitle() != null && hint.toString().equalsIgnoreCase(getAttribute().getTitle()))
                title = TextUtils.htmlFormat("Add %s", TextUtils.uncapitalizeString(getAttribute().getTitle()));
            else
                title = hint;
        }
        else if (getAttribute().getTitle() != null) {
            title = TextUtils.htmlFormat("Add %s", TextUtils.uncapitalizeString(getAttribute().getTitle()));
        }
        else {
            title = "Add";
        }
        view.showAddLabel(title);

        view.setDelegate(this);
    }

    @Override
    public void showValue() {
        List<Triple<String,String,IFieldsGroup>> valuesAndErrors = Stream
                .of(fieldGroups)
                .map(fg -> Triple.of(fg.userReadableValues(), fg.getError(), fg))
                .collect(Collectors.toList());
        withView(v -> v.showValuesWithErrors(valuesAndErrors));
    }

    @Override
    public String userReadableValue() {
        // Always appends "s", so three groups titled "Phone" give "3 Phones", and one group gives
        // "1 Phones".
        return String.valueOf(fieldGroups.size()) + " " + getAttribute().getTitle() + "s";
    }

    @Override
    public void clearValue() {
        fieldGroups.clear();
        withView(IFieldView::clearValue);
    }

    /**
     * Any error whose key starts with a template subfield name is shown on this whole field. Only
     * the first match is shown before returning true; if nothing matches, base handling applies.
     */
    @Override
    public boolean readValidationError(Map<String, String> errors) {
        if (templateFieldParams != null && !templateFieldParams.isEmpty()) {
            for (Map.Entry<String, String> e : errors.entrySet()) {
                for (IFieldParams templateField : templateFieldParams) {
                    if (e.getKey().startsWith(templateField.getName())) {
                        showFieldError(e.getValue());
                        return true;
                    }
                }
            }
        }
        return super.readValidationError(errors);
    }

    /**
     * Each template param is cloned with a null name before its field is created. The new group is
     * appended to the end of fieldGroups.
     */
    IFieldsGroup addChildGroup() {
        List<IFormField> subfields = Stream
                .of(templateFieldParams)
                .map(p -> p.cloneWithName(null))
                .map(formFieldFactory::createFormField)
                .collect(Collectors.toList());
        IFieldsGroup childGroup = new GroupFields(subfields);
        fieldGroups.add(childGroup);
        return childGroup;
    }

    @Override
    public void openAddNewGroup() {
        showFieldError(null);
        // The new group joins fieldGroups before it is saved. undoGroupEdit removes it again
        // because it is marked new.
        activeGroup = addChildGroup();
        activeGroup.setIsNew(true);
        activeGroupValuesSnapshot = new MapSnapshotStream(JSON.wrap(new JSONObject()));
        activeGroupValuesSnapshot.writeList(templateFieldParams, activeGroup.getFields());
        pickerDelegate.openFieldValuePicker(this);
    }

    @Override
    public void openEditGroup(IFieldsGroup group) {
        showFieldError(null);
        // A group not in the list clears the editing state and opens no editor.
        if (fieldGroups.indexOf(group) >= 0) {
            activeGroup = group;
            activeGroupValuesSnapshot = new MapSnapshotStream(JSON.wrap(new JSONObject()));
            activeGroupValuesSnapshot.writeList(templateFieldParams, activeGroup.getFields());
            pickerDelegate.openFieldValuePicker(this);
        }
        else {
            activeGroup = null;
            activeGroupValuesSnapshot = null;
        }
    }

    @Override
    public void removeGroup(IFieldsGroup group) {
        showFieldError(null);
        fieldGroups.remove(group);
        // If the removed group is the one being edited, its subfields are reset from the snapshot
        // before the state is cleared.
        if (activeGroup == group && activeGroupValuesSnapshot != null) {
            activeGroupValuesSnapshot.readList(templateFieldParams, activeGroup.getFields());
            activeGroup = null;
            activeGroupValuesSnapshot = null;
        }
        notifyFieldValueChanged();
        showValue();
    }

    @Override
    public void undoGroupEdit(IFieldsGroup group) {
        showFieldError(null);
        // New groups are discarded. Existing ones are rolled back from the snapshot taken when
        // editing began.
        if (group.isNew()) {
            fieldGroups.remove(group);
        }
        else if (activeGroup == group && activeGroupValuesSnapshot != null) {
            activeGroupValuesSnapshot.readList(templateFieldParams, activeGroup.getFields());
        }
        activeGroup = null;
        activeGroupValuesSnapshot = null;
        showValue();
    }

    @Override
    public boolean validateValue() {
        // Unlike showValue, this runs findFirstValidationError on each group. The view is
        // refreshed only when some group has an error.
        List<Triple<String,String,IFieldsGroup>> valuesAndErrors = Stream
                .of(fieldGroups)
                .map(fg -> Triple.of(fg.userReadableValues(), fg.findFirstValidationError(), fg))
                .toList();
        if (Stream.of(valuesAndErrors).filter(t -> t.middle != null).findFirst().isPresent()) {
            withView(v -> v.showValuesWithErrors(valuesAndErrors));
            return false;
        }
        return true;
    }

    @Override
    public String findFirstValidationError() {
        return Stream.of(fieldGroups)
                .map(IFieldsGroup::findFirstValidationError)
                .withoutNulls()
                .findFirst().orElse(null);
    }

    @Override
    public void saveGroup(IFieldsGroup group) {
        // A group that fails validation stays active and its editor stays open.
        if (group.validateGroup()) {
            group.setIsNew(false);
            activeGroup = null;
            activeGroupValuesSnapshot = null;
            notifyFieldValueChanged();
            showValue();
            withView(IGroupInlineFieldView::scrollIntoView);
        }
    }

    @Override
    public void showInlineEditor(IFieldViewFactory viewFactory) {
        if (activeGroup == null || fieldGroups == null)
            return;
        final int editedIndex = fieldGroups.indexOf(activeGroup);
        if (editedIndex < 0)
            return;

        List<Triple<String,String,IFieldsGroup>> valuesAndErrors = Stream
                .of(fieldGroups)
                .map(fg -> Triple.of(fg.userReadableValues(), fg.getError(), fg))
                .collect(Collectors.toList());
        // Every row is redrawn, then the editor opens at the active group's index with views bound
        // to its fields.
        withView(view -> {
            view.showValuesWithErrors(valuesAndErrors);
            view.showGroupEditor(
                    editedIndex, activeGroup,
                    viewFactory.createAndBindFieldViews(activeGroup.getFields()),
                    activeGroup.isNew()
            );
        });
        // Only existing groups are revalidated, so their errors show at once while a fresh blank
        // group shows none.
        if (!activeGroup.isNew())
            activeGroup.validateGroup();
    }

    List<IFieldsGroup> getGroups() {
        return fieldGroups;
    }

    List<? extends IFieldParams> getChildFieldsParams() {
        return templateFieldParams;
    }

    @Override
    public FieldType getType() {
        return FieldType.MULTI_GROUP;
    }
}
