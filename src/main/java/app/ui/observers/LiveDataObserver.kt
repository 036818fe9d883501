/*
 * Routes LiveData updates and one activity result to the screen that owns them, with the
 * constructor's kind choosing how the owner and the value are cast. Kind 0 builds a
 * DetailFragment's day-by-day trip list, keeps each service picture in the fragment's cache keyed
 * by image id, then asks the fragment's view model to load those images. Kinds 1 and 2 react to
 * Boolean values, and any other kind drives a progress dialog and the move to MainActivity from a
 * Resource status. As an activity result callback, the class passes a permission map into the
 * owner's MutableLiveData.
 */
package app.ui.observers

import android.app.ProgressDialog
import android.content.Intent
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.park.model.ServiceDayWithService
import androidx.lifecycle.MutableLiveData
import app.resource.Resource
import app.resource.Status
import app.species.ActionClickListener
import app.ui.listeners.ClickDispatcher
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.mytrip.detail.DetailFragment
import com.melretia.sensa.ui.profile.satconnect.rockstar.RockstarConnectFragment
import com.melretia.sensa.ui.protect.ecosystem.EcosystemFragment
import com.melretia.sensa.ui.seca.SecaSyncActivity
import com.melretia.sensasharedui.customview.ConnectStateView
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The owner and the incoming value must match kind; an owner of another type fails its cast with
 * ClassCastException, for example kind 1 with an EcosystemFragment owner.
 */
class LiveDataObserver(private val owner: Any, private val kind: Int) : Observer<Any?>,
    ActivityResultCallback<Any?> {

    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                (owner as DetailFragment).run {
                    // Keys are the trip days and values the services for each day; the generic
                    // cast is unchecked, so only the map type itself is verified here.
                    val map = t as MutableMap<Date, List<ServiceDayWithService>>
                    // An empty map changes nothing: no layouts are added, the previous cache is
                    // kept and no images are requested.
                    if (map.isNotEmpty()) {
                        val formatter = SimpleDateFormat("EEE, dd MMM", Locale.ENGLISH)
                        // A fresh cache replaces the previous one on every non-empty update, so
                        // the image request below covers only the days drawn now.
                        cache = LinkedHashMap()
                        run loop@{
                            // i counts keys in the map's iteration order, so the third key is
                            // labelled DAY 3 whatever its date.
                            map.keys.forEachIndexed { i, d ->
                                val dateFormatted = formatter.format(d)
                                val cont =  LayoutInflater.from(requireContext())
                                    .inflate(
                                        R.layout.my_trip_day_detail_layout,
                                        null
                                    ) as LinearLayout
                                val serviceContainer = cont.findViewById<LinearLayout>(R.id.ll_service_container)
                                val serviceLocality = cont.findViewById<TextView>(R.id.tv_service_locality)
                                val serviceDate = cont.findViewById<TextView>(R.id.tv_service_date)
                                serviceDate.text = "DAY ${i + 1} - $dateFormatted - "
                                // stop going through the days at the first one without a service list
                                val services = map[d] ?: return@loop
                                services.forEach {
                                    // Each service overwrites the day's locality text, so the
                                    // header ends up showing the last service's locality.
                                    serviceLocality.text = it.service.serviceLocality
                                    val serviceLayout = LayoutInflater.from(requireContext()).inflate(R.layout.my_trip_day_detail_service_layout, null) as ConstraintLayout
                                    val servicePicture = serviceLayout.findViewById<ImageView>(R.id.iv_service_picture)
                                    // Services without an image id get no cached view; a repeated
                                    // id keeps only the latest ImageView, because put replaces the
                                    // earlier entry.
                                    it.service.imageId?.let { id ->
                                        cache?.put(id, servicePicture)
                                    }
                                    val serviceName = serviceLayout.findViewById<TextView>(R.id.tv_service_name)
                                    val serviceStartHour = serviceLayout.findViewById<TextView>(R.id.tv_start_hour)
                                    val serviceEndHour = serviceLayout.findViewById<TextView>(R.id.tv_end_hour)
                                    val serviceHours = it.service.startHour
                                    // A start hour without an end shows as it is.
                                    serviceStartHour.text = serviceHours
                                    // Hours are read as "start-end", so "08:00-12:00" gives start
                                    // "08:00" and end "12:00".
                                    if (serviceHours.isNotEmpty() && serviceHours.contains("-")) {
                                        // Splitting "08:00-" gives "08:00" and an empty part that
                                        // dropLastWhile removes, so getOrElse leaves the end hour
                                        // empty; "-12:00" keeps its leading empty part, giving
                                        // start "" and end "12:00".
                                        val hours = serviceHours.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                        serviceStartHour.text = hours[0]
                                        serviceEndHour.text = hours.getOrElse(1) { "" }
                                    }
                                    serviceName.text = it.service.name
                                    // set the click listener
                                    serviceLayout.setOnClickListener(ActionClickListener(1, this, it))
                                    serviceContainer.addView(
                                        serviceLayout
                                    )
                                }
                                val serviceLocationIcon = cont.findViewById<ImageView>(R.id.ic_service_location)
                                // set click listener on the location icon with all services of the day
                                serviceLocationIcon.setOnClickListener(ClickDispatcher(1, this, services))
                                // A day with an empty list still gets its layout built and its
                                // icon listener set, but that layout is never attached to the
                                // fragment's secondView.
                                if (services.isNotEmpty()) {
                                    (binding!!.secondView as LinearLayout).addView(cont)
                                }
                            }
                        }
                        // The request runs once per update, after all days are drawn, with image
                        // ids in the LinkedHashMap's insertion order; the ImageViews stay in the
                        // cache under those ids.
                        cache?.let {
                            val keys = it.keys.toList()
                            val vm = viewModel
                            vm.loadImages(keys)
                        }
                    }
                }
            }
            1 -> {
                (owner as RockstarConnectFragment).run {
                    // True enables the third connection state view and false disables it.
                    if (t as Boolean) {
                        binding!!.stateThree.setState(ConnectStateView.State.ENABLED)
                    } else {
                        binding!!.stateThree.setState(ConnectStateView.State.DISABLED)
                    }
                }
            }
            2 -> (owner as EcosystemFragment).run {
                // Only true acts, ending the fragment's observation; false leaves everything as it
                // is.
                if (t as Boolean) {
                    clearObservation()
                }
            }
            else -> (owner as SecaSyncActivity).run {
                // LOADING stores a dialog that is indeterminate and not cancelable. ERROR and
                // SUCCESS dismiss that stored dialog, if LOADING stored one.
                when ((t as Resource<*>).status) {
                    Status.ERROR -> {
                        progressDialog?.dismiss()
                    }
                    Status.LOADING -> {
                        progressDialog =
                            ProgressDialog.show(
                                this,
                                "Synchronisation",
                                "Please wait..",
                                true,
                                false
                            )
                    }
                    Status.SUCCESS -> {
                        progressDialog?.dismiss()
                        // Success moves on to MainActivity and finishes this activity, which
                        // removes it from the back stack.
                        val intent = Intent(this, MainActivity::class.java)
                        startActivity(intent)
                        finish()
                    }
                }
            }
        }

    }

    /**
     * The result maps each permission name to whether it was granted. It becomes the value of the
     * owner, a MutableLiveData.
     */
    override fun onActivityResult(result: Any?) {
        (owner as MutableLiveData<Map<String, Boolean>>).run {
            val map = result as Map<String, Boolean>
            // Setting value goes through LiveData's setValue, which must run on the main thread,
            // where activity results are delivered, and which notifies active observers with the
            // permission map.
            value = map
        }
    }
}
