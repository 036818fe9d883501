/*
 * One object implements many callback interfaces, and the constructor's type picks the branch each
 * method runs. In each branch, target is cast to whatever that branch needs, so a target that does
 * not match the type ends in a ClassCastException. b hands a completer to its target and returns a
 * label for it. apply covers a camera session step, a gzip JSON HTTP upload and two SQLite steps,
 * and h reacts to a finished Task. onChanged, onActivityResult and the run overloads forward
 * events to the target; the run overloads and onActivityResult ignore type and are picked by
 * parameter type alone.
 */
package unnamed

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.activity.result.ActivityResultCallback
import androidx.camera.view.PreviewView
import androidx.lifecycle.Observer
import app.mapbox.tiles.TileDownloadState

import com.mapbox.bindgen.Expected
import com.mapbox.common.BatteryMonitorObserver
import com.mapbox.common.EventsServiceError
import com.mapbox.common.MmeTelemetryProperties
import com.mapbox.common.TelemetryUtilsResponseCallback
import com.mapbox.common.TileRegionLoadProgress
import com.mapbox.common.TileRegionLoadProgressCallback
import com.mapbox.common.battery.AndroidBatteryMonitor
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.QueryFeaturesCallback
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPluginImpl
import com.mapbox.maps.plugin.locationcomponent.PuckLocatedAtPointListener
import com.melretia.qrcodescanner.BarcodeScanningActivity
import com.melretia.sensa.ui.info.InfoFragment

import f5.za_2
import kotlinx.coroutines.channels.ProducerScope
import logging.AppLogger
import map.BaseMapFragment
import o5.Task

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.Arrays
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Shared callback whose behaviour is selected by [type]; [target] is the object the selected callback works on.
 */
class MultiCallback(
    val target: Any,
    val type: Int
) :
    n0.b.c<Any?>, Observer<Any?>, m.a_2<Any?, Any?>, e4.b.a_2<Any?>, d4.m_2.a_2<Any?, Any?>, j1.d_2, g7.a_2,
    o5.b<Any?, Any?>, TelemetryUtilsResponseCallback, Expected.Action<Any>, QueryFeaturesCallback,
    TileRegionLoadProgressCallback, ActivityResultCallback<Boolean> {

    /**
     * Stores the completer on the surface while holding surface.a, so code that locks the same
     * object sees it. The returned text only labels the future. b uses this for every type it does
     * not name.
     */
    private fun attachTerminationCompleter(completer: n0.b.a_2<Any?>): String {
        val surface = target as x.i0_2
        synchronized(surface.a) { surface.d = completer }
        return "DeferrableSurface-termination($surface)"
    }

    /**
     * Type 13 returns j() from the target, and 14 runs i.g() and returns null. Every other type
     * passes each transport context from scheduler.b.D(), with 1, to scheduler.c.a and returns
     * null.
     */
    override fun a(): Any? {
        when (type) {
            13 -> return (target as d4.d_2).j()
            14 -> {
                (target as c4.h_2).i.g()
                return null
            }
            else -> {
                val scheduler = target as c4.j_2
                for (transportContext in scheduler.b.D()) {
                    scheduler.c.a(transportContext, 1)
                }
                return null
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any?): Any? {
        when (type) {
            3 -> {
                val session = target as `m3$t1`
                val previousConfig = session.d
                val state = session.h
                // The step proceeds only after za_2.g checks that the state is 2; further down,
                // the state moves to 3.
                za_2.g("Invalid state state:" + androidx.appcompat.widget.z0_2.D(state), state == 2)
                val surfaces: List<x.i0_2> = session.g.b()
                val processorSurfaces = ArrayList<x.o1_2>()
                for (surface in surfaces) {
                    // Every surface must be an x.o1_2, because the cast on the next line depends
                    // on this check.
                    za_2.g("Surface must be SessionProcessorSurface", surface is x.o1_2)
                    processorSurfaces.add(surface as x.o1_2)
                }
                `m3$m0`(previousConfig, processorSurfaces)
                session.a.g()
                session.h = 3
                // A session config stored earlier is applied only now, after the state has become
                // 3.
                val sessionConfig = session.f_3
                if (sessionConfig != null) {
                    session.f(sessionConfig)
                }
                // The pending requests are cleared before d is called, so the field no longer
                // holds them while they are sent.
                if (session.i != null) {
                    val pendingRequests = Arrays.asList(session.i)
                    session.i = null
                    session.d(pendingRequests)
                }
                return null
            }

            9 -> {
                (target as androidx.camera.view.a_2).a(PreviewView.f.STREAMING)
                return null
            }

            12 -> {
                val backend = target as u3.b
                val request = input as u3.b.a_2
                val url = request.a
                val tag = a4.a_2.c("CctTransportBackend")
                if (Log.isLoggable(tag, Log.INFO)) {
                    Log.i(tag, String.format("Making request to: %s", url))
                }
                val connection = request.a.openConnection() as HttpURLConnection
                // The connect timeout is fixed at 30 s, and the read timeout comes from the
                // backend. Redirects are not followed here, so 301, 302 and 307 reach the checks
                // below.
                connection.connectTimeout = 30000
                connection.readTimeout = backend.g
                connection.doOutput = true
                connection.instanceFollowRedirects = false
                connection.requestMethod = "POST"
                connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"))
                connection.setRequestProperty("Content-Encoding", "gzip")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = request.c
                if (apiKey != null) {
                    connection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                // Closing the GZIP stream first writes its trailer before the connection's stream
                // closes. Only exceptions raised while opening and writing the body are turned
                // into status codes here.
                try {
                    connection.outputStream.use { outputStream ->
                        GZIPOutputStream(outputStream).use { stream ->
                            backend.a.a(BufferedWriter(OutputStreamWriter(stream)), request.b)
                        }
                    }
                } catch (e: ConnectException) {
                    // ConnectException and UnknownHostException are IOException subclasses, so
                    // they must be caught before the general IOException. Both report 500 with no
                    // URL and a next-request time of 0.
                    a4.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return u3.b.b_2(500, null, 0L)
                } catch (e: UnknownHostException) {
                    a4.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return u3.b.b_2(500, null, 0L)
                } catch (e: t7.b) {
                    // Failures while encoding or writing the body are reported as 400.
                    a4.a_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return u3.b.b_2(400, null, 0L)
                } catch (e: IOException) {
                    a4.a_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return u3.b.b_2(400, null, 0L)
                }
                // Reading the status can still throw an IOException, which is not caught here and
                // leaves the method.
                val responseCode = connection.responseCode
                val statusTag = a4.a_2.c("CctTransportBackend")
                if (Log.isLoggable(statusTag, Log.INFO)) {
                    Log.i(statusTag, String.format("Status Code: %d", responseCode))
                }
                a4.a_2.a("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
                a4.a_2.a("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
                // A redirect returns the Location header as a URL so the caller can retry there;
                // e.g. a 307 yields b_2(307, URL(location), 0).
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    val location = connection.getHeaderField("Location")
                    return u3.b.b_2(responseCode, URL(location), 0L)
                }
                // Any other code other than 200, such as 404, comes back as b_2(404, null, 0).
                if (responseCode != 200) {
                    return u3.b.b_2(responseCode, null, 0L)
                }
                connection.inputStream.use { inputStream ->
                    val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                        GZIPInputStream(inputStream)
                    } else {
                        inputStream
                    }
                    stream.use {
                        val nextRequestMillis = v3.n.a(BufferedReader(InputStreamReader(it))).a
                        return u3.b.b_2(responseCode, null, nextRequestMillis)
                    }
                }
            }

            17 -> {
                val store = target as d4.m_2
                val database = input as SQLiteDatabase
                // Both statements run on the database passed in. The upload time is whatever
                // store.t.a() returns, written into the SQL text.
                database.compileStatement("DELETE FROM log_event_dropped").execute()
                database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.t.a())
                    .execute()
                return null
            }

            else -> {
                // Column 0 is the id, and columns 1 and 2 build a d4.m_2.b. Rows that share an id
                // go into one set, created on the first row with that id; e.g. rows (7,a,b) and
                // (7,c,d) give 7 -> {b(a,b), b(c,d)}.
                val droppedEvents = target as MutableMap<Long, MutableSet<d4.m_2.b>>
                val cursor = input as Cursor
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    var events = droppedEvents[id]
                    if (events == null) {
                        events = HashSet()
                        droppedEvents[id] = events
                    }
                    events.add(d4.m_2.b(cursor.getString(1), cursor.getString(2)))
                }
                return null
            }
        }
    }

    /**
     * Each branch gives the completer to its target directly, under a lock, or through a task run
     * on the target's executor, and then returns a label that names the operation.
     */
    override fun b(completer: n0.b.a_2<Any?>): String {
        when (type) {
            0 -> {
                // Types 0 and 5 do not store the completer here. They wrap it in `m3$h` and run it
                // on the target's executor, c or d, so the work happens there.
                val control = target as `m3$q`
                val update = `m3$h`(1, control, completer)
                control.c.execute(update)
                return "updateSessionConfigAsync"
            }

            2 -> {
                (target as `m3$e0`.e_2).a = completer
                return "waitFor3AResult"
            }

            4 -> {
                val session = target as t.m_2
                session.d = completer
                return "WaitForRepeatingRequestStart[$session]"
            }

            5 -> {
                val options = target as u.b
                val update = `m3$h`(7, options, completer)
                options.d.execute(update)
                return "addCaptureRequestOptions"
            }

            6 -> {
                val pipeline = target as `q3$w`
                // The assignment happens while holding pipeline.h, and returning inside the block
                // releases the lock.
                synchronized(pipeline.h) {
                    pipeline.k = completer
                    return "CaptureProcessorPipeline-close"
                }
            }

            7 -> {
                (target as w.g_2).a = completer
                return "CaptureCompleteFuture"
            }

            else -> return attachTerminationCompleter(completer)
        }
    }

    override fun onActivityResult(isGranted: Boolean) {
        // If permission is granted, the camera starts; if it is denied, a long toast is shown and
        // the camera stays off.
        val activity = target as BarcodeScanningActivity
        if (isGranted) {
            activity.startCamera()
        } else {
            Toast.makeText(activity, "Camera permission required", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Opens a transaction on the target database; SQLiteDatabase needs a matching endTransaction
     * elsewhere, or the transaction stays open.
     */
    fun e(): Any? {
        (target as SQLiteDatabase).beginTransaction()
        return null
    }

    /**
     * Forwards the bundle unchanged to target.a.g.
     */
    override fun g(bundle: Bundle?) {
        (target as e7.b).a.g(bundle)
    }

    @Suppress("UNCHECKED_CAST")
    override fun h(task: Task<Any?>): Any? {
        when (type) {
            21 -> {
                // Returns true only on success. The report still counts as enqueued if deleting
                // its file fails; that failure is only logged.
                return if (task.isSuccessful) {
                    val result = task.result as i7.a0_2
                    val logger = q9.c.u
                    logger.H0("Crashlytics report successfully enqueued to DataTransport: " + result.c())
                    val file = result.b()
                    if (file.delete()) {
                        logger.H0("Deleted report file: " + file.path)
                    } else {
                        logger.f1("Crashlytics could not delete report file: " + file.path, null)
                    }
                    true
                } else {
                    Log.w(
                        "FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport",
                        task.exception
                    )
                    false
                }
            }

            22 -> {
                (target as CountDownLatch).countDown()
                return null
            }

            else -> {
                // Copies the outcome into the target: the result on success, otherwise the
                // exception. Objects.requireNonNull throws a NullPointerException if a failed task
                // carries no exception.
                val source = target as o5.k_2<Any?>
                if (task.isSuccessful) {
                    source.d(task.result)
                } else {
                    val exception = task.exception
                    source.c(Objects.requireNonNull(exception))
                }
                return null
            }
        }
    }

    override fun onChanged(value: Any?) {
        when (type) {
            // Type 1 forwards the value unchanged; every other type treats it as a pair and
            // redraws the map point.
            1 -> (target as `m3$y`.a_2).j(value)
            else -> {
                val fragment: BaseMapFragment = target as InfoFragment
                val coordinates = value as rc.g_2<*, *>
                // Existing annotations are cleared first, so the new point replaces them. When
                // annotationManager is null, clearing is skipped but the point is still added.
                fragment.annotationManager?.deleteAll()
                // Field a is passed first and t second, each converted from any Number to Double.
                BaseMapFragment.addPoint(
                    fragment,
                    (coordinates.a as Number).toDouble(),
                    (coordinates.t as Number).toDouble()
                )
            }
        }
    }

    /**
     * Each run overload is chosen by its argument type and forwards its event, together with the
     * target, to a static helper.
     */
    override fun run(features: Expected<String, List<QueriedFeature>>) {
        LocationComponentPluginImpl.b(target as PuckLocatedAtPointListener, features)
    }

    override fun run(error: EventsServiceError) {
        MmeTelemetryProperties.Companion.a(target as `g0$m`, error)
    }

    override fun run(value: Any) {
        AndroidBatteryMonitor.Companion.b(target as BatteryMonitorObserver, value as Boolean)
    }

    override fun run(progress: TileRegionLoadProgress) {
        val channel = target as ProducerScope<TileDownloadState>
        AppLogger.log(
            "Download progress -> Required " + progress.requiredResourceCount + " Complete : "
                    + progress.completedResourceCount
        )
        // trySend does not suspend; if the channel is full or closed, this progress update is
        // dropped and the failure result is ignored.
        channel.trySend(TileDownloadState.Progress(progress.completedResourceCount, progress.requiredResourceCount))
    }
}
