package ng.jiji.bl_entities.fields;

/**
 * A rule a form value must pass; getError is the message shown when it does not.
 */
public interface IValidator {

    boolean validate(Object value);

    String getError();
}
