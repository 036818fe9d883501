/*
 * Feeds ImageLoader every icon from the metadata getAllIcon query as name and url pairs, and
 * records each saved file path through the repository on the IO dispatcher.
 */
package app.qrcode

import android.content.Context
import app.model.Icon
import app.sec.datasource.EtpApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.MessageRepository
import util.ViewBindingHelper

class DownloadIconTask (
    context: Context,
    private val iconSource: EtpApi,
    private val repository: MessageRepository
) : ImageLoader(context, iconSource) {



    override suspend fun getImagesNotDownloaded(): List<Pair<String, String>> {
        val flow = ViewBindingHelper.asFlow(
            repository.dataSource.database.metadataQueries.getAllIcon()
        )
        val blobStorageResource = ViewBindingHelper.mapToList(flow)
        // first() takes only the list emitted now and ends collection, so the call returns instead
        // of waiting for later database changes.
        val collect: List<Icon> = blobStorageResource.first()
         return collect.map {
            Pair(it.name, it.url)
        }
    }

    override suspend fun onImageDownloaded(name: String, path: String) {
        withContext(Dispatchers.IO){
            repository.updateIcon(name, path, true)
        }
    }

}
