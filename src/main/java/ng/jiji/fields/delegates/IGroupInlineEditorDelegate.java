package ng.jiji.fields.delegates;

/**
 * A group field that edits one of its groups in place, with views made by the factory.
 */
public interface IGroupInlineEditorDelegate {

    void showInlineEditor(IFieldViewFactory viewFactory);
}
