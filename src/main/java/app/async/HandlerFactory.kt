/*
 * Creates asynchronous Handlers for a Looper, choosing the creation path by API level, and keeps a
 * main-looper dispatcher that stays null if that creation throws.
 */
package app.async

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object HandlerFactory {

  // Dispatcher for the main looper, or null when its handler cannot be created
  private val mainDispatcher: DispatchBase? = runCatching { HandlerContext(Looper.getMainLooper().createHandler()) }.getOrNull()

  @Volatile private var choreographer: Choreographer? = null

  @JvmStatic
  fun Looper.createHandler(): Handler =
      if (Build.VERSION.SDK_INT >= 28) Handler::class.java.getDeclaredMethod(
          "createAsync",
          Looper::class.java
      ).invoke(null, this) as Handler
      else try {
        // Below 28, the hidden constructor taking an async flag is tried with true.
        Handler::class.java.getDeclaredConstructor(
            Looper::class.java,
            Handler.Callback::class.java,
            Boolean::class.javaPrimitiveType
        ).newInstance(
            this,
            null,
            true
        )
      } catch (e: NoSuchMethodException) {
        // Without that constructor, fall back to an ordinary synchronous Handler.
        @Suppress("DEPRECATION") Handler(this)
      }

}
