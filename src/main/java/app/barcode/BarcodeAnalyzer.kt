package app.barcode

import androidx.camera.core.ImageProxy
import o5.OnCompleteListener
import o5.Task

class BarcodeAnalyzer(private val imageProxy: ImageProxy) : OnCompleteListener<Any> {
  override fun onComplete(task: Task<Any>) {
    // Frees the wrapped image and then the proxy once the task completes.
    imageProxy.image?.close()
    imageProxy.close()
  }
}
