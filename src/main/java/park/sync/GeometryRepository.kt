package park.sync

import android.content.Context
import app.sec.datasource.EppApi
import com.melretia.sensadb.SensaParkDatabase
import data.queries.AppDatabase

/**
 * The park's EPP source and its two databases, as the object graph hands them to ParkRepository.
 */
class GeometryRepository(
    val eppApi: EppApi,
    val parkDatabase: SensaParkDatabase,
    val messagingDatabase: AppDatabase,
    val mapper: GeometryMapper,
    val context: Context,
)
