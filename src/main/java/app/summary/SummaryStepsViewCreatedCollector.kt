/*
 * Rebuilds the trip summary's left panel from each trip emitted by the fragment's view model. For
 * every step it inflates a numbered step row, then either separate excursion rows with their
 * services or, when there is a single excursion, that excursion's services inside the step row.
 * Image views are registered in the fragment's view cache by image id while the rows are built,
 * and the collected ids are then passed to the view model's image load.
 */
package app.summary

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.species.ActionClickListener
import app.park.model.TripWithSteps
import app.ui.listeners.ClickDispatcher
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.mytrip.summary.SummaryFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import app.mapbox.tiles.FeatureFlags

class SummaryStepsViewCreatedCollector(
  private val fragment: SummaryFragment,
) {
  suspend fun collect() {
    FeatureFlags.repeatOnViewLifecycle(fragment) { StepsCollector(fragment).collect() }
  }

  class StepsCollector(private val fragment: SummaryFragment) {
    suspend fun collect() {
      fragment.viewModel.trip.collect(StepsViewBuilder(fragment))
    }

    class StepsViewBuilder(
      private val fragment: SummaryFragment,
    ) : FlowCollector<TripWithSteps?> {
      /**
       * Image load started by the previous emission; kept so that a new emission can cancel it
       * before starting its own.
       */
      private var imageJob: Job? = null

      override suspend fun emit(value: TripWithSteps?) {
        // A null trip leaves the panel as it was last drawn.
        val tripWithSteps = value ?: return
        // Requires the fragment's binding to be set; a null binding throws here.
        val binding = fragment.binding!!
        binding.contentView.text = tripWithSteps.trip.tripName
        binding.leftPanel.removeAllViews()
        // A fresh map for each emission drops views from earlier trips, and its insertion order
        // makes the later id list follow panel order.
        fragment.viewCache = LinkedHashMap()
        var i = 0
        // Region of the last shown region header; a step shows the header only when its first
        // excursion's region differs from this, so regions A, A, B give headers on steps 1 and 3.
        var region = ""
        tripWithSteps.steps.forEach { stepWithExcursionsEtc ->
          i++
          val stepLayout =
            LayoutInflater.from(fragment.requireContext()).inflate(
              R.layout.my_trip_summary_step_layout,
              null,
            ) as LinearLayout
          val excursionContainer = stepLayout.findViewById<View>(R.id.excursion_container) as LinearLayout
          val stepNameView = stepLayout.findViewById<View>(R.id.tv_step_name) as TextView
          val iv = stepLayout.findViewById<View>(R.id.iv_step_picture) as ImageView
          val regionNameView = stepLayout.findViewById<View>(R.id.tv_region_name) as TextView
          (stepLayout.findViewById<View>(R.id.tv_step_number) as TextView).text = i.toString()
          stepNameView.text = stepWithExcursionsEtc.step.name
          // When two views share an image id, the later one replaces the earlier, so only the
          // later view can receive that image.
          stepWithExcursionsEtc.step.imageId?.toLong()?.let { fragment.viewCache!!.put(it, iv) }
          stepLayout.setOnClickListener(ClickDispatcher(2, fragment, stepWithExcursionsEtc))
          val excursions = stepWithExcursionsEtc.excursions
          val first2 = excursions.firstOrNull()
          if (first2 != null && first2.excursion.region != region) {
            regionNameView.text = first2.excursion.region.also { region = it }
            regionNameView.visibility = View.VISIBLE
          }
          binding.leftPanel.addView(stepLayout)
          // Several excursions are laid out one by one; with at most one excursion, that
          // excursion's services go inside the step row.
          if (excursions.size > 1) {
            excursions.forEach { excursionWithServices ->
              val exId = excursionWithServices.excursion.excursionId
              val services = excursionWithServices.services
              // Excursion id 0 gets no row of its own: its services are listed in the step's
              // excursion container, without click listeners.
              if (exId == 0L) {
                services.forEach {
                  // Services whose thematic is 9999 are left out, here and in the other two
                  // service loops.
                  if (it.thematic != 9999) {
                    val serviceLayout =
                      LayoutInflater.from(fragment.requireContext()).inflate(
                        R.layout.my_trip_summary_service_layout,
                        null,
                      ) as ConstraintLayout
                    (serviceLayout.findViewById<View>(R.id.tv_service_name) as TextView).text = it.name
                    excursionContainer.addView(serviceLayout)
                  }
                }
              } else {
                val excursionLayout =
                  LayoutInflater.from(fragment.requireContext()).inflate(
                    R.layout.my_trip_summary_excursion_layout,
                    null,
                  ) as LinearLayout
                val excursionNameView = excursionLayout.findViewById<View>(R.id.tv_excursion_name) as TextView
                val excursionPicture = excursionLayout.findViewById<View>(R.id.iv_excursion_picture) as ImageView
                val serviceContainer = excursionLayout.findViewById<View>(R.id.service_container) as LinearLayout
                excursionNameView.text = excursionWithServices.excursion.name
                excursionWithServices.excursion.imageId?.toLong()?.let {
                  fragment.viewCache!!.put(it, excursionPicture)
                }
                excursionLayout.setOnClickListener(ActionClickListener(2, fragment, excursionWithServices))
                // Excursion rows are added to the left panel after the step row, not inside it.
                binding.leftPanel.addView(excursionLayout)
                services.forEach {
                  if (it.thematic != 9999) {
                    val serviceLayout =
                      LayoutInflater.from(fragment.requireContext()).inflate(
                        R.layout.my_trip_summary_service_layout,
                        null,
                      ) as ConstraintLayout
                    (serviceLayout.findViewById<View>(R.id.tv_service_name) as TextView).text = it.name
                    serviceContainer.addView(serviceLayout)
                  }
                }
              }
            }
          } else {
            // Only in this single-excursion case do the service rows get a click listener.
            excursions.firstOrNull()?.let { excursionWithServices ->
              excursionWithServices.services.forEach { service ->
                if (service.thematic != 9999) {
                  val serviceLayout =
                    LayoutInflater.from(fragment.requireContext()).inflate(
                      R.layout.my_trip_summary_service_layout,
                      null,
                    ) as ConstraintLayout
                  (serviceLayout.findViewById<View>(R.id.tv_service_name) as TextView).text = service.name
                  serviceLayout.setOnClickListener(ClickDispatcher(3, fragment, service))
                  excursionContainer.addView(serviceLayout)
                }
              }
            }
          }
        }
        // The ids are copied to a list so the launched load uses only this emission's ids. The
        // load is replaced by the next emission and stops when the view lifecycle stops.
        fragment.viewCache?.keys?.toList()?.let { imageIds ->
          val model = fragment.viewModel
          imageJob?.cancel()
          // The scope takes the collector's own coroutine context, so the load runs as a child of
          // the collecting job.
          imageJob = CoroutineScope(currentCoroutineContext()).launch { model.loadImagesCoroutine(imageIds) }
        }
      }
    }
  }
}
