/*
 * Parses a raw geometry response string, passes only its feature list, as JSON, to
 * FeatureFlags.writeToFile for the given file, and returns that file's absolute path.
 */
package park.sync

import com.melretia.sensa.data.remote.model.GeometryResponse
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import app.mapbox.tiles.FeatureFlags

class ResponseBodyWriter(
    private val mapper: GeometryMapper,
    private val content: String,
    private val file: File
) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? {
        val targetResponse = file
        val geometryMapper = mapper

        return try {
            val geometryResponse = mapper.moshi.adapter(GeometryResponse::class.java).fromJson(content)

            // A null parse result or missing features returns null and writes nothing.
            if (geometryResponse != null && geometryResponse.features != null) {
                FeatureFlags.writeToFile(targetResponse, geometryMapper.featuresToJson(geometryResponse.features))

                targetResponse.absolutePath
            } else {
                null
            }
        } catch (exception: IOException) {
            logging.AppLogger.error(exception)
            null
        }
    }
}
