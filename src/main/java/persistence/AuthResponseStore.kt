package persistence

import com.melretia.sensa.data.remote.model.SecAuthResponse
import data.queries.AppDatabase

/**
 * Stores the signed-in user from an EPP auth response as the one logged-in User row, replacing any
 * earlier one. The park is the middle part of the semId ("R_3_9" is in park 3); a semId or id
 * that doesn't hold a number gives 0.
 */
fun AppDatabase.saveAuthResponse(response: SecAuthResponse) {
    val semId = requireNotNull(response.semId)
    transaction {
        userQueries.deleteAll()
        userQueries.insert(
            semId,
            response.firstName.orEmpty(),
            response.lastName.orEmpty(),
            response.email.orEmpty(),
            semId.split('_').getOrNull(1)?.toIntOrNull() ?: 0,
            response.id?.toIntOrNull() ?: 0,
            null,
        )
    }
}
