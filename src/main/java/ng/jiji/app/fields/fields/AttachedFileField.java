/*
 * Holds one picked file for a form field and mirrors it into an attached-file view. Once a picker
 * delegate is set, it is wired to the view, so the view can call openPicker, which hands this
 * field to the delegate. The chosen file comes back through setFile, which marks the field as
 * touched and redraws it. Validation runs the required, file type and max size checks in that
 * order and stops at the first error. Clearing returns the field to its untouched state and tells
 * the removal listener.
 */
package ng.jiji.app.fields.fields;

import android.net.Uri;

import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.ValidatorNew;
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.utils.files.FileUtils;
import ng.jiji.utils.texts.Strings;
import ng.jiji.app.views.fields.IFieldViewPickerDelegate;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.views.fields.file.IAttachedFileView;

public class AttachedFileField extends BaseFormField<IAttachedFileView> implements IValueHolder<FileUtils.FileUriInfo>, IFieldViewPickerDelegate {

    /**
     * True until a value is set. It lets showValue show UNKNOWN rather than INVALID for an empty
     * field the user has not yet touched.
     */
    private boolean isInitialState = true;
    private FileUtils.FileUriInfo fileInfo = null;

    private IFormFieldPickerDelegate pickerDelegate;
    private IFieldRemovedListener clearValueDelegate;
    private String name;

    /**
     * Told when the field's file is cleared, so that the form can drop the attachment slot.
     */
    public interface IFieldRemovedListener {
        void onFieldRemoved(BaseFormField<?> field);
    }

    public AttachedFileField(IFieldParams params) {
        super(params);
    }


    @Override
    protected void setupView(IAttachedFileView view) {
        super.setupView(view);
        // The view gets this field as its delegate only when a picker exists. setPickerDelegate
        // covers a delegate that arrives after the view is bound.
        if (pickerDelegate != null) {
            view.setDelegate(this);
        }
        // Footnotes are shown as one HTML-ish string, e.g. ["a", "b"] becomes "a<br>b".
        view.showFootnotes(Strings.join("<br>", getAttribute().getFootnoteList()));
    }

    /**
     * Returns the error only when a validator of that class exists and rejects param. A missing
     * validator and a passing check both give null.
     */
    private String validate(Class<? extends ValidatorNew> validatorClass, Object param) {
        return findValidator(validatorClass)
                .filter(it -> !it.validate(param))
                .map(ValidatorNew::getError)
                .orElse(null);
    }

    @Override
    public String findFirstValidationError() {
        // An unreadable file counts as no file, so the required check sees null for it.
        Uri uri = (fileInfo != null && fileInfo.isReadable) ? fileInfo.fileUri : null;
        String error = validate(ValidatorNew.Required.class, uri);
        if (error != null) {
            return error;
        } else if (fileInfo == null || !fileInfo.isReadable) {
            return null;
        } else {
            // The type check gets the URI's last path segment, e.g. a URI ending in /docs/cv.pdf
            // gives "cv.pdf".
            error = validate(ValidatorNew.FileTypes.class, fileInfo.fileUri.getLastPathSegment());
            if (error != null) {
                return error;
            } else {
                error = validate(ValidatorNew.Max.class, fileInfo.fileSize);
                return error;
            }
        }
    }

    @Override
    public void showValue() {
        withView(view -> {
            // A readable file shows OK. With no readable file, the state is UNKNOWN while
            // untouched and INVALID after a set that left no readable file.
            view.showFieldState(fileInfo != null && fileInfo.isReadable
                    ? ValueState.OK
                    : isInitialState
                        ? ValueState.UNKNOWN
                        : ValueState.INVALID
            );
            view.showFileDetails(fileInfo);
        });
    }

    @Override
    public void clearValue() {
        fileInfo = null;
        // Resetting to the initial state makes the cleared field show UNKNOWN, not INVALID. The
        // listener is told only after the view is redrawn.
        isInitialState = true;
        showValue();
        if (clearValueDelegate != null) {
            clearValueDelegate.onFieldRemoved(this);
        }
    }

    /**
     * A slot renamed by the form (attachments shift down when one is removed) answers to its new
     * name; otherwise to its attribute's.
     */
    @Override
    public String getName() {
        return name != null ? name : super.getName();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setClearValueDelegate(IFieldRemovedListener delegate) {
        clearValueDelegate = delegate;
    }

    @Override
    public String userReadableValue() {
        // No file gives an empty string rather than null.
        if (fileInfo == null)
            return "";
        else
            return fileInfo.toString();
    }

    /**
     * Null while no file is set (the forms check it before uploading).
     */
    public Uri getUri() {
        return fileInfo == null ? null : fileInfo.fileUri;
    }

    public void setPickerDelegate(IFormFieldPickerDelegate delegate) {
        pickerDelegate = delegate;
        if (delegate != null) {
            // withView applies this only if a view is bound; otherwise setupView wires it later.
            withView(view -> view.setDelegate(this));
        }
    }

    @Override
    public void openPicker() {
        if (pickerDelegate != null)
            pickerDelegate.openFieldValuePicker(this);
    }

    public void setFile(FileUtils.FileUriInfo fileInfo) {
        // Marks the field touched even when fileInfo is null, so a null result shows INVALID.
        // setValue instead treats null as untouched.
        this.isInitialState = false;
        this.fileInfo = fileInfo;
        showValue();
    }

    @SuppressWarnings("unused")
    public boolean hasFile() {
        // Uses the same readable-file test as showValue and findFirstValidationError.
        return this.fileInfo != null && fileInfo.isReadable;
    }

    public FileUtils.FileUriInfo getFileInfo() {
        return fileInfo;
    }

    @Override
    public FieldType getType() {
        return FieldType.FILE;
    }

    @Override
    public void setValue(FileUtils.FileUriInfo value) {
        this.fileInfo = value;
        // A null value restores the untouched state. This does not redraw, so a caller wanting the
        // view updated must call showValue.
        this.isInitialState = (value == null);
    }

    @Override
    public FileUtils.FileUriInfo getValue() {
        return fileInfo;
    }
}
