/*
 * Downloads geometry for each emplacement the database lists as not downloaded, saves it as a JSON
 * file in a private app directory, and stores the file path back in the database. The pending list
 * is read first, then loadEmplacement fetches every geometry, then each successful response is
 * written and recorded on the IO dispatcher. A failed write or update is logged and does not stop
 * the other entries.
 */
package app.qrcode

import android.content.Context
import android.content.ContextWrapper
import app.mapbox.tiles.FeatureFlags
import app.sec.datasource.EtpApi
import com.melretia.sensa.data.remote.model.GeometryResponse
import com.melretia.sensadb.SensaParkDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import park.sync.GeometryMapper
import retrofit2.Response
import logging.AppLogger
import java.io.File
import java.io.IOException

class DownloadEmplacementTask(
    val context: Context,
    val downloader: EtpApi,
    val database: SensaParkDatabase,
    val emplacementSource: GeometryMapper
) {
    suspend fun downloadEmplacement() {
        val emplacementList = withContext(Dispatchers.IO) {
            // first() takes only the current emission of the flow, so this is a one-time snapshot;
            // each pair holds the park id as text and the source.
            database.parkDao().observeEmplacementsNotDownloaded().first()
                .map { Pair(it.parkIdEtp.toString(), it.source) }
        }

        // With nothing pending, no directory is created and no request is made.
        if (emplacementList.isEmpty()) {
            return
        }

        val emplacements = loadEmplacement(emplacementList)
        val dir = ContextWrapper(context).getDir("sensa_emplacements", Context.MODE_PRIVATE)
        withContext(Dispatchers.IO) {
            emplacements.forEach { (source, apiResponse) ->
                try {
                    if (apiResponse.isSuccessful()) {
                        // Any character other than letters, digits, dot, underscore and hyphen
                        // becomes an underscore, so "zone A/1" is saved as "zone_A_1"; sources
                        // differing only in such characters share one file.
                        val sanitizedSource = source.replace("[^a-zA-Z0-9._-]".toRegex(), "_")
                        val photoFile = File(dir, sanitizedSource)
                        val body = apiResponse.body()
                        // A missing body or a failed write leaves filePath null, which is only
                        // logged as a warning below.
                        val filePath = if (body != null) {
                            withContext(Dispatchers.IO) {
                                try {
                                    FeatureFlags.writeToFile(
                                        photoFile,
                                        emplacementSource.featuresToJson(body.features)
                                    )
                                    photoFile.absolutePath
                                } catch (e: IOException) {
                                    AppLogger.logError(e)
                                    null
                                }
                            }
                        } else {
                            null
                        }
                        try {
                            if (filePath != null) {
                                database.parkDao().updateEmplacementGeometry(source, filePath)
                            } else {
                                AppLogger.logWarning("filePath null")
                            }
                        } catch (e: Exception) {
                            AppLogger.logError(e)
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.logError(e)
                }
            }
        }
    }

    /**
     * Requests run one after another in list order, and each response is paired with its source;
     * an exception from fetchGeometry is not caught here and ends downloadEmplacement before any
     * file is written.
     */
    suspend fun loadEmplacement(map: List<Pair<String, String>>): List<Pair<String, Response<GeometryResponse>>> {
        val response = mutableListOf<Pair<String, Response<GeometryResponse>>>()
        map.forEach { entry ->
            val source = entry.second
            response.add(Pair(source, downloader.fetchGeometry(entry.first, source)))
        }
        return response
    }
}
