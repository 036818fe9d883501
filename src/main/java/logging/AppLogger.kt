package logging

import android.util.Log

/**
 * The app's one logger, writing through android.util.Log under the tag "Sensa". Callers use several
 * names for the same levels: log/d/debug, i/info, logWarning, and error/e/logError for a throwable.
 */
object AppLogger {
    private const val TAG = "Sensa"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun d(message: String) = log(message)

    @JvmStatic
    fun debug(message: String) = log(message)

    @JvmStatic
    fun info(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun i(message: String) = info(message)

    @JvmStatic
    fun logWarning(message: String) {
        Log.w(TAG, message)
    }

    @JvmStatic
    fun error(throwable: Throwable) {
        Log.e(TAG, throwable.message ?: throwable.javaClass.name, throwable)
    }

    @JvmStatic
    fun e(throwable: Throwable) = error(throwable)

    @JvmStatic
    fun logError(throwable: Throwable) = error(throwable)
}
