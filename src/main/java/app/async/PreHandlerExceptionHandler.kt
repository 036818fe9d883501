/*
 * Coroutine exception handler that, on API 26 and 27 only, passes the exception to the thread's
 * static uncaught-exception pre-handler, found by reflection on first use and cached in
 * _preHandler.
 */
package app.async

import android.os.Build
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import java.lang.reflect.Method
import java.lang.reflect.Modifier

class PreHandlerExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
  // Holds `this` until the lookup ran, then the found method or null
  @Volatile
  private var _preHandler: Any? = this

  override fun handleException(context: CoroutineContext, exception: Throwable) {
    // The uncaught-exception pre-handler is only consulted on API 26 and 27
    if (Build.VERSION.SDK_INT !in 26..27) return
    var preHandler = _preHandler
    val getPreHandlerMethod: Method?
    when {
      // A cached null means an earlier lookup failed, so no retry is made.
      preHandler !== this -> getPreHandlerMethod = preHandler as Method?
      else -> {
        getPreHandlerMethod = try {
          val m = Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
          // Only a public static method qualifies, since it is invoked with a null receiver.
          if (Modifier.isPublic(m.modifiers) && Modifier.isStatic(m.modifiers)) m
          else null
        } catch (e: Throwable) {
          null // no such API is available
        }
        // Null is cached as well, so a failed lookup is not repeated on later exceptions.
        _preHandler = getPreHandlerMethod
      }
    }
    preHandler = getPreHandlerMethod?.invoke(null)
    // A missing or non-handler result leaves the exception unforwarded.
    val exceptionHandler = preHandler as? Thread.UncaughtExceptionHandler
    exceptionHandler?.uncaughtException(Thread.currentThread(), exception)
  }
}
