/*
 * Cancellation callback that removes the posted runnable from owner's handler queue, whatever the
 * cause.
 */
package app.async

class RemoveCallbacksAction(val owner: HandlerContext, val callback: DispatchRunnable) : (Throwable?) -> Unit {
  override fun invoke(p1: Throwable?) {
    owner.handler.removeCallbacks(callback)
  }
}
