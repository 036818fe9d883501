/*
 * Dialog button listener that resumes a suspended selection request with no positions chosen.
 */
package alert.form

import android.content.DialogInterface
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ClearSelectionListener(private val resultFlow: CancellableContinuation<Set<Int>>) :
    DialogInterface.OnClickListener {
    // Hands back an empty selection.
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The caller's suspension ends with this empty set.
        resultFlow.resume(emptySet())
    }
}
