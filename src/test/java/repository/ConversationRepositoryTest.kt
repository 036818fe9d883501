/*
 * Signs in a ranger, runs the conversation repository's sync steps and then EPP's sync, and checks
 * what reached the messaging database. It covers the metadata names, the members with the ranger's
 * position and type, the SOS conversation with its recipients and messages, and the still-open
 * alert with its icon, area and metadata reference. It also checks the replacement server's record
 * of EPP syncs.
 */
package repository

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConversationRepositoryTest {
    private val graph = RepositoryGraph()
    private val db = graph.messagingDatabase

    @After
    fun close() = graph.close()

    @Test
    fun theSecaSyncStoresTheParksMetadataPeopleAndConversations() = runBlocking {
        graph.secDatasource.login("ranger@park.test", "savanna-9")
        val sync = graph.conversationRepository

        // as SecaSyncViewModel runs it: metadata, people, the SOS and alert events, then EPP's sync
        sync.syncMetadata()
        sync.syncPeople()
        // The first argument is a conversation type; the SOS conversation checked below is stored
        // with type 1.
        sync.syncConversations(1, 8)
        sync.syncConversations(21, 8)
        graph.parkRepository.eppApi.sync()

        assertEquals(setOf("Fire", "Snare", "Road blocked", "Flooded track"),
            db.metadataQueries.selectAllMetadata().executeAsList().map { it.name }.toSet())
        val ranger = db.memberQueries.findBySemId("R_3_9").executeAsOne()
        assertEquals(Triple("Amani", -2.33, 34.85), Triple(ranger.firstName, ranger.latitude, ranger.longitude))
        assertEquals(1, ranger.type)
        assertEquals(setOf("R_3_9", "P_3_1", "T_3_77"), db.memberQueries.findAll().executeAsList().map { it.semId }.toSet())

        val sos = db.conversationQueries.selectByEid("E_3_1").executeAsOne()
        assertEquals(Triple("Lea Martin", 1, setOf("T_3_77", "R_3_9")), Triple(sos.name, sos.type, sos.recipient))
        assertTrue(sos.registered)
        // the ranger's own reply is his, the visitor's call read by him
        val chat = db.messageQueries.getAllByConversationId("E_3_1") { row -> Triple(row[2] as String?, row[1] as Boolean, row[4] as Boolean) }
            .executeAsList()
        assertEquals(listOf(Triple("Our car is stuck", false, true), Triple("On my way", true, false)), chat)

        // the alert, with the icon of its metadata and its area, still open
        val alert = db.messageQueries.selectAllOpenAlert().executeAsList().single()
        assertEquals(Triple("Fire", "Near the north gate", 101L), Triple(alert.title, alert.description, alert.metadataRef))
        assertNotNull(alert.url)
        assertTrue(alert.geometry.contains("Polygon"))
        assertFalse(alert.solved)
        // Only the ranger's id is in the server's sync log, so EPP's sync ran once and as the
        // signed-in user.
        assertEquals(listOf("R_3_9"), graph.server.data.syncs.map { it.first })
    }
}
