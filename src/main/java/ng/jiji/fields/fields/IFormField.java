/*
 * Core form field contract: attaching and detaching a view, scrolling into view, the readable
 * value, validation, display and clearing.
 */
package ng.jiji.fields.fields;

import ng.jiji.app.views.fields.IFieldView;

public interface IFormField {

    void attachView(IFieldView view);
    void detachView();

    boolean scrollIntoView();

    String userReadableValue();
    boolean validateValue();

    void showValue();
    void clearValue();
}
