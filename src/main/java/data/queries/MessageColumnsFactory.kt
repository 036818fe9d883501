/*
 * Builds a Message from thirteen column values, passed to the constructor in the same order.
 * MessageSummaryRowMapper is declared to take this factory and supplies the values from a cursor
 * row.
 */
package data.queries

import app.model.Message
import java.util.GregorianCalendar
import kotlin.jvm.internal.Lambda

object MessageColumnsFactory : Lambda<Message>(13),
		(Long, Int, String, Int, Int, GregorianCalendar, GregorianCalendar, Double, Double, Long?, String?, Long?, Long?) -> Message
{
	// The four trailing nullable values go through unchanged, and no defaulting happens here.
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
