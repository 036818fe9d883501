package app.ui

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer

import com.google.firebase.messaging.FirebaseMessaging
/*
import com.mapbox.common.movement.GoogleActivityRecognition
*/
import com.melretia.qrcodescanner.BarcodeScanningActivity
import com.melretia.sensa.data.remote.model.LoginMessage
import com.melretia.sensa.rma.R
import com.melretia.sensa.rma.BuildConfig
import com.melretia.sensa.ui.login.LoginActivity
import com.melretia.sensa.ui.profile.satconnect.rockstar.RockstarConnectFragment
import com.melretia.sensa.ui.seca.SecaSyncActivity
import com.melretia.sensa.ui.triplist.TripListActivity
import com.melretia.sensasharedui.customview.ConnectStateView

/*
import connection.SatConnectionState
*/

import unnamed.DialogDismissListener

/*
import app.context.tc_2
*/

import androidx.lifecycle.viewModelScope

/*
import app.ui.j0_2
*/

import java.util.Objects

import app.resource.Resource

import app.barcode.SetQrCodeContentAction
import com.google.mlkit.vision.barcode.common.Barcode

import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.launch
/*
import unnamed.q3

import x.w0
*/
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Dispatches listener callbacks; [kind] selects which body handles the captured [target].
 */
class ObserverDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : OnSuccessListener<Any?>, Observer<Any?> {

    /*
    The CameraX image-reader listener (ImageReaderProxy.OnImageAvailableListener) of a copy of
    CameraX internals: its kinds complete a CallbackToFutureAdapter completer and
    feed CameraX's own reader classes, none of which code outside CameraX can build or reach, so
    this method stays out of the build. The app's camera path is BarcodeScanningActivity's
    ImageAnalysis.
    /**
     * The behaviour for each reader depends on kind, which is fixed when the object is built.
     */
    override fun b(reader: w0) {
        when (kind) {
            0 -> {
                val completer = target as n0.b.a_2<Any?>
                try {
                    val image = reader.b()
                    if (image != null) {
                        // If the completer does not take the image, it is closed here so the
                        // reader's buffer is not held.
                        if (!completer.a(image)) {
                            image.close()
                        }
                    } else {
                        // A missing image or a failed acquire fails the completer instead of
                        // throwing to the reader.
                        completer.b(IllegalStateException("Unable to acquire image"))
                    }
                } catch (e: IllegalStateException) {
                    completer.b(e)
                }
            }
            1 -> {
                val owner = target as q3.s0
                // h runs under the owner's m lock.
                synchronized(owner.m) {
                    owner.h(reader)
                }
            }
            else -> {
                target as w.c
                Objects.requireNonNull(reader.h())
                tc_2.p()
                throw NullPointerException()
            }
        }
    }
    */

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val activity = target as LoginActivity
                val resource = value as Resource<*>
                val state = resource.status.ordinal
                // Mapped states: 0 opens the next screen, 1 shows an error dialog, 2 shows
                // progress; any other value does nothing.
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            (activity.binding.input as AppCompatButton).isEnabled = false
                            // The progress dialog is indeterminate and not cancelable, and the
                            // button stays disabled until state 0 or 1 arrives.
                            activity.progressDialog = ProgressDialog.show(activity, "Authentication", "Please wait..", true,
                                false)
                        }
                    } else {
                        (activity.binding.input as AppCompatButton).isEnabled = true
                        // An error resource must carry a message, or this throws.
                        val message = resource.message!!
                        val builder = AlertDialog.Builder(activity)
                        builder.setTitle("Error")
                        builder.setMessage(message)
                        val cancelListener = DialogDismissListener(0)
                        builder.setNegativeButton("Cancel", cancelListener)
                        val errorDialog = builder.create()
                        errorDialog.show()
                        // The safe call covers an error that arrives before any progress dialog
                        // was shown.
                        activity.progressDialog?.dismiss()
                    }
                } else {
                    (activity.binding.input as AppCompatButton).isEnabled = true
                    activity.progressDialog?.dismiss()
                    if (BuildConfig.FLAVOR != "tma") {
                        activity.startActivity(Intent(activity, SecaSyncActivity::class.java))
                        activity.finish()
                    } else {
                        val success = requireNotNull(resource.data) as LoginMessage.LoginSuccess
                        val intent = Intent(activity, TripListActivity::class.java)
                        val bundle = Bundle()
                        bundle.putParcelableArray("tripList", success.trips?.toTypedArray())
                        bundle.putString("travellerId", success.travellerid)
                        bundle.putString("firstName", success.firstname)
                        bundle.putString("lastName", success.lastname)
                        bundle.putString("email", success.email)
                        intent.putExtras(bundle)
                        activity.startActivity(intent)
                    }
                }
            }
            /*
            Kind 1 observes a SatConnectionState (connected, disconnected, connecting) into
            RockstarConnectFragment's primaryState/secondaryState views and showDisconnected(): the
            screen of another version. This version's RockstarConnectFragment has neither those
            views nor that state, and nothing observes with kind 1 (its tracker states go through
            LiveDataObserver 1 and app/rockstar/ui), so the branch stays out of the build.
            1 -> {
                val fragment = target as RockstarConnectFragment
                val connectionState = value as SatConnectionState?
                sg.a_2.a.a("satConnectionObserver : $connectionState")
                // A null state is ignored; ordinals other than 0, 1 and 2 leave the views
                // unchanged.
                if (connectionState != null) {
                    val ordinal = connectionState.ordinal
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal == 2) {
                                fragment.showDisconnected(false)
                                fragment.binding!!.primaryState.setState(ConnectStateView.State.LOADING)
                            }
                        } else {
                            // Ordinal 1 disables both indicators, while 0 and 2 update only the
                            // primary one.
                            fragment.showDisconnected(true)
                            val disabled = ConnectStateView.State.DISABLED
                            fragment.binding!!.primaryState.setState(disabled)
                            fragment.binding!!.secondaryState.setState(disabled)
                        }
                    } else {
                        fragment.showDisconnected(false)
                        fragment.binding!!.primaryState.setState(ConnectStateView.State.ENABLED)
                    }
                }
            }
            */
            else -> {
                val activity = target as TripListActivity
                val resource = value as Resource<*>
                val state = resource.status.ordinal
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            val dialog = ProgressDialog.show(activity, "Loading trip", "Please wait..",
                                true, false)
                            activity.progressDialog = dialog
                        }
                    } else {
                        // A progress dialog must already be set before states 0 and 1 arrive here.
                        activity.progressDialog.dismiss()
                        val message = resource.message
                        // An error without a message only closes the progress dialog.
                        if (message != null) {
                            val builder = AlertDialog.Builder(activity)
                            builder.setTitle(R.string.error)
                            builder.setMessage(message)
                            val cancelListener = DialogDismissListener(1)
                            builder.setNegativeButton(R.string.cancel, cancelListener)
                            val errorDialog = builder.create()
                            errorDialog.show()
                        }
                    }
                } else {
                    activity.progressDialog.dismiss()
                    activity.onTripLoaded()
                }
            }
        }
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            /*
            Kinds 0 and 1 are copies of library internals: Firebase Messaging's topic sync start
            (its TopicsSubscriber is package-private) and Mapbox's activity-recognition callback
            (not in the Mapbox stand-in). No code outside those libraries can reach them, so they
            stay out of the build. Kind 2 is the app's barcode scanner.
            0 -> {
                val messaging = target as FirebaseMessaging
                val subscriber = result as j0_2
                // Both conditions must hold before anything is scheduled.
                if (messaging.e() && subscriber.h.a() != null) {
                    // g is read under the subscriber's monitor so the check sees writes made under
                    // that lock.
                    val syncScheduled = synchronized(subscriber) {
                        subscriber.g
                    }
                    if (!syncScheduled) {
                        // h(0L) is called only when g is false, so an existing schedule is not
                        // repeated.
                        subscriber.h(0L)
                    }
                }
            }
            1 -> GoogleActivityRecognition.Companion.b(result, target as String)
            */
            else -> {
                val activity = target as BarcodeScanningActivity
                val barcodes = result as List<*>
                // Only the element at index 0 is considered; a null result or a null raw value
                // does nothing.
                val barcode = barcodes.getOrNull(0) as Barcode?
                if (barcode != null) {
                    val rawValue = barcode.rawValue
                    if (rawValue != null) {
                        val viewModel = activity.viewModel
                        viewModel.viewModelScope.launch { SetQrCodeContentAction(viewModel, rawValue).run() }
                    }
                }
            }
        }
    }
}
