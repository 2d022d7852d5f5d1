package ng.jiji.app.fields.fields;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.views.fields.IFieldView;

public interface IFormFieldFactory {

    /**
     * Null by default, so factories without pickers need not override this.
     */
    default IFormFieldPickerDelegate getFieldPickerDelegate() {
        return null;
    }

    /**
     * May return null; both builders below drop null results.
     */
    BaseFormField<? extends IFieldView> createFormField(IFieldParams attribute);

    default LinkedHashMap<IFieldParams, BaseFormField<? extends IFieldView>> createFieldsMap(
            Collection<? extends IFieldParams> attributes) {
        // Iteration follows attribute order. A field whose attribute equals an earlier key
        // replaces it but keeps the earlier position.
        LinkedHashMap<IFieldParams, BaseFormField<? extends IFieldView>> map = new LinkedHashMap<>(attributes.size());
        Stream.of(attributes)
                .map(this::createFormField)
                .withoutNulls()
                .forEach(field -> {
                    map.put(field.getAttribute(), field);
                });
        return map;
    }

    /**
     * The fields of the attributes, in their order; the list can be shorter than the input when
     * some attributes produce no field. The element type is the one the caller keeps them as.
     */
    @SuppressWarnings("unchecked")
    default <F extends BaseFormField> List<F> createFieldsList(Collection<? extends IFieldParams> attributes) {
        return (List<F>) Stream.of(attributes).map(this::createFormField).withoutNulls().collect(Collectors.toList());
    }
}
