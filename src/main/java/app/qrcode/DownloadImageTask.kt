/*
 * Feeds ImageLoader the images that imageDao reports as not downloaded, as name and url pairs, and
 * saves each written file path through updateImagePath.
 */
package app.qrcode

import android.content.Context
import app.sec.datasource.EtpApi
import com.melretia.sensadb.SensaParkDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadImageTask(
    context: Context,
    private val imageSource: EtpApi,
    private val database: SensaParkDatabase
) : ImageLoader(context, imageSource) {
    override suspend fun getImagesNotDownloaded(): List<Pair<String, String>> {
        return withContext(Dispatchers.IO) {
            // first() reads one snapshot of the flow, so the pass works on the list as it is now.
            val collect = database.imageDao().getImagesNotDownloaded().first()
            collect.map { Pair(it.name, it.url) }
        }
    }

    override suspend fun onImageDownloaded(name: String, path: String) {
        database.imageDao().updateImagePath(name, path)
    }

}
