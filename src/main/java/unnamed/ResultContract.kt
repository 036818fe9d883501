package unnamed

import androidx.activity.result.contract.ActivityResultContracts

/**
 * The camera request of the ecosystem form: the device's camera takes a picture and gives it back
 * as a bitmap (null when cancelled).
 */
class ResultContract : ActivityResultContracts.TakePicturePreview()
