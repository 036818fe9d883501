package alert.form

import android.content.DialogInterface

class AddChoiceClickListener(private val selectedIds: MutableSet<Int>) : DialogInterface.OnClickListener {
    // Stores the clicked position.
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Earlier positions are never removed; a repeated click is kept once.
        selectedIds += which
    }
}
