/*
 * Builds the ecosystem observation screen: it inflates the layout by hand into a MessageBinding,
 * wires click handlers and the saved-observations list, and mirrors the form kept in
 * EcosystemViewModel. The form lives in the view model, so updateForm rebuilds the category,
 * quantity, description and thumbnails from it whenever the view is recreated or the form changes,
 * and clearObservation resets it. Coroutines scoped to the view collect the stored observations
 * into the list and turn view-model events into dialogs, while LiveData observers react to the
 * category map and the loading flag. The binding exists only between onCreateView and
 * onDestroyView, so every method that uses binding!! must run inside that window.
 */
package com.melretia.sensa.ui.protect.ecosystem

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import app.model.SelectAllObservation
import com.melretia.sensa.ui.MainActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melretia.sensa.rma.R
import app.databinding.MessageBinding
import app.ui.listeners2.FragmentClickHandler
import kotlinx.coroutines.launch
import app.ui.listeners.ClickDispatcher
import logging.AppLogger
import observation.model.ObservationPhoto
import app.ui.observers.LiveDataObserver
import app.species.ActionClickListener
import unnamed.CategorySelectedLambda
import unnamed.EcosystemActionClickListener
import unnamed.EcosystemExpandableListAdapter
import unnamed.EcosystemFragmentBase
import unnamed.EcosystemLiveDataObserver
import unnamed.ResultContract
import unnamed.SavedObservationAdapter
import unnamed.SavedObservationEditLambda
import unnamed.SavedObservationSyncLambda
import utils.Dimensions

class EcosystemFragment : EcosystemFragmentBase() {
    companion object {
        const val DEFAULT_VALUE = 0
    }
    /**
     * by viewModels() ties the instance to this fragment rather than its view, so the form it
     * holds outlives onDestroyView and is redrawn by updateForm on the next view.
     */
    internal val viewModel: EcosystemViewModel by viewModels()
    /**
     * Set in onCreateView and nulled in onDestroyView, so the fragment does not keep a detached
     * view hierarchy alive.
     */
    private var binding: MessageBinding? = null
    internal var photoLoader: EcosystemExpandableListAdapter? = null

    /**
     * The last dialog shown by collectEvents, kept so that onDestroyView can dismiss it along with
     * the view.
     */
    internal var dialog: AlertDialog? = null

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is created; EcosystemLiveDataObserver(this) receives the result here and
     * is also the picturesState observer, so it implements both callback types.
     */
    private val imagePickerLauncher = registerForActivityResult(ResultContract(), EcosystemLiveDataObserver(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.log("onCreateView")
        val view = inflater.inflate(R.layout.fragment_protect_ecosystem, container, false)
        val description = view.findViewById<EditText>(R.id.etObservationDescription)
        val cancel = view.findViewById<ImageView>(R.id.ivCancelObservation)
        val send = view.findViewById<ImageView>(R.id.ivSendObservation)
        val takePicture = view.findViewById<ImageView>(R.id.ivTakePicture)
        val pictureContainer = view.findViewById<LinearLayout>(R.id.pictureContainer)
        val savedView = view.findViewById<RecyclerView>(R.id.rvSavedObservation)
        val sendBar = view.findViewById<LinearLayout>(R.id.sendBar)
        val selectCategory = view.findViewById<TextView>(R.id.spCategory)
        val selectQuantity = view.findViewById<TextView>(R.id.spQuantity)
        // Every view of the layout is required, the first missing one is reported
        val missingId = when {
            description == null -> R.id.etObservationDescription
            cancel == null -> R.id.ivCancelObservation
            send == null -> R.id.ivSendObservation
            takePicture == null -> R.id.ivTakePicture
            pictureContainer == null -> R.id.pictureContainer
            savedView == null -> R.id.rvSavedObservation
            sendBar == null -> R.id.sendBar
            selectCategory == null -> R.id.spCategory
            selectQuantity == null -> R.id.spQuantity
            else -> null
        }
        // getResourceName gives the full package:type/entry name of the missing ID, which
        // identifies the view in the layout.
        if (missingId != null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // The layout root must be a LinearLayout; any other root type makes this cast throw
        // ClassCastException.
        val root = view as LinearLayout
        binding = MessageBinding(
            root,
            description,
            cancel,
            takePicture,
            send,
            pictureContainer,
            savedView,
            selectCategory,
            selectQuantity
        )
        return root
    }

    override fun onDestroy() {
        AppLogger.log("onDestroy")
        super.onDestroy()
    }

    override fun onDestroyView() {
        AppLogger.log("onDestroyView")
        super.onDestroyView()
        // The dialog belongs to this view, so it is closed before the reference is dropped.
        dialog?.dismiss()
        dialog= null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("onResume")
    }

    /**
     * Runs after onCreateView, so binding!! is set here; listeners, observers and coroutines are
     * tied to viewLifecycleOwner, removed or cancelled at onDestroyView, and set up again for the
     * next view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.log("onViewCreated")
        (binding!!.list as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)

            // The adapter starts with an empty list and is filled by collectSavedObservations on
            // each emission of the stored observations.
            adapter = SavedObservationAdapter(
                ArrayList(),
                SavedObservationEditLambda(this@EcosystemFragment),
                SavedObservationSyncLambda(this@EcosystemFragment)
            )
        }
        // These three click listeners are attached only while the fragment has a context.
        context?.let { context ->
            val categories = SparseArray<Any>()
            photoLoader = EcosystemExpandableListAdapter(
                context,
                categories,
                CategorySelectedLambda(this@EcosystemFragment)
            )
            binding!!.category.setOnClickListener(ClickDispatcher(6, this@EcosystemFragment, context))
            (binding!!.last).setOnClickListener(ActionClickListener(5, this@EcosystemFragment, context))
            (binding!!.second).setOnClickListener(EcosystemActionClickListener(
                this,
                0
            ))
        }

        (binding!!.first).setOnClickListener(FragmentClickHandler(this, 9))
        binding!!.actionButton.setOnClickListener(EcosystemActionClickListener(this, 1))
        // The description typed is kept in the form as it changes.
        binding!!.input.doAfterTextChanged { viewModel.observationForm.description = it.toString() }

        viewModel.picturesState.observe(viewLifecycleOwner, EcosystemLiveDataObserver(this))

        // StateFlow gives its current value to each new collector, so a recreated view gets the
        // stored list at once.
        viewLifecycleOwner.lifecycleScope.launch { collectSavedObservations() }
        // eventsFlow has no replay, so events emitted while no view is collecting are lost.
        viewLifecycleOwner.lifecycleScope.launch { collectEvents() }
        viewModel.isLoading.observe(viewLifecycleOwner, LiveDataObserver(this, 2))
        // Called last, after the text listener is set, so the description written by setText
        // passes through doAfterTextChanged and the same text is stored back in the form.
        updateForm()
    }
    /**
     * Appends one 80 by 50 dp thumbnail with an 8 dp end margin to the picture row and loads the
     * file at imagePath into it through Glide; nothing is added when the fragment has no context.
     */
    fun addPhotoThumbnail(imagePath: String) {
        context?.let { context ->
            val imageView = ImageView(context)
            val width = Dimensions.dpToPx(context, 80)
            val height = Dimensions.dpToPx(context, 50)
            val params = LinearLayout.LayoutParams(width, height).apply {
                marginEnd = Dimensions.dpToPx(context, 8)
            }
            imageView.layoutParams = params
            Glide.with(context).load(imagePath).into(imageView)
            (binding!!.third as LinearLayout).addView(imageView)
        }
    }
    fun clearObservation() {
        val formState = viewModel.observationForm
        formState.category = ObservationPhoto()
        // Quantity -1 is the unset marker: updateForm shows the quantity prompt for it and
        // sendObservation refuses to send.
        formState.quantity = -1
        formState.photoPaths.clear()
        formState.description = ""
        viewModel.pendingDescription = null
        val modelForm = viewModel.observationForm
        modelForm.category = ObservationPhoto()
        modelForm.description = ""
        modelForm.photoPaths.clear()
        modelForm.quantity = -1
        updateForm()
    }
    /**
     * Rebuilds the visible form from observationForm. For example, quantity 3 shows "3" and
     * quantity -1 shows the quantity string; a blank category title shows the what_seen_heard
     * prompt instead.
     */
    fun updateForm() {
        val formState = viewModel.observationForm
        // The thumbnails are all shown again below.
        (binding!!.third as LinearLayout).removeAllViews()
        (binding!!.last as TextView).text = if (formState.quantity == -1) {
            getString(R.string.quantity)
        } else {
            formState.quantity.toString()
        }
        binding!!.input.setText(formState.description)
        if (formState.category.title.isBlank()) {
            binding!!.category.text = getString(R.string.what_seen_heard)
        } else {
            binding!!.category.text = formState.category.title
        }
        if (formState.photoPaths.isEmpty()) {
            (binding!!.third as LinearLayout).removeAllViews()
        } else {
            // Each stored path adds one thumbnail, so after the clearing above the row holds one
            // image per entry in photoPaths.
            formState.photoPaths.forEach { path -> addPhotoThumbnail(path) }
        }
    }

    /** Opens the camera once the camera and storage permissions are granted. */
    suspend fun requestCameraPermission() {
        // Returns without doing anything when the host is not a MainActivity; when the permission
        // check fails, nothing is launched either.
        val activity = activity as? MainActivity ?: return
        if (activity.hasCameraAndStoragePermission()) {
            // The launcher's input is null, and the result goes to the EcosystemLiveDataObserver
            // callback registered with it.
            imagePickerLauncher.launch(null)
        }
    }

    /** Stores the form as an observation and sends it; the form clears once it is stored. */
    fun sendObservation() = viewModel.sendObservation()

    /** Keeps the saved-observations list on the stored observations. */
    suspend fun collectSavedObservations() {
        // StateFlow collection never completes, so this runs until the view's lifecycleScope is
        // cancelled.
        viewModel.sendStateFlow.collect { observations ->
            val adapter = (binding?.list as? RecyclerView)?.adapter as? SavedObservationAdapter
            // Only elements of type SelectAllObservation reach the adapter; any other element of
            // the List<Any> is dropped.
            adapter?.update(observations.filterIsInstance<SelectAllObservation>())
        }
    }

    /** Shows each message the view model sends (a string resource) in a dialog. */
    suspend fun collectEvents() {
        // Each event must be an Int string resource ID, as sendObservation emits; any other type
        // fails the cast. Each new dialog replaces the reference in dialog, and the OK button with
        // a null listener just closes it.
        viewModel.eventsFlow.collect { message ->
            dialog = AlertDialog.Builder(requireContext())
                .setMessage(message as Int)
                .setPositiveButton(R.string.ok, null)
                .show()
        }
    }
}
