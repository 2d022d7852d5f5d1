package ng.jiji.fields.delegates;

import java.util.List;

import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.utils.interfaces.IBaseRequestCallback;

/**
 * Loads the possible values of a field (e.g. the models of the chosen make).
 */
public interface IAttributeValuesProvider {

    void getFieldValues(IFieldParams attribute, IBaseRequestCallback<List<? extends IFieldValue>> callback);
}
