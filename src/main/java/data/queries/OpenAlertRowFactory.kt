/*
 * Builds an OpenAlertRow from a flat vararg list of 27 values, so it can serve as a `FunctionN`
 * called with an argument array. It checks the count first, then casts each slot by position to
 * the matching constructor parameter.
 */
package data.queries

import app.model.OpenAlertRow
import java.util.GregorianCalendar
import kotlin.jvm.functions.FunctionN

object OpenAlertRowFactory : FunctionN<OpenAlertRow> {
    override val arity: Int
        get() = 27

    override fun invoke(vararg values: Any?): OpenAlertRow {
        // A wrong count fails here, before any cast is tried.
        if (values.size != 27) {
            throw IllegalArgumentException("Expected 27 arguments")
        }
        // Required numeric slots are cast to Number and converted, so an Int 5 at index 0 becomes
        // 5L; nullable slots are cast directly, so an Int in a `Long?` slot throws a
        // ClassCastException, as does a null in a Number slot.
        return OpenAlertRow(
            (values[0] as Number).toLong(),
            values[1] as String,
            values[2] as String?,
            values[3] as String,
            values[4] as Boolean,
            values[5] as Boolean,
            values[6] as Long?,
            values[7] as Double?,
            values[8] as Long?,
            (values[9] as Number).toLong(),
            (values[10] as Number).toInt(),
            values[11] as String,
            (values[12] as Number).toInt(),
            (values[13] as Number).toInt(),
            values[14] as GregorianCalendar,
            values[15] as GregorianCalendar,
            (values[16] as Number).toDouble(),
            (values[17] as Number).toDouble(),
            values[18] as Long?,
            values[19] as String?,
            values[20] as Long?,
            values[21] as Long?,
            values[22] as Long?,
            values[23] as String?,
            values[24] as String?,
            values[25] as String?,
            values[26] as Boolean?,
        )
    }
}
