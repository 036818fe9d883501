/*
 * Immutable alert form state: option lists as label/value pairs, selected positions into those
 * lists, and area geometry as doubles.
 */
package alert.form

data class AlertFormUiState(
    val alertTypes: List<Pair<String, Long>>,
    val visitors: List<Pair<String, String>>,
    val staffs: List<Pair<String, String>>,
    val selectedVisitorsPosition: Set<Int>,
    val selectedStaffsPosition: Set<Int>,
    val selectedAlertTypePosition: Int?,
    val geometry: List<Double>
)
