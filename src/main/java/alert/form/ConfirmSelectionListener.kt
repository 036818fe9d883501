package alert.form

import android.content.DialogInterface
import app.util2.j_2

class ConfirmSelectionListener(
    private val resultFlow: j_2<Set<Int>>,
    private val selected: Set<Int>
) : DialogInterface.OnClickListener {
    // Hands back the selected positions.
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Emits the stored set reference, so changes made through that same instance are included.
        resultFlow.k(selected)
    }
}
