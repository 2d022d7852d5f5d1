/*
 * Declares writing and reading a collection of form fields, with one call for each direction.
 */
package ng.jiji.fields.fields;

import java.util.Collection;

public interface IFieldSnapshotStream {

    void writeList(Collection<? extends BaseFormField> items);
    void readList(Collection<? extends BaseFormField> items);
}
