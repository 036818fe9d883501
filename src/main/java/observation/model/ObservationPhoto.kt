/*
 * Photo record for an observation whose every constructor field defaults to empty or zero.
 */
package observation.model

class ObservationPhoto(
    val imagePath: String = "",
    val title: String = "",
    val count: Int = 0,
    val observationRef: String = ""
)
{
    val zero = 0
}
