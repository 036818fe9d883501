package alert.form

import android.content.DialogInterface
import app.util2.j_2

class ClearSelectionListener(private val resultFlow: j_2<Set<Int>>) :
    DialogInterface.OnClickListener {
    // Hands back an empty selection.
    override fun onClick(dialog: DialogInterface, which: Int) {
        // An empty set stores a null type and empty visitor and staff selections.
        resultFlow.k(emptySet())
    }
}
