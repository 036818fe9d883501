/*
 * Publishes the given QR text as the view model's current content.
 */
package app.barcode

class SetQrCodeContentAction(
  private val viewModel: BarcodeScanViewModel,
  private val qrText: String,
) {
  suspend fun run() {
    viewModel.mutableContent.value = qrText
  }
}
