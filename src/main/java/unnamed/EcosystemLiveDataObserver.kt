package unnamed

import android.graphics.Bitmap
import android.util.SparseArray
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import com.melretia.sensa.ui.protect.ecosystem.EcosystemFragment
import observation.model.ObservationPhoto
import java.io.File

/**
 * The ecosystem form's two results: the observation categories loaded by the view model go to the
 * category list, and a picture from the camera is stored as a file, added to the observation and
 * shown as a thumbnail.
 */
class EcosystemLiveDataObserver(private val fragment: EcosystemFragment) :
    Observer<SparseArray<List<ObservationPhoto>>>, ActivityResultCallback<Bitmap?> {

    override fun onChanged(value: SparseArray<List<ObservationPhoto>>) {
        fragment.photoLoader?.categories = value
    }

    /** A cancelled capture (null) changes nothing. */
    override fun onActivityResult(result: Bitmap?) {
        val picture = result ?: return
        val context = fragment.context ?: return
        val file = File(context.filesDir, "observation_${System.currentTimeMillis()}.jpg")
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        fragment.viewModel.observationForm.photoPaths.add(file.absolutePath)
        fragment.addPhotoThumbnail(file.absolutePath)
    }
}
