/*
 * Keeps a shared position set in step with a multi-choice dialog's checkboxes.
 */
package alert.form

import android.content.DialogInterface

class MultiChoiceToggleListener(private val selectedIds: MutableSet<Int>) : DialogInterface.OnMultiChoiceClickListener {
    // Toggles checkbox choice.
    override fun onClick(dialog: DialogInterface, which: Int, isChecked: Boolean) {
        // Set semantics make repeats harmless.
        if (isChecked) selectedIds += which else selectedIds -= which
    }
}
