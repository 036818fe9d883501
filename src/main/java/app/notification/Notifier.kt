package app.notification

/**
 * Shows a notification to the user; the message handlers (app/receiver) and the services call it
 * through SplashNotifier, which opens SplashScreenActivity on tap.
 */
abstract class Notifier {
    abstract fun showNotification(id: Int, title: String, message: String)
}
