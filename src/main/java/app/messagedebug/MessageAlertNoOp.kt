/*
 * Click handler for message entries that ignores every tap.
 */
package app.messagedebug

import app.model.MessageLog

object MessageAlertNoOp : (MessageLog) -> Unit {
    override fun invoke(alert: MessageLog) = Unit
}
