package app.qrcode

import android.content.Context
import app.model.Icon
import app.sec.datasource.EtpApi
import f5.za_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.MessageRepository

class DownloadIconTask (
    context: Context,
    private val iconSource: EtpApi,
    private val repository: MessageRepository
) : ImageLoader(context, iconSource) {



    override suspend fun getImagesNotDownloaded(): List<Pair<String, String>> {
        // Starts from every stored icon; icons whose file already exists are only re-recorded by
        // insertImage, not fetched again.
        val flow = be.b.T(
            repository.dataSource.database.iconQueries.getAllIcon()
        )
        val blobStorageResource = be.b.L(flow)
        val collect: List<Icon> = za_2.x(blobStorageResource)
         return collect.map {
            Pair(it.fileName, it.url)
        }
    }

    /**
     * Runs the repository update on the IO dispatcher.
     */
    override suspend fun onImageDownloaded(name: String, path: String) {
        withContext(Dispatchers.IO){
            repository.updateIcon(name, path, true)
        }
    }

}
