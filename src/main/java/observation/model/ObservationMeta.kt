/*
 * Plain holder of nullable string metadata for an observation, with no behavior.
 */
package observation.model

class ObservationMeta(
    val code: String?,
    val value: String?,
    val label: String?,
    val note: String?
)
