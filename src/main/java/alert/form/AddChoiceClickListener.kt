package alert.form

import android.content.DialogInterface

class AddChoiceClickListener(private val selectedIds: MutableSet<Int>) : DialogInterface.OnClickListener {
    // Stores the clicked position.
    override fun onClick(dialog: DialogInterface, which: Int) {
        // A single choice: the clicked position replaces the earlier one.
        selectedIds.clear()
        selectedIds += which
    }
}
