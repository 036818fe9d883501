package app.di

import android.content.Context

/**
 * The application context the object graph builds its singletons from (the role of Hilt's
 * ApplicationContextModule, whose context is not public).
 */
class AppModule(context: Context) {
    @JvmField
    val context: Context = context
}
