/*
 * Resumes the held continuation with Unit in place, marking target as already dispatched.
 */
package app.async

import kotlinx.coroutines.CancellableContinuation

class DispatchRunnable(
  val dispatcher: CancellableContinuation<Unit>,
  val target: HandlerContext
) : Runnable {
  override fun run() = with(dispatcher) { target.resumeUndispatched(Unit) }
}
