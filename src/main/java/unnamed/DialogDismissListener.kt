package unnamed

import android.content.DialogInterface

/**
 * A dialog button that only closes its dialog (Cancel, No, Ok). [site] tells the call sites
 * apart (each caller passes its own number); every site behaves the same.
 */
class DialogDismissListener(private val site: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
