package repository2

import data.queries.AppDatabase

/**
 * Wraps the database handle and writes each outgoing message kind in one transaction, returning the
 * new message's local id.
 */
class DatabaseAccess(val database: AppDatabase) {

    /** An SOS in the last opened conversation matching parentRef, or in a new one. */
    fun insertSos(text: String, parentRef: String?): Long = write(InsertNoteTransaction(this, text, parentRef))

    fun insertObservation(
        typeId: Int,
        observationRef: String,
        title: String,
        priority: Int,
        description: String,
        pictures: List<String>,
    ): Long = write(InsertObservationTransaction(this, typeId, observationRef, title, priority, description, pictures))

    fun insertAlert(
        title: String,
        description: String?,
        recipients: List<String>,
        geometry: String,
        altitude: Double?,
        timestamp: Long,
    ): Long = write(InsertPageTransaction(this, title, description, recipients, geometry, altitude, timestamp))

    /** A chat message in the observation's conversation. */
    fun insertObservationChatMessage(conversationId: Long, text: String): Long =
        write(InsertTextTransaction(this, text, conversationId))

    /** An acknowledgement of the given type, referring to message ref, sent to eid. */
    fun insertPageFromJson(type: Int, ref: Long, eid: String): Long = write(PageLoadTransaction(this, type, ref, eid))

    private fun write(body: (Any?) -> Any?): Long = database.transactionWithResult { body(this) as Long }
}
