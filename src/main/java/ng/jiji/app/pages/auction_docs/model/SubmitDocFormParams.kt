/*
 * Holds the main field list plus separate field lists keyed by integer.
 */
package ng.jiji.app.pages.auction_docs.model

import ng.jiji.bl_entities.fields.IFieldParams

data class SubmitDocFormParams(
    val main: List<IFieldParams>,
    val forms: Map<Int, List<IFieldParams>>
)
