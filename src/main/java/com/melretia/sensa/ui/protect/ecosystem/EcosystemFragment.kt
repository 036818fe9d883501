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
import unnamed.DialogCollectorCoroutine
import unnamed.EcosystemActionClickListener
import unnamed.EcosystemExpandableListAdapter
import unnamed.EcosystemFragmentBase
import unnamed.EcosystemLiveDataObserver
import unnamed.ObservationsCollectorCoroutine
import unnamed.ResultContract
import unnamed.SavedObservationAdapter
import unnamed.SavedObservationEditLambda
import unnamed.SavedObservationSyncLambda
import utils.Dimensions

/**
 * Observation form (category, quantity, description, photos) above the list of saved observations.
 * The form state lives in the ViewModel, and the views only mirror it.
 */
class EcosystemFragment : EcosystemFragmentBase() {
    companion object {
        const val DEFAULT_VALUE = 0
    }
    private val viewModel: EcosystemViewModel by viewModels()
    /**
     * Set only between onCreateView and onDestroyView. Every binding!! call throws outside that
     * window.
     */
    private var binding: MessageBinding? = null
    private var photoLoader: EcosystemExpandableListAdapter? = null

    private var dialog: androidx.appcompat.app.d? = null

    /**
     * Registered while the fragment is constructed, because AndroidX only accepts result
     * registrations before the fragment is created.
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
        if (missingId != null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // The layout root has to be a LinearLayout, otherwise this cast throws.
        val root = view as LinearLayout
        binding = MessageBinding(
            root,
            description,
            cancel,
            send,
            takePicture,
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
        // The dialog belongs to this view's lifetime, so it is dismissed here instead of outliving
        // the view.
        dialog?.dismiss()
        dialog= null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.log("onViewCreated")
        binding!!.list.apply {
            layoutManager = LinearLayoutManager(context)
            // Item changes never resize the list itself, so layout passes can skip remeasuring it.
            setHasFixedSize(true)

            // Starts with an empty list.
            adapter = SavedObservationAdapter(
                ArrayList(),
                SavedObservationEditLambda(this@EcosystemFragment),
                SavedObservationSyncLambda(this@EcosystemFragment)
            )
        }
        // Listeners that need a Context are skipped when the fragment is not attached.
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

        // Bound to viewLifecycleOwner, so observers and collectors stop at onDestroyView and are
        // not duplicated when the view is recreated.
        viewModel.picturesState.observe(viewLifecycleOwner, EcosystemLiveDataObserver(this))

        viewLifecycleOwner.lifecycleScope.launch(block = ObservationsCollectorCoroutine(this, null))
        viewLifecycleOwner.lifecycleScope.launch(block = DialogCollectorCoroutine(this, null))
        viewModel.isLoading.observe(viewLifecycleOwner, LiveDataObserver(this, 2))
        // Rebuilds the views from the ViewModel form, which survives view recreation.
        updateForm()
    }
    fun addPhotoThumbnail(imagePath: String) {
        // Does nothing while detached. Each thumbnail is 80 by 50 dp with an 8 dp gap after it.
        context?.let { context ->
            val imageView = ImageView(context)
            val width = Dimensions.dpToPx(context, 80)
            val height = Dimensions.dpToPx(context, 50)
            val params = LinearLayout.LayoutParams(width, height).apply {
                marginEnd = Dimensions.dpToPx(context, 8)
            }
            imageView.layoutParams = params
            Glide.with(context).load(imagePath).into(imageView)
            binding!!.third.addView(imageView)
        }
    }
    /**
     * A quantity of -1 means "not chosen", and updateForm then shows the placeholder text.
     */
    fun clearObservation() {
        val formState = viewModel.observationForm
        formState.category = ObservationPhoto()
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
    fun updateForm() {
        val formState = viewModel.observationForm
        // -1 shows the quantity placeholder instead of a number.
        binding!!.last.text = if (formState.quantity == -1) {
            getString(R.string.quantity)
        } else {
            formState.quantity.toString()
        }
        binding!!.input.setText(formState.description)
        // A blank category name shows the prompt instead of a name.
        if (formState.category.name.isBlank()) {
            binding!!.category.text = getString(R.string.what_seen_heard)
        } else {
            binding!!.category.text = formState.category.name
        }
        // An empty list removes every thumbnail. Otherwise one thumbnail per stored path is added
        // to the container.
        if (formState.photoPaths.isEmpty()) {
            binding!!.third.removeAllViews()
        } else {
            formState.photoPaths.forEach { path -> addPhotoThumbnail(path) }
        }
    }
}
