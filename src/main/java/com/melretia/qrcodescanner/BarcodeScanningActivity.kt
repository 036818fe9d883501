/*
 * Runs a camera screen that reads QR codes and returns their decrypted text to the caller.
 * onCreate inflates the layout, then either binds the camera at once or asks for camera
 * permission; once the provider is ready, a preview and a frame analyzer are bound to the back
 * camera. Each frame goes through analyzeImage to the ML Kit detector. A coroutine watches
 * viewModel.content and opens DecryptDialog for each non-null value. The dialog then calls back
 * through onContentDecrypted, which sets the result and finishes, or through onDismiss, which
 * clears the content.
 */
package com.melretia.qrcodescanner

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.barcode.BarcodeScanViewModel
import com.google.common.util.concurrent.ListenableFuture
import com.melretia.sensa.rma.databinding.ActivityQrcodeScanBinding
import app.decrypt.DecryptDialog
import kotlinx.coroutines.launch
import androidx.lifecycle.repeatOnLifecycle
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.lifecycle.Lifecycle
import app.barcode.BarcodeAnalyzer
import app.ui.ObserverDispatcher
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

class BarcodeScanningActivity : AppCompatActivity(), DecryptDialog.DecryptListener {
  /**
   * Registered as a property initializer, so it exists before the activity starts, which AndroidX
   * requires for result launchers.
   */
  private val permissionLauncher = registerForActivityResult(
    ActivityResultContracts.RequestPermission(),
    permissionCallBack()
  )

  /**
   * If permission is denied, nothing is bound and the preview stays empty.
   */
  private fun permissionCallBack() = ActivityResultCallback<Boolean> { permissionGranted ->
    if (permissionGranted) {
      startCamera()
    }
  }

  internal val viewModel by viewModels<BarcodeScanViewModel>()

  internal fun startCamera() {
    val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

    // The listener runs on the main executor, so the Runnable can safely touch binding's views.
    cameraProviderFuture.addListener(
      cameraProviderFuture(cameraProviderFuture),
      ContextCompat.getMainExecutor(this)
    )
  }

  // Binds the camera preview once the provider is ready.
  private fun cameraProviderFuture(future: ListenableFuture<ProcessCameraProvider>) = Runnable {
    // The listener runs only after the future completes, so get() does not block here; it throws
    // if obtaining the provider failed.
    val cameraProvider = future.get()
    val preview = Preview.Builder().build()
    preview.setSurfaceProvider(binding.cameraView.surfaceProvider)
    // Each frame goes to ML Kit's detector; only the latest frame is kept while one is analyzed.
    val imageAnalysis = ImageAnalysis.Builder()
      .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
      .build()
    imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(this@BarcodeScanningActivity)) { imageProxy ->
      analyzeImage(imageProxy)
    }
    // Clears use cases bound by an earlier startCamera call, so the binding is replaced rather
    // than added to.
    cameraProvider.unbindAll()
    // Tied to this activity's lifecycle, so the camera stops and resumes along with the activity.
    cameraProvider.bindToLifecycle(
      this@BarcodeScanningActivity,
      CameraSelector.DEFAULT_BACK_CAMERA,
      preview, imageAnalysis
    )
  }

  override fun onContentDecrypted(contentDecrypted: String) {
    val resultIntent = Intent()
    // The caller reads the decrypted text under this extra key.
    resultIntent.putExtra("com.melretia.qrcodescanner.qrcode_content", contentDecrypted)
    setResult(RESULT_OK, resultIntent)
    finish()
  }

  override fun onDismiss() {
    // The collector ignores null, so after this reset only a new value opens the dialog again.
    viewModel.mutableContent.value = null
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // binding must be set before startCamera, because the provider Runnable reads
    // binding.cameraView.
    binding = ActivityQrcodeScanBinding.inflate(layoutInflater)
    setContentView(binding.root)

    if (ContextCompat.checkSelfPermission(this,
        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
      startCamera()
    else permissionLauncher.launch(Manifest.permission.CAMERA)

    lifecycleScope.launch {
      // Collection runs only while the activity is STARTED, so no dialog is opened while it is in
      // the background.
      this@BarcodeScanningActivity.repeatOnLifecycle(Lifecycle.State.STARTED)
      {
        viewModel.content.collect { value ->

          if (value != null) {
            DecryptDialog.qrCodeDialog(this@BarcodeScanningActivity, value)
          }
        }
      }
    }
  }

  /**
   * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
   */
  lateinit var binding: ActivityQrcodeScanBinding

  /** ML Kit's barcode detector, for QR codes only; made on the first frame. */
  private val barcodeScannerLazy = lazy {
    BarcodeScanning.getClient(
      BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()
    )
  }
  /**
   * The Lazy is kept as its own field so onDestroy can check isInitialized.
   */
  private val barcodeScanner: BarcodeScanner by barcodeScannerLazy

  override fun onDestroy() {
    super.onDestroy()
    // This closes the client only if a frame ever created it, so no client is built just to be
    // closed.
    if (barcodeScannerLazy.isInitialized()) barcodeScanner.close()
  }

  /**
   * Reads one camera frame: the detector's result goes to ObserverDispatcher 2, which hands the
   * first code's text to the view model (SetQrCodeContentAction), and BarcodeAnalyzer closes the
   * frame once detection completes, so CameraX delivers the next one.
   */
  @OptIn(ExperimentalGetImage::class)
  internal fun analyzeImage(imageProxy: ImageProxy) {
    val mediaImage = imageProxy.image
    // A frame without an image must still be closed; otherwise CameraX stops delivering new
    // frames.
    if (mediaImage == null) {
      imageProxy.close()
      return
    }
    // Passing the rotation lets the detector read codes whatever the device orientation.
    val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
    @Suppress("UNCHECKED_CAST")
    val detection = barcodeScanner.process(image).addOnSuccessListener(ObserverDispatcher(this, 2)) as Task<Any>
    // Complete listeners fire on both success and failure, so a failed detection still reaches
    // BarcodeAnalyzer.
    detection.addOnCompleteListener(BarcodeAnalyzer(imageProxy))
  }

  companion object {
    private const val DEFAULT_VALUE = 0
  }
}
