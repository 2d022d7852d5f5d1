/*
 * Carries an alert's text, an optional title and an icon value that defaults to 0.
 */
package ng.jiji.bl_entities.alert

class AlertData(val title: String?, val text: String?, val icon: Int) {

    constructor(text: String) : this(null, text, 0)
    constructor(text: String, icon: Int) : this(null, text, icon)
}
