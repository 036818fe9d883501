package data.queries

import app.model.Member
import java.util.GregorianCalendar

/**
 * Builds a Member in parameter order; only semId may be null, and receivedLocationDate arrives
 * already decoded into a calendar.
 */
object MemberFactory : (String?, String, String, Double, Double, GregorianCalendar, Int) -> Member {
    override operator fun invoke(
        semId: String?,
        firstName: String,
        lastName: String,
        latitude: Double,
        longitude: Double,
        receivedLocationDate: GregorianCalendar,
        type: Int,
    ): Member {
        return Member(
            semId,
            firstName,
            lastName,
            latitude,
            longitude,
            receivedLocationDate,
            type,
        )
    }
}
