package repository

import app.model.AlertWithConversation
import com.melretia.sensa.data.remote.model.Geometry

class GetAlertByIdAction(
    private val repository: MessageRepository,
    private val alertId: Long,
) {
    /**
     * Yields null when no alert is found or its stored geometry reads as JSON null.
     */
    suspend operator fun invoke() =
        repository.messageDao.database.parkDao().getAlert(alertId).execute()?.let { alert ->
            val geometry: Geometry? = repository.geometryMapper.getMoshi().adapter(Geometry::class.java).fromJson(alert.geometry)
            geometry?.let {
                AlertWithConversation(alert, it)
            }
        }
}
