/*
 * Builds IllegalStateException values for a dependent post-ad field whose parent is missing, of
 * the wrong kind or without a value. The methods only create the exceptions; throwing or logging
 * them is up to the caller. Formatting with Locale.US keeps the numbers in the messages the same
 * whatever the device's locale.
 */
package ng.jiji.app.pages.postad.presenters;

import java.util.Locale;

import ng.jiji.categories.entities.Category;

/**
 * The form errors that are only reported (to the crash log), not shown: a dependent field whose
 * parent can't give its value.
 */
final class PostAdErrors {

    private PostAdErrors() {
    }

    /**
     * A null category prints as "none"; otherwise the id is followed by the slug, so id 12 with
     * slug cars gives "12 (cars)".
     */
    private static String categoryText(Category category) {
        return category == null ? "none" : category.id + " (" + category.slug + ")";
    }

    static IllegalStateException noParentField(int attributeId, Category category) {
        return new IllegalStateException(String.format(Locale.US,
                "post ad: attribute %d in category %s has no parent field in the form",
                attributeId, categoryText(category)));
    }

    /**
     * fieldClass names the kind of field found where a parent was expected, and it is printed as
     * given.
     */
    static IllegalStateException fieldIsNotParent(int attributeId, Category category, String fieldClass, int parentAttributeId) {
        return new IllegalStateException(String.format(Locale.US,
                "post ad: parent %d (%s) of attribute %d in category %s is not a parent field",
                parentAttributeId, fieldClass, attributeId, categoryText(category)));
    }

    /**
     * parentValue is printed through %s, so a null prints as "null".
     */
    static IllegalStateException parentValueIsNull(int attributeId, Category category, Object parentValue) {
        return new IllegalStateException(String.format(Locale.US,
                "post ad: parent of attribute %d in category %s has no value id (%s)",
                attributeId, categoryText(category), parentValue));
    }
}
