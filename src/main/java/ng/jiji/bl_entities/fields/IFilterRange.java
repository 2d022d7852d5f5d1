package ng.jiji.bl_entities.fields;

/**
 * One end of a range filter: the query parameter it is sent under and its bound.
 */
public interface IFilterRange {

    String getFilterName();

    long getValue();
}
