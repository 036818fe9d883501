/*
 * Posts a high-priority, auto-cancelling notification; a tap on it starts the given intent's
 * activity. On Android 8.0 (O) and later the channel is created on every call, before anything is
 * posted to it.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.melretia.sensa.rma.R

/** Posts the app's notifications on one channel; a tap on one starts [Intent]. */
object NotificationHelper {
    const val CHANNEL_ID = "sensaChannel"

    @JvmStatic
    fun showNotification(context: Context, intent: Intent, id: Int, title: String, message: String) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Sensa", NotificationManager.IMPORTANCE_HIGH)
            )
        }
        // The id serves as both the request code and the notification id. With
        // FLAG_UPDATE_CURRENT, an intent for the same id updates the extras of the earlier pending
        // intent, and FLAG_IMMUTABLE stops other apps from filling it in.
        val pendingIntent = PendingIntent.getActivity(
            context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        // Posting again with the same id replaces the notification already shown instead of adding
        // a second one.
        manager.notify(id, notification)
    }
}
