package ng.jiji.app.common.page.form.presenter;

import android.net.Uri;

import com.annimon.stream.Stream;

import java.util.Set;

import ng.jiji.app.common.page.form.view.IBaseFormView;
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.fields.delegates.IMultiSelectPickerListener;
import ng.jiji.app.fields.delegates.ISelectPickerListener;
import ng.jiji.app.fields.fields.AttachedFileField;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.utils.files.FileUtils;

/**
 * The presenter of a form page. Its fields (getFieldsStream) open their pickers through the
 * page's form view; the values picked there come back here and go to the field of the attribute.
 */
public abstract class BaseFormPresenter<V extends IBaseFormView> extends BasePresenter<V>
        implements IFormFieldPickerDelegate, ISelectPickerListener, IMultiSelectPickerListener, IFileChosenListener {

    public BaseFormPresenter(V view) {
        super(view);
    }

    protected abstract Stream<? extends BaseFormField> getFieldsStream();

    @Override
    public boolean isFinishing() {
        return view == null || view.isFinishing();
    }

    @Override
    public void openFieldValuePicker(BaseFormField<?> field) {
        if (!isFinishing()) {
            view.getFormView().openFieldValuePicker(field);
        }
    }

    /**
     * The field of the attribute, or null.
     */
    protected BaseFormField<?> findField(int attributeId) {
        return getFieldsStream()
                .filter(f -> f.getAttribute() != null && f.getAttribute().getId() == attributeId)
                .map(f -> (BaseFormField<?>) f)
                .findFirst()
                .orElse(null);
    }

    @Override
    public void onSelectValuePicked(int attributeId, IFieldValue value) {
        BaseFormField<?> field = findField(attributeId);
        if (field instanceof ISelectPickerListener) {
            ((ISelectPickerListener) field).onSelectValuePicked(attributeId, value);
        }
    }

    @Override
    public void onMultiSelectValuesPicked(IFieldParams attribute, Set<Integer> chosenValueIds) {
        BaseFormField<?> field = findField(attribute.getId());
        if (field instanceof IMultiSelectPickerListener) {
            ((IMultiSelectPickerListener) field).onMultiSelectValuesPicked(attribute, chosenValueIds);
        }
    }

    /**
     * A range picker changed the values of the attribute's field (the field holds them already).
     */
    public void onRangeFieldPicked(IFieldParams attribute) {
        BaseFormField<?> field = findField(attribute.getId());
        if (field != null) {
            field.showValue();
        }
    }

    /**
     * The file goes to the file field of that name.
     */
    @Override
    public void onFileChosen(String attributeName, Uri fileUri) {
        if (attributeName == null || fileUri == null || isFinishing()) {
            return;
        }
        FileUtils.FileUriInfo fileInfo = FileUtils.getFileInfo(view.getApplicationContext(), fileUri);
        getFieldsStream()
                .filter(f -> f instanceof AttachedFileField && attributeName.equals(f.getName()))
                .findFirst()
                .ifPresent(f -> ((AttachedFileField) f).setFile(fileInfo));
    }
}
