package start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.melretia.sensa.BackendUrls
import com.melretia.sensa.ui.SplashScreenActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sensaserver.SensaServer
import java.time.Duration
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.system.exitProcess

/**
 * The start command (README): starts the backend replacement (stubs/sensaserver) on a free port,
 * points the app at it (BackendUrls.PROPERTY) and runs the app under Robolectric from
 * SensaApplication and SplashScreenActivity, printing each screen that shows and its texts.
 * Given an e-mail and a password, it types them on the login screen and taps Login, as a user
 * would, and follows the app to the screens that open next.
 */
fun main(args: Array<String>) {
    okHttpLog.level = Level.OFF // the HTTP log of every call would hide the screens
    System.setProperty("robolectric.usePreinstrumentedJars", "false")
    val server = SensaServer().start()
    System.setProperty(BackendUrls.PROPERTY, server.url)
    println("Backend replacement: ${server.url}")
    // the test class runs in Robolectric's own class loader: hand the arguments over as a property
    System.setProperty(StartApp.CREDENTIALS, args.joinToString("\n"))
    val result = JUnitCore.runClasses(StartApp::class.java)
    result.failures.forEach { println(it.trace) }
    server.stop()
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

/** Held here, as java.util.logging keeps its loggers only weakly. */
private val okHttpLog = Logger.getLogger("okhttp3")

@RunWith(RobolectricTestRunner::class)
class StartApp {
    companion object {
        const val CREDENTIALS = "start.credentials"
    }

    private val credentials = System.getProperty(CREDENTIALS, "").split("\n").filter { it.isNotEmpty() }

    @Test
    fun start() {
        var activity: Activity = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        show(activity)
        while (true) {
            if (credentials.size >= 2 && activity.javaClass.simpleName == "LoginActivity") {
                field<EditText>(activity, "etEmail").setText(credentials[0])
                field<EditText>(activity, "etPassword").setText(credentials[1])
                println("(typed ${credentials[0]} and the password, tapped Login)")
                field<View>(activity, "btLogin").performClick()
            }
            val next = nextStarted(activity) ?: return
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, next).setup().get()
            show(activity)
        }
    }

    private fun <V : View> field(activity: Activity, name: String): V =
        activity.findViewById(activity.resources.getIdentifier(name, "id", activity.packageName))

    /** The activity that this one starts, waiting up to 20 s for background work (sign-in, sync). */
    private fun nextStarted(activity: Activity): Intent? {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    private fun show(activity: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
        println("== Screen: ${activity.javaClass.simpleName}")
        texts(activity.window.decorView).distinct().forEach { println("   $it") }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() }
            ?: view.hint?.let { "[$it]" })
        else -> emptyList()
    }
}
