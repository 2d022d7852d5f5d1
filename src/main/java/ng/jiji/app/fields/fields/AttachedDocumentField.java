package ng.jiji.app.fields.fields;

import ng.jiji.bl_entities.fields.IFieldParams;

/**
 * An attached document: a file field whose file is uploaded as a document of the form.
 */
public class AttachedDocumentField extends AttachedFileField {

    public AttachedDocumentField(IFieldParams params) {
        super(params);
    }
}
