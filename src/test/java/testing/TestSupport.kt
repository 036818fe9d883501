package testing

import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Looper
import app.connect.tasks.DeviceConnection
import com.melretia.sensa.BackendUrls
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothGatt
import sensaserver.SensaServer
import trackerstandin.TrackerStandIn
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

/** Puts [tracker] in reach under [name]: it answers the GATT connection the Rock7 SDK opens to its address. */
fun TrackerStandIn.inReach(context: Context, name: String = "RockSTAR 12345") {
    val device = context.getSystemService(BluetoothManager::class.java).adapter.getRemoteDevice(address)
    Shadow.extract<ShadowBluetoothDevice>(device).apply {
        setName(name)
        setGattConnectionInterceptor { gatt ->
            val shadowGatt = Shadow.extract<ShadowBluetoothGatt>(gatt)
            shadowGatt.addDiscoverableService(service)
            notifying.forEach(shadowGatt::allowCharacteristicNotification)
            shadowGatt.setGattCallback(attach(gatt, shadowGatt.gattCallback))
            DeviceConnection.mainHandler.post { shadowGatt.notifyConnection(address) }
        }
    }
}
