/*
 * Shows the user's trips in a list and, when one is tapped, asks whether to download its map now;
 * either answer starts the trip load in the view model's scope, with download set to true or
 * false. The traveller details come from the launching intent and are kept in user for those
 * loads. The view model's tile download state drives a progress dialog, then either a return to
 * the main screen or an error dialog whose only button also returns there. A trip loaded without a
 * download reaches onTripLoaded through the result LiveData observer, which also opens the main
 * screen.
 */
package com.melretia.sensa.ui.triplist

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melretia.sensa.data.remote.model.TripDTO
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.MainActivity
import app.databinding.PanelBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import observation.model.ObservationMeta
import app.mapbox.tiles.FeatureFlags
import app.mapbox.tiles.TileDownloadState
import triplist.BaseTripActivity
import app.triplist.LoadTripLambda
import app.triplist.TripListAdapter
import app.ui.ObserverDispatcher

class TripListActivity : BaseTripActivity() {

    private lateinit var binding: PanelBinding
    /**
     * Created only when a download starts or reports progress, so every use first checks
     * isInitialized.
     */
    internal lateinit var progressDialog: ProgressDialog
    private val viewModel: TripListViewModel by viewModels()
    /**
     * Set in onCreate from the intent extras. startTripMapDownload reads it, so a call made before
     * onCreate would throw on the uninitialised property.
     */
    lateinit var user: ObservationMeta

    companion object {

        const val DEFAULT_INT = 0

        @JvmStatic
        fun startTripMapDownload(activity: TripListActivity, tripId: String, download: Boolean) {
            // Launched in viewModelScope rather than lifecycleScope, so the load keeps running
            // across activity recreation and is cancelled only when the view model is cleared.
            activity.viewModel.viewModelScope.launch(
                block = LoadTripLambda(
                    viewModel = activity.viewModel,
                    tile = activity.user,
                    tripId = tripId,
                    forceRefresh = download,
                )
            )
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PanelBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }

        // A missing trip list extra gives an empty list, while each of the four traveller extras
        // below is required and throws IllegalArgumentException if absent.
        val tripList = intent?.getParcelableArrayExtra("tripList")?.map { it as TripDTO }.orEmpty()
        val userId = requireNotNull(intent?.getStringExtra("travellerId"))
        val firstname = requireNotNull(intent?.getStringExtra("firstName"))
        val lastname = requireNotNull(intent?.getStringExtra("lastName"))
        val email = requireNotNull(intent?.getStringExtra("email"))
        user = ObservationMeta(userId, firstname, lastname, email)

        (binding.firstView as RecyclerView).layoutManager = LinearLayoutManager(this)
        (binding.firstView as RecyclerView).setHasFixedSize(true)
        (binding.firstView as RecyclerView).adapter = TripListAdapter(tripList) { trip ->
            val downloadAction = TripMapDownloadAction(this, trip)
            val deferAction = TripMapDeferAction(this, trip)
            // Ask whether the trip map should be downloaded now
            val builder = MaterialAlertDialogBuilder(this)
            with(builder) {
                setTitle(R.string.triplist_inform_map_download_title)
                setMessage(R.string.triplist_inform_map_download_description)
                // Cancel does nothing itself; the dismiss listener below then starts the load
                // without a download.
                setNegativeButton(R.string.cancel) { _, _ -> }
                setPositiveButton(R.string.triplist_activity_action_download_trip_map) { _, _ -> downloadAction.invoke() }
                // Runs on every other dismissal (cancel, back, outside): the trip then loads without
                // its map; after download the download action loads it, so it does not load twice.
                setOnDismissListener { if (!downloadAction.started) deferAction.invoke() }
                // create() is the last expression inside with, so the built AlertDialog is what
                // show() is called on.
                create()
            }.show()
        }

        lifecycleScope.launch {
            FeatureFlags.runWithLifecycle(this@TripListActivity) {
                viewModel.state.collectLatest { state ->
                    when (state) {
                        is TileDownloadState.Started -> {
                            // A dialog left from an earlier download is dismissed before its
                            // reference is replaced, so it cannot stay on screen out of reach.
                            if (::progressDialog.isInitialized) {
                                progressDialog.dismiss()
                            }
                            progressDialog = ProgressDialog.show(this@TripListActivity, "Loading map", "Please wait..", false, false)
                            progressDialog.max = 100
                        }
                        is TileDownloadState.Progress -> {
                            // A recreated activity (a turned screen) gets the download's progress
                            // first and shows its own dialog for it.
                            if (!::progressDialog.isInitialized) {
                                progressDialog = ProgressDialog.show(this@TripListActivity, "Loading map", "Please wait..", false, false)
                                progressDialog.max = 100
                            }
                            val max = state.total.toInt()
                            val value = state.downloaded.toInt()
                            // The percentage uses Long arithmetic, so value * 100 cannot overflow
                            // Int; for example, 30 of 120 gives 3000 / 120 = 25. A total of zero
                            // or less shows the bar as full.
                            if (max > 0) {
                                progressDialog.progress = (value * 100L / max).toInt()
                            } else {
                                progressDialog.progress = 100
                            }
                        }
                        is TileDownloadState.Finished -> {
                            // Finished leaves the trip list for the main screen, which replaces
                            // the whole task.
                            if (::progressDialog.isInitialized) progressDialog.dismiss()
                            returnToMainActivity()
                        }
                        is TileDownloadState.Failed -> {
                            if (::progressDialog.isInitialized) progressDialog.dismiss()
                            val dialog = MaterialAlertDialogBuilder(this@TripListActivity)
                            dialog.apply {
                                setTitle(R.string.triplist_inform_map_download_title_error)
                                setMessage(state.message)
                                // The dialog cannot be cancelled, so the only way out is the later
                                // button, which returns to the main screen without the map.
                                setCancelable(false)
                                setNegativeButton(R.string.triplist_inform_map_download_later) { _, _ -> returnToMainActivity() }
                                create()
                            }.show()
                        }
                        else -> Unit
                    }
                }
            }
        }
        // Observed with this activity as owner, so delivery stops when it is destroyed, and a
        // recreated activity receives the latest value again.
        viewModel.resultLiveData.observe(this, ObserverDispatcher(this, 2))
    }

    /**
     * The trip loaded without its map (ObserverDispatcher 2, after "later" or cancel): the main
     * screen opens. After "download" the tile download's Finished opens it instead.
     */
    fun onTripLoaded() {
        returnToMainActivity()
    }

    private fun returnToMainActivity() {
        with(Intent(this, MainActivity::class.java)) {
            // Clearing the task removes this screen and everything beneath it, so back from the
            // main screen cannot return to the trip list; the zero transition skips the animation.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(this)
            finish()
            overridePendingTransition(0, 0)
        }
    }
}
