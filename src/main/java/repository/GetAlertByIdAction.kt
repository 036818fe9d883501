/*
 * Looks up an alert with its conversation by id and returns it as an AlertDetail with its stored
 * geometry JSON parsed through the repository's Moshi instance.
 */
package repository

import alertdetail.AlertDetail
import com.melretia.sensa.data.remote.model.Geometry

class GetAlertByIdAction(
    private val repository: MessageRepository,
    private val alertId: Long,
) {
    suspend operator fun invoke() =
        repository.messageDao.database.messageQueries.selectAlertWithConversation(alertId).executeAsOneOrNull()?.let { alert ->
            val geometry: Geometry? = repository.geometryMapper.moshi.adapter(Geometry::class.java).fromJson(alert.geometry)
            // Null when there is no matching row or the geometry JSON parses to null.
            geometry?.let {
                AlertDetail(alert, it)
            }
        }
}
