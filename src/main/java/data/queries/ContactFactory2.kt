package data.queries

import app.model.Member
import java.util.GregorianCalendar

/**
 * Builds a Member in parameter order; only subject may be null, and receivedLocationDate arrives
 * already decoded into a calendar.
 */
object ContactFactory2 : (String?, String, String, Double, Double, GregorianCalendar, Int) -> Member {
    override operator fun invoke(
        subject: String?,
        firstName: String,
        lastName: String,
        readState: Double,
        seenState: Double,
        receivedLocationDate: GregorianCalendar,
        creator: Int,
    ): Member {
        return Member(
            subject,
            firstName,
            lastName,
            readState,
            seenState,
            receivedLocationDate,
            creator,
        )
    }
}
