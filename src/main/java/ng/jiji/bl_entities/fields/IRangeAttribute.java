package ng.jiji.bl_entities.fields;

/**
 * A field entered as a range, stored under two parameters (from and to).
 */
public interface IRangeAttribute {

    String getFromFieldName();

    String getToFieldName();
}
