/*
 * Routes a view click to one of eleven actions, chosen by kind, by casting target and data to the
 * types that branch expects. Kinds 0 to 9 each have a branch of their own, and every other value
 * falls to the last one, which treats target as a TripDTO handler. Several branches only forward
 * data to a lambda held in target. Others navigate, launch a coroutine on a view model or
 * lifecycle scope, or build and show a dialog. Target and data must match the kind given at
 * construction, or the casts throw ClassCastException when the click happens.
 */
package app.ui.listeners

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.summary.loadInformationCoroutine
import app.summary.loadServiceInformationCoroutine
import app.park.model.Service
import app.park.model.ServiceDayWithService
import app.park.model.StepWithExcursions
import app.model.MessageLog
import app.model.ObservationUser
import app.model.SelectAllObservation
import app.sos.SosSendCoroutine
import com.google.android.material.snackbar.Snackbar
import com.melretia.sensa.data.remote.model.TripDTO
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.mytrip.detail.DetailFragment
import com.melretia.sensa.ui.mytrip.summary.SummaryFragment
import com.melretia.sensa.ui.protect.ecosystem.EcosystemFragment
import com.melretia.sensa.ui.protect.sos.SosFragment
import kotlinx.coroutines.launch
import observation.model.ObservationPhoto
import unnamed.EcosystemExpandableListAdapter

// kind selects which click action runs on the captured target and data
class ClickDispatcher(
    val kind: Int,
    val target: Any?,
    val data: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // Runs the wrapped listener with the clicked view before dismissing the snackbar held
            // in target.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val sb = target as Snackbar
                val listener = data as View.OnClickListener
                listener.onClick(v)
                sb.dismiss()
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val fragment = target as DetailFragment
                val services = data as List<ServiceDayWithService>
                val navController = (fragment.requireActivity() as MainActivity).getNavController()
                // Collects each service's serviceId in list order. For services with ids 4 and 9
                // the bundle carries serviceIds [4, 9], and an empty list sends an empty array.
                val ids = services.map { it.service.serviceId }.toLongArray()
                val bundle = Bundle()
                // The bundle holds action 1 and the id array as navigation arguments, and navigate
                // gets no NavOptions.
                bundle.putInt("action", 1)
                bundle.putLongArray("serviceIds", ids)
                navController.navigate(
                    R.id.action_mytrip_to_trip_map_fragment,
                    bundle,
                    null
                )
            }
            // Loads the step's details on the view model's viewModelScope, so the work is
            // cancelled when that view model is cleared, not when the fragment is.
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val fragment = target as SummaryFragment
                val step = data as StepWithExcursions
                fragment.viewModel.run { viewModelScope.launch { loadInformationCoroutine(step.step.name, step.step.stepInfoId) } }
            }
            // Same as kind 2, but for a service, passing its name and serviceId.
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val fragment = target as SummaryFragment
                val service = data as Service
                val m = fragment.viewModel
                m.viewModelScope.launch { m.loadServiceInformationCoroutine(service.name, service.serviceId) }
            }
            // Hands the message to the lambda in target. Kinds 7 and 8 and the fallback follow the
            // same pattern with other data types.
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val clickListener = target as (MessageLog) -> Unit
                val message = data as MessageLog
                clickListener.invoke(message)
            }
            // Forwards the photo to the adapter's own itemClickListener, not to the adapter
            // itself.
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val adapter = target as EcosystemExpandableListAdapter
                val categoryItem = data as ObservationPhoto
                adapter.itemClickListener.invoke(categoryItem)
            }
            // The dialog is built once and stored on the fragment before it is shown, so later
            // clicks show that same instance again, with its list still backed by photoLoader.
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val fragment = target as EcosystemFragment
                val context = data as Context
                val dialog = fragment.dialog
                if (dialog != null) {
                    dialog.show()
                } else {
                    // The title is a custom view, a TextView inside a LinearLayout, and the dialog
                    // uses EcosystemDialogTheme.
                    val dialogBuilder = AlertDialog.Builder(context, R.style.EcosystemDialogTheme)
                    val layout = LinearLayout(context)
                    val popUp_category = TextView(context)
                    popUp_category.text = fragment.getString(R.string.category_dialog_title)
                    popUp_category.setTextColor(-16777216)
                    popUp_category.textSize = 22f
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // The rightMargin assignment then overrides the right side, leaving margins of
                    // 20 on the left, top and bottom and 6 on the right, in pixels.
                    layoutParams.setMargins(20, 20, 20, 20)
                    layoutParams.rightMargin = 6
                    popUp_category.layoutParams = layoutParams
                    layout.addView(popUp_category)
                    dialogBuilder.setCustomTitle(layout)
                    val expandableListView = ExpandableListView(context)
                    expandableListView.setAdapter(fragment.photoLoader)
                    dialogBuilder.setView(expandableListView)
                    fragment.dialog = dialogBuilder.create()
                    fragment.dialog?.show()
                }
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val pictureClickListener = target as (SelectAllObservation) -> Unit
                val savedObservation = data as SelectAllObservation
                pictureClickListener.invoke(savedObservation)
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val clickListener = target as (ObservationUser) -> Unit
                val sos = data as ObservationUser
                clickListener.invoke(sos)
            }
            // Sends through SosSendCoroutine on the fragment's lifecycleScope, which is cancelled
            // when the fragment is destroyed. A null data string is passed on as empty text.
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val fragment = target as SosFragment
                // A null conversation id is allowed: the SOS then goes to a new conversation.
                val text_message = data as String?
                fragment.lifecycleScope.launch(block = SosSendCoroutine(fragment, text_message ?: ""))
            }
            else -> {
                // Reached for any kind other than 0 to 9, including negative values.
                @Suppress("UNCHECKED_CAST")
                val clickListener = target as (TripDTO) -> Unit
                val trip = data as TripDTO
                clickListener.invoke(trip)
            }
        }
    }
}
