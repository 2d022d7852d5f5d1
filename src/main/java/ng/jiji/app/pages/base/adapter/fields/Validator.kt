package ng.jiji.app.pages.base.adapter.fields

/**
 * Checks a field's value: the error to show, or null when the value is fine.
 */
fun interface Validator<T> {
    fun validate(value: T?): FieldError?
}

/**
 * All the validators, in order; the first error wins.
 */
class Validators<T>(private vararg val validators: Validator<T>) : Validator<T> {

    override fun validate(value: T?): FieldError? =
        validators.firstNotNullOfOrNull { it.validate(value) }
}
