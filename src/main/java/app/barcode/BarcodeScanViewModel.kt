/*
 * Holds the scanned barcode text as a state flow, starting at null, and logs when the view model
 * is cleared.
 */
package app.barcode

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.AppLogger

class BarcodeScanViewModel : ViewModel() {
  val mutableContent = MutableStateFlow<String?>(null)
  val content: StateFlow<String?> = mutableContent

  override fun onCleared() {
    AppLogger.log("onCleared")
  }
}
