package ng.jiji.app.storage.attributes;

import java.util.List;

import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.networking.base.INetworkRequestCallback;

/**
 * The values of advert attributes, cached on the device.
 */
public interface IAttributesModel {

    void getAttributeValues(int attributeId, INetworkRequestCallback<List<? extends IFieldValue>> callback);

    /**
     * The values that belong to one value of the parent attribute.
     */
    void getAttributeValues(int attributeId, int valuesOfParentId, INetworkRequestCallback<List<? extends IFieldValue>> callback);
}
