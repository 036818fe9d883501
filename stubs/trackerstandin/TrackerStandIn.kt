// Stand-in for the RockSTAR satellite tracker: the device side of its Bluetooth LE protocol, at
// the Android Bluetooth API that the Rock7 SDK (app.connect.tasks.DeviceConnection) calls. It
// offers the tracker's GATT service, takes the command packets the SDK writes and answers each
// command as the SDK's parser expects, computing every answer from the command: message status
// and credit, the activation, messages sent (kept in [sent], then "transmitted" through the
// outbox) and messages received by satellite ([receive]). A host (a test, under Robolectric's
// Bluetooth shadows) hands it the GATT connection with [attach] and makes [service] discoverable.
package trackerstandin

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8
import android.bluetooth.BluetoothGattCharacteristic.PERMISSION_READ
import android.bluetooth.BluetoothGattCharacteristic.PERMISSION_WRITE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_INDICATE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.os.Handler
import android.os.Looper
import app.context.Checks
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.UUID
import org.json.JSONObject
import uk.rock7.connect.enums.R7CommandType

class TrackerStandIn(
    /** The Bluetooth address, e.g. "00:07:80:12:34:56". */
    val address: String,
    /** The tracker's software revision; it ends in its capability level (app.connect.FeatureFlags). */
    revision: String,
    imei: String,
    battery: Int,
) {
    /** A message in the tracker's inbox, waiting for its application to fetch it. */
    class Message(val app: Int, val id: Short, val payload: ByteArray)

    /** A message the tracker was given to send: its application, id and payload. */
    class Sent(val app: Int, val id: Short, val payload: ByteArray, val packets: Int)

    private val mac = address.replace(":", "").toLong(16) and BROADCAST
    private val handler = Handler(Looper.getMainLooper())

    private fun characteristic(uuid: String, properties: Int, value: ByteArray?): BluetoothGattCharacteristic {
        val characteristic = BluetoothGattCharacteristic(UUID.fromString(uuid), properties, PERMISSION_READ or PERMISSION_WRITE)
        if (properties and (PROPERTY_NOTIFY or PROPERTY_INDICATE) != 0) {
            characteristic.addDescriptor(BluetoothGattDescriptor(CLIENT_CONFIG, PERMISSION_READ or PERMISSION_WRITE))
        }
        characteristic.value = value
        return characteristic
    }

    private val command = characteristic("cf17c69c-9d80-4ffb-8fa3-f81a83170cef", PROPERTY_WRITE, null)
    private val answer = characteristic("d0701859-7e41-47b1-af19-fb305f98ab51", PROPERTY_NOTIFY or PROPERTY_INDICATE, null)
    private val outbox = characteristic("a7a6f930-1ad0-4a68-9d85-1228fc3e5c19", PROPERTY_READ or PROPERTY_NOTIFY, ByteArray(8))
    private val messageCount = characteristic("4de3e821-2f25-4da0-b696-d06f81f46a52", PROPERTY_READ or PROPERTY_NOTIFY, byteArrayOf(0))

    /** The tracker's GATT service. */
    val service = BluetoothGattService(UUID.fromString("5d6f0f50-6b38-4a0f-9a4f-2d8c7b4e0a11"), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        addCharacteristic(command)
        addCharacteristic(answer)
        addCharacteristic(outbox)
        addCharacteristic(messageCount)
        addCharacteristic(characteristic("00002a28-0000-1000-8000-00805f9b34fb", PROPERTY_READ, revision.toByteArray()))
        addCharacteristic(characteristic("b266cf58-8aa9-4491-a3e6-4876b4ee6efc", PROPERTY_READ, imei.toByteArray()))
        addCharacteristic(characteristic("8c0a3f8b-fccb-482a-8406-e6ad57b324f4", PROPERTY_READ, byteArrayOf(battery.toByte())))
        addCharacteristic(characteristic("c7de1b97-882d-4c52-9a79-8f87bd9a9a4f", PROPERTY_READ, byteArrayOf(1)))
    }

    /** The characteristics the client may subscribe to. */
    val notifying: List<BluetoothGattCharacteristic> = listOf(answer, outbox, messageCount)

    /** Messages waiting for their application, oldest first. */
    val inbox = mutableListOf<Message>()

    /** Messages given to the tracker to send, in order. */
    val sent = mutableListOf<Sent>()

    private var gatt: BluetoothGatt? = null
    private var client: BluetoothGattCallback? = null
    private var written = ByteArray(0)
    private var packets = 0
    private var nextId: Short = 1
    private val deliveries = ArrayDeque<Pair<BluetoothGattCharacteristic, ByteArray>>()
    private var delivering = false

    /**
     * Takes over a new GATT connection: returns the callback the connection must call, which
     * hands every event on to the client's and reads the command packets the client writes.
     */
    fun attach(gatt: BluetoothGatt, client: BluetoothGattCallback): BluetoothGattCallback {
        this.gatt = gatt
        this.client = client
        written = ByteArray(0)
        return object : BluetoothGattCallback() {
            @Deprecated("Deprecated in Java")
            override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
                val packet = characteristic.value
                client.onCharacteristicWrite(gatt, characteristic, status)
                if (characteristic.uuid == command.uuid && packet != null) {
                    take(packet)
                }
            }

            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
                client.onConnectionStateChange(gatt, status, newState)

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = client.onServicesDiscovered(gatt, status)

            @Deprecated("Deprecated in Java")
            override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) =
                client.onCharacteristicRead(gatt, characteristic, status)

            @Deprecated("Deprecated in Java")
            override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) =
                client.onCharacteristicChanged(gatt, characteristic)

            override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) =
                client.onDescriptorWrite(gatt, descriptor, status)
        }
    }

    /** A message arrives by satellite for the application: it waits in the inbox, and the count is told. */
    fun receive(app: Int, payload: ByteArray) {
        inbox.add(Message(app, nextId++, payload))
        notifyCount()
    }

    /** Collects the packets of one command frame; padding after the frame is dropped. */
    private fun take(packet: ByteArray) {
        written += packet
        packets++
        if (written.size < 2) return
        val length = ByteBuffer.wrap(written).short.toInt()
        if (written.size < length + 2) return
        val frame = written.copyOf(length + 2)
        val count = packets
        written = ByteArray(0)
        packets = 0
        run(frame, count)
    }

    private fun run(frame: ByteArray, packetCount: Int) {
        val buffer = ByteBuffer.wrap(frame)
        val length = buffer.short
        val type = R7CommandType.values()[buffer.get().toInt()]
        var address = 0L
        repeat(5) { address = address shl 8 or (buffer.get().toLong() and 0xff) }
        val app = buffer.get().toInt()
        // GetNextMessage ends after the application id; the others carry a 2-byte field
        val field: Short = if (length >= 11) buffer.short else 0
        // A packet that fails its checksum, or is for another tracker, gets no answer.
        if (Checks.checksum(length, frame) != ByteBuffer.wrap(frame, length.toInt(), 2).short) return
        if (address != mac && address != BROADCAST) return
        val body = if (length > 11) frame.copyOfRange(11, length.toInt()) else ByteArray(0)
        when (type) {
            R7CommandType.R7CommandTypeGetNextMessage -> {
                val message = inbox.firstOrNull { it.app == app }
                answer(type, app, message?.id ?: 0, message?.payload ?: ByteArray(0))
            }
            R7CommandType.R7CommandTypeSendMessage -> {
                sent.add(Sent(app, field, body, packetCount))
                answer(type, app, field, ByteArray(0))
                transmit(app, field, body)
            }
            R7CommandType.R7CommandTypeDeleteMessage -> {
                inbox.removeAll { it.app == app && it.id == field }
                answer(type, app, field, ByteArray(0))
                notifyCount()
            }
            R7CommandType.R7CommandTypeAcknowledgeMessageStatus -> {
                outbox.value = ByteArray(8)
                answer(type, app, field, ByteArray(0))
            }
            // An unknown parameter: the answer's first byte, 0, says it was not read.
            R7CommandType.R7CommandTypeGetParameter -> answer(type, app, field, byteArrayOf(0))
            else -> answer(type, app, field, ByteArray(0))
        }
    }

    /**
     * The message goes out by satellite: the outbox tells its status. A request of the activation
     * application (0) reaches the activation service, whose reply comes back by satellite into the
     * inbox: the application it activates, code 3 (activated), the credit in three bytes, the
     * activation code and key, each followed by 0xFF.
     */
    private fun transmit(app: Int, id: Short, payload: ByteArray) {
        deliver(outbox, ByteBuffer.allocate(8).put(idBytes()).put(app.toByte()).putShort(id).array())
        if (app != 0) return
        val activated = payload[0]
        val activation = JSONObject(String(payload, 1, payload.size - 1))
        val credit = activation.getInt("credit")
        val reply = byteArrayOf(activated, 3, (credit shr 16).toByte(), (credit shr 8).toByte(), credit.toByte()) +
            activation.getString("code").toByteArray() + byteArrayOf(-1) + activation.getString("key").toByteArray() + byteArrayOf(-1)
        inbox.add(Message(0, nextId++, reply))
    }

    /** Answers a command: the header echoed with the id field, then the body, then the checksum. */
    private fun answer(type: R7CommandType, app: Int, field: Short, body: ByteArray) {
        val length = (11 + body.size).toShort()
        val frame = ByteBuffer.allocate(length + 2).putShort(length).put(type.ordinal.toByte()).put(idBytes())
            .put(app.toByte()).putShort(field).put(body)
        frame.putShort(Checks.checksum(length, frame.array()))
        // Notifications carry at most 20 bytes.
        frame.array().asList().chunked(20).forEach { deliver(answer, it.toByteArray()) }
    }

    /** The count of messages waiting for the applications (the activation application aside). */
    private fun notifyCount() {
        deliver(messageCount, byteArrayOf(inbox.count { it.app != 0 }.toByte()))
    }

    private fun idBytes(): ByteArray = ByteArray(5) { (mac shr (8 * (4 - it))).toByte() }

    /**
     * Notifies one value at a time on the main thread: the next value is set only after the
     * client had its turn to read the last, since clients read the characteristic later.
     */
    private fun deliver(characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        deliveries.add(characteristic to value)
        if (!delivering) {
            delivering = true
            handler.post(::deliverNext)
        }
    }

    private fun deliverNext() {
        val (characteristic, value) = deliveries.poll() ?: run { delivering = false; return }
        characteristic.value = value
        val connection = gatt
        if (connection != null) {
            client?.onCharacteristicChanged(connection, characteristic)
        }
        handler.post(::deliverNext)
    }

    private companion object {
        const val BROADCAST = 0xFFFFFFFFFFL
        val CLIENT_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
