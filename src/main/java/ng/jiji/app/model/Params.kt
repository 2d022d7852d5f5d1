/*
 * Holds value lists keyed by filter name; addValue toggles a value in or out, and an empty value
 * clears the list.
 */
package ng.jiji.app.model

class Params {
    val values = HashMap<String, ArrayList<String>>()

    fun addValue(filterName: String, value: String) {
        val currentValues: ArrayList<String> = values[filterName]
                ?: ArrayList()

        // Adding "red" twice leaves an empty list under that name, so getValues returns an empty
        // list, not null.
        if (value.isEmpty()) {
            currentValues.clear()
        } else {
            if (currentValues.contains(value)) {
                currentValues.remove(value)
            } else {
                currentValues.add(value)
            }
        }

        values[filterName] = currentValues
    }

    fun getValues(filterName: String): List<String>? {
        return values[filterName]
    }

    fun clear() {
        values.clear()
    }
}
