/*
 * Implements many callback interfaces in one class, each method casting target and argument to its
 * own types, so the creator must pair them with the method that will be called or a
 * ClassCastException follows. Only b and then read variant, each choosing between two behaviours.
 * The densest path is e: it turns one camera frame, JPEG or YUV, into a scanner input, times that
 * conversion, logs frame details at most once per 30 seconds, then submits the input and attaches
 * success, failure and completion listeners. The other methods query the events table, set a
 * completer, pass a task through or forward to LocationServiceImpl.
 */
package app.scanner

import a0.f
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.SystemClock
import android.util.Size
import androidx.camera.core.e_2
import c4.h_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.mapbox.bindgen.Expected
import com.mapbox.common.location.BaseLiveTrackingClient
import com.mapbox.common.location.LocationServiceImpl
import com.melretia.qrcodescanner.BarcodeScanningActivity
import d4.m_2
import d5.d0_2
import app.context.jc_2
import f5.e7_2
import f5.j7_2
import f5.k7_2
import f5.l7_2
import f5.pa_2
import f5.q7_2
import f5.ua_2
import f5.va_2
import f5.za_2
import app.ui.c0_2
import n4.p
import o8.o
import unnamed.`m3$d0`
import unnamed.`q3$t`
import unnamed.`q3$v0`
import w3.s_2
import java.nio.Buffer
import java.util.concurrent.TimeUnit

// Shared callback; [variant] selects the behaviour of the methods that switch on it
class CompositeCallback(
    @JvmField val variant: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : n0.b.c<Any?>, e4.b.a_2<Any?>, m_2.a_2<Any?, Any?>, Continuation<Any?, Any?>,
    Expected.Transformer<Any?, Any?>, e_2.a_2 {

    /**
     * Ignores variant; returns target's c.o0 applied to the transport context held in argument.
     */
    override fun a(): Any? {
        val uploader = target as h_2
        val transportContext = argument as s_2
        return uploader.c.o0(transportContext)
    }

    /**
     * Ignores variant. The events query runs on store.m(), not on the database passed in as value.
     */
    override fun apply(value: Any?): Any? {
        val store = target as m_2
        val transportContext = argument as s_2
        val database = value as SQLiteDatabase
        val contextId = m_2.n(database, transportContext)
        // With no context id for the transport context no event row can match, so the answer is
        // false without querying.
        return if (contextId == null) false
        else m_2.V(
            store.m().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", arrayOf(contextId.toString())),
            com.mapbox.maps.module.telemetry.a_2(13)
        ) as Boolean
    }

    /**
     * Variant 1 stores completer on the future and returns a label naming the requested size;
     * every other variant takes the camera-provider branch.
     */
    override fun b(completer: n0.b.a_2<Any?>): String {
        when (variant) {
            1 -> {
                val future = target as g0.b
                val size = argument as Size
                future.m = completer
                return "SettableFuture size: $size hashCode: ${future.hashCode()}"
            }
            else -> {
                val provider = target as androidx.camera.lifecycle.d_2
                val cameraX = argument as `q3$t`
                // The chained initialization is registered while holding provider.a, so concurrent
                // callers set it up one at a time.
                synchronized(provider.a) {
                    f.a(
                        a0.d_2.a(provider.c).d(androidx.camera.lifecycle.b(cameraX, 0), za_2.u()),
                        androidx.camera.lifecycle.c(cameraX, completer), za_2.u()
                    )
                    return "ProcessCameraProvider-initializeCameraX"
                }
            }
        }
    }

    /**
     * Ignores variant. Handles one camera frame and returns early with no scan when the proxy
     * wraps no image.
     */
    override fun e(imageProxy: `q3$v0`) {
        val activity = target as BarcodeScanningActivity
        val scanner = argument as q8.a_2
        val image = imageProxy.image ?: return
        val rotation: Int = imageProxy.w.c()
        // Start time for l below, the milliseconds spent building the scanner input.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        v8.a_2.b(rotation)
        // 256 is JPEG and 35 is YUV_420_888; any other format fails this check before any
        // conversion.
        p.a("Only JPEG and YUV_420_888 are supported now", image.format == 256 || image.format == 35)
        val planes = image.planes
        val inputImage: v8.a_2
        val limit: Int
        if (image.format == 256) {
            // For JPEG, the logged size is the compressed byte count in the single plane.
            limit = image.planes[0].buffer.limit()
            p.a("Only JPEG is supported now", image.format == 256)
            val jpegPlanes = image.planes
            if (jpegPlanes == null || jpegPlanes.size != 1) {
                throw IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane")
            }
            // Rewind first so the whole encoded image is copied from position 0 even if the buffer
            // was read before.
            val buffer = jpegPlanes[0].buffer
            (buffer as Buffer).rewind()
            val size = buffer.remaining()
            val bytes = ByteArray(size)
            buffer.get(bytes)
            val originalBitmap = BitmapFactory.decodeByteArray(bytes, 0, size)
            val width = originalBitmap.width
            val height = originalBitmap.height
            // Rotation 0 copies the bitmap as is; otherwise it is rotated with filtering, e.g. 90
            // degrees turns a 640x480 bitmap into 480x640.
            val rotatedBitmap = if (rotation == 0) {
                Bitmap.createBitmap(originalBitmap, 0, 0, width, height)
            } else {
                val matrix = Matrix()
                matrix.postRotate(rotation.toFloat())
                Bitmap.createBitmap(originalBitmap, 0, 0, width, height, matrix, true)
            }
            inputImage = v8.a_2(rotatedBitmap)
        } else {
            // YUV planes are rewound so the scanner input reads each from its start.
            for (plane in planes) {
                if (plane.buffer != null) {
                    (plane.buffer as Buffer).rewind()
                }
            }
            val width = image.width
            val height = image.height
            inputImage = v8.a_2(image, width, height, rotation)
            // Logged size approximates a 4:2:0 frame as 1.5 times the first plane's limit, e.g.
            // 307200 becomes 460800.
            limit = image.planes[0].buffer.limit() * 3 / 2
        }

        val format = image.format
        val height = image.height
        val width = image.width
        // The logger for "vision-common" is obtained while holding the za_2 class lock.
        val logger: ua_2 = synchronized(za_2::class.java) {
            val flags = (1 or 2).toByte()
            if (flags.toInt() != 3) {
                val builder = StringBuilder()
                if (flags.toInt() and 1 == 0) {
                    builder.append(" enableFirelog")
                }
                if (flags.toInt() and 2 == 0) {
                    builder.append(" firelogEventType")
                }
                throw IllegalStateException("Missing required properties:" + builder.toString())
            }
            za_2.P(pa_2("vision-common", true, 1))
        }
        val l = SystemClock.elapsedRealtime() - elapsedRealtime
        val event = q7_2.INPUT_IMAGE_CONSTRUCTION
        val elapsedRealtime1 = SystemClock.elapsedRealtime()
        val lastLogged = logger.i
        // Log this event at most once every 30 seconds
        if (lastLogged[event] == null || elapsedRealtime1 - (lastLogged[event] as Long) > TimeUnit.SECONDS.toMillis(30L)) {
            lastLogged[event] = elapsedRealtime1
            val details = j7_2()
            // Format codes map to logging enums; -1 is BITMAP, and JPEG (256) is not listed, so it
            // logs as UNKNOWN_FORMAT.
            details.c = when (format) {
                -1 -> e7_2.BITMAP
                35 -> e7_2.YUV_420_888
                842094169 -> e7_2.YV12
                16 -> e7_2.NV16
                17 -> e7_2.NV21
                else -> e7_2.UNKNOWN_FORMAT
            }
            details.b = k7_2.ANDROID_MEDIA_IMAGE
            // Masking clears the sign bit so every field is non-negative, e.g. -1 would become
            // 2147483647.
            details.d = limit and 0x7FFF_FFFF
            details.f = height and 0x7FFF_FFFF
            details.e = width and 0x7FFF_FFFF
            details.a = l and 0x7FFF_FFFF_FFFF_FFFF
            details.g = rotation and 0x7FFF_FFFF
            val imageDetails = l7_2(details)
            val d0_ = d0_2()
            d0_.d = imageDetails
            val va_ = va_2(d0_)
            val e = logger.e
            // The version comes from logger.e when that task succeeded, otherwise from a value
            // derived from logger.g.
            val version = if (e.isSuccessful) e.result as String else n4.m_2.c_3.a(logger.g)
            // The event is handed to an executor so logging does not run inline on the frame path.
            o.INSTANCE.execute(jc_2(logger, va_, event, version, 1))
        }

        // Success goes to g8.p on the main executor and failure to a1.b, while the completion
        // listener built from imageProxy runs on either outcome.
        val resultTask = scanner.j0(inputImage)
        val onSuccess = g8.p(activity, 2)
        val mainExecutor = o5.l_2.a
        resultTask.addOnSuccessListener(mainExecutor, onSuccess)
        resultTask.addOnFailureListener(mainExecutor, a1.b())
        resultTask.addOnCompleteListener(r9.a_2(imageProxy))
    }

    override fun g() {}

    /**
     * Variant 5 may chain a retry; every other variant removes key from deduplicator.b and returns
     * task unchanged.
     */
    override fun then(task: Task<Any?>): Any? {
        when (variant) {
            5 -> {
                val context = target as Context
                val intent = argument as Intent
                // The result is read only when t4.d_2.a() is true; a 402 then restarts g8.m_2.a
                // with the same context and intent and continues on that task, anything else
                // returns task as is.
                return if (t4.d_2.a() && (task.result as Int) == 402)
                    g8.m_2.a(context, intent).continueWith(g8.h_2(1), `m3$d0`(23))
                else task
            }
            else -> {
                val deduplicator = target as c0_2
                val key = argument as String
                // Removal happens under the deduplicator's lock, and task is passed through
                // untouched.
                synchronized(deduplicator) {
                    deduplicator.b.remove(key)
                    return task
                }
            }
        }
    }

    /**
     * Ignores variant; p1 must be a LifecycleMode and is forwarded with target and argument to
     * LocationServiceImpl.a.
     */
    override fun invoke(p1: Any?): Any? {
        return LocationServiceImpl.a(
            target as LocationServiceImpl, argument as String, p1 as BaseLiveTrackingClient.LifecycleMode
        )
    }
}
