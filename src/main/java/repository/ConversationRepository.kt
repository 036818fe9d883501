/*
 * Pulls events with their messages, people and park metadata from the remote API and writes them
 * into the local messaging database. Each sync method fetches first, then switches to the IO
 * dispatcher for the database transactions. Cancellation is rethrown, so coroutine cancellation
 * keeps working, while every other exception is logged and dropped.
 */
package repository

import repository2.DatabaseFlowSource
import repository2.DatabaseRef
import app.flow.awaitFirstOrNull
import logging.AppLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.CancellationException
import app.sec.datasource.EppApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import park.sync.ParkSyncContext
import park.sync.SecEventInsertion
import park.sync.SecMessageInsertion
import park.sync.SecPersonInsertion
import park.sync.initIfEmpty
import park.sync.loadAndInsertMetadata

class ConversationRepository(val userDataDao: DatabaseFlowSource,
                             val conversationDao: DatabaseRef,
                             val sync: ParkSyncContext,
                             val eppApi: EppApi
) {
     /**
      * Every exception but a cancellation, including a missing response body, is logged and
      * swallowed, so callers never see a failure.
      */
     suspend fun syncConversations(offset: Int, limit: Int): Unit = try {
             // Waits two seconds before every events request.
             delay(2000L)
             // A null body makes requireNotNull throw IllegalArgumentException, which is caught
             // below, so nothing is written.
             requireNotNull(eppApi.getEvents(offset, limit).body()).let { events ->
             withContext(Dispatchers.IO) {
                 // The events are stored in their own transaction before any messages are fetched,
                 // so a failed message fetch stops the loop but keeps the stored events and any
                 // earlier messages.
                 sync.database.conversationQueries.transaction(false, SecEventInsertion(events, sync))
                 // Makes one messages request per event, one after another, so a page of 10 events
                 // costs 11 requests.
                 events.items.forEach { event ->
                     requireNotNull(eppApi.getMessages(event.id).body()).let { messages ->
                         sync.database.messageQueries.transaction(false, SecMessageInsertion(messages, sync))
                     }

                 }
             }
         }
    }catch(e:CancellationException){
        // Rethrown rather than logged, so a cancelled caller still stops.
        throw e
    }catch(e:Exception){
        AppLogger.error(e)
     }

    suspend fun syncMetadata(): Unit = try {
            // With no stored user, requireNotNull throws, so the metadata sync is skipped and only
            // logged.
            requireNotNull(awaitFirstOrNull(userDataDao.openFlow())).let { user ->
                withContext(Dispatchers.IO) {
                    // Calls initIfEmpty before loading the metadata for the user's currentParkId.
                    initIfEmpty(conversationDao.database);loadAndInsertMetadata(eppApi, conversationDao.database,user.currentParkId)
                }
            }
    }catch(e:CancellationException){
        throw e
    }catch(e:Exception){
        AppLogger.error(e)
    }

    suspend fun syncPeople(): Unit = try {
            requireNotNull(eppApi.getPeople().body()).let { persons ->
                withContext(Dispatchers.IO) {

                    // All fetched people are inserted through the member queries in a single
                    // transaction.
                    sync.database.memberQueries.transaction(false, SecPersonInsertion(persons, sync))
                }
            }
        }
    catch(e:CancellationException){
        throw e
    }
    catch(e:Exception){
        AppLogger.error(e)
    }

    /** The messaging database's conversations, as the conversation list reads them. */
    val localSource get() = conversationDao
}
