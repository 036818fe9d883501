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
import util.repeatOnLifecycle

class BarcodeScanningActivity : AppCompatActivity(), DecryptDialog.DecryptListener {
  /**
   * Registered as a property so it runs at construction, because the Activity Result API rejects
   * registration once the activity is started.
   */
  private val permissionLauncher = registerForActivityResult(
    ActivityResultContracts.RequestPermission(),
    permissionCallBack()
  )

  private fun permissionCallBack() = ActivityResultCallback<Boolean> { permissionGranted ->
    if (permissionGranted) {
      startCamera()
    }
  }

  private val viewModel by viewModels<BarcodeScanViewModel>()

  private fun startCamera() {
    val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

    cameraProviderFuture.addListener(
      cameraProviderFuture(cameraProviderFuture),
      ContextCompat.getMainExecutor(this)
    )
  }

  // Binds the camera preview once the provider is ready.
  private fun cameraProviderFuture(future: ListenableFuture<ProcessCameraProvider>) = Runnable {
    // The listener runs only after the future completes, so get() returns without blocking the
    // main thread.
    val cameraProvider = future.get()
    val preview = Preview.Builder().build()
    preview.setSurfaceProvider(binding.cameraView.surfaceProvider)
    // Clears earlier bindings so a second call to startCamera does not bind the camera twice.
    cameraProvider.unbindAll()
    cameraProvider.bindToLifecycle(
      this@BarcodeScanningActivity,
      CameraSelector.DEFAULT_BACK_CAMERA,
      preview
    )
  }

  override fun onContentDecrypted(contentDecrypted: String) {
    val resultIntent = Intent()
    resultIntent.putExtra("com.melretia.qrcodescanner.qrcode_content", contentDecrypted)
    setResult(RESULT_OK, resultIntent)
    finish()
  }

  override fun onDismiss() {
    // The collector below skips null, so clearing the content opens no dialog.
    viewModel.setQrCodeContent(null)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Must be set before startCamera, because the provider callback reads binding.cameraView.
    binding = ActivityQrcodeScanBinding.inflate(layoutInflater)
    setContentView(binding.root)

    if (ContextCompat.checkSelfPermission(this,
        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
      startCamera()
    else permissionLauncher.launch(Manifest.permission.CAMERA)

    lifecycleScope.launch {
      repeatOnLifecycle(this@BarcodeScanningActivity)
      {
        viewModel._content.collect { value ->

          if (value != null) {
            DecryptDialog.qrCodeDialog(this@BarcodeScanningActivity, value)
          }
        }
      }
    }
  }

  lateinit var binding: ActivityQrcodeScanBinding

  companion object {
    private const val DEFAULT_VALUE = 0
  }
}
