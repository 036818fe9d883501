/*
 * Builds an ObservationWithConversation from twelve typed values, passed straight through to its
 * constructor. It serves as a factory that a row mapper can call.
 */
package data.queries

import app.model.ObservationWithConversation
import java.util.GregorianCalendar
import kotlin.jvm.internal.Lambda

class ObservationWithConversationFactory : Lambda<ObservationWithConversation>(12), (Long, Int, GregorianCalendar, Double, Double, String, String, String?, Long?, Int, Boolean, Set<String>) -> ObservationWithConversation {
	/**
	 * Argument order must match the order in which a caller reads its columns, because nothing
	 * here reorders them.
	 */
	override fun invoke(id: Long, status: Int, sendDate: GregorianCalendar, latitude: Double, longitude: Double, eid: String, senderId: String, title: String?, conversationId: Long?, type: Int, isRead: Boolean, recipient: Set<String>): ObservationWithConversation {
		return ObservationWithConversation(id, status, sendDate, latitude, longitude, eid, senderId, title, conversationId, type, isRead, recipient)
	}

	companion object {
		/**
		 * Shared instance, so one factory object is reused.
		 */
		val instance = ObservationWithConversationFactory()
	}
}
