package testing

import android.os.Looper
import com.melretia.sensa.BackendUrls
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import sensaserver.SensaServer
import java.time.Duration

// What the tests share: the replacement server for one test, and waiting for the app's worker threads.

/** Starts the replacement server on a free port and points the app's backend setting at it; stops it after the test. */
class BackendRule : ExternalResource() {
    val server = SensaServer().start().also { System.setProperty(BackendUrls.PROPERTY, it.url) }

    override fun after() {
        System.clearProperty(BackendUrls.PROPERTY)
        server.stop()
    }
}

/** Runs the main looper (its clock going ten times as fast) until [value] gives non-null, for 20 s at most. */
fun <T : Any> waitFor(what: String = "a condition", value: () -> T?): T {
    val end = System.currentTimeMillis() + 20_000
    while (true) {
        value()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out: $what" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }
}

fun runUntil(condition: () -> Boolean) {
    waitFor { condition().takeIf { it } }
}
