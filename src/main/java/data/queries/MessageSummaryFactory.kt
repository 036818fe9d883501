/*
 * Builds a Message from thirteen column values, in the order received. LargeMessageRowMapper is
 * declared to take this factory as its mapper.
 */
package data.queries

import app.model.Message
import java.util.GregorianCalendar
import kotlin.jvm.internal.Lambda

object MessageSummaryFactory : Lambda<Message>(13),
		(Long, Int, String, Int, Int, GregorianCalendar, GregorianCalendar, Double, Double, Long?, String?, Long?, Long?) -> Message
{
	// Each value goes to the matching constructor position, and the nullable trailing four may be
	// null.
	override operator fun invoke(
		idCol: Long,
		identCol: Int,
		subjectCol: String,
		lengthCol: Int,
		flagsCol: Int,
		creationDate: GregorianCalendar,
		sendDate: GregorianCalendar,
		latitudeCol: Double,
		longitudeCol: Double,
		color: Long?,
		alert: String?,
		clusterId: Long?,
		folderId: Long?
	) = Message(
		idCol,
		identCol,
		subjectCol,
		lengthCol,
		flagsCol,
		creationDate,
		sendDate,
		latitudeCol,
		longitudeCol,
		color,
		alert,
		clusterId,
		folderId
	)
}
