package alertdetail

import app.model.AlertWithConversation
import com.melretia.sensa.data.remote.model.Geometry

/**
 * An alert as its detail screen shows it: the stored row and its area, read from the row's
 * geometry JSON.
 */
data class AlertDetail(val alert: AlertWithConversation, val geometry: Geometry)
