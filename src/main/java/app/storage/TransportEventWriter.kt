/*
 * Keeps three captured values and serves as several unrelated callbacks, with each override
 * casting the values to its own types. Its largest path, apply, writes one event into SQLite. It
 * checks the database size against a limit, then finds or inserts the context row. Next it inserts
 * the event row, with the payload kept inline or split into chunk rows, and then one row per
 * metadata entry. The camera overrides detach a stream observer and normalize a rotation, and run
 * forwards a feature-query result. Callers must pass the three values in the order the invoked
 * override casts them.
 */
package app.storage

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.util.Base64

import androidx.camera.core.q_2
import androidx.camera.view.PreviewView

import com.mapbox.bindgen.Expected
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.QueryFeaturesCallback
import com.mapbox.maps.plugin.annotation.AnnotationManagerImpl

import d4.m_2

import app.context.tc_2

import f5.za_2

import app.storage.b

import java.util.Arrays
import java.util.Collections
import java.util.concurrent.CountDownLatch

import kotlin.jvm.internal.x_2

import unnamed.m3
import unnamed.q3

import w3.n
import w3.s_2

import x.y_2
import x.z0_2

/**
 * Holds three captured values; each callback method casts them to the types its body needs.
 */
class TransportEventWriter(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : q_2.e_2, androidx.camera.view.c.a_2, e4.b.a_2<Any?>, m_2.a_2<Any?, Any?>, QueryFeaturesCallback {

    override fun a(): Any? {
        val scheduler = first as b4.a_2
        val context = second as s_2
        val event = third as n
        scheduler.d.J(context, event)
        // This runs after the context and event are handed to J on d, and it passes a constant 1
        // alongside the context.
        scheduler.a.a(context, 1)
        return null
    }

    override fun apply(o: Any?): Any? {
        val store = first as m_2
        val event = second as n
        val context = third as s_2
        val database = o as SQLiteDatabase
        val pageCount = store.m().compileStatement("PRAGMA page_count").simpleQueryForLong()
        // The size in bytes is page_size times page_count, so 4096-byte pages and 250 pages give
        // 1,024,000.
        val databaseSize = store.m().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
        val config = store.v
        val maxSize = config.e()
        val result: Long
        // Once the size reaches the limit, nothing is inserted, d records one dropped event as
        // CACHE_FULL under the transport name, and -1 is returned.
        if (databaseSize >= maxSize) {
            store.d(1L, z3.c.a_2.CACHE_FULL, event.g())
            result = -1L
        } else {
            // An existing context row is reused, and a new one starts with next_request_ms 0 and
            // stores extras only when c() is non-null.
            val existingContextId: Long? = m_2.n(database, context)
            val contextId: Long
            if (existingContextId != null) {
                contextId = existingContextId
            } else {
                val values = ContentValues()
                values.put("backend_name", context.b())
                values.put("priority", g4.a_2.a(context.d()))
                values.put("next_request_ms", 0)
                if (context.c() != null) {
                    values.put("extras", Base64.encodeToString(context.c(), 0))
                }
                contextId = database.insert("transport_contexts", null, values)
            }
            val maxBlobSize = config.d()
            val payload = event.d().b
            // Payloads larger than the blob limit are split into event_payloads rows.
            val inline = payload.size <= maxBlobSize
            val values = ContentValues()
            values.put("context_id", contextId)
            values.put("transport_name", event.g())
            values.put("timestamp_ms", event.e())
            values.put("uptime_ms", event.h())
            values.put("payload_encoding", event.d().a.a)
            values.put("code", event.c())
            values.put("num_attempts", 0)
            values.put("inline", inline)
            // A non-inline row keeps an empty payload, and its bytes live only in event_payloads
            // keyed by the new event id.
            values.put("payload", if (inline) payload else ByteArray(0))
            val eventId = database.insert("events", null, values)
            if (!inline) {
                // The count rounds up, so a 2500-byte payload with a 1000-byte limit gives 3
                // chunks covering 0..1000, 1000..2000 and 2000..2500, with sequence_num 1 to 3.
                val chunkCount = Math.ceil(payload.size.toDouble() / maxBlobSize).toInt()
                for (i in 1..chunkCount) {
                    val chunk = Arrays.copyOfRange(payload, (i - 1) * maxBlobSize, Math.min(i * maxBlobSize, payload.size))
                    val chunkValues = ContentValues()
                    chunkValues.put("event_id", eventId)
                    chunkValues.put("sequence_num", i)
                    chunkValues.put("bytes", chunk)
                    database.insert("event_payloads", null, chunkValues)
                }
            }
            // Each metadata entry becomes its own row tied to the event id.
            for (entry in Collections.unmodifiableMap(event.b()).entries) {
                val metadataValues = ContentValues()
                metadataValues.put("event_id", eventId)
                metadataValues.put("name", entry.key as String)
                metadataValues.put("value", entry.value as String)
                database.insert("event_metadata", null, metadataValues)
            }
            result = eventId
        }
        // The result is the new events row id, or -1 when the cache was full.
        return result
    }

    override fun b() {
        val surfaceCallback = first as PreviewView.a
        val streamObserver = second as androidx.camera.view.a_2
        val cameraInfo = third as y_2
        val activeObserver = surfaceCallback.`this$0`.x
        // The shared observer is cleared and set IDLE only while it is still this one, so a newer
        // observer is left alone.
        if (activeObserver.compareAndSet(streamObserver, null)) {
            streamObserver.a(PreviewView.f.IDLE)
        }
        val pending = streamObserver.e
        if (pending != null) {
            // Passing false lets a pending task that is already running finish rather than
            // interrupting it.
            pending.cancel(false)
            streamObserver.e = null
        }
        val cameraState: z0_2 = cameraInfo.cameraState
        // Removal happens under the lock on b, and a removed adapter is flagged false before
        // follow-up work is queued on the executor from za_2.I().
        synchronized(cameraState.b) {
            val adapter = cameraState.b.remove(streamObserver) as z0_2.a_2?
            if (adapter != null) {
                adapter.a.set(false)
                za_2.I().execute(m3.h(21, cameraState, adapter))
            }
        }
    }

    override fun c(info: q_2.d_2) {
        val display = first as q3.y0
        second as b
        val target = third as b
        val rotation = info.b() - display.c()
        // Normalize into the range 0..359.
        val normalizedRotation = (rotation % 360 + 360) % 360
        tc_2.p()
        // The target is written only when the rotation actually changes.
        if (target.n != normalizedRotation) {
            target.n = normalizedRotation
        }
    }

    override fun run(expected: Expected<String, List<QueriedFeature>>) {
        AnnotationManagerImpl.a(first as AnnotationManagerImpl, second as CountDownLatch, third as x_2, expected)
    }
}
