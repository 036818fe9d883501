package app.barcode

import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import androidx.camera.core.ExperimentalGetImage

/** Closes a camera frame once ML Kit's detection of it completes (BarcodeScanningActivity). */
@OptIn(ExperimentalGetImage::class)
class BarcodeAnalyzer(private val imageProxy: ImageProxy) : OnCompleteListener<Any> {
  override fun onComplete(task: Task<Any>) {
    // Frees the wrapped image and then the proxy once the task completes.
    imageProxy.image?.close()
    imageProxy.close()
  }
}
