/*
 * Dialog button listener that ends a suspended selection request by resuming it with the position
 * set supplied at construction.
 */
package alert.form

import android.content.DialogInterface
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ConfirmSelectionListener(
    private val resultFlow: CancellableContinuation<Set<Int>>,
    private val selected: Set<Int>
) : DialogInterface.OnClickListener {
    // Hands back the selected positions.
    override fun onClick(dialog: DialogInterface, which: Int) {
        resultFlow.resume(selected)
    }
}
