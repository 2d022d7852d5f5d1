package ng.jiji.app.storage.attributes;

import java.util.List;

import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.networking.base.INetworkRequestCallback;

/**
 * Where attribute values are downloaded from.
 */
public interface IAttributesGateway {

    /**
     * The values of the attribute (of one parent value when useTier).
     */
    void attributeValues(int attributeId, int parentValueId, boolean useTier,
                         INetworkRequestCallback<List<? extends IFieldValue>> callback);
}
