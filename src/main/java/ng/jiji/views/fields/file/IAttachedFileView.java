package ng.jiji.views.fields.file;

import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.app.views.fields.IFieldViewPickerDelegate;
import ng.jiji.utils.files.FileUtils;

/**
 * Field view of an attached file: a tap opens the delegate's picker; it shows the chosen file and
 * the field's footnotes.
 */
public interface IAttachedFileView extends IFieldView {

    void setDelegate(IFieldViewPickerDelegate delegate);

    void showFileDetails(FileUtils.FileUriInfo info);

    void showFootnotes(String footnotes);
}
