/*
 * Builds a SelectAllObservation from the 26-slot array that SelectAllObservationMapper fills,
 * casting each slot by index to the matching constructor parameter.
 */
package data.queries

import app.model.SelectAllObservation
import java.util.GregorianCalendar

/**
 * Slots 7, 17, 19–21, 24 and 25 are cast to Long? rather than Number, so an Int there throws. The
 * mapper stores Long in them. A null in any Number slot also throws.
 */
class SelectAllObservationFactory : Function1<Array<Any?>, SelectAllObservation> {
  /**
   * Casting to Number accepts either Int or Long in a slot. Slots 13 and 14 are cast to non-null
   * GregorianCalendar, so a null there makes the cast fail.
   */
  override fun invoke(mappedRow: Array<Any?>): SelectAllObservation = SelectAllObservation((mappedRow[0] as Number).toLong(),
      (mappedRow[1] as Number).toInt(),
      mappedRow[2] as String?,
      (mappedRow[3] as Number).toInt(),
      mappedRow[4] as String?,
      mappedRow[5] as Boolean,
      mappedRow[6] as Boolean,
      mappedRow[7] as Long?,
      (mappedRow[8] as Number).toLong(),
      (mappedRow[9] as Number).toInt(),
      mappedRow[10] as String,
      (mappedRow[11] as Number).toInt(),
      (mappedRow[12] as Number).toInt(),
      mappedRow[13] as GregorianCalendar,
      mappedRow[14] as GregorianCalendar,
      (mappedRow[15] as Number).toDouble(),
      (mappedRow[16] as Number).toDouble(),
      mappedRow[17] as Long?,
      mappedRow[18] as String?,
      mappedRow[19] as Long?,
      mappedRow[20] as Long?,
      mappedRow[21] as Long?,
      mappedRow[22] as String?,
      mappedRow[23] as Boolean?,
      mappedRow[24] as Long?,
      mappedRow[25] as Long?)

  /**
   * A single shared instance is enough because the factory keeps no state.
   */
  companion object {
    val instance: Function1<Array<Any?>, SelectAllObservation> = SelectAllObservationFactory()
  }
}
