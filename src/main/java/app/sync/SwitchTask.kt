/*
 * Runs, as a Runnable, one branch chosen by kind on three untyped arguments; the only live branch,
 * kind 3, takes a trip response, a database and the user's ObservationMeta and writes the whole
 * trip into local storage. Any other kind matches no branch and does nothing. The writes follow a
 * fixed order: the trip row, then its services with their documents, then steps with their
 * excursions and offered services, then calendar service days, then parks with their sources,
 * species layers, opening times and warning times. Generated ids flow forward, as insertStep's
 * result keys excursions and insertExcursion's result keys excursion services. The trip is updated
 * as downloaded only as the very last write.
 */
package app.sync

import android.hardware.camera2.CameraCaptureSession
import android.os.Build
import android.view.Surface
import androidx.emoji2.text.EmojiCompatInitializer
/*
import com.mapbox.common.LifecycleMonitorAndroid
import com.mapbox.common.LifecycleMonitoringState
*/
import com.melretia.sensa.data.remote.model.TripMessage
import com.melretia.sensadb.SensaParkDatabase
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.ThreadPoolExecutor
import observation.model.ObservationMeta
import com.melretia.sensa.BackendUrls
import park.sync.dateFormat
import park.sync.insertDescription
import park.sync.insertImage
import park.sync.insertSource
import park.sync.insertSpecie
/*
import http.ApiResponse
import http.Callback
import http.CallAdapters.AsyncCall.AsyncCallTask
*/
import app.park.model.Excursion
import app.park.model.ExcursionServiceEntity
import app.park.model.OpeningTime
import app.park.model.Park
import app.park.model.Service
import app.park.model.ServiceDay
import app.park.model.ServiceInformation
import app.park.model.Step
import app.park.model.Trip
import app.park.model.WarningTime

/**
 * Runs one of several small tasks, chosen by [kind], on the three given arguments.
 */
class SwitchTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : Runnable {

    /**
     * No result is returned; all effects are writes through itemStore, parkStore and the insert
     * helpers from park.sync, and any exception thrown inside propagates out of run to whatever
     * executes the task.
     */
    override fun run() {
        // when is used as a statement without an else, so a kind with no matching branch leaves
        // run with no effect.
        when (kind) {
            /* Kinds 0, 1, 2 and the default branch are copies of CameraX, emoji2, Mapbox and Retrofit
               internals (an executor wrapper, a font loader, a lifecycle monitor, a call callback).
               Their first argument is a package-private class of those libraries, so nothing outside
               them can build such a task; they stay out of the build. Kind 3 stores a trip.
            0 -> {
                val wrapper = first as SessionCompat.StateCallbackWrapper
                val session = second as CameraCaptureSession
                val surface = third as Surface
                // Forwards to the callback held by the wrapper, not to the wrapper itself.
                SessionStateCallbacks.onSurfacePrepared(wrapper.callback, session, surface)
            }
            1 -> {
                val emojiInitializer = first as EmojiCompatInitializer.b
                val terms = second as androidx.emoji2.text.f.h_2
                val executor = third as ThreadPoolExecutor
                // The null-provider RuntimeException is thrown inside this try, so it takes the
                // same path as any other failure below.
                try {
                    val config = androidx.emoji2.text.c.a(emojiInitializer.a)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val fontInfoStrategy = config.a as androidx.emoji2.text.k_2.b
                    synchronized(fontInfoStrategy.d) {
                        // The executor is assigned while holding the lock on fontInfoStrategy.d.
                        fontInfoStrategy.f = executor
                    }
                    config.a.a(androidx.emoji2.text.g_2(terms, executor))
                } catch (throwable: Throwable) {
                    // On any failure terms receives the throwable and the pool is shut down, so
                    // the executor does not outlive a load that never started.
                    terms.a(throwable)
                    executor.shutdown()
                }
            }
            2 -> {
                LifecycleMonitorAndroid.b(
                    first as Map.Entry<String, String>,
                    second as LifecycleMonitoringState,
                    third as String
                )
            }
*/
            3 -> {
                // The three casts run before any write, so a null argument or one of another type
                // throws here and nothing is stored.
                val tripSuccess = first as TripMessage.TripSuccess
                val database = second as SensaParkDatabase
                val user = third as ObservationMeta
                // Both trip dates are parsed with the shared dateFormat from park.sync and copied
                // into fresh GregorianCalendar instances in the constructor below.
                val dateFrom = dateFormat.parse(tripSuccess.dateFrom)
                val dateTo = dateFormat.parse(tripSuccess.dateTo)
                // user.code!! throws if the user has no code, still before insertTrip, so that
                // case also stores nothing. The last constructor argument starts as false, and the
                // trip's isDownloaded is set to true only in the final update.
                val trip = Trip(
                    tripSuccess.id,
                    tripSuccess.TopId,
                    user.code!!,
                    tripSuccess.name,
                    GregorianCalendar().apply { time = dateFrom },
                    GregorianCalendar().apply { time = dateTo },
                    false
                )

                // The trip row goes in first, before any child row that refers to tripSuccess.id.
                database.itemStore().insertTrip(
                    trip
                )
                // Each service stores its icon under the thumbs path, and the value insertImage
                // returns is kept on the Service so the row refers to that image.
                tripSuccess.services.forEach { serviceDto ->
                    val file = database.insertImage(
                        serviceDto.icon,
                        BackendUrls.images("http://assets.example/") + "images/backofficeIMG/thumbs/"
                    )
                    val dateFrom1 = dateFormat.parse(serviceDto.dateFrom)
                    val dateTo1 = dateFormat.parse(serviceDto.dateTo)
                    // The service key is idreservation converted to Long; the same conversion is
                    // repeated for every ServiceInformation below, which is how each document is
                    // tied to its service. The flag before file is always true here.
                    val label = Service(
                        serviceDto.idreservation.toLong(),
                        serviceDto.idserviceEPP,
                        serviceDto.thematic,
                        serviceDto.name,
                        serviceDto.idservicelocality,
                        serviceDto.servicelocality,
                        serviceDto.geoloclat,
                        serviceDto.geoloclong,

                        GregorianCalendar().apply { time = dateFrom1 },
                        GregorianCalendar().apply { time = dateTo1 },
                        serviceDto.startHour,
                        true,
                        file
                    )
                    database.itemStore().insertService(
                        label
                    )
                    // Documents use the full-size image path without thumbs and keep their own
                    // order, unlike steps and excursions, which pass 0.
                    serviceDto.documents.forEach { documentServiceDto ->
                        val image = database.insertImage(
                            documentServiceDto.file,
                            BackendUrls.images("http://assets.example/") + "images/backofficeIMG/"
                        )

                        val description = database.insertDescription(
                            documentServiceDto.order,
                            documentServiceDto.description,
                            image
                        )

                        // One ServiceInformation row is written per document, so a service with no
                        // documents gets none.
                        database.itemStore().insertServiceInformation(
                            ServiceInformation(
                                serviceDto.idreservation.toLong(),
                                description
                            )
                        )
                    }
                }
                // Steps are stored only after every service, each with a description built from
                // its icon and text at order 0.
                tripSuccess.steps.forEach { stepDto ->
                    val dateFrom1 = dateFormat.parse(stepDto.dateFrom)
                    val dateTo1 = dateFormat.parse(stepDto.dateTo)


                    val file = database.insertImage(
                        stepDto.icon,
                        BackendUrls.images("http://assets.example/") + "images/backofficeIMG/thumbs/"
                    )

                    val description = database.insertDescription(
                        0,
                        stepDto.description,
                        file
                    )
                    // The null first argument leaves the id to the store; the step points back to
                    // the trip through tripSuccess.id and reuses the same image for both its
                    // description and its own image field.
                    val step = Step(
                        null,
                        stepDto.name,
                        stepDto.orderstep,
                        GregorianCalendar().apply { time = dateFrom1 },
                        GregorianCalendar().apply { time = dateTo1 },

                        stepDto.geoloclat,
                        stepDto.geoloclong,

                        description,
                        tripSuccess.id,
                        file
                    )
                    // The value insertStep returns becomes excursionStepId for every excursion of
                    // this step, so it has to be the key of the row just written.
                    val stepId = database.itemStore().insertStep(
                        step
                    )
                    // Each excursion repeats the step pattern: a thumbnail, a description at order
                    // 0, then the excursion row itself.
                    stepDto.excursions.forEach { excursionsDto ->

                        val localizationFile = database.insertImage(
                            excursionsDto.icon,
                            BackendUrls.images("http://assets.example/") + "images/backofficeIMG/thumbs/"
                        )
                        val excursionDescription = database.insertDescription(
                            0,
                            excursionsDto.description,
                            localizationFile
                        )

                        // An excursion with id 0 takes its step's name; for example, id 0 under a
                        // step named Ridge stores Ridge, while any other id keeps
                        // excursionsDto.name.
                        val excursion = Excursion(
                            null,
                            if (excursionsDto.id == 0) stepDto.name else excursionsDto.name,
                            excursionsDto.mapstep,
                            excursionsDto.region,

                            excursionsDto.geoloclat,
                            excursionsDto.geoloclong,

                            localizationFile,
                            excursionDescription,
                            excursionStepId = stepId
                        )
                        // The returned excursionId links each offered service in the loop below.
                        val excursionId = database.itemStore().insertExcursion(excursion)

                        // Each entry is converted with toLong and written as one link row, so a
                        // list of three service ids yields three ExcursionServiceEntity rows,
                        // duplicates included.
                        excursionsDto.services.forEach {
                            database.itemStore().insertExcursionService(
                                ExcursionServiceEntity(
                                    excursionId,
                                    it.toLong()
                                )
                            )
                        }
                    }
                }

                // Calendar entries name a park by parkid, while ServiceDay rows store parkidEPP,
                // so each entry is matched against tripSuccess.parks to translate the key.
                tripSuccess.calendar.forEach { calendarDto ->
                    val pp = tripSuccess.parks.find { it.parkid == calendarDto.park }
                    // An entry whose park is not in tripSuccess.parks is skipped without error;
                    // find uses the first park with that parkid.
                    if (pp != null) {
                        val parkId = pp.parkidEPP
                        val dateValue = dateFormat.parse(calendarDto.date)
                        // A date that parses to null also skips the entry. Otherwise each service
                        // id becomes its own row, so an entry with two services writes two
                        // ServiceDay rows sharing one date and one park.
                        if (dateValue != null) {
                            calendarDto.services.forEach {

                                val serviceDay = ServiceDay(
                                    null,
                                    GregorianCalendar().apply { time = dateValue },
                                    it.toLong(),
                                    parkId
                                )
                                database.itemStore().insertServiceDay(
                                    serviceDay
                                )
                            }
                        }
                    }

                }
                // Each park row is keyed by parkidEPP and carries three sources, limits,
                // restricted_area and accommodation_area, each inserted through insertSource with
                // both park ids before insertPark itself runs.
                tripSuccess.parks.forEach { parkDto ->

                    database.parkStore().insertPark(
                        Park(
                            parkDto.parkidEPP,
                            parkDto.parkid,
                            false,
                            "",
                            database.insertSource(
                                parkDto.limits,
                                parkDto.parkidEPP,
                                parkDto.parkid
                            ),
                            database.insertSource(
                                parkDto.restricted_area,
                                parkDto.parkidEPP,
                                parkDto.parkid
                            ),
                            database.insertSource(
                                parkDto.accommodation_area,
                                parkDto.parkidEPP,
                                parkDto.parkid
                            )
                        )
                    )

                    // The three layers pass codes 1, 2 and 3 to insertSpecie for fauna, flora and
                    // heritage in turn; a null layer list counts as empty and writes nothing.
                    parkDto.maplayers.run {
                        (fauna ?: emptyList()).forEach { specieDto ->
                            specieDto.insertSpecie(
                                database,
                                1,
                                parkDto.parkidEPP,
                                parkDto.parkid
                            )
                        }
                        (flora ?: emptyList()).forEach { specieDto ->
                            specieDto.insertSpecie(
                                database,
                                2,
                                parkDto.parkidEPP,
                                parkDto.parkid
                            )
                        }
                        (heritage ?: emptyList()).forEach { specieDto ->
                            specieDto.insertSpecie(
                                database,
                                3,
                                parkDto.parkidEPP,
                                parkDto.parkid
                            )
                        }
                    }
                    // If park_times or opening_times is null, this park gets no opening times;
                    // otherwise each entry gives one OpeningTime row keyed by parkidEPP.
                    parkDto.park_times?.opening_times?.forEach { openingTimeDto ->

                        val busyFrom = openingTimeDto.from?.let { dateFormat.parse(it) }
                        // from and to are optional; a missing one stays null, and so does its busy
                        // calendar below.
                        val busyTo = openingTimeDto.to?.let { dateFormat.parse(it) }


                        // The time-zone pattern letter depends on the API level.
                        val hourFormat = when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            true -> SimpleDateFormat("HH:mm:ssX", Locale.US)
                            false -> SimpleDateFormat("HH:mm:ssZZ", Locale.US)
                        }
                        // hourFormat is a new local instance per entry, so its mutable parse state
                        // is not shared. The pattern has no date part, so parsed hours fall on the
                        // epoch day, and text that does not match makes parse throw ParseException
                        // out of run.
                        val openFrom = hourFormat.parse(openingTimeDto.open_from)
                        val openTo = hourFormat.parse(openingTimeDto.open_to)

                        // Fields go in as name, open from, open to, then the optional busy range;
                        // each present value is wrapped in a new GregorianCalendar and each absent
                        // one is passed as null.
                        database.parkStore().insertOpeningTime(
                            OpeningTime(null,
                                openingTimeDto.name,
                                openFrom?.let {
                                    GregorianCalendar().apply {
                                        time = it
                                    }
                                },
                                openTo?.let {
                                    GregorianCalendar().apply {
                                        time = it
                                    }
                                },
                                busyFrom?.let {
                                    GregorianCalendar().apply {
                                        time = it
                                    }
                                },
                                busyTo?.let {
                                    GregorianCalendar().apply {
                                        time = it
                                    }
                                },
                                parkDto.parkidEPP
                            )
                        )
                    }

                    // Warning times are written only when present. Each of the six timeouts goes
                    // through Integer.parseInt, which throws NumberFormatException on text that is
                    // not a whole number, leaving this park's earlier rows in place. The three
                    // traveller timeouts come before the three park manager ones, then units.
                    parkDto.park_times?.warning_times?.let { warningTimesDto ->
                        database.parkStore().insertWarningTime(
                            WarningTime(
                                parkDto.parkidEPP,
                                Integer.parseInt(
                                    warningTimesDto.timeout_timefencing_traveller
                                ),
                                Integer.parseInt(warningTimesDto.timeout_geofencing_traveller),
                                Integer.parseInt(warningTimesDto.timeout_tripviolation_traveller),
                                Integer.parseInt(warningTimesDto.timeout_timefencing_parkmanager),
                                Integer.parseInt(warningTimesDto.timeout_geofencing_parkmanager),
                                Integer.parseInt(warningTimesDto.timeout_tripviolation_parkmanager),

                                warningTimesDto.units
                            )
                        )
                    }
                }
                // This update is the last write: the same Trip object inserted at the start now
                // has isDownloaded set to true. If any step above throws, it is never reached, and
                // the stored trip keeps the values it was inserted with.
                database.itemStore().updateTrip(
                    trip.apply {
                        isDownloaded = true
                    }
                )
            }
/* Kinds 0, 1, 2 and any other: see the comment above kind 0.
            else -> {
                // Every kind other than 0 to 3 ends up here.
                val asyncCallTask = first as AsyncCallTask
                val responseCallback = second as Callback
                val response = third as ApiResponse
                val asyncCall = asyncCallTask.asyncCall
                // Cancellation is checked when this runs, not when the response arrived. A call
                // cancelled in between reports IOException("Canceled") and the response is
                // dropped.
                if (asyncCall.call.isCanceled()) {
                    responseCallback.onFailure(asyncCall, IOException("Canceled"))
                } else {
                    responseCallback.onResponse(asyncCall, response)
                }
            }
*/
        }
    }

}
