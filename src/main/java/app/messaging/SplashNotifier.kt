/*
 * Shows notifications whose tap opens SplashScreenActivity, passing the id, title and message to
 * NotificationHelper along with a prepared intent.
 */
package app.messaging

import android.content.Context
import android.content.Intent
import app.notification.NotificationHelper
import app.notification.Notifier
import com.melretia.sensa.ui.SplashScreenActivity

class SplashNotifier(private val context: Context): Notifier() {
    override fun showNotification(id: Int, title: String, message: String) {
        val notifyIntent = Intent(context, SplashScreenActivity::class.java)
        // NEW_TASK lets a non-activity context start the activity; CLEAR_TOP reuses an existing
        // instance and removes activities above it.
        notifyIntent.flags =
            (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        NotificationHelper.showNotification(context, notifyIntent, id, title, message)
    }

}
