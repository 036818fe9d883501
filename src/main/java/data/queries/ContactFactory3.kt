/*
 * Builds a Member from seven values, passing each one unchanged; its nullable first parameter
 * still accepts the non-null string that RecipientCursorMapper's mapper supplies.
 */
package data.queries

import app.model.Member
import java.util.GregorianCalendar

object ContactFactory3 : (String?, String, String, Double, Double, GregorianCalendar, Int) -> Member {
  override fun invoke(
    semId: String?,
    firstName: String,
    lastName: String,
    latitude: Double,
    longitude: Double,
    receivedLocationDate: GregorianCalendar,
    sendLocation: Int,
  ): Member = Member(
      semId,
      firstName,
      lastName,
      latitude,
      longitude,
      receivedLocationDate,
      sendLocation,
    )
}
