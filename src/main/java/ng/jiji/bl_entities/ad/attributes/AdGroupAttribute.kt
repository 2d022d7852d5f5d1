package ng.jiji.bl_entities.ad.attributes

/**
 * An attribute made of groups of named values (e.g. the entries of a CV's work history); value is
 * their joined text.
 */
class AdGroupAttribute(
    name: String?,
    value: String?,
    dataType: String,
    val childValues: List<LinkedHashMap<String, String>>?
) : AdAttribute(name, value, dataType)
