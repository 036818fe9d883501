/*
 * Signs a user in, either through the remote auth call or from an auth JSON string already
 * received, and on success saves the auth response to the local database and the JWT to
 * preferences. It then returns the user's id, name and email. Both login paths share the same
 * variant gate, the same persistence steps and the same error mapping, so any thrown exception
 * becomes one generic network-error resource. The two report methods read local data on the IO
 * dispatcher, look up the first stored user and upload under that user's semId. They log and
 * swallow failures, so callers get no signal.
 */
package app.sec.datasource

import androidx.core.content.edit
import app.prefs.PreferencesHolder
import app.resource.Resource
import com.melretia.sensa.data.remote.model.LoginMessage
import com.melretia.sensa.data.remote.model.SecAuthBody
import com.melretia.sensa.data.remote.model.SecAuthResponse
import com.melretia.sensa.data.remote.model.SecDbConversationLog
import com.melretia.sensa.data.remote.model.SecDbMessageLog
import com.melretia.sensa.data.remote.model.SecMessageLog
import com.melretia.sensa.data.remote.model.SecMessageReport
import com.melretia.sensa.data.remote.model.SecTrackerLog
import com.squareup.moshi.Moshi
import data.queries.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import messages.MessageFormatter
import persistence.saveAuthResponse

class SecDatasource(
    private val eppApi: EppApi,
    private val secPrefs: PreferencesHolder,
    private val messagingDatabase: AppDatabase
) {

    /**
     * An unsuccessful response returns the server's error text. A null success body makes
     * requireNotNull throw, which lands in the catch with every other exception, so the caller
     * sees the network message.
     */
    suspend fun login(username: String, password: String): Resource<LoginMessage.LoginSuccess> {
        return try {
            val safeTokenResponse = eppApi.authenticate(SecAuthBody(username, password))
            if (safeTokenResponse.isSuccessful()) {
                val secAuthResponse = requireNotNull(safeTokenResponse.body())
                // The first operand is the app variant of this build
                if (secAuthResponse.semId?.startsWith("P") == true && "rma" == "rma") {
                    return Resource.error("Not allowed to connect with RMA App, please use SECA App")
                }
                if (secAuthResponse.semId?.startsWith("R") == true && "rma" == "seca") {
                    return Resource.error("Not allowed to connect with SECA App, please use RMA App")
                }
                // The database save runs before the token write, both off the main thread. The
                // edit block applies asynchronously, so the token may not be on disk yet when
                // success is returned.
                val message = withContext(Dispatchers.IO) {
                    messagingDatabase.saveAuthResponse(secAuthResponse)
                    secPrefs.preferences.edit { putString("sec_token", safeTokenResponse.body()?.auth?.jwt) }
                    LoginMessage.LoginSuccess(
                        secAuthResponse.semId,
                        secAuthResponse.firstName,
                        secAuthResponse.lastName,
                        secAuthResponse.email,
                        null
                    )
                }
                Resource.success(message)
            } else {
                // Only a missing error body falls back to the default text.
                val message = safeTokenResponse.errorBody()?.string()
                Resource.error(message ?: "Error try again")
            }
        } catch (e: java.lang.Exception) {
            AppLogger.error(e)
            Resource.error("Please check your network connection")
        }
    }

    /**
     * Parses a raw auth response with Moshi instead of calling the API. A JSON null makes
     * requireNotNull throw, and malformed input throws too. Both are reported as a network error.
     */
    suspend fun login(response: String): Resource<LoginMessage.LoginSuccess> {
        return try {
            val secAuthResponse = requireNotNull(
                Moshi.Builder().build().adapter(SecAuthResponse::class.java)
                    .fromJson(response)
            )
            // The first operand is the app variant of this build
            if (secAuthResponse.semId?.startsWith("P") == true && "rma" == "rma") {
                return Resource.error("Not allowed to connect with RMA App, please use SECA App")
            }
            if (secAuthResponse.semId?.startsWith("R") == true && "rma" == "seca") {
                return Resource.error("Not allowed to connect with SECA App, please use RMA App")
            }
            val message = withContext(Dispatchers.IO) {
                messagingDatabase.saveAuthResponse(secAuthResponse)
                secPrefs.preferences.edit { putString("sec_token", secAuthResponse.auth?.jwt) }
                LoginMessage.LoginSuccess(
                    secAuthResponse.semId,
                    secAuthResponse.firstName,
                    secAuthResponse.lastName,
                    secAuthResponse.email,
                    null
                )
            }
            Resource.success(message)
        } catch (e: java.lang.Exception) {
            AppLogger.error(e)
            Resource.error("Please check your network connection")
        }
    }

    /**
     * Builds a snapshot of the message log, the stored messages and the conversations. Empty
     * tables yield empty lists rather than a skipped report.
     */
    suspend fun reportMessages() {
        try {
            val message = withContext(Dispatchers.IO) {
                val messages = messagingDatabase.messageQueries.selectAllMessageLog().executeAsList()
                val dbMessages = messagingDatabase.messageQueries.selectAllMessage().executeAsList()
                val conversations = messagingDatabase.conversationQueries.selectAll().executeAsList()
                SecMessageReport(
                    messages.map {
                        SecMessageLog(
                            it.localId,
                            it.received,
                            it.receivedBySat,
                            MessageFormatter.formatTime(it.receivedDate.time),
                            it.transmissionType,
                            it.type,
                            it.content,
                        )
                    },
                    dbMessages.map {
                        SecDbMessageLog(
                            it.localId,
                            it.type,
                            it.senderId,
                            it.parkId,
                            it.transmissionType,
                            MessageFormatter.formatTime(it.creationDate.time),
                            MessageFormatter.formatTime(it.sendDate.time),
                            it.latitude,
                            it.longitude,
                            it.rockstarId,
                            it.iridiumId,
                            it.conversationId,
                            it.remoteId
                        )
                    },
                    conversations.map {
                        SecDbConversationLog(
                            it.localId,
                            it.eid,
                            it.recipient.joinToString(","),
                            it.type,
                            it.opened,
                            it.registered,
                            it.isInitiatedByMe,
                            it.name
                        )
                    }
                )
            }
            val user = withContext(Dispatchers.IO) {
                // executeAsOne throws when no user row exists, so the report is dropped and only
                // logged, after the snapshot has already been built.
                messagingDatabase.userQueries.findFirst().executeAsOne()
            }
            eppApi.sendReport(user.semId, message)
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }

    /**
     * Sends the given text unchanged, wrapped in SecTrackerLog, under the first stored user's
     * semId. With no user or a failed call it only logs.
     */
    suspend fun reportTrackerLog(log: String) {
        try {
            val user = withContext(Dispatchers.IO) {
                messagingDatabase.userQueries.findFirst().executeAsOne()
            }
            eppApi.sendTrackerLog(user.semId, SecTrackerLog(log))
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }
}
